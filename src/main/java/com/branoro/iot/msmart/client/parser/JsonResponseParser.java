/*
 * Reads a whole response stream as text and turns it into an ApiResponse holding a status code, a
 * message and a data object. The code comes from "code", else from "errorCode". Failing both, and
 * only in inland or OEM mode, it comes from a numeric "error" string, with "error_description" as
 * the message, or defaults to 0. A "msg" field, when present, replaces any message. An empty body
 * gives CODE_9004 with an empty data object.
 */
package com.branoro.iot.msmart.client.parser;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.common.http.HttpParser;
import com.branoro.iot.msmart.common.stream.StringResultHandler;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseParser extends HttpParser {

    @Override
    public final Object parse(InputStream inputStream) throws IOException, JSONException {
        return parseResponse(inputStream);
    }

    private static ApiResponse parseResponse(InputStream inputStream) throws IOException, JSONException {
        StringResultHandler stringResultHandler = new StringResultHandler();
        String responseString = StringResultHandler.readText(inputStream);

        int statusCode;
        String msg;
        if (responseString != null && responseString.length() > 0) {
            // A non-empty body that is not a JSON object throws JSONException to the caller,
            // whereas errors while reading the code fields below are only logged.
            JSONObject jsonObject = new JSONObject(responseString);

            // Integer.MIN_VALUE remains when no code field is found outside inland or OEM mode, or
            // when reading fails; for example "code":"abc" makes getInt throw.
            statusCode = Integer.MIN_VALUE;
            msg = null;
            try {
                if (jsonObject.has("code")) {
                    statusCode = jsonObject.getInt("code");
                } else if (jsonObject.has("errorCode")) {
                    statusCode = jsonObject.getInt("errorCode");
                } else {
                    SdkContext.getInstance();
                    if (SdkContext.isInlandOrOemMode()) {
                        if (jsonObject.has("error")) {
                            // A non-numeric error string throws NumberFormatException before the
                            // description is read, so the code stays MIN_VALUE and the message
                            // null.
                            statusCode = Integer.valueOf(jsonObject.getString("error"));
                            msg = jsonObject.getString("error_description");
                        } else {
                            statusCode = 0;
                        }
                    }
                }
            } catch (Exception e) {
                LogManager.warnTagged("HttpResponse", responseString + " , but throw Exception : " + e.getMessage());
            }

            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }

            // Without a "data" field the whole response object is passed on as data.
            JSONObject data = jsonObject;
            // Data handling by type: a JSON object is used as is; an array or a string is wrapped
            // under a "data" key; null, the text "null", numbers and booleans leave data null.
            if (jsonObject.has("data")) {
                data = null;
                responseString = jsonObject.getString("data");
                if (responseString != null && !responseString.equals("null")) {
                    Object valueObject = jsonObject.get("data");
                    if (valueObject instanceof JSONObject) {
                        data = (JSONObject) valueObject;
                    } else if (valueObject instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) valueObject;
                        data = new JSONObject();
                        data.put("data", jsonArray);
                    }
                    if (valueObject instanceof String) {
                        JSONObject dataObj = new JSONObject();
                        dataObj.put("data", valueObject);
                        data = dataObj;
                    }
                }
            }
            return new ApiResponse(statusCode, msg, data);
        }

        statusCode = ProtocolCode.CodeGroup9000s.CODE_9004;
        msg = "response body is empty!";
        return new ApiResponse(statusCode, msg, new JSONObject());
    }
}
