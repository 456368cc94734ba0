/*
 * Wraps a response whose only payload is a nested result object holding a loginId, beside
 * BaseResBean's status fields.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import com.branoro.ai.toshiba.util.Utility;

import java.io.Serializable;

public class UserLoginIdResBean extends BaseResBean implements Serializable {

    /**
     * The field is public as well as having accessors, so code can read or replace it without
     * going through the getter.
     */
    public result result;

    public UserLoginIdResBean.result getResult() {
        return result;
    }

    public void setResult(UserLoginIdResBean.result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "UserLoginIdResBean{" +
                "errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                ", msgid='" + msgid + '\'' +
                ", result=" + Utility.printString(result) +
                '}';
    }

    /**
     * Must stay Serializable: the outer bean is Serializable and holds this object, so a
     * non-serializable type would make serializing a populated outer bean fail.
     */
    public static class result implements Serializable {

        private String loginId;

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        @Override
        public String toString() {
            return "result{" +
                    "loginId='" + loginId + '\'' +
                    '}';
        }
    }
}
