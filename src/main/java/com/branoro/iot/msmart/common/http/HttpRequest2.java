/*
 * Describes one HTTP request, meaning its URL, headers, timeouts, parser, TLS settings and tag,
 * and runs it once on a thread pool. executeGet or executePost marks the request submitted, stores
 * the callback and calls startTask. startTask wraps a RequestExecutor in a RequestTask, a
 * FutureTask queued on the given pool or on a shared lazily built fixed pool. When the task
 * finishes, its done method calls onResult and hands the HttpResponse to the callback once;
 * getResult instead blocks for the same result. Static helpers derive device type, id and key
 * strings from SN and SSID text, and split URLs into their parameters.
 */
package com.branoro.iot.msmart.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.utils.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP请求协议
 */
public class HttpRequest2 {
    /*消息头*/
    protected HttpHeaders headers;
    /*消息体*/
    protected InputStream responseStream;
    /*是否被提交过，内部使用*/
    protected volatile boolean submitted;
    /**
     * 请求方法
     */
    protected RequestExecutor.HttpMethod method;

    /**
     * 默认的线程池
     */
    private static volatile ExecutorService threadPool;

    /**
     * 连接超时时间
     */
    private Integer connectTimeout;

    /**
     * 读超时时间
     */
    private Integer readTimeout;

    /**
     * 请求url
     */
    private String url;

    /**
     * 异步请求的回调
     */
    private ResponseListener callback;

    /**
     * 异步请求，正在执行的任务
     */
    private volatile RequestTask task;

    /**
     * 用于解析返回数据的解析器
     */
    private HttpParser<?> parser;

    /*带证书的网络请求*/
    private volatile SSLSocketFactory sslSocketFactory;

    //认证的域名
    private volatile HostnameVerifier hostnameVerifier;

    /**
     * 用于标记请求，default null
     */
    private String tag;

    /**
     * 接口路径，签名时使用
     */
    private String path;

    /**
     * Leaves headers, timeouts, method and parser null; startTask then applies no timeouts.
     */
    public HttpRequest2() {
    }

    public HttpRequest2(String url, HttpParser<?> parser) {
        headers = new HttpHeaders();

        //初始值30秒
        connectTimeout = readTimeout = 30 * 1000;//毫秒

        this.url = url;

        submitted = false;
        method = RequestExecutor.HttpMethod.GET;

        this.parser = parser;
    }

    public final String getUrl() {
        return url;
    }

    protected final RequestExecutor.HttpMethod getMethod() {
        return method;
    }

    /**
     * 获得http请求的Method
     *
     * @return http请求的Method，GET or POST
     */
    public final String getMethodName() {
        return method.getName();
    }

    public final HttpHeaders getHeaders() {
        return headers;
    }

    /**
     * 设置网络服务超时时间
     *
     * @param timeout 时间范围
     * @param unit    时间单位（时、秒、毫秒）
     */
    public final void setConnectTimeout(int timeout, TimeUnit unit) {
        // Converts to milliseconds and casts to int. For example, (2, SECONDS) becomes 2000.
        connectTimeout = (int) TimeUnit.MILLISECONDS.convert(timeout, unit);
    }

    /**
     * 设置读取超时时间
     *
     * @param timeout 时间范围
     * @param unit    时间单位（时、秒、毫秒）
     */
    private void setReadTimeout(int timeout, TimeUnit unit) {
        readTimeout = (int) TimeUnit.MILLISECONDS.convert(timeout, unit);
    }

    /**
     * 设置当前请求的标识
     */
    public final void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 设置接口路径
     */
    public final void setPath(String path) {
        this.path = path;
    }

    /**
     * 获取接口路径
     */
    public final String getPath() {
        return path;
    }

    /**
     * 获取当前请求的标识
     */
    public final String getTag() {
        return tag;
    }

    /**
     * 用于给http请求添加表头
     *
     * @param headers http表头，必须为string类型
     */
    public final void addHeaders(HashMap<String, String> headers) {
        // Each entry goes through setHeader, so a null value removes that header and a null key
        // throws.
        if (null != headers && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                this.headers.setHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 添加请求验证
     *
     * @param verifier 域名验证
     */
    public final void setHostnameVerifier(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
    }

    /**
     * 带证书的sslSocketFactory
     *
     * @param socketFactory 带证书的sslSocketFactory，对于默认网络请求不需要做设置
     */
    public final void setSslSocketFactory(SSLSocketFactory socketFactory) {
        this.sslSocketFactory = socketFactory;
    }

    final SSLSocketFactory getSslSocketFactory() {
        return this.sslSocketFactory;
    }

    final HostnameVerifier getHostnameVerifier() {
        return this.hostnameVerifier;
    }

    final HttpParser getParser() {
        return parser;
    }

    /**
     * 一个请求只能被提交一次，如果需要改变重新提交，则需要调用resetSubmitted
     *
     * @see #resetSubmitted()
     */
    public final void resetSubmitted() {
        // Clears the flag that executeGet and executePost check. Without this call, a second
        // submission throws IllegalStateException.
        this.submitted = false;
    }

    /**
     * Runs on the submitting thread just before the task is queued.
     */
    protected void onBeforeExecute() {
        //NOOP
    }

    /**
     * Called on the worker thread from RequestTask.done when a callback is set, and on the
     * caller's thread from getResult.
     */
    protected void onResult(HttpResponse response) {
        //NOOP
    }

    protected InputStream openResponseStream() throws FileNotFoundException {
        return responseStream;
    }

    /**
     * Synchronized so that concurrent first callers share one pool. The size is twice the
     * processor count plus one; for example, 4 processors give 9 threads.
     */
    private static synchronized ExecutorService getThreadPool() {
        if (null == threadPool) {
            int workerCount = Runtime.getRuntime().availableProcessors() * 2 + 1;
            threadPool = Executors.newFixedThreadPool(workerCount, new RequestThreadFactory());
        }

        return threadPool;

    }

    /**
     * SSIDs with the fixed prefix take the two characters at indexes 6 and 7, so they must be at
     * least 8 characters long. Other SSIDs must split on underscores into exactly three parts; for
     * example, "ab_c3_9F01" gives "0xc3". Otherwise the result is null.
     */
    public static String getDeviceTypeHex(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("SSID is null");
        }

        if (ssid.startsWith("midea")) {
            return "0x" + ssid.substring(6, 8);
        } else {
            String type = extractTypeFromSsid(ssid);
            return TextUtils.isEmpty(type) ? null : ("0x" + type);
        }
    }

    /**
     * Build device id from sn hash and device type
     *
     * @param sn device sn
     * @param type device type
     * @return device id
     */
    public static String buildDeviceId(String sn, String type) {
        // An empty SN gives twelve zeros. Otherwise a missing type falls back to SN characters 4
        // and 5, and the result is the formatted SN hash code, then the type without "0x", then
        // "FF".
        StringBuilder sb = new StringBuilder("");

        if (TextUtils.isEmpty(sn)) {
            sb.append("000000000000");
        } else {
            if (TextUtils.isEmpty(type))
                type = sn.substring(4, 6);

            String code = ByteUtils.formatString(ByteUtils.intToString(sn.hashCode()));
            type = type.replace("0x", "");

            sb.append(code).append(type).append("FF");
        }

        return sb.toString();
    }

    /**
     * With an SN, the identifier joins the prefix (or SN characters 4 and 5) with the four
     * characters that sit eight to four places from the end. For example, a 20-character SN
     * contributes indexes 12 to 15. Without an SN, it joins the prefix (or the SSID type) with the
     * last four SSID characters, or stays null when the SSID has no three-part type.
     */
    private static String buildUrlIdentifier(String prefix, String sn, String ssid) {
        String identifier = null;

        if (!(TextUtils.isEmpty(sn))) {
            String type = sn.substring(4, 6);
            identifier = String.format("%s%s",
                    TextUtils.isEmpty(prefix) ? type : prefix,
                    sn.substring(sn.length() - 8, sn.length() - 4));
        } else {
            String type = extractTypeFromSsid(ssid);
            if (!TextUtils.isEmpty(type)) {
                identifier = String.format("%s%s",
                        TextUtils.isEmpty(prefix) ? type : prefix,
                        ssid.substring(ssid.length() - 4, ssid.length()));
            }
        }
        return identifier;
    }

    /**
     * Only 12-character SNs are passed to ByteUtils.formatString; others come back unchanged. A
     * null SN throws NullPointerException.
     */
    private static String normalizeSn(String sn) {
        String s = sn;

        if (sn.length() == 12) {
            s = ByteUtils.formatString(sn);
        }
        return s;
    }

    /**
     * "a_b_c" gives "b"; both "a_b" and "a_b_c_d" give null.
     */
    private static String extractTypeFromSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        String[] items = ssid.split("_");
        return items.length == 3 ? items[1] : null;
    }

    /**
     * 从url中取出cd参数，没有时取id参数并去掉前4位
     */
    private static String parseCodeFromUrl(String url) {
        // A "cd" parameter wins even when it is empty. Otherwise "id" loses its first four
        // characters; for example, id=12345678 gives "5678". An empty id gives null.
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("MideaDevice sn and type is null!");

        Map<String, String> params = parseUrlParams(url);
        if (params.containsKey("cd"))
            return params.get("cd");

        String code = null;
        if (params.containsKey("id")) {
            String id = params.get("id");
            code = TextUtils.isEmpty(id) ? null : id.substring(4);
        }
        return code;
    }

    /**
     * A URL with no query string counts as entirely path, and the result is true when that path
     * contains any of the listed host names.
     */
    private static boolean isVendorUrl(String url) {
        if(TextUtils.isEmpty(url))
            throw new IllegalArgumentException("MideaDevice sn and type is null!");

        Map<String, String> params = parseUrlParams(url);
        if (!params.containsKey("urlPath"))
            return false;

        String urlPath = params.get("urlPath");
        return urlPath.contains("www.vendor.example") ||
                urlPath.contains("qrcode.vendor.example")||
                urlPath.contains("app.partner.example") ||
                urlPath.contains("jump.partner.example")||
                urlPath.contains("iot4.vendor.example");
    }

    /**
     * Takes the four SN characters that end four from the end; for example, "...1234ABCD"
     * contributes "1234". That part and the type with "0x" removed are then placed into the fixed
     * format.
     */
    private static String buildDeviceKey(String sn, String type) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(type))
            throw new IllegalArgumentException("MideaDevice sn and type is null!");

        int SNLength = sn.length();
        String uniquePart = sn.substring(SNLength - 8, SNLength - 4);
        type = type.replace("0x", "");

        return String.format("midea_%s_%s", type, uniquePart);
    }

    /**
     * RequestExecutor is passed to FutureTask as the Callable that produces the HttpResponse. The
     * task field is assigned only after execute has queued it.
     */
    private void startTask(ExecutorService threadPool) {
        RequestExecutor executor = RequestExecutor.create(this);
        if (null != connectTimeout)
            executor.setConnectTimeout(connectTimeout);
        if (null != readTimeout)
            executor.setReadTimeout(readTimeout);

        RequestTask task = new RequestTask(executor);

        ExecutorService executorService = null != threadPool ? threadPool : getThreadPool();
        onBeforeExecute();
        executorService.execute(task);
        this.task = task;
    }

    /**
     * Each call replaces the method with GET and the callback, and throws if the request was
     * already submitted.
     */
    public HttpRequest2 executeGet(ExecutorService threadPool, ResponseListener callback) {

        if (submitted)
            throw new IllegalStateException("Request has been submit!");

        submitted = true;
        this.callback = callback;
        this.method = RequestExecutor.HttpMethod.GET;

        startTask(threadPool);
        return this;
    }

    /**
     * When the SDK context is missing or no active network is available, the callback runs at once
     * on the caller's thread with code -2. In that case nothing is queued and submitted stays
     * false, so the same request can be posted again later.
     */
    public HttpRequest2 executePost(ExecutorService threadPool, ResponseListener callback) {

        if (submitted)
            throw new IllegalStateException("Request has been submit!");

        boolean isAvailable = false;
        Context applicationContext = SdkContext.getInstance().getContext();
        if (null != applicationContext) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (null != activeNetworkInfo) {
                    isAvailable = activeNetworkInfo.isAvailable();
                }
            }
        }

        if (!isAvailable) {
            if (null != callback) callback.onResponse(this, new HttpResponse(-2, "network not available", null));
            return this;
        }

        submitted = true;
        this.callback = callback;
        this.method = RequestExecutor.HttpMethod.POST;

        startTask(threadPool);
        return this;
    }

    /**
     * A null or empty array leaves any earlier stream in place.
     */
    private void setResponseBytes(byte[] response) {
        if (null != response && response.length > 0) {
            responseStream = new ByteArrayInputStream(response);
        }
    }

    private void setResponseStream(InputStream stream) {
        this.responseStream = stream;
    }

    /**
     * Blocks until the task completes. A failure or interrupt becomes code -1 with the exception
     * attached. When no task exists, for example after executePost found no network, or when the
     * task was cancelled, the result is code -3 and onResult is not called.
     */
    public HttpResponse getResult() {
        HttpResponse result;

        if (null != task && !task.isCancelled()) {
            try {
                result = task.get();
            } catch (Exception e) {
                e.printStackTrace();
                result = new HttpResponse(-1, "System error:" + e.getMessage(), null);
                result.setException(e);
            }

            onResult(result);
        } else {
            result = new HttpResponse(-3, "request cancel", null);
        }

        return result;
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Clearing the callback first means that done returns before delivering anything, even if the
     * task is already finishing.
     */
    private void cancelTask() {
        if (null != task) {
            callback = null;
            task.cancel(true);
        }
    }

    /**
     * The two values are put into the query string without URL encoding.
     */
    private static String buildDownloadUrl(String subAccount, String uuid) {
        String rootUrl = "http://iot4.vendor.example/downloads/app";
        String paramFormat = "?subAccount=%s&uuid=%s";

        String params = String.format(paramFormat, subAccount, uuid);

        return rootUrl + params;
    }

    /**
     * Removes only one outer pair of quotes, so "\"\"x\"\"" becomes "\"x\"".
     */
    public static String stripQuotes(String content) {
        if (!TextUtils.isEmpty(content) && content.startsWith("\"") && content.endsWith("\"")) {
            content = content.substring(1, content.length() - 1);
        }
        return content;
    }

    /**
     * Returns an empty map for an empty URL, and always records the text before "?" as "urlPath".
     * Query items with more than one "=" are dropped, a bare key maps to "", and later duplicates
     * overwrite earlier ones. For example, "p?a=1&b&c=2=3" gives urlPath=p, a=1 and b="". Values
     * are not decoded.
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<>();

        if (TextUtils.isEmpty(url)) {
            return params;
        }

        int qmarkIndex = url.indexOf("?");

        if (qmarkIndex == -1) {
            params.put("urlPath", url);
        } else {
            String urlPath = url.substring(0, qmarkIndex);
            params.put("urlPath", urlPath);

            String queryParams = url.substring(qmarkIndex + 1);
            if (!TextUtils.isEmpty(queryParams)) {
                String[] queryItems = queryParams.split("&");
                for (String item : queryItems) {
                    String[] pair = item.split("=");
                    if (pair.length <= 2) {
                        params.put(pair[0], pair.length == 2 ? pair[1] : "");
                    }
                }
            }
        }

        return params;
    }

    /**
     * 构造的异步请求任务Task
     */
    public final class RequestTask extends FutureTask<HttpResponse> {
        //请求
        private final RequestExecutor executor;

        /**
         * Lets done reach the request's callback and onResult hooks.
         */
        private HttpRequest2 owner = HttpRequest2.this;

        /**
         * 初始化异步请求
         *
         * @param executor 请求执行者
         */
        private RequestTask(final RequestExecutor executor) {
            super(executor);
            this.executor = executor;
        }

        /**
         * Stops the executor first and then always interrupts, whatever the argument is.
         */
        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            executor.cancel();
            return super.cancel(true);
        }

        /**
         * FutureTask calls this once the task finishes, fails or is cancelled. The callback is
         * taken and cleared before it is invoked, so it fires at most once, and a cancellation or
         * cancelTask in between suppresses it.
         */
        @Override
        public final void done() {
            if (isCancelled() || null == owner.callback) {
                return;
            }

            HttpResponse result;

            try {
                result = get();
            } catch (Exception e) {
                e.printStackTrace();
                result = new HttpResponse(-1, "System error:" + e.getMessage(), null);
                result.setException(e);
            }

            owner.onResult(result);

            if (isCancelled() || null == owner.callback || null == result) {
                owner.callback = null;
                return;
            }

            final ResponseListener listener = owner.callback;
            owner.callback = null;

            if (null != listener) {
                listener.onResponse(owner, result);
            }
        }
    }
}
