/*
 * Turns a Throwable into user-facing text. For an MSmartHttpException the numeric code picks a
 * localized message through the application instance, and any other throwable falls back to its
 * own message.
 */
package com.branoro.ai.toshiba.constant;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.iot.apnetworksdk.openapi.common.ErrorCode;
import com.branoro.iot.sdk.common.smart.MSmartErrorCode;

public class ErrorCodeImpl implements ErrorCode, MSmartErrorCode {


    /**
     * Logs the exception and its server message first, then switches on the code. 8192 and 8193
     * share one message and 9999 yields an empty string. An unlisted code, such as 1234, is logged
     * again and returns the server's own text.
     */
    public static String getMessage(Throwable e)  {
        if(e instanceof MSmartHttpException){
            HelperLog.e(e.getMessage()+", "+((MSmartHttpException) e).getErrorMsg());
            switch (((MSmartHttpException) e).getErrorCode()){
                case 4353:
                    return MainApplication.getInstance().getString(R.string.common_error);
                case 4609:
                    return MainApplication.getInstance().getString(R.string.device_not_exist);
                case 8192:
                case 8193:
                    return MainApplication.getInstance().getString(R.string.server_timeout);
                case 8195:
                    return MainApplication.getInstance().getString(R.string.server_unknown_exception);
                case 9999:
                    return "";
                default:
                    HelperLog.i("", "errorCode" + ((MSmartHttpException) e).getErrorCode()+((MSmartHttpException) e).getErrorMsg());
                    return ((MSmartHttpException) e).getErrorMsg();
            }
        }else{
            return e.getMessage();
        }
    }

    /**
     * Casts without a check, so callers must pass an MSmartHttpException; any other Throwable
     * raises ClassCastException.
     */
    public static int getErrorCode(Throwable e){
        return  ((MSmartHttpException) e).getErrorCode();
    }

}
