/*
 * Response carrying a list of DeviceTypeBean entries beside the shared BaseResBean fields; the
 * list stays null until set.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import com.branoro.ai.toshiba.bean.DeviceTypeBean;

import java.util.List;

public class ApplianceCategoryResBean extends BaseResBean {

    private List<DeviceTypeBean> list;

    public List<DeviceTypeBean> getList() {
        return list;
    }

    public void setList(List<DeviceTypeBean> list) {
        this.list = list;
    }

}
