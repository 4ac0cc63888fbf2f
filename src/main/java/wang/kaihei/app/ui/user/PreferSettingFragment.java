/*
 * Lets the user choose the position they play, the teammate position they want and a game mindset,
 * then submits these to the server and moves on. initWidget groups the position and teammate
 * toggles into arrays and registers the click handling. The select methods keep the position and
 * teammate groups single-choice, validateForm checks that every group has a choice, and doSubmit
 * posts the form. On a successful response that carries an id, requestBindAccounts fetches the
 * user's game accounts, caches them, and either opens the main screen or finishes the host
 * activity. The toggle arrays are state shared by selection, validation and submit, so initWidget
 * must run before any click.
 */
package wang.kaihei.app.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.PlayTime;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.app.ActivityStack;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class PreferSettingFragment extends BaseFragment {

    /**
     * Also passed as the request tag to each CommonRequest this fragment creates.
     */
    public static final String TAG = PreferSettingFragment.class.getSimpleName();

    @Bind(R.id.title_bar)
    public CommonTitleBar mCommonTitleBar;

    @Bind(R.id.tgb_pos_01)
    public ToggleButton mTgbPos1;
    @Bind(R.id.tgb_pos_02)
    public ToggleButton mTgbPos2;
    @Bind(R.id.tgb_pos_03)
    public ToggleButton mTgbPos3;
    @Bind(R.id.tgb_pos_04)
    public ToggleButton mTgbPos4;
    @Bind(R.id.tgb_pos_05)
    public ToggleButton mTgbPos5;
    @Bind(R.id.tgb_menber_01)
    public ToggleButton mTgbMember1;
    @Bind(R.id.tgb_menber_02)
    public ToggleButton mTgbMember2;
    @Bind(R.id.tgb_menber_03)
    public ToggleButton mTgbMember3;
    @Bind(R.id.tgb_menber_04)
    public ToggleButton mTgbMember4;
    @Bind(R.id.tgb_menber_05)
    public ToggleButton mTgbMember5;
    @Bind(R.id.tgb_psychology_01)
    public ToggleButton mTgbPsychology1;
    @Bind(R.id.tgb_psychology_02)
    public ToggleButton mTgbPsychology2;

    /**
     * Filled in initWidget with the five position toggles in order; an array index is also the
     * index into the application's game position list when submitting.
     */
    private ToggleButton[] mTgbArrayPos;
    /**
     * Filled the same way with the five teammate toggles, in order.
     */
    private ToggleButton[] mTgbArrayMember;

    @Bind(R.id.submit_tv)
    public TextView mTextSubmit;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container arguments are not used; the layout is inflated with no
        // parent.
        return View.inflate(getActivity(), R.layout.frag_prefer_setting, null);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // This cast requires the host to be a SimpleBackActivity; any other host throws
        // ClassCastException here.
        SimpleBackActivity aty = ((SimpleBackActivity) getActivity());
        aty.getBundleData();

        // The arrays are built only here, from the bound toggles; every later step indexes into
        // them.
        mTgbArrayPos = new ToggleButton[]{mTgbPos1, mTgbPos2, mTgbPos3, mTgbPos4, mTgbPos5};
        mTgbArrayMember = new ToggleButton[]{mTgbMember1, mTgbMember2, mTgbMember3, mTgbMember4, mTgbMember5};

        for (int i = 0; i < mTgbArrayPos.length; i++) {
            mTgbArrayPos[i].setOnClickListener(this);
        }

        for (int i = 0; i < mTgbArrayMember.length; i++) {
            mTgbArrayMember[i].setOnClickListener(this);
        }

        mTgbPsychology1.setOnClickListener(this);
        mTgbPsychology2.setOnClickListener(this);

        mTextSubmit.setOnClickListener(this);

        // Only back has an effect: it finishes the host activity without submitting anything.
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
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

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // The indexes passed on are zero-based, so tgb_pos_03 selects index 2 and tgb_menber_05
        // selects index 4.
        switch (v.getId()) {
            case R.id.submit_tv:
                // Submits only when all three groups have a choice; otherwise validateForm has
                // already shown a toast naming the missing group.
                if (validateForm()) {
                    doSubmit();
                }
                break;
            case R.id.game_rl:
                UIHelper.showSelectGame(this);
                break;
            case R.id.tgb_pos_01:
                doSelectPos(0);
                break;
            case R.id.tgb_pos_02:
                doSelectPos(1);
                break;
            case R.id.tgb_pos_03:
                doSelectPos(2);
                break;
            case R.id.tgb_pos_04:
                doSelectPos(3);
                break;
            case R.id.tgb_pos_05:
                doSelectPos(4);
                break;
            case R.id.tgb_menber_01:
                doSelectMember(0);
                break;
            case R.id.tgb_menber_02:
                doSelectMember(1);
                break;
            case R.id.tgb_menber_03:
                doSelectMember(2);
                break;
            case R.id.tgb_menber_04:
                doSelectMember(3);
                break;
            case R.id.tgb_menber_05:
                doSelectMember(4);
                break;
            case R.id.tgb_psychology_01:
                doSelectPsychology(0);
                break;
            case R.id.tgb_psychology_02:
                doSelectPsychology(1);
                break;
            default:
                break;
        }
    }

    /**
     * Checks only the button at posIndex and unchecks the other four, so the group acts as a
     * single choice. A ToggleButton flips its own state on click before its listener runs, so this
     * also re-checks a button the user just toggled off: tapping the already checked third
     * position leaves it checked.
     */
    private void doSelectPos(int posIndex) {
        for (int i = 0; i < mTgbArrayPos.length; i++) {
            if (posIndex == i) {
                mTgbArrayPos[i].setChecked(true);
            } else {
                mTgbArrayPos[i].setChecked(false);
            }
        }
    }

    /**
     * Applies the same single-choice rule to the teammate group.
     */
    private void doSelectMember(int memberIndex) {
        for (int i = 0; i < mTgbArrayMember.length; i++) {
            if (memberIndex == i) {
                mTgbArrayMember[i].setChecked(true);
            } else {
                mTgbArrayMember[i].setChecked(false);
            }
        }
    }

    /**
     * Unlike the other groups, this one can end up empty. The clicked button keeps the state its
     * own click gave it, and the other button is cleared only when the clicked one ended up
     * checked. Tapping a checked button therefore leaves neither one selected.
     */
    private void doSelectPsychology(int psychologyIndex) {
        if (psychologyIndex == 0) {
            if (mTgbPsychology1.isChecked()) {
                mTgbPsychology2.setChecked(false);
            }
        } else {
            if (mTgbPsychology2.isChecked()) {
                mTgbPsychology1.setChecked(false);
            }
        }
    }

    /**
     * Turns each checked toggle into the id of the game position at the same index in the
     * application's position list, so that list needs at least five entries. Under the
     * single-choice rule the result holds at most one id; for example, it is the id of entry 2
     * when the third toggle is on.
     */
    private List<Integer> getChoosedPositions() {
        List<Integer> posArray = new ArrayList<>();
        for (int i = 0; i < mTgbArrayPos.length; i++) {
            if (mTgbArrayPos[i].isChecked()) {
                int posId = KaiheiApplication.getInstance().getGamePositionList().get(i).id;
                posArray.add(posId);
            }
        }
        return posArray;
    }

    /**
     * Reads the application's game position list by toggle index, the same list
     * getChoosedPositions uses.
     */
    private List<Integer> getChoosedMembers() {
        List<Integer> memberArray = new ArrayList<>();
        for (int i = 0; i < mTgbArrayMember.length; i++) {
            if (mTgbArrayMember[i].isChecked()) {
                int memberId = KaiheiApplication.getInstance().getGamePositionList().get(i).id;
                memberArray.add(memberId);
            }
        }
        return memberArray;
    }

    /**
     * Returns 2 when the first mindset toggle is checked and 1 in every other case, including when
     * neither is checked. validateForm is what rules out the empty case before submitting.
     */
    private int getChoosedPsychology() {
        if (mTgbPsychology1.isChecked()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Checks the groups in a fixed order and stops at the first empty one with its toast, so only
     * one message shows at a time. The null checks never fire, because both getters always return
     * a list.
     */
    private boolean validateForm() {
        boolean flag = false;
        List<Integer> posArray = getChoosedPositions();
        if (posArray == null || posArray.size() == 0) {
            CommonUtil.showToast("请选择擅长位置");
            return flag;
        }

        List<Integer> memArray = getChoosedMembers();
        if (memArray == null || memArray.size() == 0) {
            CommonUtil.showToast("请选择期盼队友");
            return flag;
        }

        if (!mTgbPsychology1.isChecked() && !mTgbPsychology2.isChecked()) {
            CommonUtil.showToast("请选择游戏心态");
            return flag;
        }
        return (true);
    }

    private void doSubmit() {

        // Collects the logged-in user's id, the two id lists written by ParamsUtils under expertIn
        // and seeking, and the mindset code as a string. Both lists are read again here rather
        // than reused from validation.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", KaiheiApplication.getInstance().getUserInfoDataModel().id);

        List<Integer> posArray = getChoosedPositions();
        ParamsUtils.putIntArray("expertIn", posArray, params);

        List<Integer> memArray = getChoosedMembers();
        ParamsUtils.putIntArray("seeking", memArray, params);

        int psychology = getChoosedPsychology();
        params.put("psychology", String.valueOf(psychology));

        // Posts to the setKaiheiInfo endpoint and parses the body as Feed<String>. The loading
        // view shown in onStart is hidden on both the response path and the error path.
        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(
                Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/api/v3/user/setKaiheiInfo",
                params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onResponse(Feed<String> feed) {
                hideLoadingView();
                // A null feed is ignored without any message. On success the data string is parsed
                // as JSON, and the follow-up calls start only when the result contains an id key.
                // A feed that is not successful shows its message as a toast.
                if (feed != null) {
                    if (feed.success()) {
                        JSONObject jsonObject = JSON.parseObject(feed.data);
                        if (jsonObject != null && jsonObject.containsKey("id")) {
                            // Both follow-up requests start here back to back; neither waits for
                            // the other.
                            requestBindAccounts();
                            UserInfoUtil.getMyKaiheiInfo();
                        }
                    } else {
                        CommonUtil.showToast(feed.message);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        });
        CommonDataLoader.getInstance(getActivity()).request(request);
    }

    /**
     * 请求绑定的账号
     */
    public void requestBindAccounts() {
        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getGameAccount(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // The cast requires AccountExecutor to deliver a GetGameAccountResponseBean for
                // this call.
                GetGameAccountResponseBean getGameAccountResponseBean = (GetGameAccountResponseBean) responseData.responseBusinessBean;
                List<GameAccountDataModel> gameAccountDataModelArrayList = getGameAccountResponseBean.data;
                hideLoadingView();
                if (gameAccountDataModelArrayList != null && gameAccountDataModelArrayList.size() > 0) {
                    PreferenceHelper.write("saved_game_accounts", JSON.toJSONString(gameAccountDataModelArrayList));
                    UserDataHelper.updateGameAccounts(gameAccountDataModelArrayList);
                    IntentBuilder.create(PreferSettingFragment.this)
                            .isFinish(true)
                            .startActivity(MainActivity.class);
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
            }
        });

    }

    /**
     * Fetches the play-time entries for the current user and uses only the first one. It always
     * stores that entry's id for the user. If a play-time record is already stored and the entry
     * has both a start and an end time, it overwrites the record with the raw response, opens the
     * main screen and calls ActivityStack.finishAll with the main activity's name. Otherwise it
     * opens the play-time screen and finishes this one. An empty or unparsable response logs an
     * error and shows a toast.
     */
    private void getPlayTime() {
        CommonRequest<String> request = new CommonRequest<String>(
                Request.Method.GET, TAG,
                BaseConfig.getHostPHttps() + "/api/v3/user/update?uid="
                        + KaiheiApplication.getInstance().getUserInfoDataModel().id, null,
                new TypeReference<String>() {
                }.getType(), new Response.Listener<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(String jsData) {
                List<PlayTime> listPlayTime = JsonUtil.parseArray(PlayTime.class, jsData);

                if (listPlayTime != null && !listPlayTime.isEmpty()) {
                    PlayTime pt = listPlayTime.get(0);
                    String playTimeId = pt.id;
                    String startTime = pt.startTime;
                    String endTime = pt.endTime;
                    // Keys end with the user id, for example play_time_id_ followed by the uid, so
                    // each account keeps its own play-time values.
                    PreferenceHelper.write("play_time_id_" + KaiheiApplication.getInstance().getUserInfoDataModel().id, playTimeId);
                    String playTimeData = PreferenceHelper.readString("play_time_data_" + KaiheiApplication.getInstance().getUserInfoDataModel().id);
                    if (!StringUtils.isEmpty(playTimeData) && !StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
                        PreferenceHelper.write("play_time_data_" + KaiheiApplication.getInstance().getUserInfoDataModel().id, jsData);
                        IntentBuilder.create(PreferSettingFragment.this)
                                .isFinish(true)
                                .startActivity(MainActivity.class);

                        ActivityStack.finishAll(MainActivity.class.getSimpleName());
                    } else {
                        UIHelper.showPlayTime(getActivity());
                        getActivity().finish();
                    }
                } else {
                    Log.e(TAG, "play time is empty.");
                    CommonUtil.showToast("获取玩游戏时间段错误");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        });
        CommonDataLoader.getInstance(getActivity()).request(request);
    }


}
