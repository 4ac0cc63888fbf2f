/*
 * Shows a full-width sheet anchored to the bottom of the screen, with the current avatar and three
 * actions: view it large, choose another picture, or cancel. The constructor inflates the layout,
 * binds the views and sets it as content. onCreate runs when the dialog is first shown; it widens
 * the window, then initView wires the click listeners and starts loading the avatar image. Each
 * click dismisses the sheet, and only the first two actions are reported to the
 * ChangeAvatarCallback.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

public class ChangeAvatarDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.avatar_iv)
    RoundImageView ivAvatar;
    @Bind(R.id.text_watch_big)
    TextView tvWatchBig;
    @Bind(R.id.select_picture_tv)
    TextView tvSelectPic;
    @Bind(R.id.cancel_tv)
    TextView tvCancel;

    private ChangeAvatarCallback callback;
    private String avatar;

    public ChangeAvatarDialog(Context context, String avatar, ChangeAvatarCallback callback) {
        super(context, R.style.dialog_bottom);
        this.callback = callback;
        this.avatar = avatar;

        View contentView = getLayoutInflater().inflate(R.layout.dialog_change_avatar, null);
        ButterKnife.bind(this, contentView);
        // requestWindowFeature must run before setContentView below, or Android rejects the
        // feature request with an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        // Set layout inflate into dialog
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window width becomes the full display width, so on a 1080-pixel-wide screen it is
        // 1080 pixels and the sheet spans edge to edge.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

        initView();
    }

    private void initView() {
        tvWatchBig.setOnClickListener(this);
        tvSelectPic.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // ImageUtil turns the avatar string into a URL with the arguments 200 and 200, and
        // Universal Image Loader then loads it asynchronously into the round image view.
        String url = ImageUtil.makePhotoUrl(avatar, 200, 200);
        ImageLoader.getInstance().displayImage(url, ivAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);
    }

    @Override
    public void onClick(View v) {
        // The cancel view has no case, so its click skips the callback and only dismisses.
        // callback is used without a null check, so a null callback throws on the first two
        // actions.
        switch (v.getId()) {
            case R.id.text_watch_big:
                callback.onClickWatch();
                break;
            case R.id.select_picture_tv:
                callback.onChangePicture();
                break;
        }

        this.dismiss();
    }

    /**
     * The caller implements this to react to the view-large and change-picture actions; the dialog
     * is dismissed right after either call returns.
     */
    public interface ChangeAvatarCallback {
        void onClickWatch();
        void onChangePicture();
    }
}
