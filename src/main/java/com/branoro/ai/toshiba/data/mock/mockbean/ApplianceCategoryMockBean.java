/*
 * Mock response for the appliance category list. The result is an object whose "list" holds two
 * fixed appliance entries, wrapped in MockData's errorCode/msg/result envelope.
 */
package com.branoro.ai.toshiba.data.mock.mockbean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有家电类别的mockbean
 */
public class ApplianceCategoryMockBean extends MockData {
    public ApplianceCategoryMockBean(String requestUrl) {
        super(requestUrl);
    }

    @Override
    public String getData() {
        // Uses the success code and an empty message. Because isResultArray is false,
        // getBaseJsonData fills result from getResult.
        return getBaseJsonData(RESPONSE_SUCCESS_CODE, "").toString();
    }


    @Override
    protected JSONArray getListResult(JSONArray result) throws JSONException {
        // Not called, because isResultArray returns false and getBaseJsonData then picks
        // getResult.
        return null;
    }


    @Override
    protected JSONObject getResult(JSONObject result) throws JSONException {
        // Both entries carry the same keys. They differ in id, model, category and type, and share
        // color, appId and all three picture URLs.
        JSONArray listBean = new JSONArray();
        JSONObject jsonBeanItem1 = new JSONObject();
        jsonBeanItem1.put("id", 1);
        jsonBeanItem1.put("model", "GR-M600XXX");
        jsonBeanItem1.put("category", "冰箱");
        jsonBeanItem1.put("type", "0xCA");
        jsonBeanItem1.put("color", "白色");
        jsonBeanItem1.put("appId", 1203);
        jsonBeanItem1.put("setupApplianPic", "http://mock-assets.example/e60ecd0ee7024858bf9df4d4a0a597c6_%E6%97%B6%E5%B0%9A%E8%83%8C%E6%99%AF-013.jpg");
        jsonBeanItem1.put("wpsSetupApplianPic", "http://mock-assets.example/e60ecd0ee7024858bf9df4d4a0a597c6_%E6%97%B6%E5%B0%9A%E8%83%8C%E6%99%AF-013.jpg");
        jsonBeanItem1.put("connectApplianPic", "http://mock-assets.example/e60ecd0ee7024858bf9df4d4a0a597c6_%E6%97%B6%E5%B0%9A%E8%83%8C%E6%99%AF-013.jpg");
        listBean.put(jsonBeanItem1);
        JSONObject jsonBeanItem2 = new JSONObject();
        jsonBeanItem2.put("id", 2);
        jsonBeanItem2.put("model", "GR-M6001000");
        jsonBeanItem2.put("category", "插座");
        jsonBeanItem2.put("type", "0x10");
        jsonBeanItem2.put("color", "白色");
        jsonBeanItem2.put("appId", 1203);
        jsonBeanItem2.put("setupApplianPic", "http://mock-assets.example/e60ecd0ee7024858bf9df4d4a0a597c6_%E6%97%B6%E5%B0%9A%E8%83%8C%E6%99%AF-013.jpg");
        jsonBeanItem2.put("wpsSetupApplianPic", "http://mock-assets.example/e60ecd0ee7024858bf9df4d4a0a597c6_%E6%97%B6%E5%B0%9A%E8%83%8C%E6%99%AF-013.jpg");
        jsonBeanItem2.put("connectApplianPic", "http://mock-assets.example/e60ecd0ee7024858bf9df4d4a0a597c6_%E6%97%B6%E5%B0%9A%E8%83%8C%E6%99%AF-013.jpg");
        listBean.put(jsonBeanItem2);
        // Fills the empty object that getBaseJsonData passed in, so getData yields
        // {"errorCode":0,"msg":"","result":{"list":[{...},{...}]}}.
        result.put("list", listBean);
        return result;
    }


    @Override
    protected boolean isResultArray() {
        return false;
    }
}
