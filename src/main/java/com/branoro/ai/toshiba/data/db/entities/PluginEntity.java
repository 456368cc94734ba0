/*
 * Holds one PLUGIN_ENTITY row as a mutable bean that PluginEntityDao fills and reads field by
 * field, in the table's column order. Every field except id is a String, so version codes, sizes
 * and times are kept as text and any numeric comparison is left to callers. The id is a boxed Long
 * that is null for an entity built without one. On insert, the dao writes the rowid SQLite
 * assigned back through setId.
 */
package com.branoro.ai.toshiba.data.db.entities;

/**
 * A downloaded plug-in as stored in PLUGIN_ENTITY; isDemo is "1" for a demo plug-in, "0" otherwise.
 */
public class PluginEntity {

    /**
     * While the id is null the dao leaves the key unbound on insert, and SQLite assigns one.
     */
    private Long id;
    private String appType;
    private String versionCode;
    private String versionName;
    private String des;
    private String packageSize;
    private String updateTime;
    private String url;
    private String imposed;
    private String configPurge;
    private String appEnterprise;
    private String appModel;
    private String title;
    private String createTime;
    private String isDemo;

    /**
     * The no-argument and id-only constructors leave every other field null, and each of those is
     * written to the table as NULL.
     */
    public PluginEntity() {
    }

    public PluginEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow column ordinals 0 to 14, which is the order PluginEntityDao.readEntity
     * passes them in. A new field must take the same position here as its column there, or values
     * will land in the wrong fields.
     */
    public PluginEntity(Long id, String appType, String versionCode, String versionName, String des, String packageSize, String updateTime, String url, String imposed, String configPurge, String appEnterprise, String appModel, String title, String createTime, String isDemo) {
        this.id = id;
        this.appType = appType;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.des = des;
        this.packageSize = packageSize;
        this.updateTime = updateTime;
        this.url = url;
        this.imposed = imposed;
        this.configPurge = configPurge;
        this.appEnterprise = appEnterprise;
        this.appModel = appModel;
        this.title = title;
        this.createTime = createTime;
        this.isDemo = isDemo;
    }

    public Long getId() {
        return id;
    }

    /**
     * Called by the dao after an insert with the new rowid, and by readEntity when a row is loaded
     * into an existing object.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVersionCode() {
        return versionCode;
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

    public String getIsDemo() {
        return isDemo;
    }

    public void setIsDemo(String isDemo) {
        this.isDemo = isDemo;
    }

}
