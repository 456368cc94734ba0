package com.branoro.ai.toshiba.util;

import java.io.IOException;

/**
 * Result of an OkHttpUtilX request: the body as text, or the failure.
 */
public interface HttpCallBack {

    void onFailure(IOException e);

    void onResponse(String response) throws IOException;
}
