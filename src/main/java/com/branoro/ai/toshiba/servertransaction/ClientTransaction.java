/*
 * Holds no state; getActivityToken always returns null.
 */
package com.branoro.ai.toshiba.servertransaction;

import android.os.IBinder;

public class ClientTransaction {

    public ClientTransaction() {
    }

    public IBinder getActivityToken() {
        return null;
    }
}
