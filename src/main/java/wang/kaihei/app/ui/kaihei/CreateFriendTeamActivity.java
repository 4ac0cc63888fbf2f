/*
 * Screen for setting up a friend team game: start time, game mode and a free-text description.
 * initData proposes a start time about a quarter hour ahead, and initWidget overrides the shown
 * fields with any InviteKaiheiSetting passed in the intent. Clicks on the time and mode rows open
 * dialogs from AlertDialogManager, seeded with the current date and mode label. updateData takes a
 * chosen value keyed by TEAM_DATETIME or TEAM_TYPE and refreshes the matching label, and for a
 * time also mSelectedDate.
 */
package wang.kaihei.app.ui.kaihei;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.kaihei.InviteKaiheiSetting;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.DialogCallback;
import wang.kaihei.app.ui.base.BaseActivity;

@Deprecated public class CreateFriendTeamActivity extends BaseActivity implements DialogCallback {

    @Bind(R.id.layout_game_mode) RelativeLayout mLayoutGameMode;
    @Bind(R.id.layout_kaihei_time) RelativeLayout mLayoutPlayTime;
    @Bind(R.id.layout_kaihei_instruct) RelativeLayout mLayoutInstruct;
    @Bind(R.id.kaihei_time) TextView mKaiheiTime;
    @Bind(R.id.game_mode) TextView mGameMode;
    @Bind(R.id.kaihei_instruct_et) EditText mKaiheiInstruct;

    /**
     * Keys for the which argument of updateData; TEAM_LABEL is accepted but changes nothing.
     */
    public static final int TEAM_DATETIME = 0; // 时间
    public static final int TEAM_TYPE = 2; // 游戏类型
    public static final int TEAM_LABEL = 4;
    public static final String INVITE_FRIEND_KAIHEI = "INVITE_FRIEND_KAIHEI_ACTIVITY";

    private InviteKaiheiSetting mInviteKaiheiSetting = null;
    private String mSelectedServer;
    private String mSelectedAccount;
    private String mSelectedAccountId;
    /**
     * Starting value handed to the time dialog; only initData and updateData change it.
     */
    private Date mSelectedDate;
    String teamId = null;
    String modeId = null;
    private Map<String, String> modelDataMap = new HashMap<>();
    private int mSelectModeId = -1;

    /**
     * 选中标签Id
     */
    private List<String> mSelectedTags = new ArrayList<>();
    /**
     * Refers to this activity, used as the dialog owner and for setResult and finish.
     */
    Activity aty = this;

    @Override public void setRootView() {
        setContentView(R.layout.activity_invite_friend_kaihei);
    }

    @Override public void initData() {
        super.initData();
        Calendar c = Calendar.getInstance();
        int tmpMinute = c.get(Calendar.MINUTE);
        // 当前时间加15分钟，向上取整到5分钟
        tmpMinute = (tmpMinute + 4 + 15) / 5 * 5;
        // Adding 4 before the integer division rounds up: at 10:07, (7 + 4 + 15) / 5 * 5 = 25
        // gives 10:25; at 10:50 the result is 65, and the lenient Calendar carries that into
        // 11:05. Seconds keep their current value.
        c.set(Calendar.MINUTE, tmpMinute);
        mSelectedDate = c.getTime();
        // The pattern has two spaces before an unpadded hour, so nine o'clock shows as 9:05, not
        // 09:05; updateData formats with the same pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  H:mm", Locale.CHINESE);
        mKaiheiTime.setText(sdf.format(mSelectedDate));
    }

    @Override public void initWidget() {
        super.initWidget();
        initTitleBar();

        // When the intent carries a setting, its start time replaces only the label text;
        // mSelectedDate keeps the value from initData, so the time dialog still opens at that
        // value.
        mInviteKaiheiSetting =
            (InviteKaiheiSetting) getIntent().getSerializableExtra(INVITE_FRIEND_KAIHEI);

        if (mInviteKaiheiSetting != null) {
            String time = mInviteKaiheiSetting.getStartTime();
            if (!TextUtils.isEmpty(time)) {
                mKaiheiTime.setText(time);
            }

            // The mode id is turned into text to match the map's string keys; a missing name
            // leaves the mode label unchanged.
            String modeIdStr = String.valueOf(mInviteKaiheiSetting.getModeId());
            String modeName = modelDataMap.get(modeIdStr);
            if (!TextUtils.isEmpty(modeName)) {
                mGameMode.setText(modeName);
            }

            String instruct = mInviteKaiheiSetting.getDesc();
            if (!TextUtils.isEmpty(instruct)) {
                mKaiheiInstruct.setText(instruct);
            }
        }

        // Only these two rows get the activity as click listener; the instruction row and its text
        // field are not wired here.
        mLayoutPlayTime.setOnClickListener(this);
        mLayoutGameMode.setOnClickListener(this);
    }

    private void initTitleBar() {
    }

    /**
     * Any other clicked id cancels the screen: the result is set to RESULT_CANCELED and the
     * activity finishes.
     */
    @Override public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.layout_kaihei_time:
                AlertDialogManager.getInstance().showTeamTimeDialog(aty, mSelectedDate);
                break;
            case R.id.layout_game_mode:
                AlertDialogManager.getInstance()
                    .showTeamTypeDialog(aty, mGameMode.getText().toString());

                break;
            default:
                aty.setResult(Activity.RESULT_CANCELED);
                aty.finish();
                break;
        }
    }

    /**
     * Nothing is stored from these DialogCallback methods.
     */
    @Override public void onSelected(int requestCode, Object selectedValue) {

    }

    @Override public void onCancel(int requestCode) {

    }

    /**
     * 更新弹出框数据
     */
    public <T> void updateData(int which, T data) {
        // A TEAM_DATETIME value that is not a Date is ignored; TEAM_TYPE shows data.toString() and
        // so throws on null data.
        switch (which) {
            // 时间选Date类型
            case TEAM_DATETIME:
                if (data instanceof Date) {
                    SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd  H:mm", Locale.CHINESE);
                    Date newDate = (Date) data;
                    mKaiheiTime.setText(sdf.format(newDate));
                    mSelectedDate = newDate;
                }
                break;
            // 单选操作,选中一个
            case TEAM_TYPE:
                mGameMode.setText(data.toString());

                getSelectModeId(data.toString());

                break;
            case TEAM_LABEL:
                break;
        }
    }

    private void getSelectModeId(String modeName) {
        if (TextUtils.isEmpty(modeName)) return;
    }
}
