/*
 * Collects named string parameters for a form request and supplies them, URL-encoded, as the
 * request body. Parameters are stored once in insertion order and indexed by name. putParam adds a
 * new name at the end or replaces the value of an existing one. openResponseStream turns the
 * current parameters into a byte stream before handing control to the superclass. After the
 * inherited submitted flag is set, adds and removes are silently ignored.
 */
package com.branoro.iot.msmart.common.form;

import com.branoro.iot.msmart.common.http.HttpParser;
import com.branoro.iot.msmart.common.http.HttpRequest2;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FormRequest extends HttpRequest2 {

    /**
     * The list fixes body order, and the map indexes the same Param objects by name, so a value
     * changed through the map also shows up when the list is iterated. Both collections must
     * always be changed together.
     */
    private List<Param> paramList = new CopyOnWriteArrayList<>();
    private Map<String, Param> paramMap = new ConcurrentHashMap<>();

    public FormRequest(String path, HttpParser<?> httpParser) {
        super(path, httpParser);
    }

    /**
     * A blank or whitespace-only name throws. A duplicate name overwrites the stored value in
     * place, so putting x=1, y=2 and then x=3 keeps the order x, y with x=3.
     */
    private void addParam(Param param) {
        if (submitted) {
            return;
        }
        if (param.name == null || param.name.trim().length() == 0) {
            throw new IllegalArgumentException("Params name is null!");
        }
        Param existed = paramMap.get(param.name);
        if (existed == null) {
            paramList.add(param);
            paramMap.put(param.name, param);
        } else {
            existed.value = param.value;
        }
    }

    /**
     * A null or empty map does nothing; each entry goes through putParam, so duplicate and
     * blank-name rules apply.
     */
    private void addParams(Map<String, String> nameValuePairs) {
        if (nameValuePairs == null || nameValuePairs.size() == 0) {
            return;
        }
        Set<String> keySet = nameValuePairs.keySet();
        for (String key : keySet) {
            putParam(key, nameValuePairs.get(key));
        }
    }

    private void clearParams() {
        paramList.clear();
        paramMap.clear();
    }

    /**
     * Null and unknown names are ignored rather than reported.
     */
    private void removeParam(String name) {
        if (submitted) {
            return;
        }
        if (name == null) {
            return;
        }
        Param param = paramMap.get(name);
        if (param != null) {
            paramList.remove(param);
            paramMap.remove(name);
        }
    }

    private String getParamValue(String name) {
        Param param = paramMap.get(name);
        if (param != null) {
            return param.value;
        } else {
            return null;
        }
    }

    public final void putParam(String key, String value) {
        Param param = new Param(key, value);
        addParam(param);
    }

    /**
     * Returns a fresh copy built from the list, so editing it does not touch the stored
     * parameters, and HashMap does not keep their order.
     */
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        for (Param param : paramList) {
            params.put(param.name, param.value);
        }
        return params;
    }

    // Supplies the url-encoded parameters as the request body stream when there are any.
    @Override
    protected final InputStream openResponseStream() throws FileNotFoundException {
        final String body = buildBody();
        byte[] bytes = body.getBytes();
        // With no parameters the body is empty, so responseStream is left as it was for the
        // superclass to use.
        if (bytes.length > 0) {
            responseStream = new ByteArrayInputStream(bytes);
        }
        return super.openResponseStream();
    }

    public final String buildBody() {
        StringBuilder sb = new StringBuilder();
        for (Param param : paramList) {
            // Names and values are URL-encoded as UTF-8; a null value prints as
            // "null".
            sb.append("&").append(String.format("%s=%s", encode(param.name), encode(param.value)));
        }
        // Each pair is prefixed with '&', and encoded names and values cannot contain a raw '&',
        // so the first match is the leading separator. For a="1 2" and b=null this gives
        // "a=1+2&b=null", and with no parameters it gives "".
        return sb.toString().replaceFirst("&", "");
    }

    private static String encode(String s) {
        try {
            // UTF-8 is always available, so the checked exception is rewrapped as unchecked
            // instead of being declared.
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuffer = new StringBuilder();
        // Renders a readable dump: a request line with the literal "POST" and "1.0", one
        // "name:value" header per line, a blank line, then the same body that buildBody produces.
        stringBuffer.append("\r\n").append("POST").append("  ").append(getUrl()).append("   1.0");
        stringBuffer.append("\r\n");
        Set<String> keySet = getHeaders().getHeaders().keySet();
        for (String name : keySet) {
            stringBuffer.append(name).append(":").append(getHeaders().getHeader(name)).append("\r\n");
        }
        stringBuffer.append("\r\n");
        stringBuffer.append(buildBody());
        return stringBuffer.toString();
    }

    public static class Param {
        private String value;
        private String name;

        public Param(String paramName, String paramValue) {
            this.name = paramName;
            this.value = paramValue;
        }

        public Param() {
        }

        public static String currentTimestamp() {
            // A new SimpleDateFormat is created on each call because instances are not
            // thread-safe. The pattern gives millisecond precision.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            return format.format(date);
        }

        private static String formatTime(long time) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(time);
            return format.format(date);
        }
    }
}
