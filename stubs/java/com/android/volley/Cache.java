// Stand-in for the app's modified Volley (com.android.volley, not served): Listener carries
// onResponse, onErrorResponse and onStart; requests take their listener; sent over HttpURLConnection.
package com.android.volley;

import java.util.Map;

public interface Cache {
    /** What a response leaves for caching; this stand-in keeps no cache. */
    class Entry {
        public byte[] data;
        public Map<String, String> responseHeaders;
    }
}
