/*
 * Bottom sheet shown when a team member is tapped. It displays the member's avatar and nickname
 * and offers to view their profile. The kick option is shown only when the logged-in user is the
 * captain and not the tapped member. Kicking goes through a confirmation dialog and then an Api
 * request. While the request runs, the hosting KJActivity shows its loading view, which is hidden
 * again on success or failure. On success KickTeamMemberCallback receives the member id.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.widget.RoundImageView;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.Member;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.ui.UIHelper;
import wang.kaihei.app.utils.ImageUtil;

public class ClickMemberDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = ClickMemberDialog.class.getSimpleName();

    @BindView(id = R.id.avatar_iv)
    private RoundImageView avatar_iv;
    @BindView(id = R.id.member_name_tv)
    private TextView member_name_tv;
    @BindView(id = R.id.lookup_tv, click = true)
    private TextView lookup_tv;
    @BindView(id = R.id.dismiss_tv, click = true)
    private TextView dismiss_tv;
    @BindView(id = R.id.cancel_tv, click = true)
    private TextView cancel_tv;

    /**
     * Set once in the constructor. The confirmation and network callbacks read these after the
     * sheet has been dismissed.
     */
    private Member mMember;
    private String mTeamId;
    private String mTeamCaptainId;
    private KickTeamMemberCallback callback;

    private KJBitmap.Builder imageLoader = ImageApi.builder();
    private KJBitmap kjb = new KJBitmap();

    public ClickMemberDialog(Context context, Member member, String teamId, String captainId, KickTeamMemberCallback callback) {
        super(context, R.style.dialog_bottom);
        mMember = member;
        mTeamId = teamId;
        mTeamCaptainId = captainId;
        this.callback = callback;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_click_member, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        String url = ImageUtil.makePhotoUrl(mMember.getAvatar(), 200, 200);
        // Besides the avatar URL, the loader also gets R.drawable.default_head as a bitmap
        // resource.
        imageLoader.view(avatar_iv)
                .loadBitmapRes(R.drawable.default_head)
                .imageUrl(url)
                .display(kjb);
        member_name_tv.setText(mMember.getNickName());
        // only the captain may kick, and not himself
        if (!AppConfig.getLoginId().equals(mTeamCaptainId) ||
                AppConfig.getLoginId().equals(mMember.getId())) {
            // Example: with login "A" and captain "A", tapping member "B" keeps the option and
            // tapping "A" hides it. With login "B" it is hidden for everyone.
            dismiss_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel view and anything unmatched fall straight through to dismiss(). After the
        // kick confirmation opens, the sheet closes, but its fields stay usable by the
        // confirmation's listener.
        switch (v.getId()) {
            case R.id.lookup_tv:
                UIHelper.showPersonal(getContext(), mMember.getId());
                break;
            case R.id.dismiss_tv:
                onKickOutMember();
                break;
        }
        dismiss();
    }

    private void onKickOutMember() {
        UIHelper.okCancelDialog(getContext(), "确认踢出队员?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doKickOutMember();
            }
        });
    }

    private void doKickOutMember() {
        // The loading view is raised before the request is sent, and each callback lowers it.
        showProgress();
        Api.builder()
                .setCacheExpiry(0)
                .kickOutMember(mMember.getId(), mTeamId, AppConfig.getLoginId())
                .send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        ViewInject.toast("踢出队员成功");
                        // The owner is notified before the loading view is hidden. callback must
                        // not be null on this path.
                        callback.onKickTeamMember(mMember.getId());
                        hideProgress();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                        ViewInject.toast(strMsg);
                        hideProgress();
                    }
                });
    }

    private void showProgress() {
        Context ctx = getContext();
        // A Dialog's context wraps the context it was built with, so getBaseContext reaches the
        // hosting activity. This code treats that activity as a KJActivity.
        if (ctx instanceof ContextWrapper) {
            KJActivity activity = (KJActivity) ((ContextWrapper) ctx).getBaseContext();
            if (activity != null) {
                activity.showLoadingView();
            }
        }
    }

    private void hideProgress() {
        Context ctx = getContext();
        if (ctx instanceof ContextWrapper) {
            KJActivity activity = (KJActivity) ((ContextWrapper) ctx).getBaseContext();
            if (activity != null) {
                activity.hideLoadingView();
            }
        }
    }

    /**
     * The owner, typically the team screen, uses the member id to update its own member list after
     * a successful kick.
     */
    public interface KickTeamMemberCallback {
        void onKickTeamMember(String memberId);
    }

}
