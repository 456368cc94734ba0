/*
 * Holds what is known about one device seen in a Bluetooth LE scan: the BluetoothDevice handle,
 * raw scan record bytes, signal strengths, identity strings and a set of capability and state
 * flags, all filled in through setters. It is Parcelable, so instances can travel in Intents or
 * Bundles. The Parcel constructor reads the fields back in the exact order writeToParcel writes
 * them, and CREATOR delegates to MSBleScanInfoCreator. isConfiged, isConfigable and isAuth derive
 * their answers from the raw flags, choosing which flags to consult by proVersion and
 * deviceBletype.
 */
package com.branoro.iot.msmart.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Mutable bean with no validation or synchronization; setters accept any value, including null,
 * and getters return fields as stored.
 */
public class MSBleScanInfo implements Parcelable {
    private BluetoothDevice device;
    /**
     * The setter keeps and the getter returns the same array instance, so a change a caller makes
     * to the array after setScanRecords is visible here.
     */
    private byte[] scanRecords;
    private int rssi;
    private int proRssi;
    private String name;
    private String mac;
    private String deviceSubType;
    private String deviceId;
    private String deviceType;
    private String sn8;
    /**
     * Any value above 0 makes the derived config checks use the BLE flags; 0 or a negative value
     * makes them use only the wifi flags.
     */
    private int proVersion;
    /**
     * Only the value 1 is tested by the derived checks; any other value takes the same path as 0.
     */
    private int deviceBletype;
    private boolean canBleTranport;
    /**
     * Like the three int fields after it, only exactly 1 counts as set in the derived checks; 0, 2
     * or -1 all count as not set.
     */
    private int wifiConfiged;
    private int wifiConfigable;
    private int bleConfiged;
    private int bleConfigable;
    private boolean canBleOta;
    private boolean supportMesh;
    private boolean meshConfiged;
    private boolean canBindByDev;
    private String lastFourForSn;
    private String wifiMac;
    private boolean regionEnable;
    private boolean functionSetEnable;
    private boolean msDevice;
    /**
     * These six defaults only matter for the no-arg constructor; the Parcel constructor overwrites
     * each of them.
     */
    private boolean bleController = false;
    private boolean bleConfigLight = false;
    private boolean updateRouter = false;
    private boolean expandFeature = false;
    private boolean wiredConfigurable = false;
    private boolean wiredStatus = false;
    private byte configErrorCode;

    /**
     * Android finds this field by its name when rebuilding an instance from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<MSBleScanInfo> CREATOR = new MSBleScanInfoCreator();

    /**
     * Leaves references null, numbers 0 and flags false; callers fill the instance through
     * setters.
     */
    public MSBleScanInfo() {

    }

    /**
     * A Parcel stores values without names, so this order must match writeToParcel field for
     * field. Adding, removing or reordering a field on only one side shifts every later read onto
     * the wrong bytes.
     */
    public MSBleScanInfo(Parcel in) {
        // The BluetoothDevice class loader lets the framework class be resolved; a null device
        // written on the other side reads back as null.
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        // Reads the length-prefixed array that writeByteArray produced; a null array reads back as
        // null.
        this.scanRecords = in.createByteArray();
        this.rssi = in.readInt();
        this.proRssi = in.readInt();
        this.name = in.readString();
        this.mac = in.readString();
        this.deviceSubType = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readString();
        this.sn8 = in.readString();
        this.proVersion = in.readInt();
        this.deviceBletype = in.readInt();
        // Booleans travel as a single byte, 1 or 0 from writeToParcel; any nonzero byte reads as
        // true.
        this.canBleTranport = in.readByte() != 0;
        this.wifiConfiged = in.readInt();
        this.wifiConfigable = in.readInt();
        this.bleConfiged = in.readInt();
        this.bleConfigable = in.readInt();
        this.canBleOta = in.readByte() != 0;
        this.supportMesh = in.readByte() != 0;
        this.meshConfiged = in.readByte() != 0;
        this.canBindByDev = in.readByte() != 0;
        this.lastFourForSn = in.readString();
        this.wifiMac = in.readString();
        this.regionEnable = in.readByte() != 0;
        this.functionSetEnable = in.readByte() != 0;
        this.msDevice = in.readByte() != 0;
        this.bleController = in.readByte() != 0;
        this.bleConfigLight = in.readByte() != 0;
        this.updateRouter = in.readByte() != 0;
        this.expandFeature = in.readByte() != 0;
        this.wiredConfigurable = in.readByte() != 0;
        this.wiredStatus = in.readByte() != 0;
    }

    /**
     * Mirrors the Parcel constructor's read order exactly; flags is passed on so the nested
     * BluetoothDevice is written with the same options.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.device, flags);
        dest.writeByteArray(this.scanRecords);
        dest.writeInt(this.rssi);
        dest.writeInt(this.proRssi);
        dest.writeString(this.name);
        dest.writeString(this.mac);
        dest.writeString(this.deviceSubType);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceType);
        dest.writeString(this.sn8);
        dest.writeInt(this.proVersion);
        dest.writeInt(this.deviceBletype);
        dest.writeByte((byte) (this.canBleTranport ? 1 : 0));
        dest.writeInt(this.wifiConfiged);
        dest.writeInt(this.wifiConfigable);
        dest.writeInt(this.bleConfiged);
        dest.writeInt(this.bleConfigable);
        dest.writeByte((byte) (this.canBleOta ? 1 : 0));
        dest.writeByte((byte) (this.supportMesh ? 1 : 0));
        dest.writeByte((byte) (this.meshConfiged ? 1 : 0));
        dest.writeByte((byte) (this.canBindByDev ? 1 : 0));
        dest.writeString(this.lastFourForSn);
        dest.writeString(this.wifiMac);
        dest.writeByte((byte) (this.regionEnable ? 1 : 0));
        dest.writeByte((byte) (this.functionSetEnable ? 1 : 0));
        dest.writeByte((byte) (this.msDevice ? 1 : 0));
        dest.writeByte((byte) (this.bleController ? 1 : 0));
        dest.writeByte((byte) (this.bleConfigLight ? 1 : 0));
        dest.writeByte((byte) (this.updateRouter ? 1 : 0));
        dest.writeByte((byte) (this.expandFeature ? 1 : 0));
        dest.writeByte((byte) (this.wiredConfigurable ? 1 : 0));
        dest.writeByte((byte) (this.wiredStatus ? 1 : 0));
    }

    /**
     * 0 declares that the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public byte[] getScanRecords() {
        return scanRecords;
    }

    public void setScanRecords(byte[] scanRecords) {
        this.scanRecords = scanRecords;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getProRssi() {
        return proRssi;
    }

    public void setProRssi(int proRssi) {
        this.proRssi = proRssi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(String deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSn8() {
        return sn8;
    }

    public void setSn8(String sn8) {
        this.sn8 = sn8;
    }

    public int getProVersion() {
        return proVersion;
    }

    public void setProVersion(int proVersion) {
        this.proVersion = proVersion;
    }

    public int getDeviceBletype() {
        return deviceBletype;
    }

    public void setDeviceBletype(int deviceBletype) {
        this.deviceBletype = deviceBletype;
    }

    public boolean isCanBleTranport() {
        return canBleTranport;
    }

    public void setCanBleTranport(boolean canBleTranport) {
        this.canBleTranport = canBleTranport;
    }

    public int getWifiConfiged() {
        return wifiConfiged;
    }

    public void setWifiConfiged(int wifiConfiged) {
        this.wifiConfiged = wifiConfiged;
    }

    public int getWifiConfigable() {
        return wifiConfigable;
    }

    public void setWifiConfigable(int wifiConfigable) {
        this.wifiConfigable = wifiConfigable;
    }

    public int getBleConfiged() {
        return bleConfiged;
    }

    public void setBleConfiged(int bleConfiged) {
        this.bleConfiged = bleConfiged;
    }

    public int getBleConfigable() {
        return bleConfigable;
    }

    public void setBleConfigable(int bleConfigable) {
        this.bleConfigable = bleConfigable;
    }

    public boolean isCanBleOta() {
        return canBleOta;
    }

    public void setCanBleOta(boolean canBleOta) {
        this.canBleOta = canBleOta;
    }

    public boolean isSupportMesh() {
        return supportMesh;
    }

    public void setSupportMesh(boolean supportMesh) {
        this.supportMesh = supportMesh;
    }

    public boolean isMeshConfiged() {
        return meshConfiged;
    }

    public void setMeshConfiged(boolean meshConfiged) {
        this.meshConfiged = meshConfiged;
    }

    public boolean isCanBindByDev() {
        return canBindByDev;
    }

    public void setCanBindByDev(boolean canBindByDev) {
        this.canBindByDev = canBindByDev;
    }

    public String getLastFourForSn() {
        return lastFourForSn;
    }

    public void setLastFourForSn(String lastFourForSn) {
        this.lastFourForSn = lastFourForSn;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public boolean isRegionEnable() {
        return regionEnable;
    }

    public void setRegionEnable(boolean regionEnable) {
        this.regionEnable = regionEnable;
    }

    public boolean isFunctionSetEnable() {
        return functionSetEnable;
    }

    public void setFunctionSetEnable(boolean functionSetEnable) {
        this.functionSetEnable = functionSetEnable;
    }

    public boolean isMSDevice() {
        return msDevice;
    }

    public void setMSDevice(boolean msDevice) {
        this.msDevice = msDevice;
    }

    public boolean isBleController() {
        return bleController;
    }

    public void setBleController(boolean bleController) {
        this.bleController = bleController;
    }

    public boolean isBleConfigLight() {
        return bleConfigLight;
    }

    public void setBleConfigLight(boolean bleConfigLight) {
        this.bleConfigLight = bleConfigLight;
    }

    public boolean isUpdateRouter() {
        return updateRouter;
    }

    public void setUpdateRouter(boolean updateRouter) {
        this.updateRouter = updateRouter;
    }

    public boolean isExpandFeature() {
        return expandFeature;
    }

    public void setExpandFeature(boolean expandFeature) {
        this.expandFeature = expandFeature;
    }

    public boolean isWiredConfigurable() {
        return wiredConfigurable;
    }

    public void setWiredConfigurable(boolean wiredConfigurable) {
        this.wiredConfigurable = wiredConfigurable;
    }

    public boolean isWiredStatus() {
        return wiredStatus;
    }

    public void setWiredStatus(boolean wiredStatus) {
        this.wiredStatus = wiredStatus;
    }

    public byte getConfigErrorCode() {
        return configErrorCode;
    }

    public void setConfigErrorCode(byte configErrorCode) {
        this.configErrorCode = configErrorCode;
    }

    /**
     * Arrays.toString prints scanRecords as signed decimal bytes, or "null" when it is unset.
     */
    @Override
    public String toString() {
        return "MSBleScanInfo{" +
                "device=" + device +
                ", scanRecords=" + Arrays.toString(scanRecords) +
                ", rssi=" + rssi +
                ", proRssi=" + proRssi +
                ", name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", deviceSubType='" + deviceSubType + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", sn8='" + sn8 + '\'' +
                ", proVersion=" + proVersion +
                ", deviceBletype=" + deviceBletype +
                ", isCanBleTranport=" + canBleTranport +
                ", wifiConfiged=" + wifiConfiged +
                ", wifiConfigable=" + wifiConfigable +
                ", bleConfiged=" + bleConfiged +
                ", bleConfigable=" + bleConfigable +
                ", isCanBleOta=" + canBleOta +
                ", isSupportMesh=" + supportMesh +
                ", isMeshConfiged=" + meshConfiged +
                ", isCanBindByDev=" + canBindByDev +
                ", lastFourForSn='" + lastFourForSn + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                ", regionEnable=" + regionEnable +
                ", functionSetEnable=" + functionSetEnable +
                ", isMSDevice=" + msDevice +
                ", isBleController=" + bleController +
                ", isBleConfigLight=" + bleConfigLight +
                ", isUpdateRouter=" + updateRouter +
                ", isExpandFeature=" + expandFeature +
                ", isWiredConfigurable=" + wiredConfigurable +
                ", isWiredStatus=" + wiredStatus +
                ", configErrorCode=" + configErrorCode +
                '}';
    }

    /**
     * Reports whether the device can take configuration, without regard to whether it already has
     * it. With proVersion 3 and deviceBletype 1 it returns true whatever the flags say. With
     * proVersion 3 and deviceBletype 0 it returns bleConfigable == 1. With proVersion 0 it returns
     * wifiConfigable == 1.
     */
    private boolean isConfigCapable() {
        if (proVersion > 0) {
            if (deviceBletype == 1) {
                return true;
            }
            return bleConfigable == 1;
        }

        return wifiConfigable == 1;
    }

    /**
     * True only for a device that is both not yet configured and capable. For example, proVersion
     * 0, wifiConfigable 1 and wifiConfiged 1 make isConfiged true, so this returns false.
     */
    public boolean isConfigable() {
        return !isConfiged() && isConfigCapable();
    }

    /**
     * For proVersion above 0 with deviceBletype 1, either wifiConfiged or bleConfiged equal to 1
     * is enough. Other BLE types check bleConfiged alone, and proVersion 0 or less checks
     * wifiConfiged alone.
     */
    public boolean isConfiged() {
        if (proVersion > 0) {
            if (deviceBletype == 1) {
                return wifiConfiged == 1 || bleConfiged == 1;
            }
            return bleConfiged == 1;
        }

        return wifiConfiged == 1;
    }

    /**
     * For proVersion above 0 this reads a configurable flag directly and ignores the configured
     * flags, so a configured device can still return true. With deviceBletype 1 it reads
     * wifiConfigable, unlike isConfigCapable, which returns true in that case. For proVersion 0 or
     * less it returns isConfigable, so a configured device returns false.
     */
    public boolean isAuth() {
        if (proVersion > 0) {
            if (deviceBletype == 1) {
                return wifiConfigable == 1;
            }

            return bleConfigable == 1;
        }

        return isConfigable();
    }
}
