/*
 * Holds an int status that is fixed when the object is constructed.
 */
package com.umeng.comm.ui.util;

public class OnLoactionChange {

    public int status;

    public OnLoactionChange(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
