package com.branoro.iot.interface_sdk.access.cloud.push;

import java.io.Serializable;

/**
 * 云推送消息。
 * <p>
 */
public class DataPushMsg implements Serializable {

    /**
     * Represents the push message type
     *
     */
    protected String messageType;

    /**
     * Represents the user id of push
     *
     */
    protected String messageUserID;

    /**
     * Represents the push message content
     *
     */
    protected String messageContent;

    /**
     * Represents the push raw message
     */
    protected String rawMessage;

    /**
     * Returns the push message type as set, or null if never set.
     */
    public String getMessageType() {
        return messageType;
    }

    public String getMessageUserID() {
        return messageUserID;
    }

    public String getMessageContent() {
        return messageContent;
    }

    /**
     * Returns the raw message text; subclasses add their own parsed public fields beside it.
     */
    public String getRawMessage() {
        return rawMessage;
    }

    /**
     * Setters store the given reference as is, with no check for null or empty.
     */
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
