/*
 * Passes a network reply on to an AbstractListener. A successful reply's data string goes to
 * parseResponseData, while a reply flagged unsuccessful or a transport error goes to onFailure.
 * After either, onCompleted hides the loading view and releases the activity. A null reply is
 * ignored completely. Exceptions thrown by the listener's onStart, onFailure and onCompleted are
 * logged and swallowed.
 */
package wang.kaihei.app.newhttp.response;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import wang.kaihei.app.http.entity.Feed;

public class ResponseListener implements Response.Listener<Feed<String>> {
    private AbstractListener listener;

    public void setListener(AbstractListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Feed<String> response) {
        if (response != null) {
            if (listener != null) {
                if (!response.success()) {
                    onErrorResponse(new VolleyError(response.message));
                    // Returning here keeps onCompleted from running twice, because onErrorResponse
                    // already calls it.
                    return;
                }
                listener.parseResponseData(response.data);
            }
            onCompleted();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (listener != null) {
                listener.onFailure(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onCompleted();
    }

    @Override
    public void onStart() {
        try {
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCompleted() {
        try {
            if (listener != null) {
                listener.onCompleted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
