/*
 * Rebuilds MSBleScanInfo objects for Android's Parcelable machinery: createFromParcel hands the
 * Parcel to the MSBleScanInfo Parcel constructor, and newArray allocates a typed array.
 */
package com.branoro.iot.msmart.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MSBleScanInfoCreator implements Parcelable.Creator<MSBleScanInfo> {
    @Override
    public MSBleScanInfo createFromParcel(Parcel source) {
        return MSBleScanInfoCreator.readFromParcel(source);
    }

    @Override
    public MSBleScanInfo[] newArray(int size) {
        return MSBleScanInfoCreator.createArray(size);
    }

    private static MSBleScanInfo readFromParcel(Parcel in) {
        return new MSBleScanInfo(in);
    }

    /**
     * Every slot starts null; a negative size throws NegativeArraySizeException.
     */
    private static MSBleScanInfo[] createArray(int size) {
        return new MSBleScanInfo[size];
    }

}
