/*
 * Lets the user pick one or more games for a sparring service and returns the picks to the calling
 * screen. The caller passes the service type, the service id, a single-choice flag and the games
 * already chosen, and the game list is fetched through SparringExecutor using type and skillId.
 * Each row's checkbox shows whether its id is in selectedDatas, and taps change that list and
 * redraw the rows. checkEnter keeps the title bar's right button disabled while nothing is chosen;
 * tapping that button returns the selection under RESULT_SELECTED_DATAS with RESULT_OK.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.GetSparringGameListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.GetSparringGameListResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.GetSparringGameListDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 陪练选择项目
 */
public class SparringApplySelectGameActivity extends BaseActivity {

    // 传参: 陪练服务类型
    public static final String ARGUMENT_TYPE = "argumentType";
    // 传参: 陪练服务id
    public static final String ARGUMENT_SERVICE_ID = "argumentServiceId";
    // 传参: 当前已选择的项目
    public static final String ARGUMENT_SELECTED_DATA = "argumentSelectedData";
    // 传参: 是否单选
    public static final String ARGUMENT_IS_SINGLE_SELECTED = "argumentIsSingleSelected";
    // 传参: 反馈选择结果
    public static final String RESULT_SELECTED_DATAS = "resultSelectedDatas";

    /**
     * Backing list for the adapter; only initData fills it.
     */
    private List<SparringGameInfoDataModel> listDatas = new ArrayList<>();
    private CommonAdapter<SparringGameInfoDataModel> listAdapter;
    private TextView tvCommit;

    private String type;
    private String serviceId;
    // 已选择的项目
    private ArrayList<SparringGameInfoDataModel> selectedDatas;
    // 是否单选
    private Boolean isSingleSelected;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_apply_select_game);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();

        Intent intent = getIntent();
        type = intent.getStringExtra(ARGUMENT_TYPE);
        serviceId = intent.getStringExtra(ARGUMENT_SERVICE_ID);
        // A missing flag means multiple selection. A missing selection extra becomes an empty
        // list, so selectedDatas is non-null from here on.
        isSingleSelected = intent.getBooleanExtra(ARGUMENT_IS_SINGLE_SELECTED, false);
        selectedDatas = (ArrayList<SparringGameInfoDataModel>) intent.getSerializableExtra(ARGUMENT_SELECTED_DATA);
        if (selectedDatas == null) {
            selectedDatas = new ArrayList<>();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // 初始化列表
        ListView lvList = (ListView) findViewById(R.id.lv_sparring_apply_select_game_list);
        listAdapter = new CommonAdapter<SparringGameInfoDataModel>(this,
                listDatas,
                R.layout.sparring_apply_select_game_lv_item) {
            @Override
            public void convert(ViewHolder viewHolder, SparringGameInfoDataModel item, Integer position){
                if (item == null || viewHolder == null) {
                    return;
                }
                viewHolder.setText(R.id.tv_sparring_apply_select_game_lv_item_text, item.name);
                CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_sparring_apply_select_game_lv_item_checkbox);
                // The checkbox is recomputed on every bind from selectedDatas by id, so a recycled
                // row never keeps a stale check.
                checkBox.setChecked(isDefaultChecked(item.id));
            }
        };
        lvList.setAdapter(listAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checkbox still shows the state from the last bind, before this tap, so a
                // checked box means the tap deselects the game.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_sparring_apply_select_game_lv_item_checkbox);
                Object obj = parent.getItemAtPosition(position);
                if ((checkBox != null) && (obj != null)){
                    SparringGameInfoDataModel serviceModel = (SparringGameInfoDataModel) obj;
                    if (checkBox.isChecked()){
                        removeSelectedDatas(serviceModel.id);
                    } else {
                        // In single mode the previous pick is dropped before the new one is added;
                        // for example, with A chosen, tapping B leaves only B, and tapping B again
                        // leaves nothing chosen.
                        if (isSingleSelected) {
                            clearSelectedDatas();
                        }
                        addSelectedDatas(serviceModel);
                    }
                    listAdapter.notifyDataSetChanged();
                }
                // Runs after every tap, so removing the last pick disables the confirm button.
                checkEnter();
            }
        });

        // 初始化标题栏
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {
                // do nothing
            }

            @Override
            public void onClickRight() {
                onSubmit();
            }
        });
        // checkEnter calls setEnabled on tvCommit, so tvCommit must be assigned before checkEnter
        // first runs.
        tvCommit = commonTitleBar.getTextRight();

        // 根据已选项目更新确定按钮状态
        checkEnter();
    }

    private void onSubmit() {
        // 反馈已选项目
        Intent data = new Intent();
        // The list is passed as a Serializable extra, and the caller reads it back under
        // RESULT_SELECTED_DATAS.
        data.putExtra(RESULT_SELECTED_DATAS, selectedDatas);
        setResult(RESULT_OK, data);
        finish();
    }

    private void checkEnter(){
        // The button is disabled only for a non-null empty list; a null list would leave it
        // enabled.
        if ((selectedDatas != null) && (selectedDatas.isEmpty())){
            tvCommit.setEnabled(false);
        } else {
            tvCommit.setEnabled(true);
        }
    }

    /**
     * 已选项目ID,是否包含该项目ID
     */
    private Boolean isDefaultChecked(final String id){
        if (selectedDatas != null) {
            for (SparringGameInfoDataModel gameInfo : selectedDatas){
                // Ids are compared with TextUtils.equals, so two null ids count as equal.
                if (TextUtils.equals(gameInfo.id, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从已选项目中移除
     */
    private void removeSelectedDatas(final String id) {
        if (selectedDatas != null) {
            // Only the first item with a matching id is removed. If none matches, remove is called
            // with null and removes nothing unless the list holds a null entry.
            SparringGameInfoDataModel removeItem = null;
            for (SparringGameInfoDataModel gameInfo : selectedDatas){
                if (TextUtils.equals(gameInfo.id, id)) {
                    removeItem = gameInfo;
                    break;
                }
            }
            selectedDatas.remove(removeItem);
        }
    }

    private void addSelectedDatas(final SparringGameInfoDataModel serviceInfo) {
        if (selectedDatas != null){
            // There is no duplicate check here. The click handler adds a game only when its row
            // was unchecked, which means its id was not yet in the list.
            selectedDatas.add(serviceInfo);
        }
    }

    private void clearSelectedDatas(){
        if (selectedDatas != null) {
            selectedDatas.clear();
        }
    }

    @Override
    public void initData() {
        super.initData();

        showLoadingView();
        // 构造请求数据
        GetSparringGameListRequestBean getSparringGameListRequestBean = new GetSparringGameListRequestBean();
        // type and serviceId come straight from the intent and are null if the caller did not pass
        // them.
        getSparringGameListRequestBean.type = type;
        getSparringGameListRequestBean.skillId = serviceId;

        new SparringExecutor().getSparringGameList(getSparringGameListRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                if (responseData != null) {
                    GetSparringGameListResponseBean responseBean = (GetSparringGameListResponseBean) responseData.responseBusinessBean;
                    if (responseBean != null) {
                        GetSparringGameListDataModel dataModel = responseBean.data;
                        if ((dataModel != null) && (dataModel.gameList != null)) {
                            // Results are appended to listDatas without clearing it first.
                            listDatas.addAll(dataModel.gameList);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                // On failure the error view replaces the list, and reloadData runs this request
                // again.
                showErrorView();
                if (responseData != null) {
                    CommonUtil.showToast(responseData.resultMessage);
                }
            }
        });
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        initData();
    }
}
