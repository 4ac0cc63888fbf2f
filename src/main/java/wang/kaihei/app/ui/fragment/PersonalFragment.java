/*
 * Shows another user's profile read-only: sex icon, signature, game account stats and photo album,
 * with the nickname as the title. initData reads the user id from the host SimpleBackActivity and
 * fetches the user. Success flows into refreshUI, which fills the views and then starts the album
 * fetch, so the loading view shown at the start is hidden only when that second request ends or an
 * earlier step fails. The send button opens the instant-messaging client before starting a
 * one-to-one chat with this user, and the report button opens a report/block dialog.
 */
package wang.kaihei.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.adapter.AddImageItemAdapter;
import wang.kaihei.app.chat.AVImClientManager;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.SingleChat;
import wang.kaihei.app.ui.UIHelper;
import wang.kaihei.app.utils.ImageUtil;

/**
 * 个人资料（看）
 */
public class PersonalFragment extends TitleBarFragment implements AdapterView.OnItemClickListener {
    /**
     * Bundle key under which the caller passes the id of the user to show.
     */
    public static final String USER_ID_KEY = "user_id_key";

    public static final String TAG = PersonalFragment.class.getSimpleName();

    @BindView(id = R.id.send_tv, click = true)
    private TextView send_tv;
    @BindView(id = R.id.report_tv, click = true)
    private TextView report_tv;
    @BindView(id = R.id.sex_iv)
    private ImageView sex_iv;
    @BindView(id = R.id.game_data_ll)
    private LinearLayout game_data_ll;
    @BindView(id = R.id.signature_tv)
    private TextView signature_tv;
    @BindView(id = R.id.album_gv)
    private GridView album_gv;
    /**
     * Album grid adapter; it reads mAlbum directly, so the grid shows changes to that list after
     * notifyDataSetChanged.
     */
    private AddImageItemAdapter imageItemAdapter;
    private ArrayList<Photo> mAlbum = new ArrayList<>();
    /**
     * Photo URLs in the order of the last fetched list, so a grid position maps to the same index
     * for the preview.
     */
    private String[] imageUrls;
    /**
     * Set only by refreshUI; null until the user request succeeds, which keeps the send button
     * inactive until then.
     */
    private User mUser;
    private String userId;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return View.inflate(outsideAty, R.layout.frag_personal, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Assumes the host is a SimpleBackActivity; a missing bundle leaves userId null, and the
        // request is still sent.
        Bundle bundle = ((SimpleBackActivity) getActivity()).getBundleData();
        if (bundle != null) {
            userId = bundle.getString(USER_ID_KEY);
        }
        getUserInfo();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        imageItemAdapter = new AddImageItemAdapter(album_gv, mAlbum, R.layout.user_add_image_item, false);
        album_gv.setAdapter(imageItemAdapter);
        album_gv.setOnItemClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv: {
                if (mUser != null) {
                    // The chat client is opened for the logged-in user first; only when it reports
                    // no error is the chat screen started, otherwise the exception message is
                    // toasted and nothing opens.
                    AVImClientManager.getInstance().open(AppConfig.getLoginId(), new AVIMClientCallback() {
                        @Override
                        public void done(AVIMClient avimClient, AVIMException e) {
                            if (e != null) {
                                ViewInject.toast(e.getMessage());
                                return;
                            }
                            Intent intent = new Intent(outsideAty, SingleChat.class);
                            // The chat screen gets a new User carrying only id, avatar and
                            // nickname, not the full profile with its game data and album.
                            User user = new User();
                            user.setId(mUser.getId());
                            user.setAvatar(mUser.getAvatar());
                            user.setNickName(mUser.getNickName());
                            intent.putExtra("wang.kaihei.app.chat_to_user", user);
                            startActivity(intent);
                        }
                    });
                }
            }
            break;
            case R.id.report_tv:
                // Reports against userId, the id passed in, not mUser, so it works even before the
                // profile loads.
                UIHelper.reportOrBlackDialog(outsideAty, userId);
                break;
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        outsideAty.finish();
    }

    private void refreshUI(User user) {
        mUser = user;

        // 刷新 UI
        switch (mUser.getSex()) {
            case 0:
                sex_iv.setImageResource(R.drawable.bg_sex_female);
                break;
            case 1:
                sex_iv.setImageResource(R.drawable.bg_sex_male);
                break;
            default:
                sex_iv.setImageDrawable(null);
                break;
        }
        signature_tv.setText(mUser.getSignature());
        // 标题名字
        outsideAty.mTvTitle.setText(mUser.getNickName());

        // The album fetch starts here because it needs mUser's album id, which exists only after
        // the user request.
        updateGameData();
        getAlbumPhotos();
    }

    /**
     * 更新游戏数据
     */
    private void updateGameData() {
        if (mUser != null && mUser.getGameData() != null) {
            // Old rows are removed first so repeated calls do not stack duplicate game rows.
            game_data_ll.removeAllViews();
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            for (GameAccount gameAccount : mUser.getGameData()) {
                // One row view is inflated per game account and added in the order of
                // getGameData().
                View vGameData = layoutInflater.inflate(R.layout.view_game_data, null);
                TextView serverTv = (TextView) vGameData.findViewById(R.id.server_tv);
                serverTv.setText(gameAccount.getServerName());
                TextView gameNameTv = (TextView) vGameData.findViewById(R.id.nickname_tv);
                gameNameTv.setText(gameAccount.getNickname());

                GameAccount.GameData classicGame = gameAccount.getClassicGame();
                // The classic section is filled only when that data exists; otherwise its views
                // keep their layout defaults.
                if (classicGame != null) {
                    TextView classicWinTimeTv = (TextView) vGameData.findViewById(R.id.classic_win_time_tv);
                    TextView classicOddsTv = (TextView) vGameData.findViewById(R.id.classic_odds_tv);
                    TextView classicFvfLevelTv = (TextView) vGameData.findViewById(R.id.classic_fvflevel_tv);
                    TextView classicFightPowerTv = (TextView) vGameData.findViewById(R.id.classic_fight_power_tv);
                    classicWinTimeTv.setText(classicGame.winTime);
                    classicOddsTv.setText(classicGame.odds);
                    classicFvfLevelTv.setText(classicGame.fvfLevel);
                    // The same account-level fightPower is shown in both the classic and paiwei
                    // sections.
                    classicFightPowerTv.setText(gameAccount.fightPower);
                }

                GameAccount.GameData paiweiGame = gameAccount.getPaiweiGame();
                if (paiweiGame != null) {
                    TextView winTimeTv = (TextView) vGameData.findViewById(R.id.paiwei_win_time_tv);
                    TextView oddsTv = (TextView) vGameData.findViewById(R.id.paiwei_odds_tv);
                    TextView fightPowerTv = (TextView) vGameData.findViewById(R.id.paiwei_fight_power_tv);
                    winTimeTv.setText(paiweiGame.winTime);
                    oddsTv.setText(paiweiGame.odds);
                    fightPowerTv.setText(gameAccount.fightPower);
                }

                game_data_ll.addView(vGameData);
            }
            game_data_ll.postInvalidate();
        }
    }


    private void getUserInfo() {
        // Shows the loading view; it is hidden only in later callbacks, never in this method.
        showLoadingView();

        // http 根据 userId 从网络获取用户信息
        Api.builder().setCacheExpiry(0).getUserInfo(userId).send(new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, response);
                User u = Api.parseObj(User.class, response);
                if (u != null) {
                    refreshUI(u);
                } else {
                    // A response that does not parse into a User hides the loading view and leaves
                    // the screen empty without a message.
                    hideLoadingView();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);

                // The failure text is parsed as a server error; its message is toasted when it
                // parses, the raw text otherwise.
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast(strMsg);
                }
                hideLoadingView();
            }
        });
    }

    /**
     * 根据所属的相册id，获取相册里的Photo
     */
    private void getAlbumPhotos() {
        if (mUser != null) {
            // Photos are requested with the viewed user's id and the album id from the loaded
            // profile.
            Api.builder().getPhotos(userId, mUser.getAlbum().getId()).send(new HttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    List<Photo> list = Api.parseArray(Photo.class, response);
                    if (list != null && list.size() > 0) {
                        // New photos are appended to mAlbum; the grid height is then set from its
                        // children (the 4 is passed as is) before the adapter is notified.
                        mAlbum.addAll(list);
                        ImageUtil.setGridViewHeightBasedOnChildren(album_gv, 4);
                        imageItemAdapter.notifyDataSetChanged();

                        imageUrls = new String[list.size()];
                        int index = 0;
                        for (Photo photo : list) {
                            imageUrls[index++] = photo.getUrl();
                        }
                    }
                    // Ends the loading started in getUserInfo, whether or not any photos came
                    // back.
                    hideLoadingView();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);

                    NetError error = Api.parseError(strMsg);
                    if (error != null) {
                        ViewInject.toast(error.getMessage());
                    } else {
                        ViewInject.toast(strMsg);
                    }
                    hideLoadingView();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the full-screen preview at the tapped position over all album URLs.
        ImagePreviewActivity.showImagePreview(outsideAty, position, imageUrls);
    }
}
