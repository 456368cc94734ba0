/*
 * Sends HTTP requests asynchronously through one shared OkHttpClient held by a lazily created
 * singleton. doPost sends a JSON string as the request body, and doGet turns the JSON object's
 * fields into a query string. Both enqueue the call and return at once, then pass the body text to
 * HttpCallBack.onResponse or the IOException to onFailure. A body that CeaseDialogUtils.isCease or
 * JsonUtils.isSessionIdStatus flags is logged but never delivered. Both methods are synchronized
 * on the instance, but only while building and enqueueing; callbacks run later on OkHttp's
 * threads.
 */
package com.branoro.ai.toshiba.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.branoro.iot.sdk.common.utils.JsonUtils;
import com.branoro.iot.sdk.utils.CeaseDialogUtils;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp 封装
 */
public class OkHttpUtilX {

	/**
	 * The constructor is private, so Holder.INSTANCE is the only object; the JVM builds Holder,
	 * and so the instance, thread-safely on the first getInstance call.
	 */
	private OkHttpUtilX() {
	}

	private static final int MAX_RETRY = 4;
	/**
	 * Every request from the singleton uses this client, so they share its connection pool and
	 * dispatcher; connect, read and write each time out after 30000 ms.
	 */
	private OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30000, TimeUnit.MILLISECONDS)
			.readTimeout(30000, TimeUnit.MILLISECONDS).writeTimeout(30000, TimeUnit.MILLISECONDS)
			.build();

	/**
	 * Both maps are keyed by appPluginType; resetRetry stores the latest dataTag and sets the
	 * count back to 0.
	 */
	private ConcurrentHashMap<String, Integer> retryTimes = new ConcurrentHashMap<String, Integer>();
	private ConcurrentHashMap<String, String> retryIds = new ConcurrentHashMap<String, String>();

	/**
	 * Synchronized, so both puts finish before another synchronized method of this instance runs.
	 */
	public synchronized void resetRetry(String appPluginType, String dataTag) {
		retryIds.put(appPluginType, dataTag);
		retryTimes.put(appPluginType, 0);
	}

	private static class Holder {

		public static final OkHttpUtilX INSTANCE = new OkHttpUtilX();
	}

	public static OkHttpUtilX getInstance() {

		return Holder.INSTANCE;
	}

	/**
	 * UTF-8 is always supported, so the catch only turns the checked exception into an unchecked
	 * one. Example: "a b&c" becomes "a+b%26c".
	 */
	private static String encodeQuery(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized Call doPost(final String url, final String totalParam, final HttpCallBack callback,
			Map<String, Object> header) {

		DOFLogUtils.w("url_info", "doPost===>url=" + url + "\n" + totalParam);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), totalParam);

		okhttp3.Request.Builder request = new okhttp3.Request.Builder();
		request.url(url);
		// Keys are trimmed; a null value becomes an empty header, and any other value is turned
		// into text by concatenation, so Integer 5 becomes "5".
		if (header != null && header.size() != 0) {
			Set<Entry<String, Object>> entrySet = header.entrySet();
			for (Entry<String, Object> entry : entrySet) {
				request.addHeader(entry.getKey().trim(),
						entry.getValue() == null ? "" : entry.getValue() + "");
			}
		}
		// Taken before enqueue, so tookMs counts time spent waiting in the dispatcher queue as
		// well as the network time.
		final long startNs = System.nanoTime();
		request.post(requestBody);
		Request request2 = request.build();
		Call call = okHttpClient.newCall(request2);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call arg0, IOException arg1) {

				long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
				DOFLogUtils.e("url_info", "===>doPost url: " + url + "? (" + tookMs + "ms)\n{" + totalParam
						+ "}\n onFailure: " + arg1.getMessage());
				callback.onFailure(arg1);

			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
				// string() reads the whole body into memory and can be called only once, so the
				// text is kept for both the log and the callback. The HTTP status is not checked:
				// a 500 response body also reaches onResponse.
				String body = response.body().string();
				DOFLogUtils.i("url_info", "===>doPost  url: " + url + "? (" + tookMs + "ms)\n{" + totalParam
						+ "}\n onResponse: " + body);
				// A flagged body gets neither onResponse nor onFailure, so the caller hears
				// nothing for it.
				if (!CeaseDialogUtils.isCease(body) && !JsonUtils.isSessionIdStatus(body)) {
					callback.onResponse(body);
				}

			}
		});
		// The returned Call lets the caller cancel a request that is still pending.
		return call;
	}

	public synchronized Call doGet(String url, String totalParam, final HttpCallBack callback,
			Map<String, String> header) {
		// If totalParam is null or not a JSON object, param stays null and the url is used
		// unchanged.
		JsonObject param = null;
		try {
			// Values keep their JSON text, so {"id":5} becomes "id=5"; keys and values are
			// URL-encoded.
			param = new Gson().fromJson(totalParam, JsonObject.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (param != null && param.entrySet().size() != 0) {
			StringBuilder sb = new StringBuilder(url).append("?");
			for (Entry<String, JsonElement> entry : param.entrySet()) {
				JsonElement value = entry.getValue();
				String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
				sb.append(encodeQuery(entry.getKey())).append("=").append(encodeQuery(text)).append("&");
			}
			// Cuts the trailing "&" left by the loop.
			url = sb.substring(0, sb.length() - 1);
		}
		// A final copy, because the anonymous Callback can only capture final locals.
		final String url2 = url;
		DOFLogUtils.w("url_info", "doGet===>url: " + url2);
		okhttp3.Request.Builder request = new okhttp3.Request.Builder();
		request.url(url2);
		if (header != null && header.size() != 0) {
			Set<Entry<String, String>> entrySet = header.entrySet();
			for (Entry<String, String> entry : entrySet) {
				// Unlike doPost, header names and values are added as given, without trimming or
				// null handling.
				request.addHeader(entry.getKey(), entry.getValue());
			}
		}
		final long startNs = System.nanoTime();
		request.get();
		Request request2 = request.build();
		Call call = okHttpClient.newCall(request2);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call arg0, IOException arg1) {

				long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
				DOFLogUtils.e("url_info",
						"===>doGet  url: " + url2 + " (" + tookMs + "ms)\n onFailure: " + arg1.getMessage());
				callback.onFailure(arg1);

			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
				String body = response.body().string();
				DOFLogUtils.i("url_info",
						"===>doPost  url: " + url2 + " (" + tookMs + "ms)\n onResponse: " + body);
				if (!CeaseDialogUtils.isCease(body) && !JsonUtils.isSessionIdStatus(body)) {
					callback.onResponse(body);
				}
			}
		});
		return call;
	}
}
