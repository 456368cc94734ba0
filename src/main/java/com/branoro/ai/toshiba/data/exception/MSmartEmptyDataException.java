package com.branoro.ai.toshiba.data.exception;

/**
 * A request that succeeded but brought no data; BaseSubscriber shows nothing for it.
 */
public class MSmartEmptyDataException extends RuntimeException {
}
