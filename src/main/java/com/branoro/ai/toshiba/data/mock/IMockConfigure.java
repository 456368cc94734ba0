/*
 * Holds the request paths that MockData.create matches to pick a canned response, and inherits the
 * device and update API URL constants from ServerApiUrls.
 */
package com.branoro.ai.toshiba.data.mock;

import com.branoro.ai.toshiba.data.http.urls.ServerApiUrls;

public interface IMockConfigure extends ServerApiUrls.DevicesApiUrls, ServerApiUrls.UpdateApiUrls {
    //在此定义mock数据的url接口
    /**
     * 获取所有家电类别
     */
    @Deprecated
    String APPLIANCE_CATEGORY_LIST = "appliance/cagtegory/list";

    /**
     * 获取插件更新信息
     */
    @Deprecated
    String PLUGIN_UPDATE_GETPLUGIN = "plugin/update/getplugin";
}
