/*
 * Holds the single message string of an error body; it stays null unless set.
 */
package wang.kaihei.app.domain.api;

import java.io.Serializable;

/**
 * Error body of a failed request.
 */
public class NetError implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
