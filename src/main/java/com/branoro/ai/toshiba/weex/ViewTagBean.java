package com.branoro.ai.toshiba.weex;

import java.util.List;

/**
 * The viewTags of the stacked plug-in pages, and the stack position of the first page carrying the
 * tag looked for (-1 when none does).
 */
public class ViewTagBean {

    /**
     * An index into tagList. Check for -1 before using it to index the list.
     */
    private int tagPosition;
    private List<String> tagList;

    public int getTagPosition() {
        return tagPosition;
    }

    public void setTagPosition(int tagPosition) {
        this.tagPosition = tagPosition;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
