package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;
import java.util.List;

/**
 * One second-level choice of an appliance subtype with its third-level items.
 */
public class SubItems implements Serializable {

    private String subItem;
    /**
     * The third-level names under subItem; null when the reply sends none, so check before
     * iterating.
     */
    private List<String> items;

    public String getSubItem() {
        return subItem;
    }

    public void setSubItem(String subItem) {
        this.subItem = subItem;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

}
