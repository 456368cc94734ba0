/*
 * Keeps one injectable list of device type entries.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectwlan;

import com.branoro.ai.toshiba.bean.DeviceTypeBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectWlanModel {
    private List<DeviceTypeBean> list = new ArrayList<>();
    @Inject
    public SelectWlanModel(){

    }

    public List<DeviceTypeBean> getList() {
        return list;
    }

    /**
     * Replaces the contents in place, so a reference taken from getList stays current; addAll
     * throws on a null argument.
     */
    public void setList(List<DeviceTypeBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }
}
