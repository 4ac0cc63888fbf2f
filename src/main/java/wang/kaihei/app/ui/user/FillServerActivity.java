/*
 * Screen where the user picks the servers they can team up on for one game, then submits the
 * choice. initWidget builds a fixed list of three servers and sets up the pull-to-refresh list
 * with pulling disabled. It then marks servers already stored in the application's kaihei data and
 * wires the search box to the adapter's title filter. Tag clicks toggle server ids in
 * mSelectServerList, and the title bar's right button calls doSubmit, which refreshes game
 * accounts and posts the game id with the chosen ids. On success it posts events and either
 * finishes or opens MainActivity, depending on the intent flags read at start.
 */
package wang.kaihei.app.ui.user;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.GameServer;
import wang.kaihei.app.domain.LoginResponse;
import wang.kaihei.app.event.FinishSelectServerEvent;
import wang.kaihei.app.event.FinishStepEvent;
import wang.kaihei.app.event.UpdateKaiheiListEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.listview.FooterLoadingLayout;
import wang.kaihei.app.reborn.widget.listview.PullToRefreshBase;
import wang.kaihei.app.reborn.widget.listview.PullToRefreshList;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.user.adapter.FillGameServerAdapter;
import wang.kaihei.app.ui.user.adapter.SearchFilterAdapter;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.EmptyLayout;
import wang.kaihei.app.widget.TagGroup;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 绑定服务器
 */
public class FillServerActivity extends BaseActivity implements TagGroup.OnTagClickListener {

  @Bind(R.id.empty_layout) public EmptyLayout mEmptyLayout;
  @Bind(R.id.server_list) public PullToRefreshList mRefreshLayout;
  @Bind(R.id.search_et) public EditText mSearchEt;
  /**
   * Taken from mRefreshLayout in listViewPreference, so it is null until that method runs.
   */
  private ListView mList;
  private SearchFilterAdapter mAdapter;
  public static final String TAG = SelectGameFragment.class.getSimpleName();
  private List<GameServer> servers = new ArrayList<GameServer>();

  private boolean isFromMainActivity = false;
  private boolean isFromKaiheiSetting = false;

  /**
   * Stays -1 when the intent carries no "selectGameId"; it is sent to the server unchanged.
   */
  private int mSelectGameId = -1;
  /**
   * Server ids kept as strings; seeded from stored kaihei data and toggled by onTagClick.
   */
  private List<String> mSelectServerList = new ArrayList<>();

  @Override public void setRootView() {
    setContentView(R.layout.activity_select_server);
  }

  @Override public void initWidget() {
    super.initWidget();

    CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
    titleBar.setRightTextVisible(View.VISIBLE);
    titleBar.setRightTextStr("确定");
    titleBar.setLeftBtnVisible(View.VISIBLE);
    titleBar.setTitle("选择可以开黑的区");
    titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
      @Override public void onClickBack() {
        finish();
      }

      @Override public void onClickAvator() {

      }

      @Override public void onClickRight() {
        doSubmit();
      }
    });

    // These flags pick the navigation after a successful submit; if both are true, the
    // main-activity branch wins because it is checked first.
    isFromMainActivity = getIntent().getBooleanExtra("isFromMainActivity", false);
    isFromKaiheiSetting = getIntent().getBooleanExtra("isFromKaiheiSetting", false);
    mSelectGameId = getIntent().getIntExtra("selectGameId", -1);
    // The three servers are built in code, with poster values 1, 2 and 3.
    GameServer gs = new GameServer();
    gs.setEnTitle("dianxin");
    gs.setTitle("电信服务器");
    gs.setPoster(1);
    servers.add(gs);

    GameServer gs1 = new GameServer();
    gs1.setEnTitle("wangtong");
    gs1.setTitle("网通服务器");
    gs1.setPoster(2);
    servers.add(gs1);

    GameServer gs2 = new GameServer();
    gs2.setEnTitle("jiaoyuwang");
    gs2.setTitle("教育网");
    gs2.setPoster(3);
    servers.add(gs2);

    // Must come before setEmptyView, because it is what assigns mList.
    listViewPreference();
    mList.setEmptyView(mEmptyLayout);

    // The adapter marks selections by server name while mSelectServerList keeps ids. A stored
    // server with id 7 adds "7" to the id list and its name from getGameServerNameById to this
    // list.
    List<String> selectServerNameList = new ArrayList<String>();
    UserKaiheiDataModel userKaiheiDataModel =
        KaiheiApplication.getInstance().getUserKaiheiDataModel();
    if (userKaiheiDataModel != null) {
      List<GameServerDataModel> serverArray = userKaiheiDataModel.kaiheiServerInfo;
      if (serverArray != null && serverArray.size() > 0) {
        for (int i = 0; i < serverArray.size(); i++) {
          mSelectServerList.add(serverArray.get(i).id + "");
          String serverName =
              KaiheiApplication.getInstance().getGameServerNameById(serverArray.get(i).id);
          selectServerNameList.add(serverName);
        }
      }
    }

    // The adapter filters on the title field with case ignored; the text watcher below passes it
    // the search text.
    mAdapter = new FillGameServerAdapter(servers, this, this).setSelection(selectServerNameList)
        .registerFilter(GameServer.class, "title")
        .setIgnoreCase(true);
    mList.setAdapter(mAdapter);

    mSearchEt.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit with the full current text, so the filter always reflects the whole
        // query.
        mAdapter.filter(s.toString());
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Takes the ListView out of the refresh wrapper and styles it: 1-pixel dividers, no overscroll
   * effects, a transparent cache hint.
   */
  private void listViewPreference() {
    mList = mRefreshLayout.getRefreshView();
    mList.setCacheColorHint(getResources().getColor(android.R.color.transparent));
    mList.setOverscrollFooter(null);
    mList.setOverscrollHeader(null);
    mList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
    mList.setDividerHeight(1);
    mList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

    // Both pull directions are switched off, and the listener set below has empty bodies.
    mRefreshLayout.setPullLoadEnabled(false);
    mRefreshLayout.setPullRefreshEnabled(false);
    FooterLoadingLayout footerLayout =
        mRefreshLayout.getFooterLoadingLayout();
    footerLayout.setNoMoreDataText("没有了~");
    mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

      }

      @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

      }
    });
  }

  /**
   * Toggles membership: an id not yet present is added, and a present one is removed through
   * remove(Object). Clicking id "3" twice therefore leaves the list as it was.
   */
  @Override public void onTagClick(String id, String tag) {
    Intent intent = new Intent();
    if (mSelectServerList.indexOf(id) == -1) {
      mSelectServerList.add(id);
    } else {
      mSelectServerList.remove(id);
    }
  }

  private void doSubmit() {
    // With nothing selected, only a toast is shown and no request is made.
    if (mSelectServerList == null || mSelectServerList.isEmpty()) {
      CommonUtil.showToast("请选择服务器");
    } else {
      // The account refresh runs on its own, and its outcome does not gate the bind request that
      // follows.
      requestBindAccounts();
      Map<String, String> params = new HashMap<String, String>();
      params.put("kaiHeiGame", String.valueOf(mSelectGameId));
      // Ids become indexed keys. Selections ["1","3"] send kaiHeiServer[0]=1 and kaiHeiServer[1]=3
      // alongside kaiHeiGame.
      for (int i = 0; i < mSelectServerList.size(); i++) {
        params.put("kaiHeiServer[" + i + "]", mSelectServerList.get(i));
      }

      CommonRequest<Feed<LoginResponse>> request =
          new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps()
              + "/api/v3/user/setKaiHeiGameAndServer", params,
              new TypeReference<Feed<LoginResponse>>() {
              }.getType(), new Response.Listener<Feed<LoginResponse>>() {
            @Override public void onResponse(Feed<LoginResponse> response) {
              // Pairs with showLoadingView in onStart, so the loading view is cleared on both the
              // success and error paths.
              hideLoadingView();
              // A null response only hides the loading view and shows no message.
              if (response != null) {
                if (response.success()) {
                  EventBus.getDefault().post(new FinishSelectServerEvent());
                  // Refreshes the user's kaihei info after the new servers are saved.
                  UserInfoUtil.getMyKaiheiInfo();

                  if (isFromMainActivity) {
                    EventBus.getDefault().post(new FinishStepEvent(false, 1));
                    finish();
                  } else if (isFromKaiheiSetting) {
                    EventBus.getDefault().post(new UpdateKaiheiListEvent());
                    finish();
                  } else {
                    // With neither flag set, MainActivity is opened and this activity is finished
                    // through isFinish(true).
                    IntentBuilder.create(FillServerActivity.this)
                        .isFinish(true)
                        .startActivity(MainActivity.class);
                  }
                } else {
                  // Shows the server's own message when the call reports failure.
                  CommonUtil.showToast(response.message);
                }
              }
            }

            @Override public void onErrorResponse(VolleyError error) {
              hideLoadingView();
              UIHelper.onErrorResponse(error);
            }

            @Override public void onStart() {
              showLoadingView();
            }
          });
      // Hands the request to the shared loader, which calls onStart and then one of the response
      // callbacks.
      CommonDataLoader.getInstance(getApplicationContext()).request(request);
    }
  }

  /**
   * Fetches the user's game accounts. A non-empty list is saved as JSON under
   * "saved_game_accounts" and passed to UserDataHelper, while an empty or null list leaves earlier
   * saved data as it was.
   */
  private void requestBindAccounts() {
    AccountExecutor accountExecutor = new AccountExecutor();
    accountExecutor.getGameAccount(new BusinessCallBack() {
      @Override public void success(ResponseData responseData) {
        // The executor's generic response bean is cast to the game-account type that
        // getGameAccount returns.
        GetGameAccountResponseBean gameAccountResponseBean =
            (GetGameAccountResponseBean) responseData.responseBusinessBean;
        List<GameAccountDataModel> gameAccountList = gameAccountResponseBean.data;
        if (gameAccountList != null && gameAccountList.size() > 0) {
          PreferenceHelper.write("saved_game_accounts",
              JSON.toJSONString(gameAccountList));
          UserDataHelper.updateGameAccounts(gameAccountList);
        }
      }

      @Override public void fail(ResponseData responseData) {
        // A failure only shows the returned message and does not stop the bind request in
        // doSubmit.
        CommonUtil.showToast(responseData.resultMessage);
      }
    });
  }
}
