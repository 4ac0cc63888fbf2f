/*
 * Builds and fires activity launches through a fluent chain whose state lives in static fields.
 * create picks the activity or fragment variant, resets the delay and finish flag and starts a new
 * intent; extra, addFlags, delay and isFinish then edit that shared state and return the same
 * instance. startActivity sets the target class and posts a LaunchActivityTask, which copies the
 * intent, flag and target, puts them back when it runs, calls the subclass hooks to start and
 * optionally finish, and then clears the targets.
 */
package wang.kaihei.framework.util.IntentUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：跳转生成器 Activity跳转
 */
public abstract class IntentBuilder {

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that must be a Looper thread, and every launch runs there.
     */
    private static Handler handler = new Handler();

    /**
     * All state is static and shared; a posted launch keeps its own intent, finish flag and
     * target, so a second create before it runs does not change them.
     */
    private static Intent mIntent;  //维护一个
    protected static Activity mActivity;
    protected static Fragment mFragment;

    private static IntentBuilder builder;

    private static int delayMillis;
    private static boolean isFinish;

    IntentBuilder(){}

    public static IntentBuilder create(@NonNull Activity activity) {
        // Each create resets the delay and finish flag, so settings from an earlier chain never
        // carry over.
        delayMillis = 0;
        isFinish = false;
        IntentBuilder.mActivity = activity;
        // A fresh intent for each chain; extra, addFlags and start all use it, so calling any of
        // them before the first create throws NullPointerException.
        mIntent = new Intent();
        // Returns one of two shared instances and records it in builder, which every chained call
        // hands back.
        return builder = InstanceHolder.INSTANCE_ACTIVITY;
    }

    public static IntentBuilder create(@NonNull Fragment fragment) {
        delayMillis = 0;
        isFinish = false;
        IntentBuilder.mFragment = fragment;
        mIntent = new Intent();
        return builder = InstanceHolder.INSTANCE_FRAGMENT;
    }

    public IntentBuilder extra(String key, String value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, int value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, float value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, double value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, boolean value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, long value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, char value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, short value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, short[] value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, byte value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, byte[] value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, Parcelable value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, Parcelable[] value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, ArrayList<? extends Parcelable> value) {
        mIntent.putParcelableArrayListExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, Serializable value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    public IntentBuilder extra(String key, Bundle value) {
        mIntent.putExtra(key, value);
        return builder;
    }

    /**
     * Copies every entry of the bundle into the intent's extras, unlike the keyed overload, which
     * nests the bundle under one key.
     */
    public IntentBuilder extra(Bundle value) {
        mIntent.putExtras(value);
        return builder;
    }

    public IntentBuilder addFlags(int flags) {
        mIntent.addFlags(flags);
        return builder;
    }

    public IntentBuilder delay(int delayMillis) {
        IntentBuilder.delayMillis = delayMillis;
        return builder;
    }

    public IntentBuilder isFinish(boolean isFinish) {
        IntentBuilder.isFinish = isFinish;
        return builder;
    }

    public void startActivity(Class<? extends Activity> cls) {
        mIntent.setClass(getPackageContext(), cls);
        // The class is set now, against the subclass's context; even a delay of 0 posts the
        // launch, so it never runs inside this call.
        handler.postDelayed(new LaunchActivityTask(), delayMillis);
    }

    public void startActivityForResult(Class<? extends Activity> cls, int requestCode) {
        mIntent.setClass(getPackageContext(), cls);
        handler.postDelayed(new LaunchActivityTask(true, requestCode), delayMillis);
    }

    protected abstract Context getPackageContext();
    protected abstract void onStartActivity(Intent intent);
    protected abstract void onStatActivityForResult(Intent intent, int requestCode);
    protected abstract void onFinish();

    /**
     * Takes the intent, finish flag and target when it is posted, so changes made between posting
     * and running do not affect it.
     */
    class LaunchActivityTask implements Runnable {

        private final Intent intent = mIntent;
        private final boolean finish = isFinish;
        private final Activity activity = mActivity;
        private final Fragment fragment = mFragment;
        private boolean isForResult;
        private int requestCode;

        public LaunchActivityTask() {
            this(false, 0);
        }

        public LaunchActivityTask(boolean isForResult, int requestCode) {
            this.isForResult = isForResult;
            this.requestCode = requestCode;
        }

        @Override
        public void run() {
            // The hooks read the static fields, which an earlier run cleared or a later create
            // replaced, so the posted targets are put back first.
            mActivity = activity;
            mFragment = fragment;
            if(!isForResult) {
                onStartActivity(intent);
            } else {
                onStatActivityForResult(intent, requestCode);
            }
            // Finishing runs only after the start hook, and only when isFinish(true) was set
            // before posting.
            if(finish) {
                onFinish();
            }
            // Clearing both afterwards leaves no activity or fragment held by the statics between
            // launches.
            mActivity = null;
            mFragment = null;
        }
    }

    private static class InstanceHolder {
        /**
         * Both instances keep no state of their own apart from the statics, so one of each serves
         * every caller.
         */
        static final IntentBuilder INSTANCE_ACTIVITY = new ActivityIntentBuilder();
        static final IntentBuilder INSTANCE_FRAGMENT = new FragmentIntentBuilder();
    }


}
