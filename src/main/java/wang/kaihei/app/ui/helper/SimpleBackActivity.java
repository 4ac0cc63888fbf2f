/*
 * Hosts one page fragment chosen by a SimpleBackPage value. Every static starter goes through
 * buildIntent, which stores the page value and an optional argument Bundle in the Intent.
 * initWidget turns the value back into a class through SimpleBackPage.getPageByValue, creates it,
 * hands it the Bundle as arguments and puts it in the container. currentFragment is shared with
 * onBackPressed, which lets the page take the back press first.
 */
package wang.kaihei.app.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;

/**
 * 承载单个页面 Fragment 的 Activity：CONTENT_KEY 为 SimpleBackPage 的 value，
 * DATA_KEY 为交给页面的参数 Bundle(页面经 getBundleData 读取)
 */
public class SimpleBackActivity extends BaseActivity {

    public static final String CONTENT_KEY = "contentKey";
    public static final String DATA_KEY = "dataKey";

    /**
     * Set in initWidget, either to the fragment already in the container or to a new page; null
     * before that.
     */
    private Fragment currentFragment;

    public static void postShowWith(Context context, SimpleBackPage page) {
        postShowWith(context, page, null);
    }

    public static void postShowWith(Context context, SimpleBackPage page, Bundle data) {
        Intent intent = buildIntent(context, page, data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void postShowForResult(Context context, int requestCode, SimpleBackPage page, Bundle data) {
        Intent intent = buildIntent(context, page, data);
        // Only an Activity can receive a result; any other context gets a plain start in a new
        // task, and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void postShowForResult(Fragment fragment, int requestCode, SimpleBackPage page) {
        postShowForResult(fragment, requestCode, page, null);
    }

    /**
     * The fragment itself starts the request, so the result is delivered to the fragment's own
     * onActivityResult.
     */
    public static void postShowForResult(Fragment fragment, int requestCode, SimpleBackPage page, Bundle data) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), page, data), requestCode);
    }

    public static void postShowForResult(android.app.Fragment fragment, int requestCode, SimpleBackPage page) {
        postShowForResult(fragment, requestCode, page, null);
    }

    public static void postShowForResult(android.app.Fragment fragment, int requestCode, SimpleBackPage page,
                                         Bundle data) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), page, data), requestCode);
    }

    private static Intent buildIntent(Context context, SimpleBackPage page, Bundle data) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // Read back in initWidget with getIntExtra, which gives -1 when the extra is absent.
        intent.putExtra(CONTENT_KEY, page.getValue());
        if (data != null) {
            intent.putExtra(DATA_KEY, data);
        }
        return intent;
    }

    /**
     * 打开页面时传入的参数，没有时为 null
     */
    public Bundle getBundleData() {
        return getIntent().getBundleExtra(DATA_KEY);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.simple_back_activity);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // After the activity is recreated, the fragment manager has already restored the page into
        // the container, so it is reused and no second copy is added.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.simple_back_container);
        if (currentFragment != null) {
            return;
        }
        Class<?> clazz = SimpleBackPage.getPageByValue(getIntent().getIntExtra(CONTENT_KEY, -1));
        try {
            // If getPageByValue yields null, newInstance throws a NullPointerException, which the
            // catch below also handles.
            currentFragment = (Fragment) clazz.newInstance();
        } catch (Exception e) {
            // Unknown page value, or a page that cannot be created: nothing to show.
            Log.e(TAG, "cannot open page " + clazz, e);
            finish();
            return;
        }
        // Arguments must be set before the transaction adds the fragment; a null Bundle leaves the
        // page with no arguments.
        currentFragment.setArguments(getBundleData());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.simple_back_container, currentFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // A page that handles back itself (BaseFragment.onBackPressed true) keeps the activity open.
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
