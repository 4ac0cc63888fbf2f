/*
 * Shows a group room's detail screen. It reads the group id and room name from the launching
 * Intent and shows the room name as a provisional title. It then fetches the room detail through
 * KaiheiExecutor and fills in the room, owner, member avatars and per-position counts from the
 * returned model. The model is kept in a field that the members row and the title bar's right
 * button read, so both do nothing until a fetch has succeeded. Members also see a sign-in control:
 * a successful sign-in animates the activity count up to the server's total and records the
 * sign-in locally.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomDetailRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomDetailResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomSignRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.KaiheiRoomSignResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomDetailDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomSignDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.SparringGroupChatUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.RiseNumberTextView;

public class KaiheiRoomDetailActivity extends BaseActivity {
    /**
     * Intent extra keys callers use to pass the group id and the room name; both are read once in
     * initIntentValue.
     */
    public static final String ARGUMENT_GROUP_ID = "argumentGroupId";
    public static final String ARGUMENT_ROOM_NAME = "argumentRoomName";

    /**
     * Request code passed when opening the settings screen; onActivityResult matches on it to
     * decide whether to reload the detail.
     */
    private final int REQUEST_CODE_SETTING = 1;

    private CommonTitleBar titleBar;
    private RiseNumberTextView textActiveNum;
    private LinearLayout layoutSignDay;
    private TextView textSignDay;
    private TextView textSignOk;

    /**
     * Latest room detail from the server; null until the first successful fetch and replaced on
     * each successful reload, so click handlers check it before navigating.
     */
    private KaiheiRoomDetailDataModel kaiheiRoomDetailDataModel;

    /**
     * Sent as the group id in both the detail request and the sign-in request.
     */
    private String groupId;
    private String roomName;

    @Override
    public void setRootView() {
        setContentView(R.layout.kaihei_room_detail);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        Intent IntentData = getIntent();
        groupId = IntentData.getStringExtra(ARGUMENT_GROUP_ID);
        roomName = IntentData.getStringExtra(ARGUMENT_ROOM_NAME);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // The members row opens the full member list only once the model and its group info are
        // loaded; a tap before that is ignored.
        findViewById(R.id.ll_kaihei_room_detail_members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kaiheiRoomDetailDataModel != null && kaiheiRoomDetailDataModel.groupinfo != null)
                    new CommonPageExchange().toKaiheiRoomAllMemberListActivity(new KaiheiHost(KaiheiRoomDetailActivity.this), kaiheiRoomDetailDataModel.groupinfo.groupid, -1);
            }
        });
        textActiveNum = (RiseNumberTextView) findViewById(R.id.text_active_num);
        layoutSignDay = (LinearLayout) findViewById(R.id.layout_sign_day);
        textSignDay = (TextView) findViewById(R.id.text_sign_day);
        textSignOk = (TextView) findViewById(R.id.text_sign_ok);
        // The loading view is shown before the request, and both signInGroup callbacks hide it
        // again.
        textSignDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingView();
                signInGroup();
            }
        });
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // The Intent's room name is shown until setKaiheiRoomData replaces it with the fetched
        // grouptitle.
        titleBar.setTitle(roomName);
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // Settings opens only after a fetch has filled the model; REQUEST_CODE_SETTING
                // makes its result arrive in onActivityResult.
                if (kaiheiRoomDetailDataModel != null)
                    new CommonPageExchange().toKaiheiRoomSettingActivity(new KaiheiHost(KaiheiRoomDetailActivity.this), kaiheiRoomDetailDataModel.groupinfo, kaiheiRoomDetailDataModel.owner.id, REQUEST_CODE_SETTING);
            }
        });
        // The right button stays hidden until the fetched detail shows the user is a member.
        titleBar.setRightImageVisible(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // initData is also called from onActivityResult, so every reload shows the loading view
        // and refetches the whole detail.
        showLoadingView();
        getKaiheiRoomDetail();
    }

    /**
     * 获取开黑详情
     */
    private void getKaiheiRoomDetail() {
        KaiheiRoomDetailRequestBean kaiheiRoomDetailRequestBean = new KaiheiRoomDetailRequestBean();
        kaiheiRoomDetailRequestBean.groupid = groupId;
        // On success the response bean is cast, its data stored in the field and rendered; on
        // failure the error view is shown with a toast of the server's message.
        new KaiheiExecutor().getKaiheiRoomDetail(kaiheiRoomDetailRequestBean, new BusinessCallBack() {

            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                KaiheiRoomDetailResponseBean kaiheiRoomDetailResponseBean = (KaiheiRoomDetailResponseBean) responseData.responseBusinessBean;
                kaiheiRoomDetailDataModel = kaiheiRoomDetailResponseBean.data;
                setKaiheiRoomData();
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                showErrorView();
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    private void setKaiheiRoomData() {
        // Nothing is rendered when the model or its group info is missing, so views keep whatever
        // they showed before.
        if (kaiheiRoomDetailDataModel == null || kaiheiRoomDetailDataModel.groupinfo == null)
            return;
        // The room avatar URL is built for the screen width, while owner and member avatars use a
        // fixed 360.
        ImageLoader.getInstance().displayImage(ImageUtil.makeAvatarImageUrl(kaiheiRoomDetailDataModel.groupinfo.avatar, KaiheiApplication.getInstance().getScreenWidth()), (ImageView) findViewById(R.id.iv_kaihei_room_detail_room_avatar), ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
        ((TextView) findViewById(R.id.tv_kaihei_room_detail_server_name)).setText(KaiheiApplication.getInstance().getGameServerNameById(kaiheiRoomDetailDataModel.groupinfo.gserverid));
        ((TextView) findViewById(R.id.tv_kaihei_room_detail_description)).setText(kaiheiRoomDetailDataModel.groupinfo.discription);
        ((TextView) findViewById(R.id.tv_kaihei_room_detail_room_mentality)).setText(TextUtils.equals(kaiheiRoomDetailDataModel.groupinfo.mentality, "1") ? "上分" : "娱乐");
        ((TextView) findViewById(R.id.tv_kaihei_room_detail_room_time)).setText(kaiheiRoomDetailDataModel.groupinfo.availabletime);

        ImageLoader.getInstance().displayImage(ImageUtil.makeAvatarImageUrl(kaiheiRoomDetailDataModel.owner.avatar, 360), (ImageView) findViewById(R.id.iv_kaihei_room_detail_owner_avatar), ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
        ((TextView) findViewById(R.id.tv_kaihei_room_detail_owner_name)).setText(kaiheiRoomDetailDataModel.owner.nickname);
        ((TextView) findViewById(R.id.tv_kaihei_room_detail_owner_city)).setText(kaiheiRoomDetailDataModel.owner.city);
        // Position names are joined with a trailing space each, skipping null ids; for ids [1,
        // null, 3] the text is name(1) + " " + name(3) + " ". If nothing is appended, the text
        // view keeps its previous content.
        if (kaiheiRoomDetailDataModel.owner.position != null) {
            StringBuilder positionNames = new StringBuilder();
            for (int i = 0; i < kaiheiRoomDetailDataModel.owner.position.length; i++) {
                if (kaiheiRoomDetailDataModel.owner.position[i] != null)
                    positionNames.append(KaiheiApplication.getInstance().getGamePostionNameById(kaiheiRoomDetailDataModel.owner.position[i])).append(" ");
            }
            if (positionNames.length() > 0)
                ((TextView) findViewById(R.id.tv_kaihei_room_detail_owner_game_position)).setText(positionNames.toString());
        }
        ((TextView) findViewById(R.id.tv_kaihei_room_detail_owner_mentality)).setText(TextUtils.equals(kaiheiRoomDetailDataModel.owner.mentality, "1") ? "上分" : "娱乐");

        //开黑成员
        buildMemberItem(kaiheiRoomDetailDataModel.memberlist);
        //位置统计
        buildStatisticItem(kaiheiRoomDetailDataModel.statistics);
        //开黑室详情标题
        titleBar.setTitle(kaiheiRoomDetailDataModel.groupinfo.grouptitle);
        //开黑室签到
        if(TextUtils.equals(kaiheiRoomDetailDataModel.groupinfo.ismember,"1")){
            titleBar.setRightImageVisible(View.VISIBLE);
            layoutSignDay.setVisibility(View.VISIBLE);
        }else{
            titleBar.setRightImageVisible(View.GONE);
            layoutSignDay.setVisibility(View.GONE);
        }
        // The count is set as a bare number because signInGroup later parses this text back into
        // an int as the animation's start value.
        textActiveNum.setText(String.valueOf(kaiheiRoomDetailDataModel.groupinfo.activity));
        // A signflag of 0 shows the sign-in button; any other value shows the signed-in label
        // instead.
        if(kaiheiRoomDetailDataModel.groupinfo.signflag == 0){
            textSignDay.setVisibility(View.VISIBLE);
            textSignOk.setVisibility(View.GONE);
        }else{
            textSignDay.setVisibility(View.GONE);
            textSignOk.setVisibility(View.VISIBLE);
        }
    }

    private void buildMemberItem(List<KaiheiRoomDetailDataModel.PeopleInfo> peopleInfoList) {
        LinearLayout llPeopleContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_people_container);
        // The container is cleared first so a reload after returning from settings does not append
        // a second set of avatars.
        llPeopleContainer.removeAllViews();

        // One item is inflated per member, showing only the avatar; inflating with attachToRoot
        // false and then calling addView adds each item exactly once.
        for (KaiheiRoomDetailDataModel.PeopleInfo peopleInfo : peopleInfoList) {
            View peopleItemView = getLayoutInflater().inflate(R.layout.kaihei_room_detail_people_item, llPeopleContainer, false);
            ImageLoader.getInstance().displayImage(ImageUtil.makeAvatarImageUrl(peopleInfo.avatar, 360), (ImageView) peopleItemView.findViewById(R.id.iv_kaihei_room_detail_people_item_avatar), ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
            llPeopleContainer.addView(peopleItemView);
        }
    }

    private void buildStatisticItem(List<KaiheiRoomDetailDataModel.PostionStatistics> postionStatisticsList) {
        // A null or empty list returns early, leaving any previously shown counts in place.
        if (postionStatisticsList == null || postionStatisticsList.isEmpty())
            return;

        // Maps each position id to its container by parsing the container's layout tag as an
        // integer, so those tags must be numeric strings; a tag of "2" makes a statistic with
        // position 2 fill that container.
        Map<Integer, LinearLayout> statisitcContainerViews = new HashMap<>();
        LinearLayout shangdanContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_shangdan_container);
        statisitcContainerViews.put(Integer.valueOf(shangdanContainer.getTag().toString()), shangdanContainer);
        LinearLayout zhongdanContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_zhongdan_container);
        statisitcContainerViews.put(Integer.valueOf(zhongdanContainer.getTag().toString()), zhongdanContainer);
        LinearLayout dayeContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_daye_container);
        statisitcContainerViews.put(Integer.valueOf(dayeContainer.getTag().toString()), dayeContainer);
        LinearLayout fuzhunContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_fuzhu_container);
        statisitcContainerViews.put(Integer.valueOf(fuzhunContainer.getTag().toString()), fuzhunContainer);
        LinearLayout adcContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_adc_container);
        statisitcContainerViews.put(Integer.valueOf(adcContainer.getTag().toString()), adcContainer);

        int j = postionStatisticsList.size();
        for (int i = 0; i < j; i++) {
            KaiheiRoomDetailDataModel.PostionStatistics postionStatistics = postionStatisticsList.get(i);
            if (postionStatistics == null || postionStatistics.position == null)
                continue;
            // Statistics whose position matches no container are skipped without error.
            LinearLayout peopleItemView = statisitcContainerViews.get(postionStatistics.position);
            if (peopleItemView != null) {
                ((TextView) peopleItemView.findViewById(R.id.tv_kaihei_room_detail_poistion_statistic_item_name)).setText(KaiheiApplication.getInstance().getGamePostionNameById(postionStatistics.position));
                ((TextView) peopleItemView.findViewById(R.id.tv_kaihei_room_detail_poistion_statistic_item_count)).setText(postionStatistics.amount + "人");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the settings screen reloads the detail; setResult then passes
        // RESULT_OK on to this screen's own caller.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SETTING) {
            initData();
            setResult(RESULT_OK);
        }
    }

    /**
     * 开黑室签到
     */
    private void signInGroup(){
        KaiheiRoomSignRequestBean kaiheiRoomSignRequestBean = new KaiheiRoomSignRequestBean();
        kaiheiRoomSignRequestBean.groupId = groupId;
        new KaiheiExecutor().kaiheiRoomSign(kaiheiRoomSignRequestBean, new BusinessCallBack() {

            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                KaiheiRoomSignResponseBean responseBean = (KaiheiRoomSignResponseBean) responseData.responseBusinessBean;
                KaiheiRoomSignDataModel dataModel = responseBean.data;
                // The start value is read back from the displayed text, which setKaiheiRoomData
                // set from groupinfo.activity.
                int currentNumber = Integer.parseInt(textActiveNum.getText().toString());
                // For a displayed 12 and an activityTotal of 15, the view counts from 12 up to 15
                // over 1000 ms.
                animRiseNumberText(textActiveNum, currentNumber, dataModel.activityTotal);
                // The sign-in button is swapped for the signed-in label without refetching the
                // detail.
                textSignDay.setVisibility(View.GONE);
                textSignOk.setVisibility(View.VISIBLE);
                // Stores the signed-in state "1" locally, keyed by the room id from the loaded
                // model.
                new SparringGroupChatUtil(KaiheiRoomDetailActivity.this).updateLocalSignInfo("1",kaiheiRoomDetailDataModel.groupinfo.roomId);
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * Sets the number range and the duration on the view, then calls start last.
     */
    private void animRiseNumberText(RiseNumberTextView tv, int fromNumber, int number) {
        tv.withNumber(fromNumber, number);
        tv.setDuration(1000L);
        tv.start();
    }
}
