package com.branoro.ai.toshiba.bean.retrofit;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.PluginInfo;
import java.io.Serializable;

/**
 * A shortcut on the device list: its plug-in, type, download state and icon resource.
 */
public class ConvenientBean implements Serializable {

    private int id;
    private String type;
    private PluginInfo info;
    /**
     * Stored as an int flag, not a boolean.
     */
    private int isDownload;
    /**
     * A drawable resource id. It defaults to 0 until setResIcon is called.
     */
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

    /** The word the tile shows under its icon: what its type opens or does (0 for a type with none). */
    public int getResTitle() {
        // String.valueOf turns a null type into "null", so the switch cannot throw; a null or
        // unknown type returns 0.
        switch (String.valueOf(type)) {
            case "food_management":
                return R.string.convenient_food_management;
            case "top_recipe":
                return R.string.convenient_recipes;
            case "turning_offallac":
                return R.string.convenient_turn_off_all_ac;
            case "top_electric_bill":
                return R.string.convenient_electric_bill;
            default:
                return 0;
        }
    }

}
