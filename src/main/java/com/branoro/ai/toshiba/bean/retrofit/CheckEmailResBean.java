package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;

/**
 * Result of user/email/used: the email status code, compared with Constants.EmailStatusCode.
 */
public class CheckEmailResBean extends BaseResBean implements Serializable {

    /**
     * Kept as a string and compared as one with the Constants.EmailStatusCode values.
     */
    private String emailStatus;

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

}
