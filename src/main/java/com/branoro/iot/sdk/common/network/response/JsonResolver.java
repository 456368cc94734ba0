/*
 * Reads a server reply made of errorCode, msg, and result or data. It records the code and message
 * in the inherited fields and maps the payload object into the configured result class through
 * JsonParse.
 */
package com.branoro.iot.sdk.common.network.response;

import com.branoro.iot.sdk.common.network.http.HttpResultResolver;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResolver<Result> extends HttpResultResolver<Result> {

  public static final int SUCCESS = 0;

  protected static final String ERROR_CODE = "errorCode";
  protected static final String MSG = "msg";
  protected static final String DATA = "data";
  protected static final String RESULT = "result";

  public JsonResolver(Class<Result> mResultClass) {
    super(mResultClass);
  }

  @Override
  protected Result resolverHttpRespData(String httpResp) throws Exception {
    Result result = null;
    JSONObject respJsonObj = new JSONObject(httpResp);
    // A reply without errorCode, or a failure without msg, throws JSONException instead of
    // returning.
    if (respJsonObj.has(ERROR_CODE)) {
      errorCode = respJsonObj.getInt(ERROR_CODE);
      if (errorCode == SUCCESS) {
        // No result class, or Void, means success carries no payload and null is returned.
        if (mResultClass == null || mResultClass.equals(Void.class)) {
          result = null;
        } else {
          // When both keys are present, result wins over data; either must hold a JSON object.
          if (respJsonObj.has(RESULT)) {
            JSONObject jsonObject = respJsonObj.getJSONObject(RESULT);
            result = JsonParse.parse(jsonObject, mResultClass, null);
          } else {
            if (respJsonObj.has(DATA)) {
              JSONObject jsonObject = respJsonObj.getJSONObject(DATA);
              result = JsonParse.parse(jsonObject, mResultClass, null);
            } else {
              throw new JSONException("Server response illegal,result not found");
            }
          }
        }
      } else {
        // For example, {"errorCode":5,"msg":"busy"} returns null with errorMsg "busy", and
        // isSuccess then reports false.
        if (respJsonObj.has(MSG)) {
          errorMsg = respJsonObj.getString(MSG);
        } else {
          throw new JSONException("Server response illegal,msg not found");
        }
      }
    } else {
      throw new JSONException("Server response illegal,errorCode not found");
    }
    return result;
  }

  @Override
  public boolean isSuccess() {
    return errorCode == SUCCESS;
  }
}
