/*
 * Bottom-anchored, full-width dialog that shows the current avatar and offers two actions: select
 * a picture or cancel. The constructor inflates the layout and binds views through ButterKnife.
 * onCreate then sizes the window and calls initView, which attaches the click handlers and loads
 * the avatar image through the ImageLoader singleton. Tapping select notifies
 * ChangeAvatarCallback, and any handled tap closes the dialog.
 */
package wang.kaihei.app.widget.dialog;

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
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;

public class ChangeAvatarDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = ChangeAvatarDialog.class.getSimpleName();
    @Bind(R.id.avatar_iv)
    RoundImageView ivAvatar;
    @Bind(R.id.select_picture_tv)
    TextView tvSelectPic;
    @Bind(R.id.cancel_tv)
    TextView tvCancel;
    /**
     * onClick calls this without a null check, so it must be non-null before the select action is
     * tapped.
     */
    private ChangeAvatarCallback callback;
    /**
     * Raw avatar value that initView passes to ImageUtil.makePhotoUrl to build the displayed URL.
     */
    private String avatar;

    public ChangeAvatarDialog(Context context, String avatar, ChangeAvatarCallback callback) {
        super(context, R.style.dialog_bottom);
        this.callback = callback;
        this.avatar = avatar;
        // Inflated with no parent. ButterKnife binds against this view directly, so binding works
        // before setContentView is called.
        View mIView = getLayoutInflater().inflate(R.layout.dialog_change_avatar, null);
        ButterKnife.bind(this, mIView);
        // requestWindowFeature must come before setContentView, which is why content is set last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        super.setContentView(mIView);
    }

    public interface ChangeAvatarCallback {
        void onChangePicture();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets the window width to the full display width, so the bottom sheet spans the screen
        // edge to edge.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        initView();
    }

    private void initView() {
        tvSelectPic.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        String url = ImageUtil.makePhotoUrl(avatar, 200, 200);
        // Passes a null listener, so this dialog never observes whether the image load succeeds or
        // fails.
        ImageLoader.getInstance().displayImage(url, ivAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_picture_tv:
                callback.onChangePicture();
                break;
            default:
                break;
        }
        // Runs for every click this dialog handles, so cancel does nothing but close it.
        dismiss();
    }
}
