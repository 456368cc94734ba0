/*
 * Declares an empty package-private final class with no members.
 */
package com.branoro.iot.msmart.local.broadcast;

final class ReservedHolder {
}
