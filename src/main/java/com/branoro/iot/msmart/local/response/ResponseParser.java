/*
 * Base for decoders that turn a WifiDatagram2 into a typed result; a subclass returns itself, a
 * new object, or null.
 */
package com.branoro.iot.msmart.local.response;

import com.branoro.iot.msmart.common.WifiDatagram2;

public abstract class ResponseParser{

    public abstract ResponseParser parse(WifiDatagram2 response);

}
