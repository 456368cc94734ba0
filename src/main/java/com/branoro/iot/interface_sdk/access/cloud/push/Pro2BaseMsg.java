/*
 * Push message that adds one free-form content string to DataPushMsg's fields.
 */
package com.branoro.iot.interface_sdk.access.cloud.push;

public class Pro2BaseMsg extends DataPushMsg {
    public String content;
}
