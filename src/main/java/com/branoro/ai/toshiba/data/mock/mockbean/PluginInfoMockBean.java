/*
 * Mock response for the plugin update query. The result is an array holding one fixed plugin
 * record, wrapped by MockData's envelope.
 */
package com.branoro.ai.toshiba.data.mock.mockbean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginInfoMockBean extends MockData {
    public PluginInfoMockBean(String requestUrl) {
        super(requestUrl);
    }

    @Override
    public String getData() {
        return getBaseJsonData(RESPONSE_SUCCESS_CODE, "").toString();
    }


    @Override
    protected JSONObject getResult(JSONObject jsonObject) throws JSONException {
        // Not called, because isResultArray returns true and getBaseJsonData then picks
        // getListResult.
        return null;
    }

    @Override
    protected JSONArray getListResult(JSONArray array) throws JSONException {

        // Returns a new array rather than filling the one passed in. Every field, numeric-looking
        // ones included, is stored as a string.
        JSONArray list = new JSONArray();
        JSONObject jsonItem = new JSONObject();
        jsonItem.put("versionCode", "2017122612");
        jsonItem.put("versionName", "1.0");
        jsonItem.put("des", "");
        jsonItem.put("packageSize", "0");
        jsonItem.put("updateTime", "2017-12-26 15:35:54.000");
        jsonItem.put("url", "http://mock-assets.example/update_2017122208490001.zip");
        jsonItem.put("imposed", "0");
        jsonItem.put("configPurge", "0");
        jsonItem.put("appEnterprise", "0008");
        jsonItem.put("appModel", "0");
        jsonItem.put("title", "冰箱插件");
        jsonItem.put("createTime", "2017-12-26 15:35:54.000");
        jsonItem.put("appType", "0xCA");
        list.put(jsonItem);
        return list;
    }

    @Override
    protected boolean isResultArray() {
        return true;
    }
}
