/*
 * Declares an empty final class with no fields or methods.
 */
package com.branoro.iot.msmart.keyexchange;

public final class KeyExchangeStub {
}
