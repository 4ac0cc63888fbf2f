// Stand-in for the app's modified Volley (com.android.volley, not served): Listener carries
// onResponse, onErrorResponse and onStart; requests take their listener; sent over HttpURLConnection.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }
}
