/*
 * Static helpers for paths under the app's folder on external storage, for copying and moving
 * files, for splitting paths into folder and file name, and for releasing a view tree's drawables.
 * Both path constants are built once, when the class loads, from the external storage root and
 * Constants.MAIN_DIR. copyFolder walks a source tree and streams each file into the target before
 * deleting the source file. copyFile streams a single file and leaves errors to the caller. The
 * private constructor throws, so the class is only used through its static members.
 */
package com.branoro.ai.toshiba.util;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.constant.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static String TAG = "FileUtils";
    /**
     * Both paths end with File.separator, so a file name can be appended directly, as in
     * FILES_CACHE_PATH + "a.jpg".
     */
    public final static String
            CUSPATH = Environment.getExternalStorageDirectory().getPath() + File.separator + Constants.MAIN_DIR + File.separator,
            FILES_CACHE_PATH = CUSPATH + "filecache" + File.separator;

    /**
     * check a file exists or not
     *
     * @param fileName
     * @return exists return true ,else return false
     */
    public static boolean isExistFile(String fileName) {
        File f = new File(fileName);
        return f.exists();
    }

    /**
     * 判断文件的类型
     *
     * @param file
     * @return
     */
    public static String getFileType(String file) {
        // Returns the text after the last dot. "a/b.tar.gz" gives "gz". With no dot, lastIndexOf
        // is -1, so the whole string comes back: "readme" gives "readme".
        return file.substring(file.lastIndexOf(".") + 1);
    }

    /**
     * Moves the files of a folder into another folder, recursing into sub folders.
     * Copied files are deleted from the source folder.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        try {
            File newDir = new File(newPath);
            // mkdirs also creates missing parent folders. If the target can't be created, nothing
            // is copied.
            if (!newDir.exists() && !newDir.mkdirs()) { //如果文件夹不存在 则建立新文件夹
                return false;
            }
            File oldDir = new File(oldPath);
            // File.list returns null when oldPath is not a readable directory. The loop's
            // file.length then throws, and the catch turns that into false.
            String[] file = oldDir.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // Avoids a doubled separator when oldPath already ends with one.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }
                if (temp.isDirectory()) { //如果是子文件夹
                    // The recursive result is not checked, so a failure inside a subfolder does
                    // not make this call return false.
                    copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
                } else {
                    // A bad entry stops the walk with false. Files moved earlier stay moved, and
                    // later entries are left in place.
                    if (!temp.exists()) {
                        return false;
                    }
                    if (!temp.isFile()) {
                        return false;
                    }
                    if (!temp.canRead()) {
                        return false;
                    }
                    FileInputStream fInputStream = new FileInputStream(temp);
                    FileOutputStream fOutputStream = new FileOutputStream(newPath + "/" + (temp.getName()));
                    byte[] buffer = new byte[1024];
                    int temB = -1;
                    // Only temB bytes are written, because the last read usually fills less than
                    // the 1024-byte buffer.
                    while ((temB = fInputStream.read(buffer)) != -1) {
                        fOutputStream.write(buffer, 0, temB);
                    }
                    fInputStream.close();
                    fOutputStream.flush();
                    fOutputStream.close();
                    // The source file is deleted only after its copy is flushed and closed.
                    // Folders themselves are never deleted, so the source tree of folders remains.
                    temp.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * The FileOutputStream truncates an existing target file. Any IOException goes to the caller,
     * and the source is never deleted.
     */
    public static void copyFile(File sourceFile, File targetFile)
            throws IOException {
        FileInputStream input = new FileInputStream(sourceFile);
        BufferedInputStream inBuff = new BufferedInputStream(input);
        FileOutputStream output = new FileOutputStream(targetFile);
        BufferedOutputStream outBuff = new BufferedOutputStream(output);
        byte[] b = new byte[1024 * 5];
        int len;
        while ((len = inBuff.read(b)) != -1) {
            outBuff.write(b, 0, len);
        }
        // Flushing before closing makes sure the last partly filled 5 KB buffer reaches the file.
        outBuff.flush();
        inBuff.close();
        outBuff.close();
        output.close();
        input.close();
    }

    /**
     * Throwing here also stops instances made through reflection.
     */
    private FileUtils() {
        throw new AssertionError();
    }

    /**
     * get file name from path, including suffix
     *
     * @return the part after the last separator, or the whole path if it has none
     */
    public static String getFileName(String filePath) {
        if (StringUtils.isEmpty(filePath)) return filePath;
        int filePosi = filePath.lastIndexOf(File.separator);
        // "/sdcard/a.txt" gives "a.txt", and "a.txt" comes back whole.
        return (filePosi == -1) ? filePath : filePath.substring(filePosi + 1);
    }

    /**
     * 获取不带文件名的文件路径
     *
     * @return the part before the last separator, or "" if the path has none
     */
    public static String getFolderName(String filePath) {
        if (StringUtils.isEmpty(filePath)) return filePath;
        int filePosi = filePath.lastIndexOf(File.separator);
        // "/sdcard/a.txt" gives "/sdcard", "/a" gives "", and a path with no separator gives "".
        return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
    }


    /**
     * 返回默认环境
     *
     * @param context
     * @return
     */
    public static String readEnvFlag(Context context) {

        // The context is ignored, so every call returns Constants.ENV_DEFAULT.
        return Constants.ENV_DEFAULT;
    }

    /**
     * Does nothing.
     *
     * @param flag
     * @param context
     */
    public static void writeEnvFlag(String flag, Context context) {
    }


    /**
     * Walks the tree depth first. Each background drawable's callback is cleared so the drawable
     * no longer points at its view. ImageView leaves are handed to Glide.clear so their image
     * requests are cleared.
     */
    public static void unbindDrawables(View view) {
        if (view == null) return;
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException,
        // and its children are managed by its adapter.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            // Children are handled before removeAllViews detaches them, so every descendant is
            // reached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        } else if (view instanceof ImageView) {
            Glide.clear(view);
        }
    }
}
