/*
 * Launches through a support fragment: the host activity supplies the package context, and each
 * hook acts only while the fragment is still added.
 */
package wang.kaihei.framework.util.IntentUtils;

import android.content.Context;
import android.content.Intent;

/**
 * 描述：跳转生成器（Fragment）
 */
public class FragmentIntentBuilder extends IntentBuilder {

    FragmentIntentBuilder(){}

    @Override
    protected Context getPackageContext() {
        // Called when startActivity sets the intent's class, right after create set mFragment.
        return mFragment.getActivity();
    }

    @Override
    protected void onStartActivity(Intent intent) {
        // A fragment removed or detached before the delayed task runs gets no launch.
        if(mFragment != null && mFragment.isAdded()) {
            mFragment.startActivity(intent);
        }
    }

    @Override
    protected void onStatActivityForResult(Intent intent, int requestCode) {
        if (mFragment!=null && mFragment.isAdded()) {
            mFragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onFinish() {
        if(mFragment != null && mFragment.isAdded()) {
            // Finishes the host activity, not just the fragment.
            mFragment.getActivity().finish();
        }
    }

}
