package com.branoro.ai.toshiba.bean.retrofit;

import com.branoro.ai.toshiba.bean.PluginInfo;
import java.io.Serializable;

/**
 * A shortcut on the device list: its plug-in, type, download state and icon resource.
 */
public class ConvenientBean implements Serializable {

    private int id;
    private String type;
    private PluginInfo info;
    private int isDownload;
    private int resIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PluginInfo getInfo() {
        return info;
    }

    public void setInfo(PluginInfo info) {
        this.info = info;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

}
