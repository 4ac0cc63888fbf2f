/*
 * Shows a two-column grid of games for the service type passed in the intent, loaded from the
 * order game list endpoint, optionally narrowed to one specified user. Tapping a game calls the
 * game service info endpoint, and the returned mentorType picks the next screen: a region chooser,
 * a service chooser or a toast, with the caller's single, icon, nick and id extras forwarded.
 * initData drives setup in a fixed order: adapter, swipe layout, recycler view, then the first
 * fetch. Each non-empty list result is also written to the DB meta table with a timestamp, which
 * the cache reader honours for one hour. The activity registers on EventBus in onCreate and closes
 * itself on an invitation-close or pay-success event.
 */
package wang.kaihei.app.ui.peiwan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.PaySussEvent;
import wang.kaihei.app.event.SpaInvitationCloseEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.sparring.model.ChooseGameListDataModel;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.adapter.GameChooseListAdapter;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.LoadMoreRecyclerView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class SparringGameChooseActivity extends BaseActivity {

  private int paramServiceType;
  private int single;//有单个指定为1
  private String singleIcon;
  private String singleNick;
  private String singleId;//被指定的陪练师id
  @Bind(R.id.title_bar) CommonTitleBar commonTitleBar;
  @Bind(R.id.swipe_container)
  AutoSwipeRefreshLayout swipeRefreshLayout;
  @Bind(R.id.recycler_view) LoadMoreRecyclerView recyclerView;

  //传参标记
  public static final String PARAME_GAMEID = "PARAME_GAMEID";
  public static final String PARAME_GAMENAME = "PARAME_GAMENAME";
  public static final String PARAME_REGION = "REGION";
  public static final String PARAME_TYPE = "TYPE";
  public static final String PARAME_LEVEL = "LEVEL";
  public static final String PARAME_SERVICE = "SERVICE";
  public static final String PARAM_TITLE = "PARAM_TITLE";
  public static final String PARAM_SERVICE_TYPE = "PARAM_SERVICE_TYPE";

  public static final String PARAM_SINGLE = "SINGLE";//指定订单

  public static final int REQUEST_CODE_MORE = 2;

  public static final int ACTIVITY_RESULT_PRICE = 1;
  public static final int ACTIVITY_RESULT_LOCATION = 3;

  /**
   * 游戏列表数据
   */
  protected List<ChooseGameListDataModel> gameModelList = new ArrayList<>();
  /**
   * Built in initSparringAdapter from initData; it stays null until then, so initRecyclerView must
   * run after it.
   */
  private GameChooseListAdapter gameChooseListAdapter = null;

  /**
   * Registering here is what lets the two event handlers below finish the screen; slide_in_bottom
   * is paired with slide_out_bottom in onBackPressed.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
  }

  /**
   * Unregisters the subscriber registered in onCreate, so events posted after destroy no longer
   * reach this instance.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * By greenrobot EventBus naming, onEvent is delivered on the posting thread; receiving a
   * SpaInvitationCloseEvent closes this screen.
   */
  public void onEvent(SpaInvitationCloseEvent event) {
    finish();
  }

  @Override public void setRootView() {
    setContentView(R.layout.activity_game_choose);
  }

  @Override public void initWidget() {
    commonTitleBar.setTitle("游戏选择");
    commonTitleBar.setLeftBtnVisible(View.VISIBLE);
    commonTitleBar.setLeftImageRes(R.drawable.btn_close_xiadan);
    // The close button routes through onBackPressed, so it uses the same slide-out exit animation
    // as the hardware back key.
    commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
      @Override public void onClickBack() {
        onBackPressed();
      }

      @Override public void onClickRight() {

      }

      @Override public void onClickAvator() {

      }
    });
  }

  /**
   * Plays the slide-out-to-bottom exit that mirrors the entrance animation set in onCreate.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.activity_stay, R.anim.slide_out_bottom);
  }

  private void initSwipeRefreshView() {
    swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
    // A pull refresh refetches with disableDefaultLoading true, so the listener is built without
    // the activity; the spinner is cleared in onCompleted.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        getGameListData(true);
      }
    });
  }

  private void initRecyclerView() {
    recyclerView.setAdapter(gameChooseListAdapter);

    // Two spans in a vertical grid, not reversed.
    final CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this, 2,
        GridLayoutManager.VERTICAL, false);
    // The lookup is given recyclerView.getAdapter() cast to AutoLoadAdapter, so this must follow
    // setAdapter; any other adapter type there throws ClassCastException.
    gridLayoutManager.setSpanSizeLookup(
        new GrideSpanSizeLookup((LoadMoreRecyclerView.AutoLoadAdapter) recyclerView.getAdapter(),
            gridLayoutManager.getSpanCount()));
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setLoadType(LoadMoreRecyclerView.LoadType.AUTO_LOAD);
    //不加载更多
    recyclerView.setLoadMoreEnable(false);
  }

  @Override public void initData() {
    super.initData();
    // Each value falls back to 0 or null when the extra is missing; single comes from the
    // PARAM_SUBSERVICEID extra, and only the value 1 adds userId to the requests below.
    paramServiceType = getIntent().getIntExtra(PARAM_SERVICE_TYPE, 0);
    single = getIntent().getIntExtra("PARAM_SUBSERVICEID", 0);
    singleIcon = getIntent().getStringExtra("PARAM_SINGLE_ICON");
    singleNick = getIntent().getStringExtra("PARAM_SINGLE_NICK");
    singleId = getIntent().getStringExtra("PARAM_SINGLE_ID");
    // The adapter must exist before initRecyclerView attaches it, and the first fetch comes last
    // so its response finds the grid ready.
    initSparringAdapter();
    initSwipeRefreshView();
    initRecyclerView();
    getGameListData(false);
  }

  /**
   * Posts mentorType, plus userId when single is 1, and reads the "list" array of the JSON reply.
   * When disableDefaultLoading is true the listener is given null instead of this activity;
   * initData and reloadData pass false, pull-to-refresh passes true.
   */
  private void getGameListData(boolean disableDefaultLoading) {
    BaseActivity activity = this;
    if (disableDefaultLoading) {
      activity = null;
    }
    Map<String, String> params = new HashMap<>();
    params.put("mentorType", String.valueOf(paramServiceType));
    if (single == 1) {
      params.put("userId", singleId);
    }
    Requester.post()
        .url(BaseConfig.getHostPHttps() + "/v12/game/ordergamelist")
        .params(params)
        .tag(getClass().getSimpleName())
        .build(this)
        .request(new AbstractListener<String>(activity) {
          @Override public void onSuccess(String response) {
            try {
              JSONObject object = new JSONObject(response);
              String gameList = object.optString("list");
              List<ChooseGameListDataModel> chooseGameListDataModelList =
                  JSON.parseArray(gameList, ChooseGameListDataModel.class);
              // A null or empty list leaves the grid as it was and shows the error view instead.
              if (chooseGameListDataModelList != null && chooseGameListDataModelList.size() > 0) {
                // The list is filled in place rather than replaced, so the object handed to the
                // adapter and read by the click listener stays the one holding the data.
                gameModelList.clear();
                gameModelList.addAll(chooseGameListDataModelList);
                // A page shorter than Constants.DEFAULT_PAGE_SIZE tells the recycler view that
                // nothing more is coming.
                if (chooseGameListDataModelList.size() < Constants.DEFAULT_PAGE_SIZE) {
                  recyclerView.notifyMoreFinish(false);
                }
                // Saves the list and the current time for readChooseGameListCache.
                writeChooseGameListCache(chooseGameListDataModelList);
                gameChooseListAdapter.notifyDataSetChanged();
              } else {
                showErrorView();
              }
            } catch (JSONException e) {
              e.printStackTrace();
              showErrorView();
            }
          }

          @Override public void onFailure(VolleyError error) {
            UIHelper.onErrorResponse(error);
            showErrorView();
          }

          // Runs after success or failure and stops the pull-to-refresh spinner in both cases.
          @Override public void onCompleted() {
            super.onCompleted();
            swipeRefreshLayout.setRefreshing(false);
          }
        });
  }

  /**
   * The error view's retry path refetches with the activity passed to the listener.
   */
  @Override protected void reloadData() {
    super.reloadData();
    getGameListData(false);
  }

  /**
   * 接口获取选择的陪练游戏的服务信息，比如大区、服务
   *
   * @param gameId 游戏id
   * @param gameName 游戏名称
   */
  private void getGameServiceInfo(final String gameId, final String gameName) {

    // Sends the same mentorType and optional userId as the list request, plus the chosen gameId.
    Map<String, String> params = new HashMap<>();
    params.put("mentorType", String.valueOf(paramServiceType));
    params.put("gameId", gameId);
    if (single == 1) {
      //如果是指定订单
      params.put("userId", singleId);
    }

    Requester.post()
        .url(BaseConfig.getHostPHttps() + "/v13/game/gameserviceinfo")
        .params(params)
        .tag(getClass().getSimpleName())
        .build(this)
        .request(new AbstractListener<String>(this) {
          @Override public void onSuccess(String response) {
            try {
              JSONObject object = new JSONObject(response);

              // mentorType and region are required: if either is missing, getString or getInt
              // throws, the catch below only prints the stack trace, and no screen opens.
              int mentortype = object.getInt("mentorType");
              String region = object.getString("region");
              String credit = "";
              // credit is optional and stays empty when the key is absent.
              if (object.has("credit")) {
                //信誉等级
                credit = object.getString("credit");
              }
              String level = "";
              String service = "";
              // Type 2 must carry level; every other type must carry service, or the same
              // JSONException path applies.
              if (mentortype == 2) {
                //等级
                level = object.getString("level");
              } else {
                service = object.getString("service");
              }

              switch (mentortype) {
                case 1:
                  // For type 1, region equal to the literal text {} means the game has no regions,
                  // so the region step is skipped and the service chooser opens with empty region
                  // extras.
                  if ("{}".equals(region)) {
                    //region 无数据
                    IntentBuilder.create(SparringGameChooseActivity.this)
                        .extra("REGIONID", "")
                        .extra("REGIONNAME", "")
                        .extra("GNAME", "")
                        .extra("SERVICE", service)
                        .extra("TYPE", mentortype)
                        .extra("GAMEID", gameId)
                        .extra("GAMENAME", gameName)
                        .extra("PARAM_SUBSERVICEID", single)
                        .extra("PARAM_SINGLE_ICON", singleIcon)
                        .extra("PARAM_SINGLE_NICK", singleNick)
                        .extra("PARAM_SINGLE_ID", singleId)
                        .extra("PARAM_CREDIT", credit)
                        .startActivity(SparringChooseServiceActivity.class);
                  } else {
                    // With regions present, the region chooser opens with the raw region text and
                    // the service text.
                    IntentBuilder.create(SparringGameChooseActivity.this)
                        .extra(PARAME_REGION, region)
                        .extra(PARAME_SERVICE, service)
                        .extra(PARAME_TYPE, mentortype)
                        .extra(PARAME_GAMEID, gameId)
                        .extra(PARAME_GAMENAME, gameName)
                        .extra("PARAM_SUBSERVICEID", single)
                        .extra("PARAM_SINGLE_ICON", singleIcon)
                        .extra("PARAM_SINGLE_NICK", singleNick)
                        .extra("PARAM_SINGLE_ID", singleId)
                        .extra("PARAM_CREDIT", credit)
                        .startActivity(SparringChooseRegionActivity.class);
                  }
                  break;
                case 2:
                  // Type 2 passes level instead of service; an empty region only shows a toast.
                  if (!StringUtils.isEmpty(region)) {
                    IntentBuilder.create(SparringGameChooseActivity.this)
                        .extra(PARAME_REGION, region)
                        .extra(PARAME_LEVEL, level)
                        .extra(PARAME_TYPE, mentortype)
                        .extra(PARAME_GAMEID, gameId)
                        .extra(PARAME_GAMENAME, gameName)
                        .extra("PARAM_SUBSERVICEID", single)
                        .extra("PARAM_SINGLE_ICON", singleIcon)
                        .extra("PARAM_SINGLE_NICK", singleNick)
                        .extra("PARAM_SINGLE_ID", singleId)
                        .extra("PARAM_CREDIT", credit)
                        .startActivity(SparringChooseRegionActivity.class);
                  } else {
                    //服务器数据为空
                    Toast.makeText(SparringGameChooseActivity.this, "妹子陪练进入服务选择页面", Toast.LENGTH_SHORT)
                        .show();
                  }
                  break;
                // Type 3 only shows a toast; any other mentorType value falls through the switch
                // and does nothing.
                case 3:
                  Toast.makeText(SparringGameChooseActivity.this, "妹子聊天进入服务选择页面", Toast.LENGTH_SHORT)
                      .show();
                  break;
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override public void onFailure(VolleyError error) {
            UIHelper.onErrorResponse(error);
          }

          @Override public void onCompleted() {
            super.onCompleted();
            swipeRefreshLayout.setRefreshing(false);
          }
        });
  }

  /**
   * Writes the serialized list, then the current time in milliseconds under the update-time key;
   * both keys are read by readChooseGameListCache.
   */
  private void writeChooseGameListCache(List<ChooseGameListDataModel> sparringList) {
    String cacheValue = JSON.toJSONString(sparringList);
    Integer cacheKey = Constants.Table.META_KEY_CHOOSE_GAME_LIST;
    if (cacheKey != null) {
      DBMetaUtil.update(cacheKey, cacheValue);
      DBMetaUtil.update(Constants.Table.META_KEY_GAME_LIST_UPDATE_TIME,
          String.valueOf(System.currentTimeMillis()));
    }
  }

  /**
   * Returns null when the stored update time is missing or empty, or is older than one hour;
   * otherwise it returns the stored list parsed from JSON.
   */
  private List<ChooseGameListDataModel> readChooseGameListCache() {
    Integer cacheKey = null;
    List<ChooseGameListDataModel> dataModelList = null;
    cacheKey = Constants.Table.META_KEY_GAME_LIST_UPDATE_TIME;
    if (cacheKey != null) {
      String updateTimeStr = DBMetaUtil.getValueByKey(cacheKey);
      if (TextUtils.isEmpty(updateTimeStr)) {
        return null;
      }
      long lastTimeMillion = Long.parseLong(updateTimeStr);
      long currentTimeMillion = System.currentTimeMillis();
      // 缓存一小时内有效
      if (currentTimeMillion - lastTimeMillion > 3600000L) {
        return null;
      }
    }
    cacheKey = Constants.Table.META_KEY_CHOOSE_GAME_LIST;

    if (cacheKey != null) {
      String cacheValue = DBMetaUtil.getValueByKey(cacheKey);
      try {
        // A missing or malformed cached value is caught here and yields null rather than an
        // exception.
        dataModelList = JSON.parseArray(cacheValue, ChooseGameListDataModel.class);
      } catch (Exception e) {
        dataModelList = null;
      }
    }
    return dataModelList;
  }

  /**
   * Delivered on the main thread under EventBus's onEventMainThread convention; a PaySussEvent
   * closes the screen.
   */
  public void onEventMainThread(PaySussEvent event) {
    finish();
  }

  /**
   * 初始化游戏列表适配器
   */
  private void initSparringAdapter() {
    gameChooseListAdapter =
        new GameChooseListAdapter(this, single, gameModelList, true, new GameChooseListAdapter.RecycleItemClickListener() {
          @Override public void onItemClick(View view, int position) {
            // Guards against a position outside gameModelList, such as one left over after a
            // refresh shrank the list, before the tapped game is looked up.
            if (gameModelList != null && position < gameModelList.size()) {
              ChooseGameListDataModel model = gameModelList.get(position);
              if (model != null) {
                // The numeric id is sent as a string, and the name is passed along so later
                // screens receive GAMENAME.
                getGameServiceInfo(String.valueOf(model.id), model.name);
              }
            }
          }
        });
  }
}
