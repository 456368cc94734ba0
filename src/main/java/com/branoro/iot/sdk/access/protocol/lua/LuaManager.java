package com.branoro.iot.sdk.access.protocol.lua;

import com.branoro.iot.sdk.utils.DOFLogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Runs an appliance's Lua protocol script (luaj) to turn a control/query JSON into the
 * appliance's bytes and the appliance's bytes back into its status JSON.
 * <p>
 * The script defines two global functions and gets the JSON as a Lua table (objects as tables
 * with string keys, arrays as 1-based tables):
 * <ul>
 * <li>{@code jsonToData(params)}: params {deviceinfo={deviceType, deviceSubType}, query={...}} or
 * {deviceinfo, control={...}, status={...}}; returns the bytes as a hex string.</li>
 * <li>{@code dataToJson(params)}: params {deviceinfo, msg={data="hex"}}; returns a table, which is
 * handed back as JSON, e.g. {status={...}}.</li>
 * </ul>
 * Scripts are plain Lua text; each call loads the script afresh.
 */
public class LuaManager {

    private static final String TAG = "weex_lua_info";

    /**
     * Global function names the script must define; a script without one fails that call.
     */
    private static final String FUNCTION_ENCODE = "jsonToData";
    private static final String FUNCTION_DECODE = "dataToJson";

    /**
     * The app key of the SDK this manager serves.
     */
    private final String mAppKey;

    public LuaManager(String appKey) {
        mAppKey = appKey;
    }

    /**
     * @return the hex string the script built, or null when the script fails
     */
    public String encodeJsonToBytes(String luaFile, String json) {
        // An unreadable file, a missing function, bad JSON or a Lua error is logged and gives
        // null, so null does not tell these apart.
        try {
            LuaValue result = callScript(luaFile, FUNCTION_ENCODE, json);
            // A nil return also gives null; any other value is returned as its text.
            return result.isnil() ? null : result.tojstring();
        } catch (Exception e) {
            DOFLogUtils.e(TAG, "Lua " + FUNCTION_ENCODE + " failed: " + e);
            return null;
        }
    }

    /**
     * @return the JSON text of the table the script returned, or null when the script fails
     */
    public String decodeBytesToJson(String luaFile, String json) {
        try {
            LuaValue result = callScript(luaFile, FUNCTION_DECODE, json);
            // Only a table becomes JSON text; any other non-nil value comes back as plain text,
            // not JSON.
            if (result.istable()) {
                return toJson(result).toString();
            }
            return result.isnil() ? null : result.tojstring();
        } catch (Exception e) {
            DOFLogUtils.e(TAG, "Lua " + FUNCTION_DECODE + " failed: " + e);
            return null;
        }
    }

    /**
     * @return the file's text (UTF-8), or null when it cannot be read
     */
    public String readFileData(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are collected first and decoded once, so a UTF-8 character split across
            // two reads is not broken.
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            DOFLogUtils.e(TAG, "Read lua file failed: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Every call reads the file and builds fresh globals, so no Lua state carries over between
     * calls.
     */
    private LuaValue callScript(String luaFile, String function, String json) throws JSONException {
        String script = readFileData(luaFile);
        if (script == null) {
            throw new IllegalArgumentException("Lua file not readable: " + luaFile);
        }
        Globals globals = JsePlatform.standardGlobals();
        // The script's top level must run first; only then are its global functions defined for
        // globals.get.
        globals.load(script, luaFile).call();
        LuaValue fn = globals.get(function);
        if (!fn.isfunction()) {
            throw new IllegalArgumentException("Lua function " + function + " not found in " + luaFile);
        }
        // The text must be a JSON object; an array or malformed text throws JSONException, which
        // the public methods catch.
        return fn.call(toLua(new JSONObject(json)));
    }

    private static LuaValue toLua(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            LuaTable table = new LuaTable();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                table.set(key, toLua(object.get(key)));
            }
            return table;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            LuaTable table = new LuaTable();
            for (int i = 0; i < array.length(); i++) {
                // Lua arrays start at 1, so JSON index 0 is stored under key 1.
                table.set(i + 1, toLua(array.get(i)));
            }
            return table;
        }
        if (value instanceof Boolean) {
            return LuaValue.valueOf((Boolean) value);
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return LuaValue.valueOf(((Number) value).longValue());
        }
        // Reached only by non-integral types such as Double, since the integral ones are handled
        // just above.
        if (value instanceof Number) {
            return LuaValue.valueOf(((Number) value).doubleValue());
        }
        // JSON null becomes nil, and setting a table key to nil stores nothing, so a null field is
        // absent in Lua.
        if (value == null || JSONObject.NULL.equals(value)) {
            return LuaValue.NIL;
        }
        return LuaValue.valueOf(value.toString());
    }

    private static Object toJson(LuaValue value) throws JSONException {
        if (value.istable()) {
            LuaTable table = value.checktable();
            int length = table.length();
            // A table counts as an array only if its keys are exactly 1..length: {10,20} gives
            // [10,20], while {10, x=1} and an empty table give objects.
            if (length > 0 && table.keyCount() == length) {
                JSONArray array = new JSONArray();
                for (int i = 1; i <= length; i++) {
                    array.put(toJson(table.get(i)));
                }
                return array;
            }
            JSONObject object = new JSONObject();
            LuaValue key = LuaValue.NIL;
            while (true) {
                org.luaj.vm2.Varargs next = table.next(key);
                key = next.arg1();
                if (key.isnil()) {
                    break;
                }
                // Keys become text, so a numeric key 1 is written as "1"; field order follows
                // table.next.
                object.put(key.tojstring(), toJson(next.arg(2)));
            }
            return object;
        }
        if (value.isboolean()) {
            return value.toboolean();
        }
        if (value.type() == LuaValue.TNUMBER) {
            double number = value.todouble();
            // Whole numbers in long range are written without a fraction, e.g. 3.0 gives 3; 2.5
            // stays a double. The range check keeps the cast from saturating.
            if (number == Math.rint(number) && Math.abs(number) < Long.MAX_VALUE) {
                return (long) number;
            }
            return number;
        }
        if (value.isnil()) {
            return JSONObject.NULL;
        }
        return value.tojstring();
    }
}
