/*
 * Uploads statistics records to the SDK server in the background. uploadRecord puts records on a
 * bounded queue while the client is running and statistics are enabled in SDKContext. One upload
 * task takes the records one at a time, waits while the server is marked unreachable, and sends
 * each record as zipped, AES-encoded JSON in a signed HTTPS POST. A reachability probe runs at
 * construction and again whenever the network monitor reports a connection or a change, and a
 * disconnect clears the flag. startStatistics must be called before any record is accepted.
 */
package com.branoro.iot.apnetworksdk.statistics;

import android.net.NetworkInfo;

import com.branoro.iot.apnetworksdk.common.ConvertUtils;
import com.branoro.iot.apnetworksdk.network.NetworkEventListener;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.network.http.HttpCallback;
import com.branoro.iot.sdk.common.network.http.HttpHelper;
import com.branoro.iot.sdk.common.network.http.HttpRequest;
import com.branoro.iot.sdk.common.network.http.HttpResponse;
import com.branoro.iot.sdk.common.network.request.BaseRequest;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.sdk.utils.Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsClient {

    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /**
     * Monitor that guards the wait on mNetworkOK; the probe notifies it after setting the flag to
     * true.
     */
    private final Object mNetLock;
    /**
     * Set by the reachability probe and cleared on disconnect; it is volatile so the upload thread
     * sees each change.
     */
    private volatile boolean mNetworkOK;

    private volatile boolean mRunning;
    private final HttpHelper mHttpHelper;
    private ServerNetListener mNetListener;
    private final LinkedBlockingQueue<Record> mRecordQueue;

    private static final StatisticsClient INSTANCE = new StatisticsClient();

    public static StatisticsClient getInstance() {
        return INSTANCE;
    }

    private StatisticsClient() {
        mNetLock = new Object();
        mHttpHelper = new HttpHelper(ThreadCache.getCacheThreadPool());
        // Holds at most 40 records; offer in uploadRecord drops a record when the queue is full
        // instead of blocking the caller.
        mRecordQueue = new LinkedBlockingQueue<>(40);
        mNetListener = new ServerNetListener();

        ThreadCache.getCacheThreadPool().execute(new CheckServerNetOKTask());
        NetworkMonitor.getInstance().registerNetworkEventListener(mNetListener);
    }

    public void startStatistics() {
        if (!mRunning) {
            mRunning = true;
            // A task is started only when the flag goes from false to true, so repeated calls
            // while running add no second task.
            ThreadCache.getCacheThreadPool().execute(new RecordUploadTask());
        }
    }

    public void stopStatistics() {
        if (mRunning) {
            // Stops intake in uploadRecord; the upload loop keeps draining records already in the
            // queue.
            mRunning = false;
        }
    }

    public void uploadRecord(Record record) {
        if (SDKContext.getInstance().isStatistics() && mRunning) {
            mRecordQueue.offer(record);
        }
    }

    class RecordUploadTask implements Runnable {

        private Thread mThread;

        @Override
        public void run() {
            mThread = Thread.currentThread();
            // Keeps looping after stop until the queue is empty, so records already queued are
            // still sent.
            while (mRunning || !mRecordQueue.isEmpty()) {
                try {
                    synchronized (mNetLock) {
                        // The flag is rechecked after every wake-up, which covers spurious
                        // wake-ups and the flag being cleared again meanwhile.
                        while (!mNetworkOK) {
                            mNetLock.wait();
                        }
                    }

                    final Record mRecord = mRecordQueue.take();

                    String apiMethod = String.format("/%s/%s",
                            SDKContext.getInstance().getServerVersion(), "sdk/log/upload");

                    HttpRequest request = new HttpRequest(
                            SDKContext.getInstance().getServerHost(), apiMethod);
                    request.addRequestParam("format", "2");
                    request.addRequestParam("stamp", TIMESTAMP_FORMAT.format(new Date()));
                    request.addRequestParam("sessionId", SDKContext.getInstance().getSessionID());
                    request.addRequestParam("appId", SDKContext.getInstance().getAppId());
                    request.addRequestParam("userId", SDKContext.getInstance().getUserID());
                    LogUtils.i(mRecord.getExtras());
                    // 参数data采用AES加密和zip压缩处理
                    JSONObject jsonObject = new JSONObject(mRecord.getRecordMap());
                    if (mRecord.getExtras() != null && mRecord.getExtras().length() > 0) {
                        try {
                            // Replaces that text with a nested object when extras parses as JSON;
                            // on a parse error, the string value from the map stays.
                            jsonObject.put(Record.KEY_EXTRAS, new JSONObject(mRecord.getExtras()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    String data = jsonObject.toString();
                    LogUtils.i("Data size: " + data.length());

                    // Compression happens before encoding, so the data parameter carries the AES
                    // output of the zipped JSON.
                    data = zipAndEncodeData(data);
                    LogUtils.i("EData size: " + data.length());
                    request.addRequestParam("data", data);

                    // Signed with the app key once all parameters are in place.
                    BaseRequest.signRequest(request, SDKContext.getInstance().getAppKey(), null);
                    // The post is asynchronous and its result is only logged; a record that fails
                    // to upload is not queued again.
                    mHttpHelper.doHttpsPost(request, null, new HttpCallback<Void>() {
                        @Override
                        protected void onResponseSuccess(HttpResponse<Void> response) {
                            LogUtils.i("Upload record success:" + mRecord.toString());
                        }

                        @Override
                        protected void onResponseFailure(HttpResponse<Void> response) {
                            LogUtils.i("Upload record failed:" + ConvertUtils.getHttpErrorMessage(response));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    mThread.isInterrupted();
                }
            }
        }

        private void interrupt() {
            mThread.interrupt();
        }
    }

    class ServerNetListener implements NetworkEventListener {

        @Override
        public void onNetworkConnected(NetworkInfo networkInfo) {
            ThreadCache.getCacheThreadPool().execute(new CheckServerNetOKTask());
        }

        @Override
        public void onNetworkDisconnected(NetworkInfo networkInfo) {
            // No probe runs here: the flag stays false until a later connect or change event runs
            // a probe that succeeds.
            mNetworkOK = false;
        }

        @Override
        public void onNetworkChanged(NetworkInfo currentNetworkInfo, NetworkInfo previousNetworkInfo) {
            ThreadCache.getCacheThreadPool().execute(new CheckServerNetOKTask());
        }
    }

    class CheckServerNetOKTask implements Runnable {

        HttpURLConnection conn = null;

        @Override
        public void run() {
            try {
                URL url = new URL(
                        "http://" + SDKContext.getInstance().getServerHost());
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                // Any HTTP status counts as reachable; only an exception, such as the 5-second
                // connect timeout, marks the server as down.
                conn.getResponseCode();

                LogUtils.i("Server connection ok......");
                synchronized (mNetLock) {
                    mNetworkOK = true;
                    // notify wakes a single waiter, the upload task blocked in its flag loop.
                    mNetLock.notify();
                }
            } catch (Exception e) {
                LogUtils.i("Server connection failure......");
                e.printStackTrace();

                mNetworkOK = false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Compresses, then AES-encodes with the app key from SDKContext; the result is what goes into
     * the upload's data parameter.
     */
    public static String zipAndEncodeData(String data) {
        String zipData = Util.zip(data);
        LogUtils.i("Zip data size:" + zipData.length());
        return SecurityUtils.encodeAES128WithAppKey(zipData, SDKContext.getInstance().getAppKey());
    }

    /**
     * Runs the steps in reverse order: AES-decodes with the key string given here, then unzips.
     */
    public static String unzipAndDecodeData(String data) {
        return Util.unzip(SecurityUtils.decodeAES128WithAppKey(data, "YOUR_APP_KEY"));
    }
}
