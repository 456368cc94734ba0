/*
 * Record of type "0" that keeps the error code, sub-code and message as strings under fixed keys
 * in the shared map.
 */
package com.branoro.iot.apnetworksdk.statistics;

public class ErrorRecord extends DataRecord {

    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_SUB_CODE = "errSubCode";
    public static final String KEY_ERR_MSG = "errMsg";

    public ErrorRecord () {
        super();
        // Overwrites the "1" set by DataRecord; the key keeps its first position in the linked
        // map.
        recordMap.put("type", "0");
    }

    public String getErrCode() {
        return recordMap.get(KEY_ERR_CODE);
    }

    public void setErrCode(String errCode) {
        recordMap.put(KEY_ERR_CODE, errCode);
    }

    public String getErrSubCode() {
        return recordMap.get(KEY_ERR_SUB_CODE);
    }

    public void setErrSubCode(String errSubCode) {
        recordMap.put(KEY_ERR_SUB_CODE, errSubCode);
    }

    public String getErrMsg() {
        return recordMap.get(KEY_ERR_MSG);
    }

    public void setErrMsg(String errMsg) {
        recordMap.put(KEY_ERR_MSG, errMsg);
    }
}
