/*
 * Wraps an org.json JSONObject behind chainable put methods and null-tolerant getters. A body
 * built with the no-argument constructor is editable. One that wraps an existing object is
 * read-only, and every put on it only returns this. JSON errors are printed and swallowed, so a
 * failed put leaves the object unchanged and a failed get yields null or the default. Child bodies
 * from getChild and getBodyList carry the parent's editable flag.
 */
package com.branoro.iot.msmart.client;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据格式的序列化方法
 */
public class JsonBody {

    private JSONObject json;

    private volatile boolean mEditable;

    public JsonBody() {
        this(new JSONObject(), true);
    }

    public JsonBody(JSONObject dataFrame) {
        this(dataFrame, false);
    }

    private JsonBody(JSONObject dataFrame, boolean editable) {
        this.json = dataFrame;
        this.mEditable = editable;
    }

    /**
     * Returns null when the key is missing or its value is not a JSON object. The child wraps the
     * nested object as stored, so edits through an editable child show up in this body.
     */
    private JsonBody getChild(String key) {
        if (json != null && json.has(key)) {
            try {
                return new JsonBody(json.getJSONObject(key), mEditable);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does nothing on a read-only body; with org.json, putting a null value removes the key.
     */
    public final JsonBody putString(String key, String value) {
        if (mEditable) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    private JsonBody putInt(String key, int value) {
        if (mEditable) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public final JsonBody putBoolean(String key, boolean value) {
        if (mEditable) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    private JsonBody putBody(String key, JsonBody body) {
        if (mEditable) {
            try {
                // Stores the other body's JSONObject itself, so later edits to that body also
                // change this one.
                json.put(key, body.json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    private JsonBody putBodyArray(String key, List<JsonBody> bodyList) {
        if (mEditable) {
            try {
                // Appends to an array already stored under key. If the key holds something else,
                // getJSONArray returns null and a fresh array replaces that value: {"a":[1]} plus
                // two bodies gives three elements, while {"a":"s"} becomes a two-element array.
                JSONArray jsonArray = json.has(key) ? getJSONArray(key) : null;
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                for (JsonBody body : bodyList) {
                    jsonArray.put(body.json);
                }
                json.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    private JsonBody putArray(String key, JSONArray array) {
        if (mEditable) {
            try {
                json.put(key, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    private JsonBody putJson(String key, JSONObject json1) {
        if (mEditable) {
            try {
                json.put(key, json1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    private JsonBody putStringArray(String key, String... values) {
        if (mEditable) {
            try {
                // Same append-or-replace rule as putBodyArray: the values "x" and "y" turn
                // {"k":["w"]} into ["w","x","y"].
                JSONArray stringArray = json.has(key) ? getJSONArray(key) : null;
                if (stringArray == null) {
                    stringArray = new JSONArray();
                }
                for (String value : values) {
                    stringArray.put(value);
                }
                json.put(key, stringArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Returns null when the key is missing, is not an array, or holds any element that is not an
     * object; in those cases a partly built list is dropped.
     */
    private List<JsonBody> getBodyList(String key) {
        if (json != null && json.has(key)) {
            try {
                JSONArray jsonArray = json.getJSONArray(key);
                List<JsonBody> bodyList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    bodyList.add(new JsonBody(jsonArray.getJSONObject(i), mEditable));
                }
                return bodyList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private JsonBody appendBody(String key, JsonBody body) {
        if (mEditable) {
            try {
                // Adds a single body under the same append-or-replace rule as putBodyArray.
                JSONArray jsonArray = json.has(key) ? getJSONArray(key) : null;
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                jsonArray.put(body.json);
                json.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Logs and returns null instead of throwing when the value is missing or not an array, which
     * lets the array puts fall back to a new array.
     */
    private JSONArray getJSONArray(String key) {
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public final JSONObject getJson() {
        return json;
    }

    /**
     * Falls back to defaultValue when json is null, the key is absent, or getString throws.
     */
    public final String getString(String key, String defaultValue) {
        if (json != null && json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    @Override
    public String toString() {
        // json is null only if null was passed to the wrapping constructor, and then this returns
        // null rather than a string.
        if (this.json != null) {
            return json.toString();
        } else {
            return null;
        }
    }

}
