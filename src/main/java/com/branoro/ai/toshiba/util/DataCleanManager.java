/*
 * Deletes a file or a whole directory tree. delete checks that the path exists and hands it to
 * single-file or directory deletion. deleteDirectory removes children depth-first, recursing into
 * itself and deleteSingleFile, and then removes the emptied directory. Each step logs its outcome
 * and returns false at the first failure, and entries already removed stay deleted.
 */
package com.branoro.ai.toshiba.util;

import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.File;

public class DataCleanManager {

    /**
     * 删除文件或目录
     *
     * @param pathDirectory 文件或目录路径
     */
    public static boolean delete(String pathDirectory) {
        File dir = new File(pathDirectory);
        // 不存在则直接返回失败，是文件则删除文件，否则删除目录
        if (!dir.exists()) {
            DOFLogUtils.w("uploader_log_info", "删除文件失败:" + pathDirectory + "不存在！");
            return false;
        }
        if (dir.isFile()) {
            return deleteSingleFile(pathDirectory);
        } else {
            return deleteDirectory(pathDirectory);
        }
    }

    /**
     * @功能描述 : 删除单个文件
     */
    private static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                DOFLogUtils.w("uploader_log_info", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                DOFLogUtils.w("uploader_log_info", "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            DOFLogUtils.w("uploader_log_info", "删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录
     *
     * @param path 目录路径
     */
    private static boolean deleteDirectory(String path) {
        // The separator is added only for the log text; java.io.File normalizes away a trailing
        // separator, so the File below still names the same directory.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            DOFLogUtils.w("uploader_log_info", "删除目录失败：" + path + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be read; that is treated as having no
        // children, so the final delete fails if entries remain.
        if (files != null) {
            for (File file : files) {
                // 删除子文件
                if (file.isFile()) {
                    flag = deleteSingleFile(file.getAbsolutePath());
                    // The first failure stops the loop. For example, if a.txt fails in a directory
                    // holding a.txt and b.txt, then b.txt is left, the directory is kept, and the
                    // call returns false.
                    if (!flag) {
                        break;
                    }
                } else if (file.isDirectory()) { // 删除子目录
                    flag = deleteDirectory(file.getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }

        if (!flag) {
            DOFLogUtils.w("uploader_log_info", "删除目录失败！");
            return false;
        }

        // 删除当前目录
        if (dirFile.delete()) {
            DOFLogUtils.w("uploader_log_info", "Copy_Delete.deleteDirectory: 删除目录" + path + "成功！");
            return true;
        } else {
            DOFLogUtils.w("uploader_log_info", "Copy_Delete.deleteDirectory: 删除目录" + path + "失败！");
            return false;
        }
    }

}
