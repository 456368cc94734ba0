/*
 * Holds the fields of one device command and encodes them with UartDatagram.encodeDataBytes,
 * passing body, message type, device type and message ID in that order. toBytes returns the
 * datagram's raw bytes, or null when the encoder returns null.
 */
package com.branoro.iot.apnetworksdk.local.request;

import com.branoro.iot.apnetworksdk.common.UartDatagram;

/**
 * 设备控制Command
 *
 */
public class DeviceCommandRequest extends DeviceRequest{

    /** 设备类型 */
    protected byte mDeviceType;

    /** 消息ID */
    protected byte mMessageID;

    /** 消息类型 */
    protected byte mMessageType;

    /** Command Body body */
    protected byte[] mBodyData;

    /**
     * Leaves mBodyData null, which toBytes passes to the encoder unchanged.
     */
    public DeviceCommandRequest(byte deviceType, byte messageID, byte messageType) {
        this.mDeviceType = deviceType;
        this.mMessageID = messageID;
        this.mMessageType = messageType;
    }

    public DeviceCommandRequest(byte deviceType, byte messageID, byte messageType, byte[] bodyData) {
        this.mDeviceType = deviceType;
        this.mMessageID = messageID;
        this.mMessageType = messageType;
        this.mBodyData = bodyData;
    }

    public byte getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(byte mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    public byte getMessageID() {
        return mMessageID;
    }

    public void setMessageID(byte mMessageID) {
        this.mMessageID = mMessageID;
    }

    public byte getMessageType() {
        return mMessageType;
    }

    public void setMessageType(byte mMessageType) {
        this.mMessageType = mMessageType;
    }

    public byte[] getBodyData() {
        return mBodyData;
    }

    public void setBodyData(byte[] mBodyData) {
        this.mBodyData = mBodyData;
    }

    /**
     * Encodes anew on every call, so values changed through the setters after construction show up
     * in the next result.
     */
    @Override
    public byte[] toBytes() {
        byte[] data = null;
        UartDatagram datagram = UartDatagram.encodeDataBytes(mBodyData, mMessageType, mDeviceType, mMessageID);
        if(datagram != null) {
            data = datagram.getRawDataBytes();
        }
        return data;
    }
}
