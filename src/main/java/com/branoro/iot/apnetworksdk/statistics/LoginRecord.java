/*
 * Data record with fixed keys for app ID, package, version and name, SDK type, version and version
 * name, user account, elapsed time, terminal type and brand, and OS type and version. Numeric
 * setters store the decimal text of the value, so every getter returns a String, and a getter
 * returns null for a field that was never set. Beyond the inherited type, nothing is filled until
 * a caller sets it, which RecordFactory.createLoginRecord does.
 */
package com.branoro.iot.apnetworksdk.statistics;

public class LoginRecord extends DataRecord {

    /**
     * These key strings become the field names of the map that StatisticsClient uploads, so
     * changing one changes what is sent.
     */
    public static final String KEY_APP_ID = "appID";
    public static final String KEY_APP_PKG = "appPackage";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_SDK_TYPE = "sdkType";
    public static final String KEY_SDK_VERSION = "sdkVersion";
    public static final String KEY_SDK_VER_NAME = "sdkVersionName";
    public static final String KEY_USER_ACCOUNT = "userAccount";
    /**
     * Holds the long passed to setCoastTime as text; for example, 1500 becomes "1500".
     */
    public static final String KEY_COAST_TIME = "coastTime";
    public static final String KEY_TERMINAL_TYPE = "terminalType";
    public static final String KEY_TERMINAL_BRAND = "terminalBrand";
    public static final String KEY_OS_TYPE = "osType";
    public static final String KEY_OS_VERSION = "osVersion";

    public LoginRecord () {
        super();
    }

    public String getAppID() {
        return recordMap.get(KEY_APP_ID);
    }

    public void setAppID(String appID) {
        recordMap.put(KEY_APP_ID, appID);
    }

    public String getAppPackage() {
        return recordMap.get(KEY_APP_PKG);
    }

    public void setAppPackage(String appPackage) {
        recordMap.put(KEY_APP_PKG, appPackage);
    }

    public String getAppVersion() {
        return recordMap.get(KEY_APP_VERSION);
    }

    public void setAppVersion(String appVersion) {
        recordMap.put(KEY_APP_VERSION, appVersion);
    }

    public String getAppName() {
        return recordMap.get(KEY_APP_NAME);
    }

    public void setAppName(String appName) {
        recordMap.put(KEY_APP_NAME, appName);
    }

    public String getSdkType() {
        return recordMap.get(KEY_SDK_TYPE);
    }

    public void setSdkType(int sdkType) {
        // Stored as text: setSdkType(1) puts "1", and getSdkType returns that string, not an int.
        recordMap.put(KEY_SDK_TYPE, sdkType+"");
    }

    public String getSdkVersion() {
        return recordMap.get(KEY_SDK_VERSION);
    }

    public void setSdkVersion(int sdkVersion) {
        recordMap.put(KEY_SDK_VERSION, sdkVersion+"");
    }

    public String getSdkVersionName() {
        return recordMap.get(KEY_SDK_VER_NAME);
    }

    public void setSdkVersionName(String sdkVersionName) {
        recordMap.put(KEY_SDK_VER_NAME, sdkVersionName);
    }

    public String getUserAccount() {
        return recordMap.get(KEY_USER_ACCOUNT);
    }

    public void setUserAccount(String userAccount) {
        recordMap.put(KEY_USER_ACCOUNT, userAccount);
    }

    public String getCoastTime() {
        return recordMap.get(KEY_COAST_TIME);
    }

    public void setCoastTime(long coastTime) {
        recordMap.put(KEY_COAST_TIME, coastTime+"");
    }

    public String getTerminalType() {
        return recordMap.get(KEY_TERMINAL_TYPE);
    }

    public void setTerminalType(String terminalType) {
        recordMap.put(KEY_TERMINAL_TYPE, terminalType);
    }

    public String getTerminalBrand() {
        return recordMap.get(KEY_TERMINAL_BRAND);
    }

    public void setTerminalBrand(String terminalBrand) {
        recordMap.put(KEY_TERMINAL_BRAND, terminalBrand);
    }

    public String getOsType() {
        return recordMap.get(KEY_OS_TYPE);
    }

    public void setOsType(int osType) {
        // Any int is accepted; no range is checked.
        recordMap.put(KEY_OS_TYPE, osType+"");
    }

    public String getOsVersion() {
        return recordMap.get(KEY_OS_VERSION);
    }

    public void setOsVersion(int osVersion) {
        // RecordFactory passes the platform API level here, so the stored value is its decimal
        // text.
        recordMap.put(KEY_OS_VERSION, osVersion+"");
    }
}
