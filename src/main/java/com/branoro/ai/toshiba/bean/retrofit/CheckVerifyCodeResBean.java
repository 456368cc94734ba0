package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;

/**
 * Result of user/email/verify/check: the id that the next step sends with the new password or email.
 */
public class CheckVerifyCodeResBean extends BaseResBean implements Serializable {

    /**
     * Sent back with the next request, the new password or email.
     */
    private String verifyId;

    public String getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

}
