/*
 * Builds a command whose bytes come entirely from MessageFrame, which is given the payload, flag,
 * message type and subtype. The public constructor is the only way in from outside the class,
 * since every setter and getter is private.
 */
package com.branoro.iot.msmart.local.message;

import com.branoro.iot.msmart.common.MessageFrame;

public final class CommandMessage extends Message2 {
    // 消息类型
    private byte messageType;

    private byte subType;

    private byte flag;

    // 有效负载
    private byte[] payload;

    // 不为负载设置对应值时，用于创建CommandMessage实例
    private CommandMessage(byte msgType, byte subType, byte flag) {
        this.messageType = msgType;
        this.subType = subType;
        this.flag = flag;
    }

    public CommandMessage(byte msgType, byte subType, byte cmdType, byte[] payload) {
        this.messageType = msgType;
        this.subType = subType;

        // The flag is fixed to -96 here, so every instance built through this constructor encodes
        // that same flag.
        this.flag = -96;
        this.payload = payload;
    }

    private void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    private void setPayload(byte[] payload) {
        this.payload = payload;
    }

    private byte getMessageType() {
        return this.messageType;
    }

    private void setSubType(byte subType) {
        this.subType = subType;
    }

    private byte getSubType() {
        return this.subType;
    }

    private void setFlag(byte flag) {
        this.flag = flag;
    }

    private byte getFlag() {
        return this.flag;
    }

    private byte[] getPayload() {
        return this.payload;
    }

    @Override
    public final byte[] toBytes() {
        // The payload is handed over as it is; with the private constructor it stays null, and
        // MessageFrame receives null.
        return MessageFrame.create(this.payload, this.flag, this.messageType, this.subType).getBytes();
    }
}
