/*
 * Writes error-level logcat messages under a fixed tag, prefixing each with the simple name of the
 * class that called e.
 */
package cn.jzvd;

import android.util.Log;

public class VideoLog {
    public final static boolean ISDEBUG = true;//debug模式

    //输出错误日志
    public static void e(String str) {
        Log.e("hecp", getClassName() + "-> " + str);
    }

    /**
     * 获取调用者的类名
     */
    private static String getClassName() {
        // Frame 2 is the caller of e, since frame 0 is getClassName and frame 1 is e, so calling
        // getClassName from elsewhere would report a different class.
        String className = new Throwable().getStackTrace()[2].getClassName();
        /**获取包名.类名*/
        if (className != null && !className.equals("")) {
            /**返回去掉包名的类名*/
            return className.substring(className.lastIndexOf(".") + 1);
        }
        return "";
    }
}
