/*
 * Shows a rating-level introduction screen built entirely from one server response. On data
 * initialisation and on reload it requests the rating data through SparringExecutor. The callback
 * either passes the response's data model to fillData, or shows a toast with the server's message
 * and then the error view. fillData fills five parts of the layout in turn: a top image, a
 * horizontal row of key/value labels, an abnormal-status block, a vertical list of explanatory
 * texts, and a list of levels in which each level carries its own list of conditions. Each dynamic
 * container is emptied before it is refilled, so a later successful load replaces the earlier rows
 * instead of appending to them.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.SparringRatingResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringRatingDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;

/**
 * 陪玩等级介绍页
 *
 */
public class SparringRatingActivity extends BaseActivity
{
    @Override
    public void setRootView()
    {
        // Every findViewById in fillData looks up ids in this layout, so it has to be set before
        // any response is applied.
        setContentView(R.layout.sparring_rating);
    }

    @Override
    public void initWidget()
    {
        super.initWidget();
    }

    @Override
    public void initData()
    {
        super.initData();
        // The loading view is hidden only inside the two callbacks. On success with a null
        // response, null bean or null data, it is hidden and nothing else changes.
        showLoadingView();
        getSparringRating();
    }

    /**
     * 获取等级信息
     */
    private void getSparringRating()
    {
        // A new executor is created for every request. The anonymous callback applies its result
        // to this activity's views.
        SparringExecutor sparringExecutor = new SparringExecutor();
        sparringExecutor.getSparringRating(new BusinessCallBack()
        {
            @Override
            public void success(ResponseData responseData)
            {
                hideLoadingView();
                if (responseData != null && responseData.responseBusinessBean != null)
                {
                    // The cast depends on the executor storing a SparringRatingResponseBean for
                    // this request; any other bean type would throw ClassCastException here.
                    SparringRatingResponseBean responseBean = (SparringRatingResponseBean) responseData.responseBusinessBean;
                    SparringRatingDataModel dataModel = responseBean.data;
                    if (dataModel != null)
                    {
                        fillData(dataModel);
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData)
            {
                hideLoadingView();
                if (responseData != null)
                {
                    // The toast needs a response object, but the error view is shown whether or
                    // not one was passed.
                    CommonUtil.showToast(responseData.resultMessage);
                }
                showErrorView();
            }
        });
    }

    @Override
    protected void reloadData()
    {
        super.reloadData();
        // Reissues the same request. Because fillData clears its containers first, a second
        // success replaces the rows from the first.
        getSparringRating();
    }

    /**
     * 填充数据
     */
    private void fillData(SparringRatingDataModel dataModel)
    {
        // Returns without touching any view when there is no model.
        if (dataModel == null)
            return;
        //填充顶部LOGO
        ImageLoader.getInstance().displayImage(dataModel.icon, (ImageView) findViewById(R.id.iv_sparring_rating_icon),
                ImageLoaderOptions.initOptions(-1, -1, false), null);
        //填充提示标签
        LinearLayout llImpactContainer = (LinearLayout) findViewById(R.id.ll_sparring_rating_impact_container);
        // Emptying first keeps labels from an earlier load from piling up.
        llImpactContainer.removeAllViews();
        if (dataModel.impact == null || dataModel.impact.isEmpty())
        {
            llImpactContainer.setVisibility(View.GONE);
        }
        else
        {
            llImpactContainer.setVisibility(View.VISIBLE);
            // Each entry adds two TextViews: its key in a fixed grey, then its value in the
            // server-given colour. Three entries therefore give six children. Only keys after the
            // first get a 5dp left margin, so each value sits directly against its key.
            for (int i = 0; i < dataModel.impact.size(); i++)
            {
                SparringRatingDataModel.ImpactInfo impactInfo = dataModel.impact.get(i);
                TextView textView1 = new TextView(this);
                LinearLayout.LayoutParams textViewParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0)
                {
                    textViewParams1.leftMargin = CommonUtil.dip2px(this, 5);
                }
                textView1.setLayoutParams(textViewParams1);
                textView1.setSingleLine(true);
                textView1.setTextSize(14);
                textView1.setTextColor(getResources().getColor(R.color.color_reborn_text_dark_959595));
                textView1.setText(impactInfo.key);
                llImpactContainer.addView(textView1);

                TextView textView2 = new TextView(this);
                LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView2.setLayoutParams(textViewParams2);
                textView2.setTextSize(14);
                textView2.setSingleLine(true);
                textView2.setText(impactInfo.value);
                // The colour is expected as bare hex digits, e.g. "ff6600" becomes "#ff6600".
                // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                textView2.setTextColor(Color.parseColor("#" + impactInfo.color));
                llImpactContainer.addView(textView2);
            }
        }

        //填充异动
        LinearLayout llAbnormalContainer = (LinearLayout) findViewById(R.id.ll_sparring_rating_abnormal_container);
        // These three TextViews belong to the layout rather than being created here, so nothing is
        // cleared. The block is shown whenever the object exists, even if its fields are empty.
        if (dataModel.abnormal == null)
        {
            llAbnormalContainer.setVisibility(View.GONE);
        }
        else
        {
            llAbnormalContainer.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_sparring_rating_abnormal_title)).setText(dataModel.abnormal.name);
            ((TextView) findViewById(R.id.tv_sparring_rating_abnormal_condition)).setText(dataModel.abnormal.condition);
            ((TextView) findViewById(R.id.tv_sparring_rating_abnormal_impact)).setText(dataModel.abnormal.imapact);
        }

        //填充等级说明
        LinearLayout llInformationContainer = (LinearLayout) findViewById(R.id.ll_sparring_rating_information_container);
        // Same clearing rule as the label row.
        llInformationContainer.removeAllViews();
        if (dataModel.information == null || dataModel.information.isEmpty())
        {
            llInformationContainer.setVisibility(View.GONE);
        }
        else
        {
            llInformationContainer.setVisibility(View.VISIBLE);
            // Texts stack vertically; from the second one on, each gets a 5dp top margin. Their
            // colours use the same "#" prefixing as the label values.
            for (int i = 0; i < dataModel.information.size(); i++)
            {
                SparringRatingDataModel.Information information = dataModel.information.get(i);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0)
                {
                    textViewParams.topMargin = CommonUtil.dip2px(this, 5);
                }
                textView.setLayoutParams(textViewParams);
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#" + information.color));
                textView.setText(information.text);
                llInformationContainer.addView(textView);
            }
        }

        //填充等级列表
        LinearLayout llLevelListContainer = (LinearLayout) findViewById(R.id.ll_sparring_rating_level_list_container);
        llLevelListContainer.removeAllViews();
        if (dataModel.level == null || dataModel.level.isEmpty())
        {
            llLevelListContainer.setVisibility(View.GONE);
        }
        else
        {
            llLevelListContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataModel.level.size(); i++)
            {
                SparringRatingDataModel.LevelInfo levelInfo = dataModel.level.get(i);
                // Passing the container with attachToRoot false gives the item LinearLayout layout
                // params without adding it. It is added at the end of the loop, once fully set up.
                View levelItemView = getLayoutInflater().inflate(R.layout.sparring_rating_level_list_item, llLevelListContainer, false);
                ((TextView) levelItemView.findViewById(R.id.tv_sparring_rating_level_list_item_name)).setText(levelInfo.name);
                // Completion is the string "1". TextUtils.equals tolerates null, so null or any
                // other value shows the normal line and point images.
                if (TextUtils.equals(levelInfo.complete, "1"))
                {
                    ((ImageView) levelItemView.findViewById(R.id.iv_sparring_rating_level_list_item_has_complete_line)).setImageResource(R.drawable.sparring_rating_vertical_divider_select_icon);
                    ((ImageView) levelItemView.findViewById(R.id.iv_sparring_rating_level_list_item_has_complete_point)).setImageResource(R.drawable.sparring_rating_point_select_icon);
                }
                else
                {
                    ((ImageView) levelItemView.findViewById(R.id.iv_sparring_rating_level_list_item_has_complete_line)).setImageResource(R.drawable.sparring_rating_vertical_divider_normal_icon);
                    ((ImageView) levelItemView.findViewById(R.id.iv_sparring_rating_level_list_item_has_complete_point)).setImageResource(R.drawable.sparring_rating_point_normal_icon);
                }
                //最后一项
                if (i == dataModel.level.size() - 1)
                {
                    // The last item hides its vertical line image and drops the minimum height of
                    // its condition area. It then takes only the height its content needs.
                    levelItemView.findViewById(R.id.iv_sparring_rating_level_list_item_has_complete_line).setVisibility(View.GONE);
                    levelItemView.findViewById(R.id.ll_sparring_rating_level_list_item_condition_root_container).setMinimumHeight(0);
                }
                LinearLayout llLevelConditionContainer = (LinearLayout) levelItemView.findViewById(R.id.ll_sparring_rating_level_list_item_condition_container);
                // The item is freshly inflated; any condition views the item layout itself
                // declares are removed before the real ones are added.
                llLevelConditionContainer.removeAllViews();
                if (levelInfo.condition == null || levelInfo.condition.isEmpty())
                {
                    llLevelConditionContainer.setVisibility(View.GONE);
                }
                else
                {
                    llLevelConditionContainer.setVisibility(View.VISIBLE);
                    for (int j = 0; j < levelInfo.condition.size(); j++)
                    {
                        SparringRatingDataModel.LevelInfo.LevelConditionInfo levelConditionInfo = levelInfo.condition.get(j);
                        View conditionItemView = getLayoutInflater().inflate(R.layout.sparring_rating_level_condition_item, llLevelConditionContainer, false);
                        ((TextView) conditionItemView.findViewById(R.id.tv_sparring_rating_level_condition_item_text)).setText(levelConditionInfo.description);
                        // The tick image shows only for a condition marked "1"; for anything else
                        // it is GONE, so it takes no space.
                        if (TextUtils.equals(levelConditionInfo.complete, "1"))
                        {
                            conditionItemView.findViewById(R.id.iv_sparring_rating_level_condition_item_complete).setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            conditionItemView.findViewById(R.id.iv_sparring_rating_level_condition_item_complete).setVisibility(View.GONE);
                        }
                        if (j > 0)
                        {
                            // This works because inflating with the condition container as parent
                            // produced LinearLayout params. They are changed in place before
                            // addView, giving every condition after the first a 10dp gap.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) conditionItemView.getLayoutParams();
                            layoutParams.topMargin = CommonUtil.dip2px(this, 10);
                        }
                        llLevelConditionContainer.addView(conditionItemView);
                    }
                }
                llLevelListContainer.addView(levelItemView);
            }
        }
    }
}
