/*
 * Bottom-sheet dialog for one team member that shows the avatar and nickname and offers to open
 * the member's homepage, kick the member from the team, or cancel. The constructor inflates the
 * layout, binds the views and fills them in initView, and onCreate then places the window at the
 * bottom at full display width. Kicking goes through a confirmation dialog. doKickOutMember then
 * posts a forcequit request and, on success, reports the removed uid through
 * KickTeamMemberCallback.
 */
package wang.kaihei.app.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.Member;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.OthersHomepageActivity;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class ClickMemberDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = ClickMemberDialog.class.getSimpleName();

    @Bind(R.id.avatar_iv)
    RoundImageView avatar_iv;
    @Bind(R.id.member_name_tv)
    TextView member_name_tv;
    @Bind(R.id.lookup_tv)
    TextView lookup_tv;
    @Bind(R.id.dismiss_tv)
    TextView dismiss_tv;
    @Bind(R.id.cancel_tv)
    TextView cancel_tv;

    /**
     * The member shown; its id is used for the homepage link, the kick request and the callback.
     */
    private Member mMember;
    /**
     * Context passed at construction, kept for starting OthersHomepageActivity.
     */
    private Context mContext;
    private String mTeamId;
    /**
     * Compared with the logged-in user's id to decide whether the kick action is offered.
     */
    private String mTeamCaptainId;
    private KickTeamMemberCallback callback;

    /**
     * Receives the uid of the kicked member; it is called only from the success listener of the
     * forcequit request.
     */
    public interface KickTeamMemberCallback {
        void onKickTeamMember(String uid);
    }

    public ClickMemberDialog(Context context, Member member, String teamId, String captainId, KickTeamMemberCallback callback) {
        super(context, R.style.dialog_bottom);
        this.mMember = member;
        this.mContext = context;
        this.mTeamId = teamId;
        mTeamCaptainId = captainId;
        this.callback = callback;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_click_member, null);
        // requestWindowFeature must run before setContentView, since Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this, contentView);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog then spans the full screen width instead of wrapping its content.
        lp.width = display.getWidth(); // 设置宽度
        getWindow().setAttributes(lp);
    }

    private void initView() {
        String portraitUrl = ImageUtil.makePhotoUrl(mMember.getAvatar(), 200, 200);
        ImageLoader.getInstance().displayImage(portraitUrl, avatar_iv);
        member_name_tv.setText(mMember.getNickName());
        lookup_tv.setOnClickListener(this);
        dismiss_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);

        // The kick action stays visible only when the viewer is the captain and is not looking at
        // their own entry. Example: with login "A" and captain "A", member "B" shows it, while
        // member "A", or captain "C", hides it.
        if (!UserDataHelper.getLoginId().equals(mTeamCaptainId) || UserDataHelper.getLoginId().equals(mMember.getId())) {
            dismiss_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lookup_tv:
                Intent intent = new Intent(mContext, OthersHomepageActivity.class);
                intent.putExtra("userId", mMember.getId());
                mContext.startActivity(intent);
                break;
            case R.id.dismiss_tv:
                onKickOutMember();
                break;
            default:
                break;
        }
        // Every click, including cancel and the kick choice, closes this dialog; the kick
        // confirmation is a separate dialog whose handler still uses the fields held here.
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

    /**
     * Sends accessToken, the target uid, teamId and the current user's id as creatorId in a POST
     * to the forcequit endpoint. The loading view is shown first and is hidden in both the success
     * and error listeners, while onStart does nothing.
     */
    private void doKickOutMember() {
        showProgress();
        Map<String, String> maps = new HashMap<>();
        maps.put("accessToken", UserDataHelper.getAccessToken());
        maps.put("uid", mMember.getId());
        maps.put("teamId", mTeamId);
        maps.put("creatorId", UserDataHelper.getCurrentUserInfo().getUserId());

        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v3/team/forcequit",
                maps,
                new TypeReference<Feed<String>>() {
                }.getType(),
                new Response.Listener<Feed<String>>() {
                    @Override
                    public void onResponse(Feed<String> stringFeed) {
                        ToastUtil.showMessage("踢出队员成功");
                        callback.onKickTeamMember(mMember.getId());
                        hideProgress();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onStart() {
                    }
                });

        // The request is queued on the application-wide loader, which is built from the
        // application context rather than the dialog.
        CommonDataLoader.getInstance(KaiheiApplication.getInstance()).request(request);
    }

    /**
     * Reaches the hosting activity by unwrapping the dialog's context one level through
     * getBaseContext and casting it to BaseActivity to show its loading view. A context that is
     * not a ContextWrapper shows nothing.
     */
    private void showProgress() {
        Activity activity = null;
        Context context = getContext();
        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            Context baseContext = wrapper.getBaseContext();
            activity = (BaseActivity) baseContext;

            if (activity != null) {
                ((BaseActivity) activity).showLoadingView();
            }
        }
    }

    /**
     * Mirrors showProgress and hides the same activity's loading view.
     */
    private void hideProgress() {
        Activity activity = null;
        Context context = getContext();

        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            Context baseContext = wrapper.getBaseContext();

            activity = (BaseActivity) baseContext;
            if (activity != null) {
                ((BaseActivity) activity).hideLoadingView();
            }
        }
    }

}
