package com.umeng.comm.core.location;

import android.content.Context;
import android.location.Location;

import com.umeng.comm.core.listeners.Listeners;

/**
 * Stand-in for the Umeng community's pluggable location provider.
 */
public interface Locateable {
    void requestLocation(Context context, Listeners.SimpleFetchListener<Location> listener);

    void onPause();

    void unbind();
}
