package io.agora.openacall.model;

/**
 * Voice settings of the current user: the last channel and whether the mic is muted.
 */
public class CurrentUserSettings {
    public String mChannelName;
    public boolean mMuted;
}
