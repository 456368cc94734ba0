/*
 * Carries one device's discovery and binding details as public mutable fields that callers read
 * and write directly, with no accessors or checks, and formats most of them into one log line.
 */
package com.branoro.ai.toshiba.bean;

import java.io.Serializable;

public class BindBroadcastDevice implements Serializable {

    public String deviceName;
    public String deviceID;
    public String deviceType;
    public int deviceSubType;
    public String deviceSSID;
    public String SN;
    public boolean isOnline;    //设备是否在线
    public boolean isActivated; //设备是否已激活
    public boolean isAdded;     //设备是否已被组局
    public int timeout;
    public int identificationType;
    public String ip;
    public int port;
    public int isNode;//是否是节点
    public String houseId;//用户房屋ID
    public byte type;
    public byte protocolVersion;

    /**
     * Joins the fields in declaration order; isNode, houseId, protocolVersion, deviceSubType's
     * neighbours aside, the last three fields (isNode, houseId, protocolVersion) are not printed.
     */
    @Override
    public String toString() {
        return "deviceName: " + deviceName + " deviceID: " + deviceID + " deviceType: " + deviceType + " deviceSubType: " + deviceSubType + " deviceSSID: "
                + deviceSSID + " SN: " + SN + " isOnline: " + isOnline + " isActivated: " + isActivated + " isAdded: " + isAdded + " timeout: " + timeout + " identificationType: "
                + identificationType + " ip:" + ip + " port:" + port + " type:" +type +  "";
    }

}
