/*
 * Plain serializable holder for an app package description returned by the cloud: every field is a
 * public String, with no parsing or validation.
 */
package com.branoro.iot.interface_sdk.access.cloud.response;

import java.io.Serializable;

public class AppInfoGetResult implements Serializable {
    public String appEnterprise;
    public String appType;
    public String versionName;
    public String appModel;
    public String configPurge;
    public String uploadTime;
    public String imposed;
    public String packageSize;
    public String versionCode;
    public String url;
    public String des;
}
