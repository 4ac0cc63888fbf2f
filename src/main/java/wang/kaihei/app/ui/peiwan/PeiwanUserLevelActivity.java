/*
 * Shows the signed-in companion player's level page: a level icon, name and description, a row of
 * level segments with a progress bar, and a list of rights for the level. initWidget sets up the
 * title bar and click targets, then calls getUserLevelInfo. That method posts one request whose
 * listener parses the JSON payload into PeiwanLevelModel. The listener then computes which segment
 * the experience value falls in and how far along it is, and sizes the progress view from that.
 * reloadData repeats the request. The listener is held in a static field that onDestroy clears.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.account.model.PeiwanLevelModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 陪玩我在等级页面
*/
public class PeiwanUserLevelActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.image_level_photo)
    ImageView imageLevelPhoto;
    @Bind(R.id.text_level_name)
    TextView textLevelName;
    @Bind(R.id.text_level_number)
    TextView textLevelNumber;
    @Bind(R.id.text_next_level)
    TextView textNextLevel;
    @Bind(R.id.text_high_tip)
    TextView textHighTip;
    @Bind(R.id.view_level_value)
    View viewLevelValue;                // 已获得的经验值
    @Bind(R.id.layout_level_container)
    LinearLayout layoutLevelContainer;  // 等级容器
    @Bind(R.id.text_right_title)
    TextView textRightTitle;
    @Bind(R.id.layout_right_container)
    LinearLayout layoutRightContainer;
    @Bind(R.id.layout_all_level)
    RelativeLayout layoutAllLevel;      // 查看所有等级

    /**
     * Static, so it outlives any single activity instance. Each call to getUserLevelInfo replaces
     * it, and onDestroy nulls it so the field no longer holds this anonymous listener, which
     * references the activity.
     */
    private static Response.Listener levelInfoResponseListener;
    private PeiwanLevelModel mPeiwanLevelModel = null;
    /**
     * Created in initWidget before the first request, because the response handler inflates
     * segment and right rows with it.
     */
    private LayoutInflater mLayoutInflater = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_peiwan_user_level);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mLayoutInflater = LayoutInflater.from(this);
        commonTitleBar.setTitle("我的等级");
        commonTitleBar.setRightTextStr("成长记录");
        commonTitleBar.setRightTextVisible(View.VISIBLE);
        // Back closes the page, and the right-side text opens the experience record screen. The
        // avatar callback does nothing.
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                Intent intent = new Intent(PeiwanUserLevelActivity.this, SparringExperienceRecordActivity.class);
                startActivity(intent);
            }
        });
        textHighTip.setOnClickListener(this);
        layoutAllLevel.setOnClickListener(this);

        // Called last in initWidget, after every bound view has its listener, since the response
        // handler writes into these views.
        getUserLevelInfo();
    }

    /**
     * 加载用户等级信息
     */
    private void getUserLevelInfo() {
        levelInfoResponseListener = new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                // A null response or null data leaves every view untouched, but the loading view
                // is still hidden below.
                if (response != null && response.data != null) {
                    // The payload arrives as a JSON string inside Feed.data and is parsed here. A
                    // parse result of null skips all filling.
                    mPeiwanLevelModel = JsonUtil.parseObj(PeiwanLevelModel.class, response.data);
                    if (mPeiwanLevelModel != null) {
                        ImageLoader.getInstance().displayImage(mPeiwanLevelModel.icon, imageLevelPhoto, ImageLoaderOptions.initOptions(-1, -1, false), null);
                        textLevelName.setText(mPeiwanLevelModel.levelName);
                        textLevelNumber.setText(mPeiwanLevelModel.description);
                        textNextLevel.setText(mPeiwanLevelModel.next);

                        /************************** 填充用户等级信息 **************************/
                        if (!TextUtils.isEmpty(mPeiwanLevelModel.exp)) {
                            // exp must be a decimal integer string here. A non-numeric value makes
                            // parseInt throw a NumberFormatException.
                            int currentExp = Integer.parseInt(mPeiwanLevelModel.exp);
                            int currentAtPiece = -1;    // 所属等级分段
                            int nextLvelMinValue = 0;   // 下个等级最小值
                            double beyongWeight = 0.0;  // 超出当前等级最小值的部分占该等级区间的比例

                            // Each entry is one level segment with inclusive min and max. The loop
                            // both finds the current segment and adds one view per segment to
                            // layoutLevelContainer.
                            List<PeiwanLevelModel.TotalLevelModel> totalLevel = mPeiwanLevelModel.totalLevel;
                            if (totalLevel != null) {
                                int levelListSize = totalLevel.size();
                                for (int i = 0; i < totalLevel.size(); i++) {
                                    PeiwanLevelModel.TotalLevelModel levelItem = totalLevel.get(i);

                                    // Both bounds are inclusive, but an exp that is also the next
                                    // segment's min belongs to the next segment.
                                    if (currentExp >= levelItem.min && currentExp <= levelItem.max
                                            && (i == totalLevel.size() - 1 || currentExp < totalLevel.get(i + 1).min)) {
                                        // Example with segments [0,100] and [100,200] and exp 100:
                                        // segment 0 is rejected because 100 is not below the next
                                        // min of 100, so segment 1 is chosen with a fraction of 0.
                                        currentAtPiece = i;
                                        // This is the fraction of the way through the segment. For
                                        // example, exp 150 in [100,200] gives (150-100)/(200-100)
                                        // = 0.5.
                                        beyongWeight = (currentExp * 1.0 - levelItem.min) / (levelItem.max - levelItem.min);
                                        // When the current segment is the last, nextLvelMinValue
                                        // stays 0, and the width code below reads that as the top
                                        // level.
                                        if (i != totalLevel.size() -1) {
                                            nextLvelMinValue = totalLevel.get(i + 1).min;
                                        }
                                    }
                                    // Every segment except the last uses peiwan_level_item,
                                    // left-aligned and weighted. The last uses a separate layout
                                    // with no weight change.
                                    if (i != totalLevel.size() -1) {
                                        View viewLevelItem = mLayoutInflater.inflate(R.layout.peiwan_level_item, null);
                                        LinearLayout layoutRoot = (LinearLayout)viewLevelItem.findViewById(R.id.layout_root);
                                        layoutRoot.setGravity(Gravity.LEFT);
                                        TextView textValue = (TextView)viewLevelItem.findViewById(R.id.text_title);
                                        textValue.setText(levelItem.name);
                                        // Segments whose max is below exp are shown in the
                                        // highlight color. The current segment is also highlighted
                                        // and enlarged to text size 20.
                                        if (currentExp > levelItem.max) {
                                            textValue.setTextColor(Color.parseColor("#73D51B"));
                                        }
                                        if (currentAtPiece == i) {
                                            textValue.setTextSize(20);
                                            textValue.setTextColor(Color.parseColor("#73D51B"));
                                        }

                                        layoutLevelContainer.addView(viewLevelItem);

                                        // 使宽度平分
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewLevelItem.getLayoutParams();
                                        // Weight 1 on every non-last item splits the container
                                        // width equally among them. The layout params only exist
                                        // after addView, so that call must come first.
                                        layoutParams.weight = 1;
                                        viewLevelItem.setLayoutParams(layoutParams);
                                    } else {
                                        int max = levelItem.max;

                                        View viewLevelItem = mLayoutInflater.inflate(R.layout.peiwan_level_last_item, null);
                                        TextView textValue = (TextView) viewLevelItem.findViewById(R.id.text_title);
                                        textValue.setText(levelItem.name);
                                        if (currentExp > levelItem.max) {
                                            textValue.setTextColor(Color.parseColor("#73D51B"));
                                        }
                                        if (currentAtPiece == i) {
                                            textValue.setTextSize(20);
                                            textValue.setTextColor(Color.parseColor("#73D51B"));
                                        }

                                        layoutLevelContainer.addView(viewLevelItem);
                                    }
                                }
                            }
                            /******************** 计算进度条长度 ********************/
                            int screenWidth = AppUtil.getScreenDispaly(PeiwanUserLevelActivity.this)[0];
                            int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.activity_margin_reborn);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLevelValue.getLayoutParams();
                            // The bar's full width is the screen width minus the margin on both
                            // sides.
                            int fullWidth = screenWidth - paddingLeft * 2;   // 总宽度
                            // nextLvelMinValue is also 0 when no segment matched. In that case the
                            // bar is full unless exp is 0.
                            if (nextLvelMinValue == 0) {                     // 已经是最高等级
                                if (currentExp == 0) {
                                    layoutParams.width = 0;
                                } else {
                                    layoutParams.width = fullWidth;
                                }
                            } else {
                                // fullWidth divided by (segment count - 1) is integer division.
                                // Example: fullWidth 1000, 4 segments, segment 1, fraction 0.5
                                // gives plusWidth (int)(333*0.5) = 166 and a width of
                                // (int)(1000*1/3.0 + 166) = 499.
                                int plusWidth = (int)(fullWidth / (totalLevel.size() - 1) * beyongWeight);
                                layoutParams.width = (int)(fullWidth * currentAtPiece * 1.0 / (totalLevel.size() - 1) + plusWidth);
                            }
                            viewLevelValue.setLayoutParams(layoutParams);
                        }

                        /************************** 填充我的权限信息 **************************/
                        List<PeiwanLevelModel.RightModel> rightModelList = mPeiwanLevelModel.rights;
                        if (rightModelList != null && !rightModelList.isEmpty()) {
                            // Only the first rights group is shown, and any others in the list are
                            // ignored.
                            PeiwanLevelModel.RightModel rightModel = rightModelList.get(0);
                            if (rightModel != null) {
                                textRightTitle.setText(rightModel.title);    // 权限标题

                                // 权限项目信息
                                if (rightModel.items != null) {
                                    layoutRightContainer.removeAllViews();     // 清除原有数据

                                    // One row of key and value is inflated per right item, in list
                                    // order.
                                    for (PeiwanLevelModel.RightItem rightItem : rightModel.items) {
                                        View viewItem = mLayoutInflater.inflate(R.layout.layout_level_right_item, null);
                                        TextView textName = (TextView) viewItem.findViewById(R.id.text_right_name);
                                        TextView textValue = (TextView) viewItem.findViewById(R.id.text_right_value);
                                        textName.setText(rightItem.key);
                                        textValue.setText(rightItem.value);

                                        layoutRightContainer.addView(viewItem);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs on every successful callback, including those with empty data.
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the loading view is hidden and the error view shown. reloadData then
                // issues the request again.
                UIHelper.onErrorResponse(error);
                hideLoadingView();
                showErrorView();
            }

            @Override
            public void onStart() {
                // Shows the loading view, which both onResponse and onErrorResponse hide again.
                showLoadingView();
            }
        };

        // POST with no parameters. The TypeReference gives the full generic type Feed<String> so
        // the response body deserializes with data kept as a raw string.
        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST
                , TAG
                , BaseConfig.getHostPHttps() + "/api/v10/mentor/mylevel"
                , null
                , new TypeReference<Feed<String>>(){}.getType()
                , levelInfoResponseListener);
        // The loader is obtained with the application context rather than the activity.
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Rebuilds and resends the same request, so both containers are filled again from the new
        // response.
        getUserLevelInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both targets open a web page in the in-app WebView with a fixed title. Other ids
        // reaching this method are passed only to the superclass.
        switch (v.getId()) {
            case R.id.text_high_tip:   // 如何提高等级
                UIHelper.showWebView(this, BaseConfig.getHostHttps() + "/page/ruheshengji", "帮助");
                break;
            case R.id.layout_all_level:   // 查看所有等级
                UIHelper.showWebView(this, BaseConfig.getHostHttps() + "/page/jiedanquanxian", "接单权限");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and drops the static reference to the current listener.
        levelInfoResponseListener = null;
    }
}
