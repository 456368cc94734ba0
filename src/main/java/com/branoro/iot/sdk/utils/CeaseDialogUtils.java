package com.branoro.iot.sdk.utils;

/**
 * Whether the service has ceased for this app: then the cloud replies are not handed on (the
 * flag "sp_key_cease" that also blocks pushes, see the app's DeviceTypeUtil.isBlockPush).
 */
public final class CeaseDialogUtils {

    private CeaseDialogUtils() {
    }

    /**
     * The flag is read on every call, so a change applies from the next reply on.
     */
    public static boolean isCease(String body) {
        return ResourcesSpUtil.getInstance().getBoolean("sp_key_cease");
    }
}
