/*
 * Classifies appliances by type code and rewrites type codes inside JSON text. The is... checks
 * compare the applianceType string stored through ResourcesSpUtil with fixed hex-style codes, and
 * the empty default never matches. getPushMessage adds a 0x prefix to a bare code, and
 * updatePluginType folds variant codes back to a base code. Both work by plain text replacement
 * through applianceTypeConversion rather than by parsing the JSON. isBlockPush uses a push message
 * plus stored device data to decide whether to suppress it, and setDefaultDeviceName picks a
 * localized default name from substrings of a type code.
 */
package com.branoro.ai.toshiba.util;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import java.util.List;

/**
 * @description: 设备类型相关
 */
public final class DeviceTypeUtil {

    private DeviceTypeUtil() {

    }


    public static boolean isKongtiao() {
        // The stored applianceType is read on every call, so a later change to the stored value is
        // seen at once.
        if ("0xAC".equals(ResourcesSpUtil.getInstance().getString("applianceType", ""))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBingxiang() {
        String deviceType = "0xCA";
        if (deviceType.equals(ResourcesSpUtil.getInstance().getString("applianceType", ""))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isXiyiji() {
        // Two codes, 0xDB and 0xDA, both count here, and the stored value is read once for each
        // comparison.
        if ("0xDB".equals(ResourcesSpUtil.getInstance().getString("applianceType", ""))
                || "0xDA".equals(ResourcesSpUtil.getInstance().getString("applianceType", ""))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWeibolu() {
        if ("0xBF".equals(ResourcesSpUtil.getInstance().getString("applianceType", ""))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the first matching branch runs, and it replaces every occurrence of that exact
     * key-value text, so {"applianceType":"CA"} becomes {"applianceType":"0xCA"}. The quotes
     * around each code keep "AC" from matching inside "NewAC". contentData must not be null.
     */
    public static String getPushMessage(String contentData) {
        //将设备类型转为16进制形式
        if (contentData.contains("\"applianceType\":\"AC\"")) {
            return applianceTypeConversion(contentData, "\"applianceType\":\"AC\"", "\"applianceType\":\"0xAC\"");
        } else if (contentData.contains("\"applianceType\":\"NewAC\"")) {
            return applianceTypeConversion(contentData, "\"applianceType\":\"NewAC\"", "\"applianceType\":\"0xNewAC\"");
        } else if (contentData.contains("\"applianceType\":\"CA\"")) {
            return applianceTypeConversion(contentData, "\"applianceType\":\"CA\"", "\"applianceType\":\"0xCA\"");
        } else if (contentData.contains("\"applianceType\":\"NewCA\"")) {
            return applianceTypeConversion(contentData, "\"applianceType\":\"NewCA\"", "\"applianceType\":\"0xNewCA\"");
        } else if (contentData.contains("\"applianceType\":\"DB\"")) {
            return applianceTypeConversion(contentData, "\"applianceType\":\"DB\"", "\"applianceType\":\"0xDB\"");
        } else if (contentData.contains("\"applianceType\":\"DA\"")) {
            return applianceTypeConversion(contentData, "\"applianceType\":\"DA\"", "\"applianceType\":\"0xDA\"");
        } else if (contentData.contains("\"applianceType\":\"NewDB\"")) {
            return applianceTypeConversion(contentData, "\"applianceType\":\"NewDB\"", "\"applianceType\":\"0xNewDB\"");
        } else if (contentData.contains("\"applianceType\":\"BF\"")) {
            return applianceTypeConversion(contentData, "\"applianceType\":\"BF\"", "\"applianceType\":\"0xBF\"");
        } else if (contentData.contains("\"applianceType\":\"EA\"")) {
            return applianceTypeConversion(contentData, "\"applianceType\":\"EA\"", "\"applianceType\":\"0xEA\"");
        } else {
            return contentData;
        }
    }

    public static String updatePluginType(String pluginType) {
        // Maps variant codes to a base code, for example 0xNewCA to 0xCA and 0xDA24 to 0xDA. Text
        // with none of them is returned unchanged.
        if (pluginType.contains("\"applianceType\":\"0xNewCA\"")) {
            return applianceTypeConversion(pluginType, "\"applianceType\":\"0xNewCA\"", "\"applianceType\":\"0xCA\"");
        } else if (pluginType.contains("\"applianceType\":\"0xNewAC\"")) {
            return applianceTypeConversion(pluginType, "\"applianceType\":\"0xNewAC\"", "\"applianceType\":\"0xAC\"");
        } else if (pluginType.contains("\"applianceType\":\"0xNewDB\"")) {
            return applianceTypeConversion(pluginType, "\"applianceType\":\"0xNewDB\"", "\"applianceType\":\"0xDB\"");
        } else if (pluginType.contains("\"applianceType\":\"0xDA24\"")) {
            return applianceTypeConversion(pluginType, "\"applianceType\":\"0xDA24\"", "\"applianceType\":\"0xDA\"");
        } else if (pluginType.contains("\"applianceType\":\"0xBF24\"")) {
            return applianceTypeConversion(pluginType, "\"applianceType\":\"0xBF24\"", "\"applianceType\":\"0xBF\"");
        } else {
            return pluginType;
        }
    }

    private static String applianceTypeConversion(String originalString, String oldReplace, String newReplace) {
        // String.replace swaps every literal occurrence, with no regular-expression handling.
        return originalString.replace(oldReplace, newReplace);
    }

    public static boolean isBlockPush(RemoteMessage msg) {

        PushMessage message = PushMessage.parseRemoteMessage(1, msg);
        // Only messages of type pro2base/msg/push get the device-specific check; all others fall
        // through to the stored flag.
        if (message.getPushType().equals("pro2base/msg/push")) {
            // Concatenating with an empty string turns a missing id into the text "null" instead
            // of failing.
            String applianceId = "" + message.getContentData().get("applianceId");
            String applianceType = String.valueOf(message.getContentData().get("applianceType"));
            String newCADeviceList = ResourcesSpUtil.getInstance().getString("new_ca_device_info");
            String errorCode = (String) message.getContentData().get("errorCode");
            // Applies only to type values containing CA, and only when a device list has been
            // stored. That list is JSON for a List of DeviceInfo.
            if (applianceType.contains("CA") && !newCADeviceList.equals("")) {
                List<DeviceInfo> deviceinfos = new Gson().fromJson(newCADeviceList, new TypeToken<List<DeviceInfo>>() {
                }.getType());
                for (DeviceInfo deviceinfo : deviceinfos) {
                    // One device with this id, a model name containing the listed substring and
                    // error code 610 is enough to block the push.
                    if (deviceinfo.getDeviceID().equals(applianceId) && deviceinfo.getModelName().contains("GR-V470") && "610".equals(errorCode)) {
                        return true;
                    }
                }
            }

        }
        // In every other case the result is the stored sp_key_cease flag, which can therefore
        // block any other push on its own.
        return ResourcesSpUtil.getInstance().getBoolean("sp_key_cease");
    }


    public static String setDefaultDeviceName(String type) {

        // The substring checks run in order and the first match wins. NewAC and 0xAC both contain
        // AC, and DB or DA share one name. An unrecognized type gives an empty string.
        if (type.contains("AC")) {
            return MainApplication.getInstance().getString(R.string.air_conditioner_name);
        } else if (type.contains("CA")) {
            return MainApplication.getInstance().getString(R.string.refrigerator_name);
        } else if (type.contains("DB") || type.contains("DA")) {
            return MainApplication.getInstance().getString(R.string.washing_machine_name);
        } else if (type.contains("BF")) {
            return MainApplication.getInstance().getString(R.string.oven_name);
        } else if (type.contains("EA")) {
            return MainApplication.getInstance().getString(R.string.rice_cooker_name);
        } else {
            return "";
        }
    }
}
