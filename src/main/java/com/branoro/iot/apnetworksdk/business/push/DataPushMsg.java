/*
 * Base push message: the handler fills these four fields after building an instance of a
 * registered subclass from the message body.
 */
package com.branoro.iot.apnetworksdk.business.push;

import java.io.Serializable;

/**
 * Msc推送消息实体类
 */
public class DataPushMsg implements Serializable {

    /**
     * 消息类型
     */
    protected String messageType;

    /**
     * 用户ID
     */
    protected String messageUserID;

    /**
     * 消息体
     */
    protected String messageContent;

    /**
     * 原始消息
     */
    protected String rawMessage;

    public String getMessageType() {
        return messageType;
    }

    public String getMessageUserID() {
        return messageUserID;
    }

    /**
     * The body text left after removing the type, user ID and signature from the split content.
     */
    public String getMessageContent() {
        return messageContent;
    }

    /**
     * The whole push string as received, before JSON parsing.
     */
    public String getRawMessage() {
        return rawMessage;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageUserID(String messageUserID) {
        this.messageUserID = messageUserID;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setRawMessage(String rawMessage) {
        this.rawMessage = rawMessage;
    }
}
