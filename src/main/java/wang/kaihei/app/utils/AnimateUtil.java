package wang.kaihei.app.utils;

import android.view.Gravity;

import wang.kaihei.app.R;

/**
 * A helper class to create enter/exit animations of the dialogs.
 */
public class AnimateUtil {
    private static final int INVALID = -1;

    /**
     * Gets the animation resource ID.
     *
     * @param gravity  The gravity of the dialog
     * @param isEnter  true if is enter animation; false if is exit animation
     *
     * @return resource Id of the animation resource; -1 for invalid animation
     */
    public static int getAnimationResource(int gravity, boolean isEnter) {
        int resId = INVALID;

        // Only the exact value Gravity.BOTTOM maps to an animation. Combined flags such as
        // BOTTOM|CENTER_HORIZONTAL fall through to INVALID.
        switch (gravity) {
            case Gravity.BOTTOM:
                resId = isEnter ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }

        return resId;
    }
}
