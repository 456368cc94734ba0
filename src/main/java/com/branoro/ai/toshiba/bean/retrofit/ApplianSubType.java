/*
 * Pairs a sub-type label with its list of SubItems as a plain holder that can be Java-serialized.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;
import java.util.List;

public class ApplianSubType implements Serializable {

    private String subType;
    private List<SubItems> subItems;

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public List<SubItems> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<SubItems> subItems) {
        this.subItems = subItems;
    }

    /**
     * Relies on the list's own toString, so each SubItems entry decides how it prints; a null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "ApplianSubType{" +
                "subType='" + subType + '\'' +
                ", subItems=" + subItems +
                '}';
    }
}
