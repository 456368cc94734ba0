// Stand-in for Weex's com.taobao.weex.utils.WXFileUtils (Weex SDK, not served by any registry).
package com.taobao.weex.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {
    /** The text of the file at path, or else of the asset of that name; null if neither reads. */
    public static String loadFileOrAsset(String path, Context context) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new File(path).exists() ? new FileInputStream(path) : context.getAssets().open(path)) {
            return readStream(in);
        } catch (IOException e) {
            Log.e("WXFileUtils", "loadFileOrAsset " + path + ": " + e);
            return null;
        }
    }

    static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
