/*
 * Empty interface declaring no methods, so implementing it adds no behaviour.
 */
package com.branoro.ai.toshiba.base;

public abstract interface BaseModel {
}
