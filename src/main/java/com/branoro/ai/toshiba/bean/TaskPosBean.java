package com.branoro.ai.toshiba.bean;

/**
 * A 1-based inclusive range of files that one copy task handles.
 */
public class TaskPosBean {

    private int startPos;
    private int endPos;

    /**
     * Both ends are inclusive: (1, 10) covers ten files. start <= end is not checked.
     */
    public TaskPosBean(int startPos, int endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

}
