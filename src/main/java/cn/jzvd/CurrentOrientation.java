/*
 * Holds one mutable orientation value that starts at an unknown sentinel until a caller sets it.
 */
package cn.jzvd;

public class CurrentOrientation {
    private int mCurOrientation;

    public CurrentOrientation() {
        this.mCurOrientation = ORIENTATION_UNKNOWN;
    }

    public int getCurOrientation() {
        return mCurOrientation;
    }

    public void setCurOrientation(int curOrientation) {
        this.mCurOrientation = curOrientation;
    }

    /**
     * Sentinel -9999 is only the constructor's start value; setCurOrientation stores any int
     * unchecked.
     */
    private static final int ORIENTATION_UNKNOWN=-9999;
}
