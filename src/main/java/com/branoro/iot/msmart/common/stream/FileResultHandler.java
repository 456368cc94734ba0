/*
 * Parses an HTTP response by copying its stream into an existing file and returns that File as the
 * result. The file must exist, must not be a directory and must be writable. These checks run once
 * at construction and again just before writing, since the file may be deleted or made read-only
 * in between. parse is the entry point and delegates to writeToFile.
 */
package com.branoro.iot.msmart.common.stream;

import com.branoro.iot.msmart.common.http.HttpParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileResultHandler extends HttpParser {

    private final File file;

    private FileResultHandler(final File file) throws FileNotFoundException, IllegalAccessException {
        this.file = file;
        if (file == null || !file.exists() || file.isDirectory()) {
            throw new FileNotFoundException();
        }
        if (!file.canWrite()) {
            throw new IllegalAccessException("File can not be write!");
        }
    }

    private File writeToFile(final InputStream is) throws IOException, IllegalAccessException {
        if (file == null || !file.exists() || file.isDirectory()) {
            throw new FileNotFoundException();
        }
        if (!file.canWrite()) {
            throw new IllegalAccessException("File can not be write!");
        }
        // Opening without append truncates whatever the file already held.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int r;
        // read returns -1 at end of stream, which ends the loop. Each chunk of up to 1024 bytes is
        // written using its actual length r.
        while ((r = is.read(buffer)) > 0) {
            fileOutputStream.write(buffer, 0, r);
        }
        fileOutputStream.flush();
        // A failure while closing is only printed, and the file is still returned.
        try {
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.file;
    }

    @Override
    public final Object parse(InputStream stream) throws IOException, IllegalAccessException {
        return writeToFile(stream);
    }

}
