/*
 * Shows one mentor skill's summary in a list header and pages that skill's reviews below it.
 * initData reads the skill model and mentor id from the intent extras, fills the header from the
 * model and requests the first page with cursor "0". Later pages come from onLoadMore, which sends
 * the id of the last review shown as the cursor. Each request creates a listener that appends
 * results, stops loading on a short page and toggles the empty-review text.
 */
package wang.kaihei.app.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.SparringEvluationAdapter;
import wang.kaihei.app.ui.peiwan.bean.SparringEvluationListBean;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 技能详情页面
 */
public class SkillDetailActivity extends BaseActivity
        implements BottomRefreshListView.OnLoadMoreListener {

    /**
     * Holds the listener of the latest review request; every call to requestEvluationList replaces
     * it, and onDestroy clears it so the static field stops referring to a listener that reaches
     * this activity.
     */
    private static AbstractListener evluationListResponseListener;

    @Bind(R.id.evaluate_list_view)
    public BottomRefreshListView lvEvluation;

    /**
     * Header views, looked up in initWidget from the inflated header layout rather than bound by
     * ButterKnife.
     */
    public ImageView imageServiceType;
    public RatingBar ratingBar;
    public TextView textServiceName;
    public TextView textGameTime;
    public TextView textGameLevel;// 游戏段位
    public TextView textServicePrice;
    public LinearLayout llLevel;
    public TextView tvNoEvluation;

    private View lvHeaderView;
    private SparringEvluationAdapter mEvluationAdapter;
    private ArrayList<SparringEvluationListBean.EvluationItem> mListEvluations;
    private String mentorId;

    private SparringServiceDataModel mentorSkill = null;

    @Override
    public void setRootView() {

        setContentView(R.layout.activity_skill_detail);

    }

    @Override
    public void initWidget() {

        mEvluationAdapter = new SparringEvluationAdapter(this, R.layout.item_sparring_evluation);
        // Inflated without a parent and added to the list as a non-selectable header before the
        // adapter is set; it holds every header view below, including the empty-review text.
        lvHeaderView = getLayoutInflater().inflate(R.layout.activity_skill_detail_header_view, null);

        imageServiceType = (ImageView) lvHeaderView.findViewById(R.id.image_service_type);
        textServiceName = (TextView) lvHeaderView.findViewById(R.id.text_service_name);
        ratingBar = (RatingBar) lvHeaderView.findViewById(R.id.spa_grade);
        textGameTime = (TextView) lvHeaderView.findViewById(R.id.text_game_time);
        textGameLevel = (TextView) lvHeaderView.findViewById(R.id.text_game_level);
        textServicePrice = (TextView) lvHeaderView.findViewById(R.id.text_service_price);
        tvNoEvluation = (TextView) lvHeaderView.findViewById(R.id.tv_no_evluation);
        llLevel = (LinearLayout) lvHeaderView.findViewById(R.id.ll_game_level);

        lvEvluation.addHeaderView(lvHeaderView, null, false);
        lvEvluation.setAdapter(mEvluationAdapter);

        lvEvluation.setOnLoadMoreListener(this);
        lvEvluation.setPromptText("");
    }

    @Override
    public void initData() {

        showLoadingView();
        mListEvluations = new ArrayList<>();

        // Extras are read before the first request because its parameters use mentorId and
        // mentorSkill.skillId.
        mentorSkill = (SparringServiceDataModel) getIntent().getSerializableExtra("mentorSkill");
        mentorId = getIntent().getStringExtra("mentorId");

        requestEvluationList("0");

        // Without a skill model the header keeps its layout defaults and the request sends an
        // empty serviceType.
        if (mentorSkill != null) {

            // Skill ids "1" to "5" pick the icon, name and whether the rank row shows; any other
            // id leaves the icon and name as the layout has them.
            if (TextUtils.equals(mentorSkill.skillId, "1")) {
                imageServiceType.setImageResource(R.drawable.icon_service_online);
                textServiceName.setText("LOL语音陪练");
                llLevel.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(mentorSkill.skillId, "2")) {
                imageServiceType.setImageResource(R.drawable.icon_service_voice);
                textServiceName.setText("声优聊天");
                llLevel.setVisibility(View.GONE);
            } else if (TextUtils.equals(mentorSkill.skillId, "3")) {
                imageServiceType.setImageResource(R.drawable.icon_service_video);
                textServiceName.setText("视频陪聊");
                llLevel.setVisibility(View.GONE);
            } else if (TextUtils.equals(mentorSkill.skillId, "4")) {
                imageServiceType.setImageResource(R.drawable.icon_peiwan_dashen);
                textServiceName.setText("大神上分");
                llLevel.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(mentorSkill.skillId, "5")) {
                imageServiceType.setImageResource(R.drawable.icon_peiwan_offline);
                textServiceName.setText("线下陪玩");
                llLevel.setVisibility(View.VISIBLE);
            }
            CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
            // Title is the shown service name plus "评分", e.g. skillId "2" gives "声优聊天评分".
            titleBar.setTitle(textServiceName.getText().toString() + "评分");
            ratingBar.setRating(mentorSkill.stars);

            textGameTime.setText(mentorSkill.serverTime);

            int gameLevel = mentorSkill.level;
            // The level is looked up by its string form, e.g. level 7 as "7"; level 0 or an id
            // with no match both show "无段位".
            GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(String.valueOf(gameLevel));
            if (gameLevel == 0) {

                textGameLevel.setText("无段位");
            } else if (gameLevelEnum == null) {
                textGameLevel.setText("无段位");

            } else {

                textGameLevel.setText(gameLevelEnum.getGameLevelName());
            }

            // Price gets a per-hour suffix, e.g. 30 shows as "30元/小时".
            textServicePrice.setText(mentorSkill.price + "元/小时");

        }
    }

    /**
     * 获取评价列表
     */
    public void requestEvluationList(String lastId) {

        evluationListResponseListener = new AbstractListener<SparringEvluationListBean>() {

            @Override
            public void onSuccess(SparringEvluationListBean responseData)
                    throws Exception {

                // Pages hold at most 5 items, so a page of, say, 3 ends further loading; a full
                // page of 5 keeps loading on, and an empty next page then ends it.
                if (responseData.getList().size()<5){

                    lvEvluation.onAllLoaded();
                }

                // Appended rather than replaced, since each page continues after the previous
                // cursor.
                mEvluationAdapter.addAll(responseData.getList());
                mEvluationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(VolleyError error) {

                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onCompleted() {

                super.onCompleted();
                // Ends the load-more state, hides the loading view started in initData, then shows
                // the no-review text only when the adapter holds no reviews.
                lvEvluation.onLoadMoreComplete();
                hideLoadingView();

                if (mEvluationAdapter.getCount() == 0) {
                    tvNoEvluation.setVisibility(View.VISIBLE);
                }else{
                    tvNoEvluation.setVisibility(View.GONE);
                }
            }
        };

        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("mentorId", mentorId);
        // Filters reviews to this skill; cursor is "0" for the first page and the last shown
        // review id after that, and pageSize must match the 5 checked in onSuccess.
        parmas.put("serviceType", mentorSkill == null ? "" : mentorSkill.skillId);
        parmas.put("cursor", lastId);
        parmas.put("pageSize", "5");


        // Posts to the review list endpoint on the configured host, tagged with this class's
        // simple name.
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/service/reviewlist")
                .params(parmas).tag(getClass().getSimpleName())
                .build(SkillDetailActivity.this)
                .request(evluationListResponseListener);
    }

    @Override
    public void onLoadMore() {

        // The cursor is the id of the last review in the adapter, e.g. a last id of 812 is sent as
        // "812". Any exception while building it, such as on an empty adapter, is logged and no
        // request is sent.
        try {
            requestEvluationList("" + mEvluationAdapter.getData()
                    .get(mEvluationAdapter.getCount() - 1).getId());
        } catch (Exception e) {
            LogUtil.logError("", e);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        evluationListResponseListener = null;
    }

}
