package wang.kaihei.framework.util.IntentUtils;

import android.content.Context;
import android.content.Intent;

/**
 * 描述：跳转生成器（Activity）
 */
public class ActivityIntentBuilder extends IntentBuilder {

    /**
     * Package-private; only IntentBuilder creates the single shared instance.
     */
    ActivityIntentBuilder(){}

    @Override
    protected Context getPackageContext() {
        return mActivity;
    }

    @Override
    protected void onStartActivity(Intent intent) {
        // mActivity is static and cleared after every launch, but the launch task first sets it
        // back to the activity it was posted for; a null one is skipped.
        if(mActivity != null) {
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected void onStatActivityForResult(Intent intent, int requestCode) {
        if(mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onFinish() {
        if(mActivity != null) {
            mActivity.finish();
        }
    }

}
