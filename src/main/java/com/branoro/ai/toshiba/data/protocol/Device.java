/*
 * Forwards device-type lookups to one DeviceProtocolManager shared through a static field. Only
 * Manager(context) sets that field, so it must run before any forwarding method is used.
 * getEndListForm answers null itself instead of forwarding.
 */
package com.branoro.ai.toshiba.data.protocol;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class Device implements DeviceProtocolManager {
    /**
     * Created lazily by Manager and shared by every Device instance. Once it is set, later Context
     * arguments are ignored.
     */
    private static DeviceProtocolManager manager;


    @Override
    public String getStatus(String deviceType) {

        // Forwarded like the other lookups; DeviceProtocolManagerImpl answers null for it.
        return manager.getStatus(deviceType);
    }


    @Override
    public List<Map<String, Object>> getEndListForm(String deviceType) {
        return null;
    }


    /**
     * 获取某一设备类型名字
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getDeviceName(String deviceType_) {
        return manager.getDeviceName(deviceType_);

    }

    /**
     * 获取某一设备类型设置界面URL
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getSettingUrl(String deviceType_) {
        return manager.getSettingUrl(deviceType_);

    }

    /**
     * 获取某一设备类型URL
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getUrl(String deviceType_) {
        return manager.getUrl(deviceType_);
    }

    /**
     * 获取某一设备类型ICON
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getIconRes(String deviceType_) {
        return manager.getIconRes(deviceType_);
    }


    /**
     * 获取某一设备类型ICON的ID 可进行图片设置
     *
     * @param deviceType_
     * @return
     */
    @Override
    public int getIconResId(String deviceType_) {
        return manager.getIconResId(deviceType_);
    }


    /**
     * 获取某一设备类型IMAGE
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getImageRes(String deviceType_) {
        return manager.getImageRes(deviceType_);

    }

    /**
     * 获取某一设备类型IMAGE的ID
     *
     * @param deviceType_
     * @return
     */
    @Override
    public int getImageResId(String deviceType_) {
        return manager.getImageResId(deviceType_);

    }

    /**
     * 获取某一设备类型Layout Res
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getLayoutRes(String deviceType_) {
        return manager.getLayoutRes(deviceType_);
    }

    /**
     * 获取某一设备类型layout Res Id
     *
     * @param deviceType_
     * @return
     */
    @Override
    public int getLayoutResId(String deviceType_) {
        return manager.getLayoutResId(deviceType_);
    }


    /**
     * Synchronized on the class so that concurrent first calls create only one
     * DeviceProtocolManagerImpl. It returns that implementation, not a Device.
     */
    public synchronized static DeviceProtocolManager Manager(Context context) {
        if (manager == null) {
            manager = new DeviceProtocolManagerImpl(context);

        }
        return manager;
    }

}
