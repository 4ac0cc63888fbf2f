/*
 * Base for app screens: pairs the setup in onCreate with teardown in onDestroy, reports resume and
 * pause to analytics, and sends clicks to widgetClick. It lays overlays over the window's content
 * frame: a loading view kept visible for a minimum time, and an error or empty view placed below
 * any title bar. Permission results go to two permission libraries, and after a denial it can send
 * the user to the app's settings page.
 */
package wang.kaihei.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import kr.co.namee.permissiongen.PermissionGen;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.widget.EmptyLayout;
import wang.kaihei.framework.app.ActivityStack;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.ImmerseUtil;
import wang.kaihei.framework.util.easypermissions.EasyPermissions;
import wang.kaihei.framework.widget.LoadingLayout;

/**
 * Activity 基类。onCreate 依次调用 setRootView、绑定 ButterKnife、initIntentValue、initWidget、
 * initData；提供加载中/出错视图、提示、权限处理，并把自身登记在 ActivityStack 里。
 */
public abstract class BaseActivity extends AppCompatActivity implements InterfaceBaseActivity,
        View.OnClickListener {

    /**
     * 具体子类的简单类名：统计页面名，也是 onDestroy 时取消网络请求所用的 tag
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * The same object as this, set in onCreate; null before that.
     */
    protected Context mContext;

    /**
     * Created on the first showLoadingView and kept for the life of the activity.
     */
    private LoadingLayout mLoadingLayout;
    /**
     * Wall-clock time of the latest showLoadingView call.
     */
    private long mLoadingStartTime;
    /** 每次 showLoadingView 加一，延迟隐藏只对发起时的那一次生效 */
    private int mLoadingGeneration;
    /** 加载视图出现后至少显示这么久(毫秒)，避免闪一下 */
    private static final long MIN_LOADING_SHOW_TIME = 800;
    /**
     * Built-in error/no-data overlay, created on the first showErrorView.
     */
    private EmptyLayout mEmptyLayout;
    /**
     * Optional page-supplied overlay shown instead of the built-in no-data view.
     */
    private View mCustomEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered before the setup hooks run, so the activity is already in ActivityStack while
        // they execute.
        ActivityStack.addActivity(this);
        setRootView();
        // Binding must follow setRootView, because ButterKnife looks up views in the layout that
        // call installs.
        ButterKnife.bind(this);
        initIntentValue();
        initWidget();
        initData();
    }

    /**
     * 读取 Intent 参数，在 initWidget 之前调用
     */
    protected void initIntentValue() {
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        // Every click registered with this activity as listener lands in widgetClick; subclasses
        // override that method, not onClick.
        widgetClick(v);
    }

    /**
     * 出错视图被点击时调用：隐藏出错视图，子类在此重新请求数据
     */
    protected void reloadData() {
        hideErrorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs so the analytics SDK can time each page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        // Pending requests tagged with TAG are cancelled before the views are unbound and the
        // activity is destroyed.
        CommonDataLoader.getInstance(this).cancelRequest(TAG);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * 显示 loading 时返回自身(供请求回调显示加载视图)，否则 null
     */
    public BaseActivity getInstance(boolean showLoading) {
        return showLoading ? this : null;
    }

    public void showMyToast(String msg) {
        CommonUtil.showToast(msg);
    }

    public void showMyToast(int resId) {
        CommonUtil.showToast(getString(resId));
    }

    private FrameLayout contentFrame() {
        // android.R.id.content is the FrameLayout holding the layout from setRootView, so views
        // added to it cover the whole content area.
        return (FrameLayout) findViewById(android.R.id.content);
    }

    // ----------------------------------------------------------------- loading view

    public void showLoadingView() {
        if (mLoadingLayout == null) {
            mLoadingLayout = new LoadingLayout(this);
            // Added once, full size, on top of the page.
            contentFrame().addView(mLoadingLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLoadingStartTime = System.currentTimeMillis();
        // Bumping the counter invalidates any delayed hide that was scheduled before this call.
        mLoadingGeneration++;
        mLoadingLayout.setVisibility(View.VISIBLE);
        // Moved to the last child position so it covers the page and any overlay added after it.
        mLoadingLayout.bringToFront();
    }

    public void hideLoadingView() {
        if (mLoadingLayout == null) {
            return;
        }
        // If it was shown for 300ms, the view hides after a further 500ms; if shown for 900ms, it
        // hides at once.
        long shown = System.currentTimeMillis() - mLoadingStartTime;
        if (shown >= MIN_LOADING_SHOW_TIME) {
            mLoadingLayout.setVisibility(View.GONE);
        } else {
            // Captured so the posted task can tell whether showLoadingView ran again in the
            // meantime.
            final int generation = mLoadingGeneration;
            mLoadingLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A newer show changed the counter, so this stale hide is dropped and the new
                    // loading view stays up.
                    if (generation == mLoadingGeneration) {
                        mLoadingLayout.setVisibility(View.GONE);
                    }
                }
            }, MIN_LOADING_SHOW_TIME - shown);
        }
    }

    public void hideLoadingViewImmediate() {
        if (mLoadingLayout != null) {
            // Skips the minimum display time; a delayed hide already posted may still run later.
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    // ----------------------------------------------------------------- error / empty view

    /**
     * 无数据时代替默认“暂无数据”显示的视图；其中的点击仍交给本 Activity 的 onClick
     */
    public void setEmptyView(View emptyView) {
        if (mCustomEmptyView != null) {
            // Only one custom empty view is kept at a time; the previous one is removed from the
            // frame.
            contentFrame().removeView(mCustomEmptyView);
        }
        mCustomEmptyView = emptyView;
        // Stays hidden until showErrorView selects it.
        emptyView.setVisibility(View.GONE);
        contentFrame().addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 网络错误页；页面可换成自己的视图 */
    public void showNetErrorView() {
        showErrorView();
    }

    /**
     * 盖在标题栏(R.id.title_bar)以下的内容区：无网络显示网络错误，否则显示无数据
     */
    public void showErrorView() {
        // Keeps views from being added to an activity that is shutting down.
        if (isFinishing()) {
            return;
        }
        if (mEmptyLayout == null) {
            mEmptyLayout = new EmptyLayout(this);
            // The listener is set only once, at creation; a tap on the layout calls reloadData,
            // which subclasses override to fetch again.
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
            contentFrame().addView(mEmptyLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Connectivity is checked at call time, so the same call can show either view depending on
        // the current network.
        boolean netError = !NetworkUtil.isNetworkConnected(this);
        View shown = mEmptyLayout;
        if (netError) {
            mEmptyLayout.showNetErrorView();
        } else if (mCustomEmptyView != null) {
            // The custom view replaces the built-in one, so the built-in view is hidden rather
            // than left underneath.
            mEmptyLayout.hideEmptyView();
            shown = mCustomEmptyView;
        } else {
            mEmptyLayout.showNoDataView();
        }
        ((FrameLayout.LayoutParams) shown.getLayoutParams()).topMargin = titleBarBottom();
        shown.setVisibility(View.VISIBLE);
        shown.bringToFront();
        // A new layout pass is needed because the margin was changed in place on the existing
        // layout params.
        shown.requestLayout();
    }

    public void hideErrorView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmptyView();
        }
        if (mCustomEmptyView != null) {
            mCustomEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the title bar's bottom edge measured from the top of the content frame, or 0 when
     * there is no visible title bar.
     */
    private int titleBarBottom() {
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar == null || titleBar.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int[] bar = new int[2];
        int[] content = new int[2];
        titleBar.getLocationInWindow(bar);
        contentFrame().getLocationInWindow(content);
        // Compares window positions. For example, bar top 75, frame top 75 and bar height 96 give
        // 96. The max keeps a bar lying above the frame from producing a negative margin.
        return Math.max(0, bar[1] - content[1] + titleBar.getHeight());
    }

    // ----------------------------------------------------------------- immersive status bar

    /**
     * 状态栏透明，内容延伸到状态栏下；topView 增加状态栏高度的顶部内边距
     */
    public void setImmerseLayout(Activity activity, View topView) {
        // Translucent status bars exist only from KitKat on; earlier versions keep their normal
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (topView != null) {
                // Adds to the current top padding rather than replacing it, so each call adds
                // another status-bar height.
                topView.setPadding(topView.getPaddingLeft(),
                        topView.getPaddingTop() + ImmerseUtil.getStatusBarHeight(activity),
                        topView.getPaddingRight(), topView.getPaddingBottom());
            }
        }
    }

    // ----------------------------------------------------------------- permissions

    public boolean hasPermission(Activity activity, String... permissions) {
        return EasyPermissions.hasPermissions(activity, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each library handles only the requests it issued.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限被拒后提示去设置页。0 电话/手机状态，1 定位，2 录音和存储，3 存储和相机，4 存储，
     * 5 读取手机状态；其它值不处理
     */
    public void permissionFail(int requestCode) {
        String des;
        switch (requestCode) {
            case 0:
                des = "需要同意电话或手机状态权限才能使用开黑大师，打开设置页面去设置.";
                break;
            case 1:
                des = "需要同意定位权限才能使用开黑大师，打开设置页面去设置.";
                break;
            case 2:
                des = "需要同意录音和存储权限才能使用开黑大师，打开设置页面去设置.";
                break;
            case 3:
                des = "需要同意文件读写以及相机权限才能使用开黑大师，打开设置页面去设置.";
                break;
            case 4:
                des = "需要同意文件读写权限才能使用开黑大师，打开设置页面去设置.";
                break;
            case 5:
                des = "需要同意读取手机状态权限才能使用开黑大师，打开设置页面去设置.";
                break;
            default:
                return;
        }
        // The message is shown with the settings and cancel button labels from resources.
        checkDeniedPermissionsNeverAskAgain(this, des, R.string.setting, R.string.cancel);
    }

    /**
     * 弹框说明原因，确认后打开本应用的系统设置页
     */
    public static void checkDeniedPermissionsNeverAskAgain(final Activity activity, String rationale,
                                                          int positiveButton, int negativeButton) {
        // With no activity, or one that is finishing, no dialog is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the user can
                        // grant the denied permissions; the negative button only dismisses the
                        // dialog.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .show();
    }
}
