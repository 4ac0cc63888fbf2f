// Stand-in for the app's modified Volley (com.android.volley, not served): Listener carries
// onResponse, onErrorResponse and onStart; requests take their listener; sent over HttpURLConnection.
package com.android.volley;

public class Response<T> {

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /** Older callers implement onResponse alone and pass an ErrorListener besides. */
    public interface Listener<T> extends ErrorListener {
        void onResponse(T response);

        @Override
        default void onErrorResponse(VolleyError error) {
        }

        default void onStart() {
        }
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
