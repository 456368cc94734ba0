/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.branoro.iot.msmart.local.broadcast;

final class EmptyBroadcastHolder {
}
