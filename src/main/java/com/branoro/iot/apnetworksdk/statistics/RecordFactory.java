/*
 * Builds statistics records, each with a scene number, a timestamp and scene-specific fields. The
 * two login methods use scene 1, the two configuration methods scene 2, send-data errors scene 3
 * and HTTP errors scene 4. Error records get their code, sub-code and message from
 * createErrorRecord or from an identical body. Every timestamp comes from the shared formatter,
 * and calls to it are serialized by its lock. The factory is a singleton that holds no state of
 * its own.
 */
package com.branoro.iot.apnetworksdk.statistics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordFactory {

    /**
     * SimpleDateFormat is not thread-safe; this shared instance is used by every factory call,
     * under its lock (timestamp()).
     */
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    private static final RecordFactory S_INSTANCE = new RecordFactory();

    public static RecordFactory getInstance() {
        return S_INSTANCE;
    }

    private RecordFactory() {
    }

    private static String timestamp() {
        synchronized (TIMESTAMP_FORMAT) {
            // Produces a 14-digit local-time string in year, month, day, hour, minute, second
            // order.
            return TIMESTAMP_FORMAT.format(new Date());
        }
    }

    public LoginRecord createLoginRecord(String account, long coastTime) {
        LoginRecord loginRecord = new LoginRecord();
        loginRecord.setScene(1);
        loginRecord.setTimestamp(timestamp());

        final SDKContext SDKContext = com.branoro.iot.sdk.SDKContext.getInstance();

        loginRecord.setAppID(SDKContext.getAppId());
        loginRecord.setAppPackage(SDKContext.getContext().getPackageName());

        try {
            PackageManager packageManager = SDKContext.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    SDKContext.getContext().getPackageName(), 16384);

            loginRecord.setAppVersion(packageInfo.versionName);
            loginRecord.setAppName((String) packageManager.getApplicationLabel(SDKContext.getContext().getApplicationInfo()));
        } catch (PackageManager.NameNotFoundException exception) {
            // On failure, appVersion and appName stay unset, so their keys are absent from the map
            // rather than empty.
            exception.printStackTrace();
        }

        loginRecord.setSdkType(1);
        loginRecord.setSdkVersion(338);
        // Fixed version name built from literal parts; the empty second part yields two adjacent
        // underscores.
        loginRecord.setSdkVersionName(String.format("%s_%s_%s_%s_%s", "SLK", "",
                "User", "release", "202504071752"));
        loginRecord.setUserAccount(account);
        loginRecord.setCoastTime(coastTime);
        loginRecord.setTerminalType("mobile");
        loginRecord.setTerminalBrand(android.os.Build.MODEL);
        loginRecord.setOsType(2);
        // Records the running platform's API level as the OS version, with the OS type fixed at 2.
        loginRecord.setOsVersion(android.os.Build.VERSION.SDK_INT);

        return loginRecord;
    }

    public ErrorRecord createLoginFailedRecord(MSmartErrorMessage errorMessage) {
        ErrorRecord errorRecord = new ErrorRecord();
        errorRecord.setScene(1);
        errorRecord.setTimestamp(timestamp());
        // Integer codes become text by concatenation; for example, error code 3 with sub-code 0
        // stores "3" and "0".
        errorRecord.setErrCode(errorMessage.getErrorCode() + "");
        errorRecord.setErrSubCode(errorMessage.getSubErrorCode() + "");
        errorRecord.setErrMsg(errorMessage.getErrorMessage());
        return errorRecord;
    }

    public DataRecord createConfigSuccessRecord(int cfgType, String deviceType, long coastTime) {
        DataRecord dataRecord = new DataRecord();
        dataRecord.setScene(2);
        dataRecord.setTimestamp(timestamp());
        dataRecord.addRecordField("configType", cfgType+"");
        // Concatenation turns a null deviceType into the text "null" instead of omitting the
        // field.
        dataRecord.addRecordField("deviceType", deviceType + "");
        dataRecord.addRecordField("coastTime", coastTime + "");

        return dataRecord;
    }

    public ErrorRecord createConfigFailedRecord(int cfgType, String deviceType, MSmartErrorMessage errorMessage) {
        // Starts from a scene-2 error record, then adds the configuration fields after the error
        // fields.
        ErrorRecord errorRecord = createErrorRecord(2, errorMessage);
        errorRecord.addRecordField("configType", cfgType+"");
        errorRecord.addRecordField("deviceType", deviceType + "");
        return errorRecord;
    }

    public ErrorRecord createSendDataErrorRecord(MSmartErrorMessage errorMessage) {
        return createErrorRecord(3, errorMessage);
    }

    public ErrorRecord createHttpErrorRecord(MSmartErrorMessage errorMessage) {
        return createErrorRecord(4, errorMessage);
    }


    /**
     * errorMessage must be non-null; its code, sub-code and message are copied into the record.
     */
    public ErrorRecord createErrorRecord(int scene, MSmartErrorMessage errorMessage) {
        ErrorRecord errorRecord = new ErrorRecord();
        errorRecord.setScene(scene);
        errorRecord.setTimestamp(timestamp());
        errorRecord.setErrCode(errorMessage.getErrorCode() + "");
        errorRecord.setErrSubCode(errorMessage.getSubErrorCode() + "");
        errorRecord.setErrMsg(errorMessage.getErrorMessage());

        return errorRecord;
    }
}
