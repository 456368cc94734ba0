/*
 * Holds the device type list that the presenter fills and the view displays.
 */
package com.branoro.ai.toshiba.ui.activity.config.selelcttype;

import com.branoro.ai.toshiba.base.BaseModel;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectTypeModel implements BaseModel {

    @Inject
    public SelectTypeModel() {
    }

    private List<DeviceTypeBean> list = new ArrayList<>();

    public List<DeviceTypeBean> getList() {
        return list;
    }

    /**
     * Refills the one list in place, so a reference taken from getList stays current; a null
     * argument fails in addAll after the clear.
     */
    public void setList(List<DeviceTypeBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }
}
