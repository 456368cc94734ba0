package com.branoro.ai.toshiba.bean;

import java.io.Serializable;

/**
 * A user an appliance is shared with, as listed in the appliance's sharedUsers.
 */
public class SharedUser implements Serializable {

    /**
     * Serializable because UserDeviceBean holds these in its sharedUsers list.
     */
    private String userId;
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
