package com.branoro.ai.toshiba.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of push/all/content/get; each pushInfo is a ";"-separated record whose sixth part is "0" when unread.
 */
public class PushNotifyInfo implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        /**
         * Split on ";" and read index 5, the sixth part: "0" means unread.
         */
        private String pushInfo;

        public String getPushInfo() {
            return pushInfo;
        }

        public void setPushInfo(String pushInfo) {
            this.pushInfo = pushInfo;
        }

    }

}
