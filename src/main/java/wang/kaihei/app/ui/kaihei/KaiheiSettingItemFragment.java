/*
 * Edits one of four kaihei preferences (expert position, wanted teammates, game psychology or
 * recruit comment), chosen by an int read from the host activity's bundle. inflaterView reads that
 * type. initWidget then labels the toggle buttons from the app's game position list, shows only
 * the matching section and prefills it from the cached user settings. Toggle clicks go through
 * widgetClick to keep selections consistent, and the title bar's right action runs validateForm
 * and then doSubmit, which posts only the one edited field and closes the activity on success.
 * Every step branches on mSettingType.
 */
package wang.kaihei.app.ui.kaihei;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.business.bean.account.model.KaiheiSettingDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GamePositionDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 开黑设置：偏好小窝：一项设置
 */
public class KaiheiSettingItemFragment extends BaseFragment {

    /**
     * Also used as the request tag in doSubmit, so the network request can be identified by this
     * class name.
     */
    public static final String TAG = KaiheiSettingItemFragment.class.getSimpleName();
    // 偏好小窝: 操作位置
    @Bind(R.id.layout_pref_pos)
    public LinearLayout mLayoutPrefPos;

    /**
     * The five position buttons are filled by index from the game position list in initWidget,
     * button 1 taking entry 0.
     */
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
    /**
     * Built in initWidget; it stays null until then, so the select and collect helpers below must
     * not run earlier.
     */
    private ToggleButton[] mTgbArrayPos;

    //偏好小窝:期盼队友
    @Bind(R.id.layout_pref_member)
    public LinearLayout mLayoutPrefMember;

    /**
     * Labelled from the same game position list as the position buttons, so the member button at
     * each index carries the same name and id as the position button at that index.
     */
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
    /**
     * Built in initWidget next to mTgbArrayPos; the two psychology buttons are not collected into
     * an array.
     */
    private ToggleButton[] mTgbArrayMember;

    //偏好小窝:游戏心态
    @Bind(R.id.layout_pref_psychology)
    public LinearLayout mLayoutPrefPsychology;

    /**
     * Checked state maps to the submitted value through getChoosedPsychology: this button checked
     * sends 2, otherwise 1 is sent.
     */
    @Bind(R.id.tgb_psychology_01)
    public ToggleButton mTgbPsychology1;
    @Bind(R.id.tgb_psychology_02)
    public ToggleButton mTgbPsychology2;


    // 偏好小窝: 招募小窝
    @Bind(R.id.layout_recruit_tip_dialog)
    public LinearLayout mLayoutRecruitTipDialog;

    /**
     * Its text is submitted as-is as the comment parameter, with no trimming.
     */
    @Bind(R.id.et_recruit_tip)
    public EditText mEdittextRecruitTip;

    //自定义标题栏
    @Bind(R.id.title_bar)
    public CommonTitleBar mCommonTitleBar;

    /**
     * 1:擅长位置 2:期盼队友 3:游戏心态 4:招募说明
     */
    public static final String PARAM_SETTING_TYPE = "PARAM_SETTING_TYPE";
    /**
     * Defaults to 1 when the host bundle is null or lacks the key. Title, visible section,
     * validation and submitted parameter all branch on it, and values outside 1–4 match none of
     * those branches.
     */
    private int mSettingType = 1;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // The cast requires the host activity to be a SimpleBackActivity; any other host throws
        // ClassCastException before the layout is inflated.
        Bundle bundle = ((SimpleBackActivity) getActivity()).getBundleData();
        if (bundle != null) {
            // Read here rather than in initWidget so that the type is known before initTitleBar
            // and the section setup use it.
            mSettingType = bundle.getInt(PARAM_SETTING_TYPE, 1);
        }
        // Inflated with no parent, so this method does not attach the view to the container.
        return View.inflate(getActivity(), R.layout.kaihei_item_setting, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // Runs first so the title matches mSettingType even when the cached settings below are
        // missing and no section gets prefilled.
        initTitleBar();
        // Arrays are built after binding, so they hold the bound buttons; the loops below index
        // them 0–4 alongside the position list.
        mTgbArrayPos = new ToggleButton[]{mTgbPos1, mTgbPos2, mTgbPos3, mTgbPos4, mTgbPos5};
        mTgbArrayMember = new ToggleButton[]{mTgbMember1, mTgbMember2, mTgbMember3, mTgbMember4, mTgbMember5};

        //位置信息
        for (int i = 0; i < mTgbArrayPos.length; i++) {
            // Reads entries 0–4 of the position list, so the list must have at least five entries.
            // A null entry leaves that button unlabelled and without a tag, and the collect
            // methods then skip it.
            GamePositionDataModel gamePositionDataModel = KaiheiApplication.getInstance().getGamePositionList().get(i);
            if (gamePositionDataModel != null) {
                String gamePositionlName = gamePositionDataModel.name;
                // The tag stores the position id that getChoosedPositions later reads back and
                // submits; the text is the name that prefill matching compares against.
                mTgbArrayPos[i].setTag(Integer.valueOf(gamePositionDataModel.id));
                mTgbArrayPos[i].setText(gamePositionlName);
                // Setting the on and off texts to the same name keeps the label unchanged when the
                // button toggles.
                mTgbArrayPos[i].setTextOn(gamePositionlName);
                mTgbArrayPos[i].setTextOff(gamePositionlName);
                // This fragment is the click listener; clicks end up in widgetClick, which keeps
                // the selection to a single button.
                mTgbArrayPos[i].setOnClickListener(this);
            }
        }

        //期盼队友
        for (int i = 0; i < mTgbArrayMember.length; i++) {
            GamePositionDataModel gamePositionDataModel = KaiheiApplication.getInstance().getGamePositionList().get(i);
            if (gamePositionDataModel != null) {
                String gamePositionlName = gamePositionDataModel.name;
                mTgbArrayMember[i].setTag(Integer.valueOf(gamePositionDataModel.id));
                mTgbArrayMember[i].setText(gamePositionlName);
                mTgbArrayMember[i].setTextOn(gamePositionlName);
                mTgbArrayMember[i].setTextOff(gamePositionlName);
                mTgbArrayMember[i].setOnClickListener(this);
            }
        }

        //初始化游戏心态
        mTgbPsychology1.setOnClickListener(this);
        // The psychology buttons keep their layout texts and get only click handling.
        mTgbPsychology2.setOnClickListener(this);

        //标题+数据
        UserInfoDataModel infoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        UserKaiheiDataModel userKaiheiDataModel = KaiheiApplication.getInstance().getUserKaiheiDataModel();
        // The null check covers the user info model, but the next line reads kaiheiSetting from
        // the separate kaihei model.
        if (infoDataModel != null) {
            KaiheiSettingDataModel dataModel = userKaiheiDataModel.kaiheiSetting;
            if (dataModel != null) {
                // Each branch shows its own section and hides the other three, so exactly one
                // section is visible for types 1–4.
                if (mSettingType == 1) {
                    mLayoutPrefPos.setVisibility(View.VISIBLE);
                    mLayoutPrefMember.setVisibility(View.GONE);
                    mLayoutPrefPsychology.setVisibility(View.GONE);
                    mLayoutRecruitTipDialog.setVisibility(View.GONE);

                    List<PersonalLabelDataModel> arrayPos = dataModel.expertIn;
                    if (arrayPos != null && arrayPos.size() > 0) {
                        for (PersonalLabelDataModel item : arrayPos) {
                            // Each stored item has an id in cid; it is turned into a position
                            // name, and the button whose label matches that name is checked. An id
                            // whose name matches no button checks nothing.
                            String posName = KaiheiApplication.getInstance().getGamePostionNameById(Integer.valueOf(item.cid));
                            ToggleButton toggleButton = getToggleButtonByName(posName);
                            if (toggleButton != null) {
                                toggleButton.setChecked(true);
                            }
                        }
                    }
                } else if (mSettingType == 2) {
                    mLayoutPrefPos.setVisibility(View.GONE);
                    mLayoutPrefPsychology.setVisibility(View.GONE);
                    mLayoutPrefMember.setVisibility(View.VISIBLE);
                    mLayoutRecruitTipDialog.setVisibility(View.GONE);

                    // Prefills from seeking the same way the type 1 branch uses expertIn;
                    // getToggleButtonByName searches the member buttons because mSettingType is 2.
                    List<PersonalLabelDataModel> arrayMember = dataModel.seeking;
                    if (arrayMember != null && arrayMember.size() > 0) {
                        for (PersonalLabelDataModel item : arrayMember) {
                            String posName = KaiheiApplication.getInstance().getGamePostionNameById(Integer.valueOf(item.cid));
                            ToggleButton toggleButton = getToggleButtonByName(posName);
                            if (toggleButton != null) {
                                toggleButton.setChecked(true);
                            }
                        }
                    }
                } else if (mSettingType == 3) {
                    mLayoutPrefPos.setVisibility(View.GONE);
                    mLayoutPrefMember.setVisibility(View.GONE);
                    mLayoutPrefPsychology.setVisibility(View.VISIBLE);
                    mLayoutRecruitTipDialog.setVisibility(View.GONE);

                    String psychology = dataModel.psychology;
                    // Mapping is reversed against button order: stored "1" checks the second
                    // button and "2" checks the first, matching what getChoosedPsychology sends.
                    // Any other value, including null, leaves both unchecked.
                    if (TextUtils.equals(psychology, "1")) {
                        mTgbPsychology1.setChecked(false);
                        mTgbPsychology2.setChecked(true);
                    } else if (TextUtils.equals(psychology, "2")) {
                        mTgbPsychology1.setChecked(true);
                        mTgbPsychology2.setChecked(false);
                    }
                } else if (mSettingType == 4) {
                    mLayoutPrefPos.setVisibility(View.GONE);
                    mLayoutPrefMember.setVisibility(View.GONE);
                    mLayoutPrefPsychology.setVisibility(View.GONE);
                    mLayoutRecruitTipDialog.setVisibility(View.VISIBLE);

                    String recruitTip = dataModel.comment;
                    mEdittextRecruitTip.setText(recruitTip);
                    // Places the cursor after the prefilled text so typing appends to it.
                    mEdittextRecruitTip.setSelection(mEdittextRecruitTip.length());
                }
            }
        }
    }

    /**
     * Matches by label text, not by tag, within the array for the current type. When several
     * buttons share the name, the last one wins. It returns null for types 3 and 4 or when nothing
     * matches.
     */
    private ToggleButton getToggleButtonByName(String posName) {
        ToggleButton toggleButton = null;
        if (mSettingType == 1) {
            for (ToggleButton item : mTgbArrayPos) {
                if (item.getText().equals(posName)) {
                    toggleButton = item;
                }
            }
        } else if (mSettingType == 2) {
            for (ToggleButton item : mTgbArrayMember) {
                if (item.getText().equals(posName)) {
                    toggleButton = item;

                }
            }
        }
        return toggleButton;
    }

    private void initTitleBar() {
        // An unknown type leaves the title unset, but the listener below is still installed.
        switch (mSettingType) {
            case 1://擅长位置
                mCommonTitleBar.setTitle("擅长位置");
                break;
            case 2://期盼队友
                mCommonTitleBar.setTitle("期盼队友");
                break;
            case 3://游戏心态
                mCommonTitleBar.setTitle("游戏心态");
                break;
            case 4://招募说明
                mCommonTitleBar.setTitle("招募说明");
                break;
        }
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {

            @Override
            public void onClickBack() {
                // Back closes the host activity without submitting, so unsaved changes are
                // dropped.
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // Submission happens only after validation passes; validateForm shows its own
                // toast on failure.
                if (validateForm()) {
                    doSubmit();
                }
            }
        });
    }


    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // Compares against resource ids, so this switch needs the same ids that the binder uses.
        switch (v.getId()) {
            //游戏偏好选择
            case R.id.game_rl:
                // Handles a game selector id that is not among the views bound for this fragment.
                UIHelper.showSelectGame(this);
                break;

            //位置信息
            case R.id.tgb_pos_01:
                // Cases pass the button's array index, so tgb_pos_01 maps to index 0 and
                // tgb_pos_05 to 4.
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

            //期盼队友信息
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

            //游戏心态
            case R.id.tgb_psychology_01:
                // Index 0 is the first psychology button and any other index the second.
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
     * The button's click has already toggled it, so re-checking the clicked index keeps exactly
     * one position selected. Clicking the checked button therefore cannot clear it: it toggles off
     * and is set back on here.
     */
    private void doSelectPos(int index) {
        for (int i = 0; i < mTgbArrayPos.length; ++i) {
            if (index == i) {
                mTgbArrayPos[i].setChecked(true);
            } else {
                mTgbArrayPos[i].setChecked(false);
            }
        }
    }

    /**
     * Applies the same single-choice rule to the member buttons, so getChoosedMembers returns at
     * most one id.
     */
    private void doSelectMember(int index) {
        for (int i = 0; i < mTgbArrayMember.length; ++i) {
            if (index == i) {
                mTgbArrayMember[i].setChecked(true);
            } else {
                mTgbArrayMember[i].setChecked(false);
            }
        }
    }

    /**
     * Unlike the position rule, this only clears the other button when the clicked one ended up
     * checked. Clicking the checked button unchecks it and leaves both off, which validateForm
     * rejects for type 3.
     */
    private void doSelectPsychology(int index) {
        if (index == 0) {
            if (mTgbPsychology1.isChecked()) {
                mTgbPsychology2.setChecked(false);
            }
        } else {
            if (mTgbPsychology2.isChecked()) {
                mTgbPsychology1.setChecked(false);
            }
        }
    }

    // 获取用户选择指定列表
    private Integer[] getChoosedPositions() {
        // Collects tags of checked buttons in array order; the result is empty, never null, when
        // nothing is checked.
        List<Integer> posList = new ArrayList<>();
        for (int i = 0; i < mTgbArrayPos.length; i++) {
            if (mTgbArrayPos[i].isChecked()) {
                // Buttons whose list entry was null got no tag in initWidget and are skipped here
                // instead of failing the cast.
                if (mTgbArrayPos[i].getTag() == null) {
                    continue;
                }
                int posId = (Integer) mTgbArrayPos[i].getTag();
                posList.add(posId);
            }
        }

        // Sized to the list so toArray fills this array instead of allocating another.
        Integer[] positionArray = new Integer[posList.size()];
        posList.toArray(positionArray);
        return positionArray;
    }

    // 获取用户选择指定列表
    private Integer[] getChoosedMembers() {
        List<Integer> posList = new ArrayList<>();
        for (int i = 0; i < mTgbArrayMember.length; i++) {
            if (mTgbArrayMember[i].isChecked()) {
                // The null check on the button runs after isChecked was already called on it, so
                // it only matters for the tag.
                if (mTgbArrayMember[i] == null || mTgbArrayMember[i].getTag() == null) {
                    continue;
                }
                int posId = (Integer) mTgbArrayMember[i].getTag();
                posList.add(posId);
            }
        }
        Integer[] positionArray = new Integer[posList.size()];
        posList.toArray(positionArray);
        return positionArray;
    }

    // 获取用户输入文字
    private String getInputText() {
        return mEdittextRecruitTip.getText().toString();
    }

    private int getChoosedPsychology() {
        // Example: first button checked gives 2; only the second checked, or neither, gives 1.
        // validateForm rules out neither for type 3 before this is used.
        return mTgbPsychology1.isChecked() ? 2 : 1;
    }

    /**
     * Each type checks only its own section, since only that section is visible and submitted.
     */
    private boolean validateForm() {
        if (mSettingType == 1) {
            Integer[] positionArray = getChoosedPositions();
            if (positionArray == null || positionArray.length == 0) {
                CommonUtil.showToast("请选择擅长位置");
                return false;
            }
        } else if (mSettingType == 2) {
            Integer[] memberArray = getChoosedMembers();
            if (memberArray == null || memberArray.length == 0) {
                CommonUtil.showToast("请选择期盼队友");
                return false;
            }
        } else if (mSettingType == 3) {
            // Either button counts as a valid choice.
            if (mTgbPsychology1.isChecked() || mTgbPsychology2.isChecked()) {
                // 这里表示用户设置了游戏心态
            } else {
                CommonUtil.showToast("请选择游戏心态");
                return false;
            }
        } else if (mSettingType == 4) {
            String inputText = getInputText();
            // Catches null or zero-length text, but text made only of spaces passes.
            if (TextUtils.isEmpty(inputText)) {
                CommonUtil.showToast("请输入招募说明");
                return false;
            }
        }
        // Types outside 1–4 fall through to valid.
        return true;
    }

    private void doSubmit() {
        // Holds exactly one entry for types 1–4, so the update request changes only the edited
        // setting.
        Map<String, String> params = new HashMap<>();
        if (mSettingType == 1) {
            ParamsUtils.putIntArray("expertIn", getChoosedPositions(), params);
        } else if (mSettingType == 2) {
            ParamsUtils.putIntArray("seeking", getChoosedMembers(), params);
        } else if (mSettingType == 3) {
            // Concatenation turns the int into text, giving "1" or "2".
            params.put("psychology", "" + getChoosedPsychology());
        } else if (mSettingType == 4) {
            params.put("comment", getInputText());
        }

        // Posts to the configured host's update endpoint, tagged with TAG, using the host activity
        // as context and as the listener's BaseActivity.
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/update")
                .params(params)
                .tag(TAG)
                .build(getActivity())
                .request(new AbstractListener<String>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(String json) {
                        // On success the activity closes; this fragment does not update the
                        // locally cached settings itself.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // Failures go to the shared error handler, and the screen stays open so
                        // the user can retry.
                        UIHelper.onErrorResponse(error);
                    }
                });

    }

}
