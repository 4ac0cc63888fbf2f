/*
 * Bottom sheet that shows the current avatar and offers to pick a new picture. It does no picking
 * itself; it calls ChangeAvatarCallback.onChangePicture and closes. The avatar is loaded at 200 by
 * 200 through the ImageApi builder when the dialog is built.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.widget.RoundImageView;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.utils.ImageUtil;

public class ChangeAvatarDialog extends Dialog implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = ChangeAvatarDialog.class.getSimpleName();

    @BindView(id = R.id.avatar_iv)
    private RoundImageView ivAvatar;
    @BindView(id = R.id.select_picture_tv)
    private TextView tvSelectPic;
    @BindView(id = R.id.cancel_tv)
    private TextView tvCancel;

    /**
     * Builder settings come from ImageApi.builder(). The dialog's own KJBitmap instance does the
     * display.
     */
    private KJBitmap.Builder imageLoader = ImageApi.builder();
    private KJBitmap kjb = new KJBitmap();

    private ChangeAvatarCallback callback;
    private String avatar;

    public ChangeAvatarDialog(Context context, String avatar, ChangeAvatarCallback callback) {
        super(context, R.style.dialog_bottom);
        this.callback = callback;
        this.avatar = avatar;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_change_avatar, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        super.setContentView(contentView);
        AnnotateUtil.initBindView(this, contentView);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    private void initView() {
        // Requests a 200 by 200 version of the avatar through ImageUtil.makePhotoUrl.
        String url = ImageUtil.makePhotoUrl(avatar, 200, 200);
        imageLoader.view(ivAvatar)
                .imageUrl(url)
                .display(kjb);
        tvSelectPic.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the select-picture view invokes the callback, and it does so before dismiss().
        // Cancel just dismisses. callback must be non-null when that view is tapped.
        switch (v.getId()) {
            case R.id.select_picture_tv:
                callback.onChangePicture();
                break;
        }
        dismiss();
    }

    /**
     * Implemented by the screen that owns the dialog. The picture selection itself happens there.
     */
    public interface ChangeAvatarCallback {

        void onChangePicture();

    }

}
