/*
 * Holds the response that lists the user's demo appliances: the BaseResBean status fields plus one
 * record of plain strings per appliance. Nothing is parsed or checked; values come back exactly as
 * set.
 */
package com.branoro.ai.toshiba.bean;

import com.branoro.ai.toshiba.bean.retrofit.BaseResBean;
import java.io.Serializable;
import java.util.List;

/**
 * Demo appliances of demo/appliance/user/list/info; status values are "1" for true.
 */
public class DemoDevicesInfo extends BaseResBean implements Serializable {

    /**
     * Null until set, so check it before iterating.
     */
    private List<DemoDeviceInfo> result;

    public List<DemoDeviceInfo> getResult() {
        return result;
    }

    public void setResult(List<DemoDeviceInfo> result) {
        this.result = result;
    }

    /**
     * Static nested, so a record can be built, serialized and passed on without an outer
     * DemoDevicesInfo.
     */
    public static class DemoDeviceInfo implements Serializable {

        private String applianceId;
        private String name;
        private String type;
        private String des;
        /**
         * Both statuses stay raw strings with no parsing here; null or any value but "1" does not
         * mean true.
         */
        private String activestatus;
        private String onlinestatus;

        public String getApplianceId() {
            return applianceId;
        }

        public void setApplianceId(String applianceId) {
            this.applianceId = applianceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getActivestatus() {
            return activestatus;
        }

        public void setActivestatus(String activestatus) {
            this.activestatus = activestatus;
        }

        public String getOnlinestatus() {
            return onlinestatus;
        }

        public void setOnlinestatus(String onlinestatus) {
            this.onlinestatus = onlinestatus;
        }

    }

}
