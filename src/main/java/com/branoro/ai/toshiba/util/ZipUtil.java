/*
 * Streams each zip entry to a file under the output folder and creates folders as needed. An
 * exception on any entry stops the unpacking, keeps the files already written and skips the
 * deletion.
 */
package com.branoro.ai.toshiba.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded plug-in zips.
 */
public class ZipUtil {

    /**
     * Unpacks every entry of zipFile under outPath, keeping the entries' folders, and then
     * deletes the zip when deleteZip is set.
     */
    public static void UnZipFolder(String zipFile, String outPath, boolean deleteZip) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            // Each entry's resolved path is compared against base; an entry such as ../x resolves
            // outside it and ends the unpacking with an IOException.
            String base = new File(outPath).getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outPath + File.separator + entry.getName());
                String targetPath = target.getCanonicalPath();
                if (!targetPath.equals(base) && !targetPath.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created because an entry may arrive before its folder entry,
                // or without one.
                target.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // read on a ZipInputStream returns -1 at the end of the current entry, not at
                    // the end of the file.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
        if (deleteZip) {
            new File(zipFile).delete();
        }
    }
}
