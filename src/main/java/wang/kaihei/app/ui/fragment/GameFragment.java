/*
 * Shows the user's bound game accounts and lets them add or remove one. initData fetches the
 * account list into mData, which the GameAdapter shares, and a footer row opens the add-account
 * screen, whose successful return triggers a fresh fetch. Long-pressing a row asks for
 * confirmation, unbinds that account by its open id and fetches the list again. Forced fetches
 * also store the raw response and the parsed list through AppConfig.
 */
package wang.kaihei.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.adapter.GameAdapter;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.UIHelper;

/**
 * 游戏页面
 *
 */
public class GameFragment extends TitleBarFragment
        implements AdapterView.OnItemLongClickListener {

    public static final String TAG = GameFragment.class.getSimpleName();

    /**
     * Request code used when opening the add-account screen and matched in onActivityResult.
     */
    private static final int REQ_BIND_ACCOUNT = 300;

    @BindView(id = R.id.game_list)
    private ListView mListView;
    private GameAdapter adapter;

    /**
     * Comes from its own layout, so it is inflated in inflaterView rather than bound. Its click
     * listener is this fragment, which routes the click to widgetClick.
     */
    private LinearLayout add_game_ll;
    private List<GameAccount> mData = new ArrayList<>();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        add_game_ll = (LinearLayout) View
                .inflate(outsideAty, R.layout.view_game_list_footer, null);
        add_game_ll.setOnClickListener(this);
        return View.inflate(outsideAty, R.layout.frag_game, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "游戏帐号";
    }

    @Override
    protected void initData() {
        // 更新数据
        getGameAccount(true);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        adapter = new GameAdapter(mListView, mData);
        // The footer is added before setAdapter because older Android ListView versions reject
        // addFooterView after an adapter is set.
        mListView.addFooterView(add_game_ll);
        mListView.setAdapter(adapter);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.add_game_ll:
                // 跳转到添加页面
                UIHelper.showAddGame(this, REQ_BIND_ACCOUNT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Cancels requests sent with REQUEST_TAG, such as the account fetch, before closing; the
        // unbind request is sent without the tag.
        Api.cancelRequest(REQUEST_TAG);
        outsideAty.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add-account screen refreshes the list.
        if (requestCode == REQ_BIND_ACCOUNT
                && resultCode == Activity.RESULT_OK) {
            // 刷新数据
            getGameAccount(true);
        }
    }

    /**
     * 获取用户游戏帐号
     */
    private void getGameAccount(final boolean forceRefresh) {
        showLoadingView();
        // forceRefresh true sets cache expiry 0 and false sets 1; every call in this class passes
        // true.
        Api.builder().setCacheExpiry(forceRefresh ? 0 : 1).getGameAccount()
                .send(new HttpCallBack(REQUEST_TAG) {
                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        List<GameAccount> list = Api.parseArray(GameAccount.class, t);
                        // An unparsable list leaves both the shown rows and the saved
                        // accounts unchanged.
                        if (list != null) {
                            // The list's contents are replaced rather than the list object,
                            // because the adapter holds mData.
                            mData.clear();
                            mData.addAll(list);
                            adapter.notifyDataSetChanged();

                            if (forceRefresh) {
                                // 更新本地缓存数据
                                AppConfig.write("saved_game_accounts", t);
                                AppConfig.getInstance().updateGameAccounts(list);
                            }
                        }
                        // The loading view is hidden on both the success and the failure path.
                        hideLoadingView();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.d(TAG, strMsg);
                        NetError error = Api.parseError(strMsg);
                        if (error != null) {
                            ViewInject.toast(error.getMessage());
                        } else {
                            ViewInject.toast(strMsg);
                        }
                        hideLoadingView();
                    }
                });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        final GameAccount ga = adapter.getItem(position);
        // A null item returns false, so the long press is not consumed.
        if (ga != null) {
            String message = "确认删除游戏帐号?\n" + ga.getServerName()
                    + "  " + ga.getNickname();
            UIHelper.okCancelDialog(outsideAty, message,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteGameAccount(ga.getOpenId());
                        }
                    });
            // Returning true consumes the long press so it is not handled as a normal click.
            return true;
        }
        return false;
    }

    private void deleteGameAccount(String openId) {
        Api.builder()
                .unbindGameAccount(openId)
                .send(new HttpCallBack() {
                    // The loading view is shown on start and hidden in onFinish; on success the
                    // follow-up fetch shows it again.
                    @Override
                    public void onPreStart() {
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        // 重新刷新列表
                        getGameAccount(true);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.d(TAG, strMsg);
                        NetError error = Api.parseError(strMsg);
                        if (error != null) {
                            ViewInject.toast(error.getMessage());
                        } else {
                            ViewInject.toast(strMsg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideLoadingView();
                    }
                });
    }

}
