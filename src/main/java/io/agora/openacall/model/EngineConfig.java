package io.agora.openacall.model;

/**
 * The channel the engine is in and the uid it joined with.
 */
public class EngineConfig {
    public int mUid;
    public String mChannel;

    public void reset() {
        mUid = 0;
        mChannel = null;
    }
}
