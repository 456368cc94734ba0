package com.branoro.ai.toshiba.data.protocol;

import java.util.List;
import java.util.Map;

/**
 * Lookups by device type; the string methods yield text from the protocol XML and the int methods
 * Android resource ids.
 */
public interface DeviceProtocolManager {

    /**
     * 获取某一设备类型名字
     *
     * @param deviceType
     * @return
     */
    String getDeviceName(String deviceType);


    String getStatus(String deviceType);

    List<Map<String, Object>> getEndListForm(String deviceType);

    /**
     * 获取某一设备类型设置界面URL
     *
     * @param deviceType
     * @return
     */
    String getSettingUrl(String deviceType);

    /**
     * 获取某一设备类型URL
     *
     * @param deviceType
     * @return
     */
    String getUrl(String deviceType);

    /**
     * 获取某一设备类型ICON
     *
     *
     * @param deviceType
     * @return
     */
    String getIconRes(String deviceType);

    /**
     * 获取某一设备类型ICON的资源ID
     *
     * @param deviceType
     * @return
     */
    int getIconResId(String deviceType);

    /**
     * 获取某一设备类型IMAGE
     *
     * @param deviceType
     * @return
     */
    String getImageRes(String deviceType);

    /**
     * 获取某一设备类型IMAGE
     *
     * @param deviceType
     * @return
     */
    int getImageResId(String deviceType);

    /**
     * 获取某一设备类型layout Res
     *
     * @param deviceType
     * @return
     */
    String getLayoutRes(String deviceType);

    /**
     * 获取某一设备类型layout Res Id
     *
     * @param deviceType
     * @return
     */
    int getLayoutResId(String deviceType);

}
