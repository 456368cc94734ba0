/*
 * Resolves URIs requested by a Weex page against that page's bundle URL. The instance overload
 * hands relative URIs to buildRelativeURI, which copies the scheme and authority from the base and
 * rebuilds the path from the base's segments plus the relative part. Absolute URIs pass through
 * unchanged, as does every URI when no bundle URL is set.
 */
package com.branoro.ai.toshiba.weex;

import android.net.Uri;
import android.text.TextUtils;

import com.branoro.ai.toshiba.util.TotalLog;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.URIAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @File: MSmartUriAdapter.java
 * @Description: WeexUri转换器
 */
public class MSmartUriAdapter implements URIAdapter {

    @Override
    public Uri rewrite(WXSDKInstance instance, String type, Uri uri) {
        TotalLog.e("rewrite 11");
        // without a bundle url there is nothing to resolve against
        if (TextUtils.isEmpty(instance.getBundleUrl())) {
            return uri;
        }
        return buildURIRelativeURI(Uri.parse(instance.getBundleUrl()), uri);
    }

    @Override
    public Uri rewrite(String type, String url, Uri uri) {
        return uri;
    }


    /**
     * build URI with relative path
     */
    private Uri buildURIRelativeURI(Uri baseURI, Uri oldURI) {
        // Building on the old URI keeps its query and fragment; only the scheme, authority and
        // path get replaced.
        Uri.Builder uri = oldURI.buildUpon();
        if (oldURI.isRelative()) {
            // a relative uri without a path resolves to the base itself
            if (oldURI.getEncodedPath().length() == 0) {
                return baseURI;
            }
            uri = buildRelativeURI(uri, baseURI, oldURI);
            return uri.build();
        } else {
            return oldURI;
        }
    }

    private Uri.Builder buildRelativeURI(Uri.Builder uri, Uri baseURI, Uri oldURI) {
        // A URI like //cdn/x.js already has a host and only borrows the base's scheme.
        if (oldURI.getAuthority() != null) {
            // scheme
            uri = uri.scheme(baseURI.getScheme());
        } else {
            //relative path
            uri.encodedAuthority(baseURI.getEncodedAuthority()).scheme(baseURI.getScheme()).path(null);
            //relative
            if (oldURI.getPath().startsWith("/")) {
                //relative to root
                uri.appendEncodedPath(oldURI.getEncodedPath().substring(1));
            } else {
                //relative to dir
                if (oldURI.getPath().startsWith("./")) {

                    List<String> parentSegments = baseURI.getPathSegments();
                    int baseURISegmentSize = parentSegments.size();

                    // The extra 1 drops the base's file name unless its path ends in a slash.
                    // Example: base /a/b/index.js has segments [a, b, index.js], so ./p.js gives
                    // 1, keeps a and b, and results in /a/b/p.js.
                    int backCount = appearNumber(oldURI.getPath(), "\\.\\./") + (baseURI.getPath().endsWith("/") ? 0 : 1);
                    for (int i = 0; i < baseURISegmentSize - backCount; i++) {
                        uri.appendEncodedPath(parentSegments.get(i));
                    }
                    uri.appendEncodedPath(oldURI.getEncodedPath().substring(2));
                } else {
                    List<String> parentSegments = baseURI.getPathSegments();
                    int baseURISegmentSize = parentSegments.size();

                    // Each ../ drops one more base segment. Base /a/b/index.js with ../x.js gives
                    // 2 and keeps a; then x.js is appended, giving /a/x.js.
                    int parentPathCount = appearNumber(oldURI.getPath(), "\\.\\./") + (baseURI.getPath().endsWith("/") ? 0 : 1);
                    for (int j = 0; j < baseURISegmentSize - parentPathCount; j++) {
                        uri.appendEncodedPath(parentSegments.get(j));
                    }

                    uri.appendEncodedPath(oldURI.getEncodedPath().replaceAll("\\.\\./", ""));
                }
            }
        }
        return uri;
    }

    /**
     * findText is a regular expression, not literal text, and matches are counted without overlap.
     */
    public static int appearNumber(String srcText, String findText) {
        int count = 0;
        Pattern p = Pattern.compile(findText);
        Matcher m = p.matcher(srcText);
        while (m.find()) {
            count++;
        }
        return count;
    }
}
