/*
 * Integer status codes 1000 through 1004 for SDK event notices, which also inherit the members of
 * MSKey.
 */
package com.branoro.iot.msmart.event;

import com.branoro.iot.msmart.common.MSKey;

/**
 * Description: 基础异常消息码
 */
public interface EventCodes extends MSKey{

    int CODE_1000 = 1000;
    int CODE_1001 = 1001;
    int CODE_1002 = 1002;
    int CODE_1003 = 1003;
    int CODE_1004 = 1004;
}
