/*
 * Holder for a list of users a device is shared with; each entry carries its user and appliance
 * ids and contact fields.
 */
package com.branoro.iot.interface_sdk.access.cloud.response.user;

import java.util.List;

public class DeviceShareUserListResult {

    public List<User> list;

    /**
     * User is a non-static inner class, so creating an instance requires an enclosing
     * DeviceShareUserListResult.
     */
    public class User {
        public String id;
        public String applianceId;
        public String nickname;
        public String email;
        public String mobile;
    }

}
