package wang.kaihei.app.event;

import android.net.NetworkInfo;

/**
 * Connectivity changed; networkInfo is the active network, null when there is none.
 */
public class NetWorkStatusEvent {

    private NetworkInfo networkInfo;

    public NetWorkStatusEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }
}
