/*
 * Plain holder grouping a flag byte and a payload with the MSCallback to notify; fields are public
 * and unchecked.
 */
package com.branoro.iot.msmart.model;

import com.branoro.iot.msmart.MSCallback;

public final class ScanRequestData {
    public byte flag;
    public byte[] data;
    public MSCallback callback;
}
