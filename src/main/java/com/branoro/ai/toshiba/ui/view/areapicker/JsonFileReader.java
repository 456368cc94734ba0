/*
 * Reads a whole asset file into a String by copying it in 1024-byte chunks into an in-memory
 * buffer and decoding the bytes with the platform's default charset.
 */
package com.branoro.ai.toshiba.ui.view.areapicker;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {

    public static String getJson(Context context, String fileName){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try {
            InputStream inputStream = assetManager.open(fileName);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int readsize = 0;
            while ((readsize = bis.read(buffer))!=-1){
                stream.write(buffer,0,readsize);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream.toString();
    }
}
