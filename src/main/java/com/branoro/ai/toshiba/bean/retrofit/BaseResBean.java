package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;

/**
 * Common part of every cloud response: errorCode 0 is success, msg and msgid come as sent.
 */
public class BaseResBean implements Serializable {

    /**
     * An int defaults to 0, so a response without errorCode reads as success. Public, and also
     * reachable through the getter.
     */
    public int errorCode;
    protected String msg;
    protected String msgid;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
