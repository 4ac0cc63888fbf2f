/*
 * Lets the user pick a game server from grouped lists and stores the choice in the local meta
 * table. The title shows the stored server name, or 艾欧尼亚 when none is stored. initData uses the
 * server list cached as JSON in the same table and fetches it through KaiheiExecutor only when
 * that cache is empty; a non-empty reply is written back to the cache before the grids are built.
 * initGameServerGrid builds one titled GridView per group and highlights the entry whose desc
 * equals the stored name. Tapping an entry saves its id and desc, returns RESULT_OK and closes
 * with the slide-out animation.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.kaihei.GameServerListResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerListTransition;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;

public class SelectGameServerActivity extends BaseActivity {
    /**
     * Set once in initWidget from the meta table. The grid adapters read it each time a row binds,
     * to mark the current choice.
     */
    private String selectedGameServerName;

    @Override
    public void setRootView() {
        setContentView(R.layout.select_game_server);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        final TextView tvGameServerTitle = (TextView) findViewById(R.id.tv_select_game_server_title);
        // The title text and the title icon both close the screen without changing the selection.
        tvGameServerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFinish();
            }
        });
        findViewById(R.id.iv_select_game_server_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFinish();
            }
        });
        selectedGameServerName = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GAME_SERVER_NAME);
        if(TextUtils.isEmpty(selectedGameServerName)) {
            tvGameServerTitle.setText("艾欧尼亚");
        } else {
            tvGameServerTitle.setText(selectedGameServerName);
        }
    }

    @Override
    public void initData() {
        super.initData();
        String gameServerListJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GAME_SERVER_LIST);
        // A cached list is reused without a refresh. The network is used only while nothing is
        // cached, and an empty or failed reply leaves the cache empty, so the next opening fetches
        // again.
        if(TextUtils.isEmpty(gameServerListJson)) {
            showLoadingView();
            getGameServerListData();
        } else {
            List<GameServerListTransition> gameServerListTransitionList = JSON.parseArray(gameServerListJson, GameServerListTransition.class);
            initGameServerGrid(gameServerListTransitionList);
        }
    }

    /**
     * 获取游戏大区List
     */
    private void getGameServerListData() {
        KaiheiExecutor executor = new KaiheiExecutor();
        executor.getGameServerList(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                List<GameServerListTransition> gameServerListTransitionList = ((GameServerListResponseBean) responseData.responseBusinessBean).data;
                // A null or empty reply neither caches anything nor builds grids, so the container
                // stays as the layout defines it.
                if(gameServerListTransitionList != null && !gameServerListTransitionList.isEmpty()) {
                    DBMetaUtil.update(Constants.Table.META_KEY_GAME_SERVER_LIST, JSON.toJSONString(gameServerListTransitionList));
                    initGameServerGrid(gameServerListTransitionList);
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
     * 初始化游戏大区列表
     * @param gameServerListTransitionList
     */
    private void initGameServerGrid(List<GameServerListTransition> gameServerListTransitionList) {
        LinearLayout llGridContainer = (LinearLayout) findViewById(R.id.ll_select_game_server_grid_container);
        // The container is cleared first, so calling this again does not stack duplicate groups.
        llGridContainer.removeAllViews();
        for(GameServerListTransition gameServerListTransition : gameServerListTransitionList) {
            View moduleItemView = getLayoutInflater().inflate(R.layout.select_game_server_module_item, null);
            TextView tvGameServerModuleItemTitle = (TextView) moduleItemView.findViewById(R.id.tv_select_game_server_module_item_title);
            tvGameServerModuleItemTitle.setText(gameServerListTransition.name);
            GridView mGameServerGv = (GridView) moduleItemView.findViewById(R.id.gv_select_game_server_module_item_grid);
            // Each group's own list backs its grid. Selection is matched on desc, so every entry
            // whose desc equals the stored name shows as selected.
            mGameServerGv.setAdapter(new CommonAdapter<GameServerDataModel>(this,gameServerListTransition.list,R.layout.select_game_server_gv_item) {
                @Override
                public void convert(ViewHolder viewHolder, GameServerDataModel gameServerDataModel, Integer position) {
                    viewHolder.setText(R.id.tv_select_game_server_gv_item_text, gameServerDataModel.desc);
                    if(TextUtils.equals(selectedGameServerName, gameServerDataModel.desc)) {
                        viewHolder.getView(R.id.tv_select_game_server_gv_item_text).setSelected(true);
                    } else {
                        viewHolder.getView(R.id.tv_select_game_server_gv_item_text).setSelected(false);
                    }
                }
            });
            mGameServerGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GameServerDataModel gameServerDataModel = (GameServerDataModel) parent.getItemAtPosition(position);
                    // A null item is ignored and the screen stays open.
                    if(gameServerDataModel != null) {
                        updateSelectedGameServer(gameServerDataModel);
                        // The result carries no data; the caller has to read the meta table again
                        // for the new id and name.
                        setResult(RESULT_OK);
                        currentFinish();
                    }
                }
            });
            llGridContainer.addView(moduleItemView);
        }
    }

    /**
     * 更新选择的游戏大区
     * @param gameServerDataModel
     */
    private void updateSelectedGameServer(GameServerDataModel gameServerDataModel) {
        // The id and the name go into a single update call as key/value pairs, so both are written
        // together.
        List<Pair<Integer, String>> list  = new ArrayList<>();
        Pair<Integer, String> gameServerId = new Pair<>(Constants.Table.META_KEY_GAME_SERVER_ID, gameServerDataModel.id);
        list.add(gameServerId);
        Pair<Integer, String> gameServerName = new Pair<>(Constants.Table.META_KEY_GAME_SERVER_NAME, gameServerDataModel.desc);
        list.add(gameServerName);
        DBMetaUtil.update(list);
    }

    /**
     * The close path shared by the title, the icon, back and a selection, pairing finish with the
     * bottom-out animation.
     */
    private void currentFinish() {
        finish();
        overridePendingTransition(R.anim.anim_static, R.anim.anim_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back also leaves through currentFinish and its animation.
        currentFinish();
    }
}
