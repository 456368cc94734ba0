/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.branoro.iot.msmart.local;

final class LocalHelper {

}
