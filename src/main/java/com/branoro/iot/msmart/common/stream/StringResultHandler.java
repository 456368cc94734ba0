/*
 * Parses an HTTP response by reading the whole stream as text and returning it as a String,
 * logging each line through LogManager. parse only delegates to the static readText, which can
 * also be called directly.
 */
package com.branoro.iot.msmart.common.stream;

import com.branoro.iot.msmart.common.http.HttpParser;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StringResultHandler extends HttpParser {

    public static String readText(InputStream is) throws IOException {
        LogManager.info("read buffer:...............");
        StringBuilder stringBuilder = new StringBuilder();
        // With no charset given, InputStreamReader decodes using the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = reader.readLine()) != null) {
            LogManager.info("read buffer:" + line);
            // readLine drops line terminators and lines are joined with no separator, so "ab\ncd"
            // becomes "abcd".
            stringBuilder.append(line);
        }
        // An empty stream, or one holding only empty lines, yields null rather than "".
        if (stringBuilder.length() == 0) {
            return null;
        }
        return stringBuilder.toString();
    }

    @Override
    public final Object parse(InputStream stream) throws IOException {
        return readText(stream);
    }

}
