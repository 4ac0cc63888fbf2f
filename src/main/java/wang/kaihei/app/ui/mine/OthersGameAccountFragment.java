/*
 * Shows another user's game profile and game-account list. The user info arrives as the
 * serializable "userInfo" entry in the SimpleBackActivity's bundle. From it, initData sets the
 * title to the nick name, sets the game-name label to a fixed string and requests that user's
 * accounts by userId. When the request returns, whether it succeeds or fails, the loading view is
 * hidden and setUpdata fills the play time, preferred positions, recruit targets, play style and
 * note from that same user info. On success, a non-empty account list also replaces the adapter's
 * data. initWidget builds the list adapter over mData and sets up the title bar, whose back button
 * finishes the activity.
 */
package wang.kaihei.app.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountRequestBean;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.KaiheiSettingDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.mine.adapter.GameAccountAdapter;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 他人游戏账号
 */
public class OthersGameAccountFragment extends BaseFragment {

    public static final String TAG = OthersGameAccountFragment.class.getSimpleName();

    /**
     * Static, so it is shared by every instance of the fragment; getGameAccount replaces it on
     * each request and onDestroy clears it.
     */
    private static BusinessCallBack gameAccountListener = null;
    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;
    @Bind(R.id.text_game_name)
    TextView textGameName;
    @Bind(R.id.tv_prefer_position)
    TextView preferPosition;
    @Bind(R.id.tv_recruit_object)
    TextView recruitObject;
    @Bind(R.id.tv_kaihei_time)
    TextView kaiheiTime;
    @Bind(R.id.tv_game_psychology)
    TextView gamePsychology;
    @Bind(R.id.tv_recruit_tip)
    TextView recruitTip;
    @Bind(R.id.game_list)
    ListView mListView;

    private GameAccountAdapter adapter;
    /**
     * The same list object is handed to the adapter in initWidget, and a successful response
     * refills it in place.
     */
    private List<GameAccountDataModel> mData = new ArrayList<>();

    String nickName;
    private OtherUserInfoDataModel otherUserInfo = null;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_other_game_account, null);
    }

    @Override
    protected void initData() {
        // The cast requires the host to be a SimpleBackActivity. If the entry is missing, no
        // request is made and the title and labels keep their layout text.
        otherUserInfo =
                (OtherUserInfoDataModel) ((SimpleBackActivity) getActivity()).getBundleData()
                        .getSerializable("userInfo");
        if (otherUserInfo != null) {
            getGameAccount(otherUserInfo.userId);
            textGameName.setText("英雄联盟");
            mCommonTitleBar.setTitle(otherUserInfo.nickName);
        }
    }

    @Override
    protected void initWidget(View v) {
        super.initWidget(v);
        initTitleBar();
        // mData starts empty, so the list shows nothing until a successful response fills it.
        adapter = new GameAccountAdapter(getActivity(), mData);
        mListView.setAdapter(adapter);
    }

    private void initTitleBar() {
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                // Back finishes the whole host activity.
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

            }
        });
    }

    /**
     * Reads only otherUserInfo and never the response, so it gives the same result after success
     * or failure.
     */
    private void setUpdata() {
        if (otherUserInfo != null) {
            KaiheiSettingDataModel kaiheiSetting = otherUserInfo.kaiheiSetting;
            if (kaiheiTime != null) {
                kaiheiTime.setText(otherUserInfo.playtime);
            }
            if (kaiheiSetting != null) {
                List<PersonalLabelDataModel> expertIn = kaiheiSetting.expertIn;
                // Each label's cid is a numeric string. It is parsed to an int and mapped to a
                // position name by the application, and the names are joined with the enumeration
                // comma "、". For example, two labels named A and B give "A、B"; no separator
                // follows the last item because the check skips index size()-1.
                if (expertIn != null && expertIn.size() > 0) {
                    StringBuilder positionBuilder = new StringBuilder();
                    for (int i = 0; i < expertIn.size(); i++) {
                        positionBuilder.append(KaiheiApplication.getInstance()
                                .getGamePostionNameById(
                                        Integer.valueOf(expertIn.get(i).cid).intValue()));
                        if (i != expertIn.size() - 1) {
                            positionBuilder.append("、");
                        }
                    }
                    preferPosition.setText(positionBuilder.toString());
                } else {
                    // An empty or missing list clears the preferred-position text.
                    preferPosition.setText("");
                }

                List<PersonalLabelDataModel> seekArray = kaiheiSetting.seeking;
                if (seekArray != null && seekArray.size() > 0) {
                    StringBuilder recruitBuilder = new StringBuilder();
                    for (int i = 0; i < seekArray.size(); i++) {
                        recruitBuilder.append(KaiheiApplication.getInstance()
                                .getGamePostionNameById(
                                        Integer.valueOf(seekArray.get(i).cid).intValue()));
                        if (i != seekArray.size() - 1) {
                            recruitBuilder.append("、");
                        }
                    }
                    recruitObject.setText(recruitBuilder.toString());
                }

                String psychology = kaiheiSetting.psychology;
                // psychology is a code in which "1" and "2" map to two fixed labels.
                // TextUtils.equals accepts null, so null or any other value leaves the text
                // unchanged.
                if (TextUtils.equals(psychology, "1")) {
                    gamePsychology.setText("上分");
                } else if (TextUtils.equals(psychology, "2")) {
                    gamePsychology.setText("娱乐");
                }

                String comment = kaiheiSetting.comment;
                // A null comment keeps the layout's text, while an empty string clears it.
                if (comment != null) {
                    recruitTip.setText(comment);
                }
            }
        }
    }

    private void getGameAccount(String userId) {
        // The callback is built before the request so that both outcomes can hide the loading view
        // that showLoadingView turns on below.
        gameAccountListener = new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                GetGameAccountResponseBean response =
                        (GetGameAccountResponseBean) responseData.responseBusinessBean;
                List<GameAccountDataModel> gameAmounts = response.data;
                // A null or empty list leaves the account list as it was. The profile fields come
                // from the passed-in user info, so they are filled either way.
                if (gameAmounts != null && gameAmounts.size() > 0) {
                    // Refilling mData rather than replacing it keeps the list object the adapter
                    // already holds; update then passes that same list to the adapter.
                    mData.clear();
                    mData.addAll(gameAmounts);
                    adapter.update(mData);
                }
                setUpdata();
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                // The server's message is shown as a toast; the profile fields are still filled
                // from the local user info.
                CommonUtil.showToast(responseData.resultMessage);
                setUpdata();
            }
        };

        showLoadingView();
        GetGameAccountRequestBean getGameAccountRequestBean = new GetGameAccountRequestBean();
        // The request names the user through its fid field, set from the userId in the passed user
        // info.
        getGameAccountRequestBean.fid = userId;
        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getGameAccount(getGameAccountRequestBean, gameAccountListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the static reference releases the callback, and the fragment it captures, once
        // this fragment is destroyed.
        gameAccountListener = null;
    }
}
