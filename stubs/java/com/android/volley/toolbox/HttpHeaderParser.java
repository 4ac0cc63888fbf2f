// Stand-in for the app's modified Volley (com.android.volley, not served): Listener carries
// onResponse, onErrorResponse and onStart; requests take their listener; sent over HttpURLConnection.
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser {

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        return entry;
    }

    /** The charset the Content-Type header names, else ISO-8859-1 as HTTP says. */
    public static String parseCharset(Map<String, String> headers) {
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(h.getKey()) && h.getValue() != null) {
                for (String part : h.getValue().split(";")) {
                    String[] pair = part.trim().split("=");
                    if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        return "ISO-8859-1";
    }
}
