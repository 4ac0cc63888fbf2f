/*
 * Wraps whichever of a context, an activity or a fragment a caller has, so screens can be launched
 * from any of them. The fragment constructor takes the context and activity from the fragment's
 * current activity and casts it to BaseActivity. startActivity prefers the activity.
 * startActivityForResult prefers the fragment, so the result comes back to the fragment; with only
 * a plain context no result is delivered.
 */
package wang.kaihei.app.reborn.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import wang.kaihei.app.ui.base.BaseActivity;

public class KaiheiHost {

    public Context context;
    public BaseActivity activity;
    public Fragment fragment;

    public KaiheiHost(Context context) {
        this.context = context;
        if (context != null && context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }

    public KaiheiHost(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public KaiheiHost(Fragment fragment) {
        this.fragment = fragment;
        if (this.fragment != null) {
            this.context = fragment.getActivity();
            this.activity = (BaseActivity) fragment.getActivity();
        }
    }

    public void startActivity(Intent intent) {
        if (activity != null) {
            activity.startActivity(intent);
        } else if (fragment != null) {
            fragment.startActivity(intent);
        } else if (context != null) {
            context.startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, Integer requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else if (context != null) {
            context.startActivity(intent);
        }
    }

}
