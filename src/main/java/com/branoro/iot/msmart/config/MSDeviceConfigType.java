/*
 * Names a config method by a typeName string. The constants are shared instances, equals compares
 * typeName, and the adapter picks a task class by that string.
 */
package com.branoro.iot.msmart.config;

/**
 * 配网类型
 *
 */
public class MSDeviceConfigType {

    /**
     * Package-visible so the adapter can match it against built-in and custom task classes.
     */
    String typeName;

    /**
     * AP配网
     */
    public static MSDeviceConfigType MSDeviceConfigAP = new MSDeviceConfigType("AP");

    /**
     * 快连配网
     */
    public static MSDeviceConfigType MSDeviceConfigFast = new MSDeviceConfigType("KL");

    /**
     * 蓝牙配网
     */
    public static MSDeviceConfigType MSDeviceConfigBluetooth = new MSDeviceConfigType("BLUETOOTH");

    /**
     * 蓝牙绑定
     */
    public static MSDeviceConfigType MSDeviceBindBluetooth = new MSDeviceConfigType("BINDBLUETOOTH");

    /**
     * 蓝牙直连配网
     */
    public static MSDeviceConfigType MSDeviceWiredBluetooth = new MSDeviceConfigType("WIREDBLUETOOTH");

    /**
     * 路由直联蓝牙关联
     */
    public static MSDeviceConfigType MSDeviceRouterBluetooth = new MSDeviceConfigType("ROUTERBLUETOOTH");

    /**
     * 热点配网
     */
    public static MSDeviceConfigType MSDeviceConfigHotspot = new MSDeviceConfigType("HOTSPOT");

    /**
     * 依据二维码扫描结果填写配网需要的参数
     */
    public static MSDeviceConfigType MSDeviceConfigQRCode = new MSDeviceConfigType("QRCODE");

    /**
     * 无效配网
     */
    public static MSDeviceConfigType MSDeviceConfigNONE = new MSDeviceConfigType("NONE");

    public MSDeviceConfigType(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public boolean equals(Object obj) {
        // A null typeName makes equals false, even against the same object. Otherwise two
        // instances built with the same name are equal, so new MSDeviceConfigType("AP") equals
        // MSDeviceConfigAP.
        if (!(obj instanceof MSDeviceConfigType) || typeName == null) {
            return false;
        }

        return typeName.equals(((MSDeviceConfigType) obj).typeName);
    }

}
