/*
 * Carries device lists split three ways (shared, notShare and fromShare), each a List of
 * UserDeviceBean, beside BaseResBean's status fields.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import com.branoro.ai.toshiba.bean.UserDeviceBean;
import com.branoro.ai.toshiba.util.Utility;

import java.io.Serializable;
import java.util.List;

public class UserListInfoResBean extends BaseResBean implements Serializable {

    /**
     * Any of the three lists may be null when unset; the getters return the stored reference, so a
     * caller that modifies it changes this bean's list.
     */
    private List<UserDeviceBean> shared;
    private List<UserDeviceBean> notShare;
    private List<UserDeviceBean> fromShare;

    /**
     * Includes the inherited errorCode, msg and msgid, and passes each list through
     * Utility.printString rather than concatenating it, so list formatting is decided there.
     */
    @Override
    public String toString() {
        return "UserListInfoResBean{" +
                "errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                ", msgid='" + msgid + '\'' +
                ", shared=" + Utility.printString(shared) +
                ", notShare=" + Utility.printString(notShare) +
                ", fromShare=" + Utility.printString(fromShare) +
                '}';
    }

    public List<UserDeviceBean> getShared() {
        return shared;
    }

    public void setShared(List<UserDeviceBean> shared) {
        this.shared = shared;
    }

    public List<UserDeviceBean> getNotShare() {
        return notShare;
    }

    public void setNotShare(List<UserDeviceBean> notShare) {
        this.notShare = notShare;
    }

    public List<UserDeviceBean> getFromShare() {
        return fromShare;
    }

    public void setFromShare(List<UserDeviceBean> fromShare) {
        this.fromShare = fromShare;
    }
}
