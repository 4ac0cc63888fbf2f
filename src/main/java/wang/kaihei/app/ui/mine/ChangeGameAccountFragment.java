/*
 * Shows the signed-in user's game accounts in a list and lets the user add, delete or switch to
 * one. initData, reloadData and a RESULT_OK return from the add screen all call getGameAccount,
 * which refills the shared mData list that the adapter displays. A tap asks for confirmation and
 * then posts a switch request. A long press asks for confirmation, posts a delete, and fetches the
 * list again once the server reports success. The title bar's right button opens the add screen
 * with request code REQ_BIND_ACCOUNT, which onActivityResult checks before fetching again.
 */
package wang.kaihei.app.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.kaihei.ChangeAccountResponse;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.GameAccountAdapter;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

public class ChangeGameAccountFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {


    public static final String TAG = ChangeGameAccountFragment.class.getSimpleName();

    /**
     * Request code passed to the add screen and matched in onActivityResult; only a RESULT_OK
     * return with this code triggers a new fetch.
     */
    private static final int REQ_BIND_ACCOUNT = 300;


    @Bind(R.id.title_bar) CommonTitleBar mCommonTitleBar;

    @Bind(R.id.game_list) ListView mListView;

    /**
     * Rows shared with the adapter; getGameAccount clears and refills this same list instance,
     * then calls adapter.update.
     */
    private List<GameAccountDataModel> mData = new ArrayList<>();

    private GameAccountAdapter adapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_game_account, null);
    }

    @Override
    protected void initData() {
        // The first load uses force refresh, so a non-null server result also overwrites the saved
        // accounts in preferences.
        getGameAccount(true);
    }



    @Override
    protected void reloadData() {
        super.reloadData();
        // A reload from the base class fetches again with force refresh, which overwrites the
        // saved accounts as well.
        getGameAccount(true);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        initTitleBar();

        // The adapter receives mData itself, so the list stays empty until the first fetch
        // returns.
        adapter = new GameAccountAdapter(getActivity(), mData);
        mListView.setAdapter(adapter);

        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);

    }

    private void initTitleBar() {
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // Opens the add screen for a result; onActivityResult decides whether to fetch
                // again when it returns.
                UIHelper.showAddGame(ChangeGameAccountFragment.this, REQ_BIND_ACCOUNT);
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled returns leave the list untouched.
        if (requestCode == REQ_BIND_ACCOUNT && resultCode == Activity.RESULT_OK) {
            getGameAccount(true);
        }
    }

    /**
     * Fetches the account list from the server. When isForceRefresh is true, a non-null result is
     * also written to preferences as JSON under "saved_game_accounts" and passed to
     * UserDataHelper. Every caller in this class passes true.
     */
    private void getGameAccount(final boolean isForceRefresh) {
        // The loading view is hidden in both callbacks, so each fetch ends with it hidden, whether
        // it succeeds or fails.
        showLoadingView();
        new AccountExecutor().getGameAccount(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {

                // The response bean is cast without a check; its data may be null or empty, and
                // both cases are handled below.
                List<GameAccountDataModel> gameAccountDataModelList =
                        ((GetGameAccountResponseBean)responseData.responseBusinessBean).data;

                hideLoadingView();

                // A null result keeps the previous rows in mData; a null or empty result shows the
                // empty-state container; an empty one also empties the saved accounts.
                if (gameAccountDataModelList != null && gameAccountDataModelList.isEmpty() && isForceRefresh) {
                    PreferenceHelper.write("saved_game_accounts", JSON.toJSONString(gameAccountDataModelList));
                    UserDataHelper.updateGameAccounts(gameAccountDataModelList);
                }
                // For example, a result of two accounts replaces mData with those two, redraws the
                // list, saves them and hides the error view; an empty result clears mData and
                // shows the empty container instead.
                if (gameAccountDataModelList != null && gameAccountDataModelList.size() > 0) {
                    mData.clear();
                    mData.addAll(gameAccountDataModelList);
                    adapter.update(mData);
                    if (isForceRefresh) {
                        PreferenceHelper.write("saved_game_accounts", JSON.toJSONString(gameAccountDataModelList));
                        UserDataHelper.updateGameAccounts(gameAccountDataModelList);
                    }
                    hideErrorView();

                } else {
                    if (gameAccountDataModelList != null) {
                        mData.clear();
                        adapter.update(mData);
                    }
                    // The empty container under the fragment's root view is passed as the error
                    // view, so a null or empty list is shown as an empty state.
                    showErrorView(fragmentRootView.findViewById(R.id.rl_game_empty_container));
                }
            }

            @Override
            public void fail(ResponseData resultData) {
                hideLoadingView();
                // On failure, mData and the saved accounts stay as they were; the only feedback is
                // a toast with the server's message.
                CommonUtil.showToast(resultData.resultMessage);
            }
        });


    }



    /**
     * Returns true only when the pressed row has an item, which consumes the long press so the
     * list does not also report it as a click; the delete is posted only after the dialog is
     * confirmed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        boolean flag = false;
        final GameAccountDataModel ga = adapter.getItem(position);
        if (ga != null) {

            AlertDialogManager.getInstance().showAlertDialog(getActivity(), null, "确认删除游戏帐号?\n"+ga.serverName+"  "+ga.nickname, new AlertDialogManager.OnAlertDialogListener() {
                @Override
                public void onClickCancel() {
                }
                @Override
                public void onClickConfirm() {
                    deleteGameAccount(ga.id);
                }
            }, false, true);
            flag = true;
        }

        return flag;
    }

    /**
     * Posts the account id as "aid". The loading view shows when the request starts and hides on
     * any response or error. A successful response fetches the list again, so the deleted row
     * disappears only after the server confirms. An unsuccessful one shows the server message as a
     * toast, and a null response does nothing further.
     */
    private void deleteGameAccount(String id) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", id);

        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps()+"/api/v3/user/deleteGameAccount", params, new TypeReference<Feed<String>>(){
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                hideLoadingView();
                if(null != response){
                    if (response.success()){
                        getGameAccount(true);
                    } else {
                        CommonUtil.showToast(response.message);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        });
        CommonDataLoader.getInstance(getActivity()).request(request);
    }

    /**
     * A tap on a row with an item asks for confirmation before switching; a null item does
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final GameAccountDataModel ga = adapter.getItem(position);
        if (ga != null) {

            AlertDialogManager.getInstance().showAlertDialog(getActivity(), null, "确认切换到游戏帐号?\n"+ga.serverName+"  "+ga.nickname, new AlertDialogManager.OnAlertDialogListener() {
                @Override
                public void onClickCancel() {
                }
                @Override
                public void onClickConfirm() {
                    changeCurrentAccount(ga.id);
                }
            }, false, true);
        }
    }


    /**
     * Posts the chosen account id with the current access token. On a response carrying data, the
     * game id returned by the server, not the one sent, becomes the current game id, but only
     * while user info is present; a toast then confirms the switch. The list is not fetched again,
     * and errors only go to UIHelper.onErrorResponse.
     */
    public void changeCurrentAccount(String id) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("newGameId", id);
        params.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());

        CommonRequest<Feed<ChangeAccountResponse>> request = new CommonRequest<Feed<ChangeAccountResponse>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/api/game/changeCurrentLolAccount", params, new TypeReference<Feed<ChangeAccountResponse>>() {}.getType(), new Response.Listener<Feed<ChangeAccountResponse>>() {
            @Override
            public void onResponse(Feed<ChangeAccountResponse> response) {
                if (null != response && null != response.data) {
                    int newGameId = response.data.getGameId();

                    UserInfoDataModel userInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
                    if (null != userInfo) {
                        // The returned int is stored as text, for example 42 becomes "42".
                        KaiheiApplication.getInstance().getUserKaiheiDataModel().current.gameId = String.valueOf(newGameId);
                    }

                    CommonUtil.showToast("切换账号成功");

                }
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {
            }
        });
        CommonDataLoader.getInstance(getActivity()).request(request);
    }

}
