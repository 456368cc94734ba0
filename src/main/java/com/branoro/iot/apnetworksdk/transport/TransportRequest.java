/*
 * Holds one device request: the target device ID, message type, expected reply type, message ID,
 * body bytes, timeout and flags for response, signing and encryption. TransportHelper reads these
 * to build, send and await the datagram. The message ID may later be overwritten with the one the
 * datagram builder assigns.
 */
package com.branoro.iot.apnetworksdk.transport;

import java.io.Serializable;

/**
 * @description 数据传输请求头
 * Encapsulates data requesting.
 */
public class TransportRequest<T> implements Serializable {
    /**
     * Milliseconds, used as the latch wait limit for requests that need a reply.
     */
    public static final int DEFAULT_REQUEST_TIMEOUT = 10000;//10s
    protected String mDeviceID;
    protected short mMessageType;
    protected short mResponseMessageType;
    /**
     * May be replaced after sending by the ID the datagram builder produced.
     */
    protected int mMessageID;
    protected byte[] mBodyData;
    protected int mTimeout;
    protected boolean mNeedResponse;
    protected boolean mNeedSign;
    protected boolean mNeedEncrypt;




    /**
     * Creates a signed, encrypted request with default timeout; whether a response
     * is needed is derived from the response message type.
     */
    public TransportRequest(String deviceID, short msgType, short responseMessageType, int messageId, byte[] bodyData) {
        this.mDeviceID = deviceID;
        mMessageType = msgType;
        mResponseMessageType = responseMessageType;
        mMessageID = messageId;
        mBodyData = bodyData;
        mTimeout = DEFAULT_REQUEST_TIMEOUT;
        // Only unsigned values above 0x8000 mean a reply is needed. For example, short -32767
        // masks to 0x8001, which gives true; -32768 masks to exactly 0x8000, which gives false;
        // any non-negative type gives false.
        mNeedResponse = (0xFFFF & responseMessageType ) >0x8000?true:false;//根据应答消息判断是否需要应答
        mNeedSign = true;
        mNeedEncrypt = true;
    }

    /**
     * This constructor leaves mNeedResponse false, so the task sends without waiting unless
     * setNeedResponse(true) is called before the request is handed to TransportHelper.
     */
    public TransportRequest(String deviceID, short msgType, short responseMessageType, int messageId, byte[] bodyData,int timeout) {
        this.mDeviceID = deviceID;
        mMessageType = msgType;
        mResponseMessageType = responseMessageType;
        mMessageID = messageId;
        mBodyData = bodyData;
        mTimeout = timeout;
        mNeedSign = true;
        mNeedEncrypt = true;
    }


    public String getDeviceID() {
        return mDeviceID;
    }

    public short getMessageType() {
        return mMessageType;
    }

    public short getResponseMessageType() {
        return mResponseMessageType;
    }

    public int getMessageID() {
        return mMessageID;
    }

    public boolean isNeedSign() {
        return mNeedSign;
    }

    public boolean isNeedEncrypt() {
        return mNeedEncrypt;
    }

    public byte[] getBodyData() {
        return mBodyData;
    }

    public void setDeviceID(String deviceID) {
        this.mDeviceID = deviceID;
    }

    public void setMessageType(short msgType) {
        mMessageType = msgType;
    }

    public void setMessageID(int messageId) {
        mMessageID = messageId;
    }

    public void setBodyData(byte[] bodyData) {
        mBodyData = bodyData;
    }

    public void setNeedSign(boolean isNeedSign) {
        mNeedSign = isNeedSign;
    }

    public void setNeedEncrypt(boolean isCrypt) {
        mNeedEncrypt = isCrypt;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public boolean isNeedResponse() {
        return mNeedResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        mNeedResponse = needResponse;
    }
}
