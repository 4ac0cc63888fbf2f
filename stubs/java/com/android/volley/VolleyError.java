// Stand-in for the app's modified Volley (com.android.volley, not served): Listener carries
// onResponse, onErrorResponse and onStart; requests take their listener; sent over HttpURLConnection.
package com.android.volley;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public NetworkResponse getNetworkResponse() {
        return networkResponse;
    }
}
