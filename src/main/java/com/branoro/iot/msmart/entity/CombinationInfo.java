/*
 * Parcelable holding one sub-device entry of a device set: its SN and its sub-type. writeToParcel
 * writes sn and then subType, and the Parcel constructor reads them back in the same order, so the
 * two must change together. CREATOR rebuilds instances through that constructor.
 */
package com.branoro.iot.msmart.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 套装信息。
 */
public final class CombinationInfo implements Parcelable {

    private static Parcelable.Creator<CombinationInfo> creator;

    public static final Parcelable.Creator<CombinationInfo> CREATOR;

    private String sn;//子设备SN

    private String getSubType() {
        return subType;
    }

    public final void setSubType(String subType) {
        this.subType = subType;
    }

    private String subType;//子设备类型

    static {
        // Both static fields refer to the same Creator instance; Android reads the public CREATOR
        // field when it unparcels.
        CREATOR = creator = new Creator<CombinationInfo>() {
            @Override
            public CombinationInfo createFromParcel(Parcel source) {
                return new CombinationInfo(source);
            }

            @Override
            public CombinationInfo[] newArray(int size) {
                return new CombinationInfo[size];
            }
        };
    }

    public CombinationInfo() {
    }

    @Override
    public final int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sn);
        dest.writeString(this.subType);
    }

    protected CombinationInfo(Parcel in) {
        this.sn = in.readString();
        this.subType = in.readString();
    }

    private String getSn() {
        return sn;
    }

    public final void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public final String toString() {
        return "MSCombinationInfo{" +
                "sn='" + sn + '\'' +
                ", subType='" + subType + '\'' +
                '}';
    }
}
