/*
 * Base for canned server responses. create maps a request path to a concrete subclass, and each
 * subclass's getData calls getBaseJsonData to wrap its payload in an errorCode/msg/result
 * envelope. isResultArray decides whether getResult or getListResult supplies that payload; the
 * other hook is not called.
 */
package com.branoro.ai.toshiba.data.mock.mockbean;

import com.branoro.ai.toshiba.data.http.urls.ServerApiUrls;
import com.branoro.ai.toshiba.data.mock.IMockConfigure;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function :mock 数据 解析类，通过继承此类 实现功能
 */

public abstract class MockData implements ServerApiUrls.DevicesApiUrls, ServerApiUrls.UpdateApiUrls {
    /**
     * mock url
     */
    protected String requestUrl;

    /**
     * Package-private, so only subclasses in this package can extend the class, and only this
     * package can construct them.
     */
    MockData(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * 创建对应的url数据
     *
     * @param requestUrl
     * @return
     */
    public static MockData create(String requestUrl) {
        // Any path other than the two cases leaves this null, and null is what the caller gets.
        MockData mockData = null;
        switch (requestUrl) {
            case IMockConfigure.APPLIANCE_CATEGORY_LIST:
                mockData = new ApplianceCategoryMockBean(requestUrl);
                break;
            case IMockConfigure.PLUGIN_UPDATE_GETPLUGIN:
                mockData = new PluginInfoMockBean(requestUrl);
                break;
        }
        return mockData;
    }


    /**
     * *若有必要，具体mockbean类需重写此方法，打印params的内容
     *
     * @param params
     */
    public void printParams(Map params) {

    }

    /**
     * 具体mockBean 类返回对应的数据
     *
     * @return
     */
    public abstract String getData();

    /**
     * 服务器返回一般是 json 具体解析成员 有RESPONSE_SUCCESS_KEY 决定
     */
    protected static String RESPONSE_SUCCESS_KEY = "errorCode";
    /**
     * Written under the errorCode key for a successful response. Both subclasses pass it to
     * getBaseJsonData.
     */
    protected static int RESPONSE_SUCCESS_CODE = 0;
    /**
     * 服务器返回一般是 json 具体解析成员 有RESPONSE_MSG_KEY 决定
     */
    protected static String RESPONSE_MSG_KEY = "msg";

    /**
     * 服务器返回一般是 json 具体解析成员 有RESPONSE_RESULT_KEY 决定
     */
    protected static String RESPONSE_RESULT_KEY = "result";

    /**
     * 根据isResultArray()的返回值构造数据：true 时 result 取 getListResult，否则取 getResult
     *
     * @return
     */
    protected JSONObject getBaseJsonData(int errorCode, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(RESPONSE_SUCCESS_KEY, errorCode);
            jsonObject.put(RESPONSE_MSG_KEY, msg);
            // Each hook gets a fresh empty container to fill or replace. If the hook returns null,
            // org.json's put leaves the result key out.
            if (isResultArray()) {
                jsonObject.put(RESPONSE_RESULT_KEY, getListResult(new JSONArray()));
            } else {
                jsonObject.put(RESPONSE_RESULT_KEY, getResult(new JSONObject()));
            }
        } catch (JSONException e) {
            // A JSONException is only printed. The object is still returned with whatever keys
            // were put before the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 服务端返回的 result 是否为数组
     *
     * @return
     */
    protected abstract boolean isResultArray();

    protected abstract JSONObject getResult(JSONObject jsonObject) throws JSONException;

    protected abstract JSONArray getListResult(JSONArray jsonArray) throws JSONException;
}
