/*
 * Only five of the SDK's constants are defined.
 */
package io.agora.rtc;

/**
 * Stand-in for Agora RTC constants.
 */
public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int USER_OFFLINE_QUIT = 0;
    public static final int AUDIO_ROUTE_SPEAKERPHONE = 3;
    public static final int AUDIO_ROUTE_EARPIECE = 1;
}
