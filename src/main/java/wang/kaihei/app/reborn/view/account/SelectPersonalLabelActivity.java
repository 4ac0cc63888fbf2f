/*
 * Lets the user pick one personal label for a category named in the launching intent, and hands
 * that choice back to the caller. initIntentValue reads the category, the preselected label id and
 * a label id to hide into fields that the later steps use, so it must run before initWidget and
 * initData. initWidget sets the title and hint text by category and makes the title bar's right
 * button return the current selection. initData fetches the label list for the category, drops the
 * hidden label and fills a grid; tapping a grid item rewrites the shared selectedLabelId and
 * redraws the grid.
 */
package wang.kaihei.app.reborn.view.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.PersonalLabelListRequestBean;
import wang.kaihei.app.reborn.business.bean.account.PersonalLabelListResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * @描述 选择个性标签
 */
public class SelectPersonalLabelActivity extends BaseActivity {

    public static final String ARGUMENT_HIDE_LABEL_ID = "argumentHideLabelId";
    public static final String ARGUMENT_SELECTED_LABEL_ID = "argumentSelectedLabelId";
    public static final String DATA_LABEL_ID = "dataLabelId";
    /**
     * Only "2" and "3" get their own title and hint; any other value, including a missing extra
     * (null), falls to the custom-label branch in initWidget.
     */
    public static final String ARGUMENT_CATEGORY = "argumentCategory";  //1.自定义标签、2.擅长位置、3.游戏心态
    public static final String CATEGORY_CUSTOM = "1";  //自定义标签
    public static final String CATEGORY_GAME_POSITION = "2";  //擅长位置
    public static final String CATEGORY_MENTALITY = "3";  //游戏心态

    private String category;
    /**
     * Starts as the caller's value, is replaced on each grid tap, and is returned under
     * DATA_LABEL_ID; it stays null if none was passed and nothing is tapped.
     */
    private String selectedLabelId;  //已经选择的标签
    private String hideLabelId;  //要隐藏的标签


    @Override
    public void setRootView() {
        setContentView(R.layout.select_personal_label);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();

        Intent intent = getIntent();
        category = intent.getStringExtra(ARGUMENT_CATEGORY);
        selectedLabelId = intent.getStringExtra(ARGUMENT_SELECTED_LABEL_ID);
        hideLabelId = intent.getStringExtra(ARGUMENT_HIDE_LABEL_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        //初始化titleBar
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                SelectPersonalLabelActivity.this.finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                Intent intent = new Intent();
                // If the user never tapped an item, this returns the id the activity was started
                // with, unchanged.
                intent.putExtra(DATA_LABEL_ID, selectedLabelId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (TextUtils.equals(category, CATEGORY_MENTALITY)) {
            titleBar.setTitle("游戏心态");
            ((TextView) findViewById(R.id.tv_select_personal_label_input_hint)).setText("选择游戏心态");
        } else if (TextUtils.equals(category, CATEGORY_GAME_POSITION)) {
            titleBar.setTitle("擅长位置");
            ((TextView) findViewById(R.id.tv_select_personal_label_input_hint)).setText("选择擅长位置");
        } else {
            titleBar.setTitle("自定义标签");
            ((TextView) findViewById(R.id.tv_select_personal_label_input_hint)).setText("选择自定义标签");
        }
    }

    @Override
    public void initData() {
        super.initData();

        showLoadingView();

        PersonalLabelListRequestBean personalLabelListRequestBean = new PersonalLabelListRequestBean();
        // The same category string, possibly null, selects which label list the server returns.
        personalLabelListRequestBean.catalog = category;
        new AccountExecutor().getPersonalLabelListData(personalLabelListRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();

                PersonalLabelListResponseBean personalLabelListResponseBean = (PersonalLabelListResponseBean) responseData.responseBusinessBean;
                List<PersonalLabelDataModel> labelListDataModels = personalLabelListResponseBean.data;
                // On a null or empty list the grid never gets an adapter and stays blank, with no
                // message to the user.
                if (labelListDataModels != null && !labelListDataModels.isEmpty()) {

                    //去掉要隐藏的标签
                    PersonalLabelDataModel temp = null;
                    // Only the first label whose id matches is removed. The removal waits until
                    // after the loop because removing inside a for-each would throw
                    // ConcurrentModificationException.
                    for (PersonalLabelDataModel personalLabelDataModel : labelListDataModels) {
                        // TextUtils.equals treats two nulls as equal, so with no hide id passed,
                        // the first label whose labelid is null is the one removed.
                        if (TextUtils.equals(hideLabelId, personalLabelDataModel.labelid)) {
                            temp = personalLabelDataModel;
                            break;
                        }
                    }
                    if (temp != null) {
                        labelListDataModels.remove(temp);
                    }

                    initLabelGrid(labelListDataModels);
                }

            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();

                //获取失败
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * 初始化标签Grid
     */
    private void initLabelGrid(List<PersonalLabelDataModel> personalLabelDataModels) {
        GridView gridView = (GridView) findViewById(R.id.gv_select_personal_label);

        gridView.setAdapter(new CommonAdapter<PersonalLabelDataModel>(this, personalLabelDataModels, R.layout.select_personal_label_gv_item) {
            @Override
            public void convert(ViewHolder viewHolder, final PersonalLabelDataModel data, Integer position) {
                TextView tvText = (TextView) viewHolder.getView(R.id.tv_select_personal_label_gv_item_text);
                // The adapter calls convert for each row it draws, so exactly the rows whose id
                // equals selectedLabelId get the orange style and the rest get the gray border.
                if (TextUtils.equals(selectedLabelId, data.labelid)) {
                    tvText.setBackgroundResource(R.drawable.bg_btn_orange);
                    tvText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvText.setBackgroundResource(R.drawable.bg_btn_border_gray);
                    tvText.setTextColor(getResources().getColor(R.color.cor4));
                }
                tvText.setText(data.labelname);
                tvText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the new id and then calling notifyDataSetChanged redraws every
                        // visible row, which clears the old highlight, so at most one label
                        // appears selected.
                        selectedLabelId = data.labelid;
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
