/*
 * Shows an update prompt for the VersionAppInfo passed in the intent, and downloads and opens the
 * new APK when the user agrees. onCreate finishes at once unless an update is needed; otherwise it
 * shows either the optional layout with cancel and ok, or the forced layout with a single button.
 * While an update is forced, back is ignored, and touches outside the window are consumed in both
 * modes. Accepting runs doVersionUpdate, which needs write-storage permission, and the permission
 * callbacks retry it or finish. Download progress appears in a notification that cannot be
 * cleared, and at 100% the file is handed to the package installer.
 */
package wang.kaihei.app.ui.start;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.AppUpdateHelper;
import wang.kaihei.app.domain.VersionAppInfo;
import wang.kaihei.app.ui.start.util.UpdatePermissions;
import wang.kaihei.app.utils.DownLoad;
import wang.kaihei.framework.util.easypermissions.EasyPermissions;

public class UpdateActivity extends Activity implements View.OnClickListener,
        UpdatePermissions.PermissionCallbacks {
    /**
     * Intent extra key whose value must be a serialized VersionAppInfo.
     */
    public static final String PARAM_VERSION_INFO = "PARAM_VERSION_INFO";

    @Bind(R.id.text_update_title)
    public TextView mUpdateTitle;

    @Bind(R.id.text_update_content)
    public TextView mUpdateContent;

    @Bind(R.id.advice_update_layout)
    public LinearLayout mAdviceUpdate;

    @Bind(R.id.text_update_cancel)
    public TextView mTextCancel;

    @Bind(R.id.text_update_ok)
    public TextView mTextOk;

    @Bind(R.id.force_update_layout)
    public LinearLayout mForceUpdate;

    @Bind(R.id.text_force_update)
    public TextView mTextForceUpdate;

    private VersionAppInfo mVersionAppInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is absent, and the next check finishes
        // the activity in that case.
        mVersionAppInfo = (VersionAppInfo) getIntent().getSerializableExtra(PARAM_VERSION_INFO);
        if (mVersionAppInfo != null && mVersionAppInfo.needUpdate()) {
            initViews();
        } else {
            finish();
        }
    }

    private void initViews() {
        mUpdateTitle.setText(mVersionAppInfo.getTitle());
        mUpdateContent.setText(mVersionAppInfo.getTxt());
        mTextCancel.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mTextForceUpdate.setOnClickListener(this);
        if (!mVersionAppInfo.needForceUpdate()) { // 服务器显示非强制更新
            mForceUpdate.setVisibility(View.GONE);
            mAdviceUpdate.setVisibility(View.VISIBLE);
        } else { // 服务器显示强制更新
            mForceUpdate.setVisibility(View.VISIBLE);
            mAdviceUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVersionAppInfo.needForceUpdate()) {
                // Returning false without calling super keeps back from closing the prompt while
                // the update is forced.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isOutOfBounds(event)) { // 拦截界面外部的点击
                // Consuming the down event keeps it from super.onTouchEvent, which can finish an
                // activity on a touch outside its window.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The slop widens the bounds check, for example with a width of 600 and a slop of 16, x =
        // 610 counts as inside and x = 617 as outside.
        final int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stays null until doVersionUpdate passes its permission check, so callers use it to tell
     * whether the download actually started.
     */
    private DownLoad download;
    private Notification notification;
    private NotificationManager manager;
    private RemoteViews remoteViews;
    /**
     * Set to a layout resource id so the notification has a stable id that later notify and cancel
     * calls reuse.
     */
    private int notifiId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_update_cancel: // 用户拒绝更新.
                // Records the refusal through AppUpdateHelper before closing the prompt.
                AppUpdateHelper.setCancelUpdate();
                finish();
                break;
            case R.id.text_update_ok: // 用户点击确认更新.
            case R.id.text_force_update:
                doVersionUpdate(this);
                // The activity closes only if the download started; without permission it stays
                // open so the permission callbacks can continue.
                if (download != null) {
                    finish();
                }
                break;
        }
    }

    /**
     * 版本更新，下载APK文件
     */
    public void doVersionUpdate(final Context context) {
        // Without the permission nothing below runs; onPermissionsGranted calls this method again
        // once access is given.
        if (UpdatePermissions.hasWriteExternalStoragePermission(this, true)) {
            if (manager == null) {
                manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.download_notify_bar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                remoteViews.setTextColor(R.id.tv_title,
                        context.getResources().getColor(R.color.cor1));
            }
            // Starts a determinate bar at 0 out of 100, matching the percentage published by the
            // download listener.
            remoteViews.setProgressBar(R.id.update_progressBar, 100, 0, false);
            remoteViews.setTextViewText(R.id.tv_title, "版本更新");
            notification = builder.setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcher).setTicker("版本更新")
                    .setContent(remoteViews)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOnlyAlertOnce(true).build();
            // FLAG_NO_CLEAR keeps clear-all from removing the progress notification while the
            // download is running.
            notification.flags |= Notification.FLAG_NO_CLEAR;// 通知不可被清除
            notifiId = R.layout.activity_update;
            manager.notify(notifiId, notification);
            // The file name is built from the version text, so a version text of "2.1" gives
            // "khds_2.1.apk".
            download = new DownLoad(mVersionAppInfo.getDownUrl(),
                    "khds_" + mVersionAppInfo.getVersionTxt() + ".apk");
            download.setDownLoadListener(new DownLoad.DownLoadListener() {
                @Override
                public void publishProgress(int _progress) {
                    remoteViews.setTextViewText(R.id.tv_title, " 版本更新 "
                            + _progress + "%");
                    remoteViews.setProgressBar(R.id.update_progressBar, 100,
                            _progress, false);
                    // Uses the same id as notifiId, so each progress step updates the existing
                    // notification instead of adding a new one.
                    manager.notify(R.layout.activity_update, notification);
                    // At 100%, the notification is removed and the installer is opened only if the
                    // downloaded file exists.
                    if (_progress >= 100) {
                        File file = new File(download.getFilePath());
                        if (file != null && file.exists()) {
                            manager.cancel(notifiId);
                            Intent it = new Intent("android.intent.action.VIEW");
                            // NEW_TASK is added because the install screen may open after this
                            // activity has already finished.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.setDataAndType(Uri.fromFile(file),
                                    "application/vnd.android.package-archive");
                            startActivity(it);
                        }
                    }
                }
            });
            download.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permission(s) have been granted.
        Log.d("UpdateActivity", "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // Retries the update now that permission is granted, and closes the prompt only if the
        // download was created.
        doVersionUpdate(this);
        if (download != null) {
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permission have been denied.
        Log.d("UpdateActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // When this returns false the activity finishes; when it returns true the activity stays
        // open.
        boolean shouldShowSettingDialog = UpdatePermissions
                .checkDeniedPermissionsNeverAskAgain(
                        this,
                        "需要同意这些权限才能使用开黑大师，打开设置页面去设置.",
                        R.string.setting, R.string.cancel, perms
                );
        if(!shouldShowSettingDialog){
            finish();
        }
    }


}
