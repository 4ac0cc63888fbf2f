/*
 * Holds permission name constants: the audio-recording permission and a required-permission array
 * that is empty.
 */
package wang.kaihei.framework.util;

import android.Manifest;

public class PermissionUtils {

    public static final String RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO;

    /**
     * The Constant REQUIRED_PERMISSION.
     */
    public final static String[] REQUIRED_PERMISSION = {
    };
}
