/*
 * Describes a downloadable package, either a device plugin or an app, and derives from its fields
 * the local file name, folder name and full path. pluginType picks the naming rule in getFileName:
 * device plugins are named from appType, appModel and isDemo, while apps take the last segment of
 * the decrypted url. Equality and hashing use only appModel and appType, so such instances count
 * as one entry in hash sets and maps.
 */
package com.branoro.ai.toshiba.bean;

import android.text.TextUtils;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.util.SecurityUtils;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.Serializable;

public class PluginInfo implements Serializable {
    /**
     * These are the pluginType values getFileName handles; pluginType starts at 0, so an unset
     * instance is named as a device plugin. A pluginType of 2 matches no case and yields an empty
     * file name.
     */
    public static final int APP = 1;
    public static final int DEVICE_PLUGIN = 0;

    /**
     * 0 为 插件
     * 1 为 APP
     * 2 为 APP热修复
     */
    public final int APP_HOTFIX = 2;
    private String versionName;
    private String des;
    private String updateTime;
    private String url;
    private String imposed;
    private String configPurge;
    private String appEnterprise;
    private String appModel;
    /**
     * 0 为 插件
     * 1 为 APP
     */
    private int pluginType;
    private String title;
    private String createTime;
    private String appType;
    private String versionCode;
    private String packageSize;
    private String isDemo;
    /**
     * Boxed and starting at true; setNewPlugin accepts null, which getNewPlugin then returns.
     */
    private Boolean isNewPlugin = true;

    public PluginInfo() {
    }

    public String getIsDemo() {
        return isDemo;
    }

    public void setIsDemo(String isDemo) {
        this.isDemo = isDemo;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Never returns null: a null or empty versionCode comes back as "".
     */
    public String getVersionCode() {
        if (!TextUtils.isEmpty(this.versionCode)){
           return versionCode;
       }else {
           return "";
       }
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDecryptUrl() {
        // Decodes the stored url with SecurityUtils.decodeAES128 and a fixed key, then logs the
        // result. When decoding yields null, the stored url is returned unchanged.
        String url = getUrl();
        String loginPwdEncrypt = SecurityUtils.decodeAES128(url, "YOUR_16_CHAR_KEY");

        DOFLogUtils.i("device_index_info", "download_info", "插件下载url(解密之后的): " + loginPwdEncrypt);

        return loginPwdEncrypt != null ? loginPwdEncrypt : url;
    }

    public String getImposed() {
        return imposed;
    }

    public void setImposed(String imposed) {
        this.imposed = imposed;
    }

    public String getConfigPurge() {
        return configPurge;
    }

    public void setConfigPurge(String configPurge) {
        this.configPurge = configPurge;
    }

    public String getAppEnterprise() {
        return appEnterprise;
    }

    public void setAppEnterprise(String appEnterprise) {
        this.appEnterprise = appEnterprise;
    }

    public String getAppModel() {
        return appModel;
    }

    public void setAppModel(String appModel) {
        this.appModel = appModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileName() {
        String fileName = "";
        try {
            // Any pluginType other than DEVICE_PLUGIN or APP skips both cases and returns "".
            switch (pluginType) {
                case DEVICE_PLUGIN:
                    // "0", empty and null appModel all get no model suffix, the same test getPath
                    // uses, so file and folder names agree. Example: appType AC, appModel X1,
                    // isDemo "1" gives virtualAC_X1.zip; with appModel "0" it gives virtualAC.zip.
                    if (!"0".equals(appModel) && !TextUtils.isEmpty(appModel)) {
                        StringBuilder sb = new StringBuilder();
                        if ("1".equals(isDemo)) {
                            sb.append("virtual");
                        }
                        fileName = sb.append(appType + "_" + appModel + ".zip")
                                .toString();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        if ("1".equals(isDemo)) {
                            sb.append("virtual");
                        }
                        fileName = sb.append(appType + ".zip")
                                .toString();
                    }
                    break;
                case APP:
                    // getDecryptUrl runs once for this check and again for the split, so each call
                    // logs the decoded url twice.
                    if (!TextUtils.isEmpty(getDecryptUrl())) {
                        // Takes the text after the last slash; for .../files/app-release this is
                        // app-release, which then gets .apk appended. split drops trailing empty
                        // pieces, so a url ending in / yields the segment before that slash.
                        String[] arr = getDecryptUrl().split("/");
                        if (arr.length > 0) {
                            fileName = arr[arr.length - 1];
                        }
                        if (!fileName.endsWith(".apk")) {
                            fileName += ".apk";
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // 异常，保证不为null
            if (pluginType == APP) {
                // An exception above names an APP entry from versionName, e.g. 2.1.0 gives
                // 2.1.0.apk and a null versionName gives null.apk. Other types return "".
                fileName = getVersionName() + ".apk";
            }
        }
        return fileName;
    }

    public String getPath() {
        // For appType AC and appModel X1 the folder is TAC_X1; with appModel "0", empty or null it
        // is TAC.
        if (!"0".equals(appModel) && !TextUtils.isEmpty(appModel)) {
            return "T" + appType + "_" + appModel;
        }
        return "T" + appType;
    }

    @Override
    public String toString() {
        return "{ " +
                "appType =\"" + appType + ",\n" +
                "versionCode =\"" + versionCode + ",\n" +
                "versionName =\"" + versionName + ",\n" +
                "des =\"" + des + ",\n" +
                "packageSize =\"" + packageSize + ",\n" +
                "updateTime =\"" + updateTime + ",\n" +
                "url = \"" + url + ",\n" +
                "imposed = \"" + imposed + ",\n" +
                "configPurge = \"" + configPurge + ",\n" +
                "appEnterprise = \"" + appEnterprise + ",\n" +
                "appModel = \"" + appModel + ",\n" +
                "title = \"" + title + ",\n" +
                "createTime = \"" + createTime + ",\n" +
                "appType = \"" + appType + ",\n" +
                "versionCode = \"" + versionCode + ",\n" +
                "versionName = \"" + versionName + "}";
    }

    public Boolean getNewPlugin() {
        return isNewPlugin;
    }

    public void setNewPlugin(Boolean newPlugin) {
        isNewPlugin = newPlugin;
    }

    public int getPluginType() {
        return pluginType;
    }

    public void setPluginType(int pluginType) {
        this.pluginType = pluginType;
    }

    /**
     * Compares the joined key appModel_appType_, so null fields compare as the text null. Fields
     * such as versionCode are ignored, so two versions of the same plugin count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PluginInfo) {
            PluginInfo plugin = (PluginInfo) obj;
            return (appModel + "_" + appType + "_").equals(plugin.appModel + "_" + plugin.appType + "_");
        }
        return false;
    }

    /**
     * Hashes the same key equals compares, so equal objects always hash alike.
     */
    @Override
    public int hashCode() {
        return (appModel + "_" + appType + "_").hashCode();
    }

    public String getFilePath() {
        // String.format joins the root path and file name with no separator, so the root path must
        // already end with one.
        String rootPath = MainApplication.getInstance().getRootPath();
        return String.format("%s%s", rootPath, getFileName());
    }
}
