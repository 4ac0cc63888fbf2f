/*
 * Screen where a user sets up a sparring order: mentor gender, start time, duration, hourly price,
 * an offline address for service type 5, and a free-text note. initData reads the service type,
 * game name and game id from the launching Intent, fills the three price tiers for that type and
 * preselects defaults. widgetClick then updates the selection fields as rows are tapped. Start
 * time and duration can also come from dialogs whose results arrive in onSelected, while price,
 * address and extra options come back from other screens through onActivityResult. Every change to
 * duration or unit price goes through updateTotalPrice, and submit is reached only after validate
 * passes.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import wang.kaihei.app.R;
import wang.kaihei.app.event.SpaInvitationCloseEvent;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.DialogCallback;
import wang.kaihei.app.reborn.widget.dialog.RoundDialog;
import wang.kaihei.app.reborn.widget.dialog.TimeDialog;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.UmengStasticsUtil;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * Implements DialogCallback so the time and duration dialogs report back through onSelected and
 * onCancel, keyed by the request id each dialog was shown with.
 */
public class SparringInvitationActivity extends BaseActivity implements DialogCallback {
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;//titlebar
    @Bind(R.id.layout_gender_all)
    LinearLayout layoutGenderAll;//不限性别
    @Bind(R.id.layout_gender_female)
    LinearLayout layoutGenderFemale;//女陪
    @Bind(R.id.layout_gender_male)
    LinearLayout layoutGenderMale;//男陪

    /**
     * Both this arrow row and the placeholder row below it open the same time dialog in
     * widgetClick.
     */
    @Bind(R.id.layout_time_goto_right)
    RelativeLayout layoutTimeGotoRight; //开始时间goto右箭头
    @Bind(R.id.ll_sparring_start_time)
    LinearLayout layoutStartTime; //开始时间占位layout
    @Bind(R.id.layout_time_quarter)
    LinearLayout layoutTimeQuarter;//开始时间15分钟
    @Bind(R.id.layout_time_half)
    LinearLayout layoutTimeHalf;//开始时间30分钟
    @Bind(R.id.tv_start_time)
    TextView textStartTime;//开始时间文字

    /**
     * This arrow row and the duration placeholder row share one case in widgetClick and one in
     * onSelected.
     */
    @Bind(R.id.layout_duration_goto_right)
    RelativeLayout layoutDurationGotoRight;//时长goto右箭头
    @Bind(R.id.ll_sparring_total_time)
    LinearLayout layoutTotalTime; //时长占位layout
    @Bind(R.id.tv_total_time)
    TextView textTotalTime; //时长文字
    @Bind(R.id.layout_time_one)
    LinearLayout layoutTimeOne;//1小时
    @Bind(R.id.layout_time_two)
    LinearLayout layoutTimeTwo;//2小时
    @Bind(R.id.layout_time_three)
    LinearLayout layoutTimeThree;//3小时

    /**
     * This arrow row and llPrice both open the price selection page.
     */
    @Bind(R.id.layout_price_goto_right)
    RelativeLayout layoutPriceGotoRight; //价格goto右箭头
    @Bind(R.id.ll_saprring_price)
    LinearLayout llPrice;//占位layout
    @Bind(R.id.tv_sparring_price)
    TextView tvPrice;//价格文字
    @Bind(R.id.layout_price_1)
    LinearLayout layoutPrice1;//第一个价格
    @Bind(R.id.text_price_1)
    TextView textPrice1;//第一个价格文字
    @Bind(R.id.layout_price_2)
    LinearLayout layoutPrice2;//第二个价格
    @Bind(R.id.text_price_2)
    TextView textPrice2;//第二个价格文字
    @Bind(R.id.layout_price_3)
    LinearLayout layoutPrice3;//第三个价格
    @Bind(R.id.text_price_3)
    TextView textPrice3;//第三个价格

    @Bind(R.id.tv_sparring_location)
    TextView tvLocation;//位置详情
    @Bind(R.id.ll_saprring_location)
    LinearLayout layoutLocation;//位置占位layout
    @Bind(R.id.text_total_money)
    TextView textTotalMoney;//总价
    @Bind(R.id.edit_extra_comment)
    EditText editTextComment;//备注输入框
    @Bind(R.id.submit)
    TextView submit;//发布约单
    @Bind(R.id.error_layout)
    View errorLayout;//错误提示布局

    @Bind(R.id.error)
    TextView errorView;//错误提示文字

    /**
     * Intent extra keys read in initData; PARAM_SERVICE_TYPE is also forwarded to the price page.
     */
    public static final String PARAM_SERVICE_TYPE = "PARAM_SERVICE_TYPE";
    public static final String PARAM_GAME_NAME = "PARAM_GAME_NAME";
    public static final String PARAM_GAME_ID = "PARAM_GAME_ID";
    /**
     * Request codes matched in onActivityResult; ACTIVITY_RESULT_PRICE is the one this class
     * starts itself.
     */
    public static final int REQUEST_CODE_MORE = 2;
    public static final int ACTIVITY_RESULT_PRICE = 1;
    public static final int ACTIVITY_RESULT_LOCATION = 3;
    public static final int REQUEST_CODE_CONFIRM = 4;
    /**
     * Passed as the time dialog's request id, so onSelected handles its result under the
     * layout_time_goto_right case.
     */
    private static final int DATE_PICKER_LAYOUT = R.id.layout_time_goto_right;

    private String paramGameName;
    private int paramServiceType;
    private int paramGameId;

    /**
     * Anonymous flag returned by the REQUEST_CODE_MORE screen; "1" shows the anonymous marker and
     * any other value hides it.
     */
    private String anonymous = "0";
    private String mNeeds;
    /**
     * 0 means any gender, 1 female and 2 male, set by the three gender rows.
     */
    private int selectMentorType = 0;      // gender of mentor
    /**
     * Stays 0 until initData sets it to 2; validate rejects 0.
     */
    private int selectDuration; // hour of duration
    /**
     * Formatted as yyyy-MM-dd HH:mm:ss; null fails validate.
     */
    private String selectStartTime = null; // 开始时间
    private String selectLocation = null;  // 线下陪练地址
    /**
     * Price per hour in yuan; 0 fails validate.
     */
    private int selectUnitPrice = 0;       // 陪练价格
    private String inputComment = null;    // 备注
    /**
     * Default middle-tier price for the service type, kept as a string. It is compared with
     * selectUnitPrice to tell the price page whether the default is still chosen.
     */
    private String mPrimePrice;
    /**
     * Holds 15 or 30 when a preset offset is chosen, and 0 after a time is picked in the dialog.
     */
    private int specialTimeQuarter = 0;  //用于处理给予开始时间+15分钟和加30分钟的数据处理

    /**
     * Both dialogs are created on first use and kept for reuse.
     */
    private RoundDialog roundDialog;
    private TimeDialog timeDialog;
    /**
     * Either the time the cached time dialog was built with or the last time picked.
     * DateUtil.isTimeInvalidate checks it before the dialog is reused.
     */
    private Date timeDialogDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接收EventBus通知，关闭当前页面
     */
    public void onEvent(final SpaInvitationCloseEvent spaInvitationCloseEvent) {
        finish();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_invitation);
    }

    @Override
    public void initWidget() {

        // Every tappable row uses this activity as its listener, and widgetClick tells the rows
        // apart by view id.
        layoutGenderAll.setOnClickListener(this);
        layoutGenderFemale.setOnClickListener(this);
        layoutGenderMale.setOnClickListener(this);
        layoutTimeQuarter.setOnClickListener(this);
        layoutTimeHalf.setOnClickListener(this);
        layoutTimeOne.setOnClickListener(this);
        layoutTimeTwo.setOnClickListener(this);
        layoutTimeThree.setOnClickListener(this);
        layoutPrice1.setOnClickListener(this);
        layoutPrice2.setOnClickListener(this);
        layoutPrice3.setOnClickListener(this);
        layoutTimeGotoRight.setOnClickListener(this);
        layoutStartTime.setOnClickListener(this);
        layoutDurationGotoRight.setOnClickListener(this);
        layoutTotalTime.setOnClickListener(this);
        layoutPriceGotoRight.setOnClickListener(this);
        llPrice.setOnClickListener(this);
        layoutStartTime.setOnClickListener(this);
        llPrice.setOnClickListener(this);
        layoutTotalTime.setOnClickListener(this);
        submit.setOnClickListener(this);
        layoutLocation.setOnClickListener(this);

        // Placeholder title; initData replaces it with the game name plus a service label whenever
        // that text is not empty.
        commonTitleBar.setTitle("约陪玩");
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void onClickBack() {

                // Back closes the screen without submitting anything.
                finish();
            }


        });
    }


    @Override
    public void initData() {
        super.initData();
        // The service type defaults to 1 when the extra is absent. Types 1, 3 and 5 each get their
        // own price tiers. Any other value leaves the tier texts, tags and mPrimePrice unset, and
        // selectUnitPrice stays 0 until a price is picked.
        paramServiceType = getIntent().getIntExtra(PARAM_SERVICE_TYPE, 1);
        if (1 == paramServiceType)//语音
        {
            textPrice1.setText("15元");//语音价格档次1
            // The tag holds the bare number that widgetClick parses into selectUnitPrice, while
            // the text carries the currency suffix.
            textPrice1.setTag("15");
            textPrice2.setText("20元");//语音价格档次2
            textPrice2.setTag("20");
            textPrice3.setText("30元");//语音价格档次3
            textPrice3.setTag("30");
            // The middle tier is preselected and equals mPrimePrice, so the price page first opens
            // with PARAM_IS_PRIME_PRICE true.
            selectUnitPrice = 20;
            layoutPrice2.setSelected(true);
            mPrimePrice = "20";
            tvPrice.setText(mPrimePrice + "元/小时");
        } else if (3 == paramServiceType) {
            textPrice1.setText("20元");//视频价格档次1
            textPrice1.setTag("20");
            textPrice2.setText("30元");//视频价格档次2
            textPrice2.setTag("30");
            textPrice3.setText("40元");//视频价格档次3
            textPrice3.setTag("40");

            selectUnitPrice = 30;
            layoutPrice2.setSelected(true);
            mPrimePrice = "30";
            tvPrice.setText(mPrimePrice + "元/小时");
        } else if (5 == paramServiceType) {
            textPrice1.setText("50元");//线下陪练价格档次1
            textPrice1.setTag("50");
            textPrice2.setText("100元");//线下陪练价格档次2
            textPrice2.setTag("100");
            textPrice3.setText("200元");//线下陪练价格档次3
            textPrice3.setTag("200");

            selectUnitPrice = 100;
            layoutPrice2.setSelected(true);
            mPrimePrice = "100";
            tvPrice.setText(mPrimePrice + "元/小时");
        }

        //parse intent
        paramGameName = getIntent().getStringExtra(PARAM_GAME_NAME);
        // If the game name extra is missing, append writes the text null, so the title is not
        // empty in that case. The title stays unchanged only when the name is empty and the type
        // has no label.
        StringBuilder title = new StringBuilder();
        title.append(paramGameName);
        switch (paramServiceType) {
            case 1:
                title.append("语音陪练");
                break;
            case 3:
                title.append("视频陪练");
                break;
            case 5:
                title.append("线下陪练");
                break;
        }
        if (!TextUtils.isEmpty(title.toString())) {
            commonTitleBar.setTitle(title.toString());
        }
        paramGameId = getIntent().getIntExtra(PARAM_GAME_ID, 0);
        // Only offline sparring shows the address row. It starts with the application's current
        // location description, or with a placeholder text that validate later rejects.
        if (5 == paramServiceType)//线下陪练有线下位置选择
        {
            layoutLocation.setVisibility(View.VISIBLE);
            //如果定位到了，先显示当前定位位置
            if (!TextUtils.isEmpty(KaiheiApplication.getInstance().getLocation().getDesc())) {
                tvLocation.setText(KaiheiApplication.getInstance().getLocation().getDesc());
                tvLocation.setTextColor(getResources().getColor(R.color.cor5));
            } else {
                tvLocation.setText("无法获取你的地址");
                tvLocation.setTextColor(getResources().getColor(R.color.cor4));
            }
        } else {
            layoutLocation.setVisibility(View.GONE);
        }
        //性别
        layoutGenderAll.setSelected(true);
        selectMentorType = 0;
        //时间
        layoutTimeQuarter.setSelected(true);
        // The default start is now plus 15 minutes (15 * 60 * 1000 = 900000 ms), matching the
        // preselected quarter row and specialTimeQuarter 15.
        long time = System.currentTimeMillis() + 15 * 60 * 1000;
        // SimpleDateFormat uses the device's default time zone, so the stored string is in local
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String youPutTime = sdf.format(new Date(time));
        selectStartTime = youPutTime;
        specialTimeQuarter = 15;
        //时长
        layoutTimeTwo.setSelected(true);
        selectDuration = 2;
        // Runs after both defaults are set; for type 1 the label shows 2 hours × 20 = 40 yuan.
        updateTotalPrice();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The gender rows act as a single choice: the tapped row is selected, the other two
            // are cleared, and selectMentorType follows.
            case R.id.layout_gender_all:
                layoutGenderAll.setSelected(true);
                layoutGenderFemale.setSelected(false);
                layoutGenderMale.setSelected(false);
                selectMentorType = 0;
                break;
            case R.id.layout_gender_female:
                layoutGenderAll.setSelected(false);
                layoutGenderFemale.setSelected(true);
                layoutGenderMale.setSelected(false);
                selectMentorType = 1;
                break;
            case R.id.layout_gender_male:
                layoutGenderAll.setSelected(false);
                layoutGenderFemale.setSelected(false);
                layoutGenderMale.setSelected(true);
                selectMentorType = 2;
                break;
            case R.id.layout_time_goto_right:
            case R.id.ll_sparring_start_time:

                // A cached dialog is reshown only while the time it shows is still valid.
                // Otherwise a new dialog is built from the fresh time.
                Date date = DateUtil.getValidateTime();
                if (timeDialog == null) {
                    // The dialog reports through onSelected with DATE_PICKER_LAYOUT as its request
                    // id, whichever of the two rows opened it.
                    timeDialog = AlertDialogManager.getInstance().showTimeDialog(this, DATE_PICKER_LAYOUT, this, date);
                    timeDialogDate = date;
                } else {
                    // DateUtil decides whether the remembered time has gone stale. While it has
                    // not, the same dialog object is shown again.
                    boolean isDateInvalidate = DateUtil.isTimeInvalidate(timeDialogDate);
                    if (!isDateInvalidate) {
                        timeDialog.show();
                    } else {
                        timeDialog = AlertDialogManager.getInstance().
                                showTimeDialog(this, DATE_PICKER_LAYOUT, this, DateUtil.getValidateTime());
                        timeDialogDate = date;
                    }
                }
                break;
            case R.id.layout_duration_goto_right:
            case R.id.ll_sparring_total_time:
                // The duration dialog is also built once and reshown. Its request id is the
                // duration arrow row, which onSelected handles together with
                // ll_sparring_total_time.
                if (roundDialog == null) {
                    roundDialog = AlertDialogManager.getInstance().
                            showRoundDialog(this, R.id.layout_duration_goto_right, this, 0, 1);
                } else {
                    roundDialog.show();
                }
                break;
            case R.id.layout_price_goto_right:
            case R.id.ll_saprring_price:
                // Opens the price page with the service type and the current price as a string.
                // The chosen price returns in onActivityResult under ACTIVITY_RESULT_PRICE.
                Intent intent = new Intent(this, SparringPriceSelectActivity.class);
                intent.putExtra(PARAM_SERVICE_TYPE, paramServiceType);
                // For example, type 3 with the middle tier kept gives 30 == 30, so the flag is
                // true; after picking the 40 tier it is false. The empty check covers service
                // types for which mPrimePrice stays null.
                if (!TextUtils.isEmpty(mPrimePrice) &&
                        Integer.parseInt(mPrimePrice) == selectUnitPrice) {
                    intent.putExtra("PARAM_IS_PRIME_PRICE", true);
                } else {
                    intent.putExtra("PARAM_IS_PRIME_PRICE", false);
                }
                intent.putExtra("price", String.valueOf(selectUnitPrice));
                startActivityForResult(intent, ACTIVITY_RESULT_PRICE);
                break;
            case R.id.layout_time_quarter:
                layoutTimeQuarter.setSelected(true);
                layoutTimeHalf.setSelected(false);
                // Recomputed from the clock at tap time, so tapping the row again later moves the
                // start forward.
                long time = System.currentTimeMillis() + 15 * 60 * 1000;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String youPutTime = sdf.format(new Date(time));
                selectStartTime = youPutTime;
                specialTimeQuarter = 15;
                break;
            case R.id.layout_time_half:
                layoutTimeQuarter.setSelected(false);
                layoutTimeHalf.setSelected(true);
                // 30 minutes is 1800000 ms; specialTimeQuarter records the offset as 30.
                long half = System.currentTimeMillis() + 30 * 60 * 1000;

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String youPutHalf = formatter.format(new Date(half));
                selectStartTime = youPutHalf;
                specialTimeQuarter = 30;
                break;
            // Duration presets update the total at once; for example, 1 hour at 20 shows 20 yuan.
            case R.id.layout_time_one:
                layoutTimeOne.setSelected(true);
                layoutTimeTwo.setSelected(false);
                layoutTimeThree.setSelected(false);
                selectDuration = 1;
                updateTotalPrice();
                break;
            case R.id.layout_time_two:
                layoutTimeOne.setSelected(false);
                layoutTimeTwo.setSelected(true);
                layoutTimeThree.setSelected(false);
                selectDuration = 2;
                updateTotalPrice();
                break;
            case R.id.layout_time_three:
                layoutTimeOne.setSelected(false);
                layoutTimeTwo.setSelected(false);
                layoutTimeThree.setSelected(true);
                selectDuration = 3;
                updateTotalPrice();
                break;
            case R.id.layout_price_1:
                layoutPrice1.setSelected(true);
                layoutPrice2.setSelected(false);
                layoutPrice3.setSelected(false);
                // Reads the tier price stored as a tag in initData; for type 5 this is 50, so 2
                // hours shows 100 yuan.
                String value = String.valueOf(textPrice1.getTag());//获取第一个档次的价格
                if (!TextUtils.isEmpty(value)) {
                    selectUnitPrice = Integer.parseInt(value);
                }
                updateTotalPrice();
                break;
            case R.id.layout_price_2:
                layoutPrice1.setSelected(false);
                layoutPrice2.setSelected(true);
                layoutPrice3.setSelected(false);
                String value1 = String.valueOf(textPrice2.getTag());//获取第二个档次的价格
                if (!TextUtils.isEmpty(value1)) {
                    selectUnitPrice = Integer.parseInt(value1);
                }
                updateTotalPrice();
                break;
            case R.id.layout_price_3:
                layoutPrice1.setSelected(false);
                layoutPrice2.setSelected(false);
                layoutPrice3.setSelected(true);
                String value2 = String.valueOf(textPrice3.getTag());//获取第三个档次的价格
                if (!TextUtils.isEmpty(value2)) {
                    selectUnitPrice = Integer.parseInt(value2);
                }
                updateTotalPrice();
                break;
            case R.id.submit:
                // submit and the analytics event both run only after validate passes.
                if (validate()) {
                    submit();
                    MobclickAgent.onEvent(this, "yuePlayer",
                            UmengStasticsUtil.getBasicParams(this));
                }
                break;
            case R.id.tag_layout:
                layoutLocation.setVisibility(View.GONE);
                break;
            case R.id.ll_saprring_location:
                // The placeholder text is not passed as the initial value, so the input page opens
                // empty when no location was found.
                if (!"无法获取你的地址".equals(tvLocation.getText().toString())) {
                    new CommonPageExchange().toEditTextInputActivity(new KaiheiHost(this),
                            "线下地址", tvLocation.getText().toString(), null, null, 3, true);
                } else {
                    new CommonPageExchange().toEditTextInputActivity(new KaiheiHost(this),
                            "线下地址", "", null, null, 3, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The total is duration times unit price, both ints in yuan; for example, 3 hours at 30 shows
     * 3小时共90元.
     */
    private void updateTotalPrice() {
        int totalPrice = selectDuration * selectUnitPrice;
        textTotalMoney.setText (selectDuration + "小时共" + totalPrice + "元") ;

    }

    /**
     * Checks run in this order and stop at the first failure, showing one toast. The address check
     * applies only to type 5 and rejects both blank text and the placeholder.
     */
    private boolean validate() {
        if (selectStartTime == null) {
            CommonUtil.showToast("请选择时间");
            return false;
        }
        if (selectDuration == 0) {
            CommonUtil.showToast("请选择时长");
            return false;
        }
        if (selectUnitPrice == 0) {
            CommonUtil.showToast("选择陪练价格");
            return false;
        }
        if (5 == paramServiceType) {
            if (TextUtils.isEmpty(tvLocation.getText().toString().trim())) {
                CommonUtil.showToast("请完善你的线下地址");
                return false;
            }
            if ("无法获取你的地址".equals(tvLocation.getText().toString().trim())) {
                CommonUtil.showToast("请完善你的线下地址");
                return false;
            }
        }
        return true;
    }

    private void submit() {
        validate();

        // Stores the trimmed address and note. For types other than 5 the address row is hidden,
        // but its text is still read.
        selectLocation = tvLocation.getText().toString().trim();
        inputComment = editTextComment.getText().toString().trim();

    }

    @Override
    public void onSelected(int requestCode, Object selectedValue) {
        // requestCode is the id each dialog was opened with in widgetClick, so both ids of a row
        // share one case.
        switch (requestCode) {
            case R.id.layout_duration_goto_right:
            case R.id.ll_sparring_total_time:
                try {
                    textTotalTime.setText((String) selectedValue);
                    try {
                        // The value is expected to look like "2小时": the suffix is removed and "2"
                        // is parsed, giving selectDuration 2. A value that fails to parse leaves
                        // selectDuration and the total unchanged, even though the raw text is
                        // already shown.
                        String hourText = ((String) selectedValue).replace("小时", "");
                        int hour = Integer.parseInt(hourText);
                        selectDuration = hour;
                        layoutTotalTime.setVisibility(View.VISIBLE);
                        // Rewrites the label from the parsed number so it always ends in the hour
                        // suffix.
                        textTotalTime.setText(selectDuration + "小时");
                        updateTotalPrice();


                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } catch (NullPointerException e) {        //异常处理
                    // Reached when selectedValue is null and the replace call throws; the duration
                    // stays as it was.
                    e.printStackTrace();
                }
                break;
            case R.id.layout_time_goto_right:
            case R.id.ll_sparring_start_time:
                try {
                    Date date = (Date) selectedValue;
                    // Remembering the picked date lets the cached dialog be reused until DateUtil
                    // marks that date stale.
                    timeDialogDate = date;
                    String parttern = "yyyy-MM-dd HH:mm:ss";
                    SimpleDateFormat sdf = new SimpleDateFormat(parttern);
                    selectStartTime = sdf.format(date);
                    layoutStartTime.setVisibility(View.VISIBLE);
                    textStartTime.setText(selectStartTime);
                    // 0 marks that the start time came from the dialog rather than from a preset
                    // offset.
                    specialTimeQuarter = 0;
                } catch (NullPointerException e) {        //异常处理
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }


    }

    /**
     * Dismissing a dialog keeps whatever selection was already in place.
     */
    @Override
    public void onCancel(int requestCode) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, including for REQUEST_CODE_CONFIRM, so closing
        // after confirmation needs both RESULT_OK and attached data.
        if (data == null) {
            return;
        }
        // The price result is applied whenever data is present, regardless of resultCode; an empty
        // price string changes nothing.
        if (requestCode == ACTIVITY_RESULT_PRICE) {
            String price = data.getStringExtra("price");
            if (!TextUtils.isEmpty(price)) {
                selectUnitPrice = Integer.parseInt(price);
                tvPrice.setText(price + "元/小时");
                llPrice.setVisibility(View.VISIBLE);

                updateTotalPrice();
            }
        } else if (requestCode == ACTIVITY_RESULT_LOCATION) {
            // An empty address greys the text and disables submit; a non-empty address restores
            // both.
            tvLocation.setText(data.getStringExtra("content"));
            if (TextUtils.isEmpty(tvLocation.getText().toString().trim())) {
                tvLocation.setTextColor(getResources().getColor(R.color.cor4));
                submit.setClickable(false);
                submit.setBackgroundResource(R.drawable.bg_orange_btn_disable);
            } else {
                tvLocation.setTextColor(getResources().getColor(R.color.cor5));
                submit.setClickable(true);
                submit.setBackgroundResource(R.drawable.bg_orange_btn2);
            }
        } else if (requestCode == REQUEST_CODE_MORE) {
            // The options screen returns the anonymous flag and the custom needs, and each of
            // these shows or hides its own row in the layout.
            anonymous = data.getStringExtra("resultContentAnonymous");
            if (TextUtils.equals(anonymous, "1")) {
                findViewById(R.id.tv_aty_invitation_anonymous).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_aty_invitation_anonymous).setVisibility(View.GONE);
            }
            mNeeds = data.getStringExtra("resultContentCustom");
            if (TextUtils.isEmpty(mNeeds)) {
                findViewById(R.id.ll_aty_invitation_description_container).setVisibility(View
                        .GONE);
            } else {
                findViewById(R.id.ll_aty_invitation_description_container).setVisibility(View
                        .VISIBLE);
            }
        } else if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_CONFIRM) {
            // A confirmed order closes this screen as well.
            finish();
        }
    }
}
