/*
 * Base fragment that builds its view, then lays loading and empty/error overlays over the root
 * view and routes clicks, permission results and lifecycle events to shared handlers. onCreateView
 * inflates the subclass layout, binds ButterKnife, then calls initWidget and initData, so
 * subclasses fill in only those hooks. Loading and error overlays are created lazily on first use
 * and then reused. Each show of the loading overlay raises a generation counter, which a delayed
 * hide checks before acting. Page analytics and request cancellation both use TAG as their key.
 */
package wang.kaihei.app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import kr.co.namee.permissiongen.PermissionGen;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.framework.util.PermissionUtils;
import wang.kaihei.framework.util.easypermissions.EasyPermissions;
import wang.kaihei.app.widget.EmptyLayout;
import wang.kaihei.framework.widget.LoadingLayout;

/**
 * Description:fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Simple name of the runtime subclass, so each fragment reports and cancels requests under its
     * own name.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Request code passed to startActivityForResult when opening the app settings page; the result
     * arrives in the host activity.
     */
    public static final int CODE_PERMISSION_SETTING = 2333;
    protected View fragmentRootView;
    private EmptyLayout mEmptyLayout;
    private LoadingLayout mLoadingLayout = null;
    private long mLoadingStartTime = 0;
    /** Raised by each showLoadingView; a delayed hide acts only if no later show came. */
    private int mLoadingGeneration;
    /**
     * Minimum time in milliseconds the loading overlay stays visible once shown.
     */
    private long mMinLoadingShowTime = 800;

    protected void initWidget(View parentView) {
    }

    protected void initData() {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // TAG serves as the page name, and onPause ends the same page.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(getContext());
    }

    public static void startSettingActivity(Activity activity) {
        //用户选择了拒绝并且不再提示，需要跳转到设置那里手动打开权限
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page in system settings.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, CODE_PERMISSION_SETTING);
    }

    @Override
    public void onClick(View view) {
        // Subclass handling runs first; after it, a click on a view whose id is R.id.root also
        // reloads.
        widgetClick(view);
        if (view.getId() == R.id.root) {
            reloadData();
        }
    }

    public void onChange() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection; a missing or inaccessible field is rethrown unchecked, so detach fails
            // loudly.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Request codes 0 to 4 each pick a message naming the denied permission group; any other code
     * shows nothing.
     */
    public void permissionFail(int requestCode) {
        switch (requestCode) {
            case 0:
                Alert("需要同意电话或手机状态权限才能使用开黑大师，打开设置页面去设置.");
                break;
            case 1:
                Alert("需要同意定位权限才能使用开黑大师，打开设置页面去设置.");
                break;
            case 2:
                Alert("需要同意录音和存储权限才能使用开黑大师，打开设置页面去设置.");
                break;
            case 3:
                Alert("需要同意文件读写以及相机权限才能使用开黑大师，打开设置页面去设置.");
                break;
            case 4:
                Alert("需要同意文件读写权限才能使用开黑大师，打开设置页面去设置.");
                break;
            default:
                break;
        }
    }

    private void Alert(String des) {
        // Hands the message and the settings and cancel button labels to the host activity's
        // never-ask-again check.
        BaseActivity.checkDeniedPermissionsNeverAskAgain(getActivity(), des,
                R.string.setting, R.string.cancel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Both permission libraries get every result, so requests made through either one are
        // answered here.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    protected void reloadData() {
        // Base behaviour only hides the error overlay; subclasses add the actual reload.
        hideErrorView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentRootView = inflaterView(inflater, container, savedInstanceState);
        // Binding comes before initWidget so that injected fields are ready when widgets are set
        // up.
        ButterKnife.bind(this, fragmentRootView);
        initWidget(fragmentRootView);
        initData();
        return fragmentRootView;
    }

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState);

    protected <T extends View> T bindView(int id) {
        // Unchecked cast: the type T comes from the call site, and a mismatch shows up there as a
        // ClassCastException.
        return (T) fragmentRootView.findViewById(id);
    }

    protected <T extends View> T bindView(int id, boolean click) {
        T v = (T) fragmentRootView.findViewById(id);
        if (click) {
            // Routes the view's clicks through onClick and on to widgetClick.
            v.setOnClickListener(this);
        }
        return v;
    }

    public void showLoadingView() {
        if (initLoadingLayout()) {
            mLoadingStartTime = System.currentTimeMillis();
            // Invalidates any delayed hide already posted by hideLoadingView.
            mLoadingGeneration++;
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (initLoadingLayout()) {
            long nowTime = System.currentTimeMillis();
            long timeInterval = nowTime - mLoadingStartTime;
            // Example: shown at 1000 ms and hidden at 1300 ms gives 300 < 800, so the hide is
            // posted 500 ms later. If no show ever happened, the start time is 0, the interval is
            // huge and the overlay hides at once.
            if (timeInterval >= mMinLoadingShowTime) {
                mLoadingLayout.setVisibility(View.GONE);
            } else {
                final int generation = mLoadingGeneration;
                mLoadingLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the hide if showLoadingView ran again while the hide was waiting.
                        if (generation == mLoadingGeneration) {
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                    }
                }, mMinLoadingShowTime - timeInterval);

            }
        }
    }

    public void hideLoadingViewImmediate() {
        if (initLoadingLayout()) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Always returns true; it needs the root view to be a ViewGroup, and it adds the overlay to
     * the root only on the first call.
     */
    public boolean initLoadingLayout() {
        if (mLoadingLayout == null) {
            if (this.fragmentRootView instanceof LinearLayout) {
                Log.e("error", "this root view is not LinearLayout，so ErrorView not work");
            }

            ViewGroup fragmentView = (ViewGroup) fragmentRootView;
            mLoadingLayout = new LoadingLayout(fragmentRootView.getContext());
            fragmentView.addView(mLoadingLayout);
        }
        return true;
    }

    private void showNetErrorView() {
        if (initErrorLayout()) {
            mEmptyLayout.showNetErrorView();
        }
    }

    public void showErrorView() {
        showErrorView(fragmentRootView);
    }

    public void showErrorView(View parentView) {
        // Does nothing once the fragment has no activity or is detached.
        if (getActivity() != null && !isDetached()) {
            if (initErrorLayout(parentView)) {
                // No connection shows the network error view; otherwise the no-data view.
                if (!NetworkUtil.isNetworkConnected(fragmentRootView.getContext())) {
                    showNetErrorView();
                } else {
                    mEmptyLayout.showNoDataView();
                }

            }
        }
    }

    public void hideErrorView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmptyView();
        }
    }

    public boolean initErrorLayout() {
        return initErrorLayout(fragmentRootView);
    }

    public boolean initErrorLayout(View parentView) {
        // Only the first call creates the overlay; later calls return true whatever parent they
        // are given, so it stays in the first parent.
        if (mEmptyLayout == null) {
            if (getResources() == null) return false;
            // Only RelativeLayout and FrameLayout parents are accepted; any other parent logs and
            // returns false, leaving no overlay.
            if (parentView instanceof RelativeLayout || parentView instanceof FrameLayout) {
                ViewGroup fragmentView = (ViewGroup) parentView;
                mEmptyLayout = new EmptyLayout(parentView.getContext());
                // Overlay clicks come back to onClick.
                mEmptyLayout.setOnLayoutClickListener(this);
                fragmentView.addView(mEmptyLayout);
                if (parentView instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmptyLayout
                            .getLayoutParams();
                    mEmptyLayout.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyLayout
                            .getLayoutParams();
                    mEmptyLayout.setLayoutParams(layoutParams);
                }
            } else {
                Log.e("error", "this root view is not RelativeLayout or FrameLayout，so ErrorView "
                        + "not work");
                return false;
            }
        }


        return true;
    }

    public void showSmallErrorView() {
        if (initSmallErrorLayout()) {
            if (!NetworkUtil.isNetworkConnected(fragmentRootView.getContext())) {
                showNetErrorView();
            } else {
                mEmptyLayout.showNoDataView();
            }
        }
    }

    public boolean initSmallErrorLayout() {
        if (mEmptyLayout == null) {
            // Same creation as initErrorLayout, but the parent is always the root view and there
            // is no resources check.
            if (fragmentRootView instanceof RelativeLayout || fragmentRootView instanceof
                    FrameLayout) {
                ViewGroup fragmentView = (ViewGroup) fragmentRootView;
                mEmptyLayout = new EmptyLayout(fragmentRootView.getContext());
                mEmptyLayout.setOnLayoutClickListener(this);
                fragmentView.addView(mEmptyLayout);
                if (fragmentRootView instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                            mEmptyLayout.getLayoutParams();

                    mEmptyLayout.setLayoutParams(layoutParams);
                } else if (fragmentRootView instanceof FrameLayout) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyLayout
                            .getLayoutParams();

                    mEmptyLayout.setLayoutParams(layoutParams);
                }
            } else {
                Log.e("error", "this root view is not RelativeLayout or FrameLayout，so ErrorView "
                        + "not work");
                return false;
            }

        }
        return true;
    }

    public void showMyToast(String msg) {
        CommonUtil.showToast(msg);
    }

    public void showMyToast(int resId) {
        CommonUtil.showToast(getString(resId));
    }

    public boolean onBackPressed() {
        // Returns false so the host handles back; subclasses return true once they have consumed
        // it.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pending requests tagged with TAG are cancelled only when the required permissions are
        // already held.
        if (EasyPermissions.hasPermissions(getActivity(), PermissionUtils.REQUIRED_PERMISSION)) {
            CommonDataLoader.getInstance(getActivity()).cancelRequest(TAG);
        }
    }
}
