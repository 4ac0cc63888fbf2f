/*
 * Lets the user pick one of their game accounts and one of six position views, then asks the
 * server to join a team. On success it fetches that team's details, stores them locally and
 * reports them through JoinTeamSuccessCallback. Callers must call setAccountsOnServer before the
 * user confirms, because it supplies both the account rows and the team id used by the request.
 * The list, the position views and the request share selectedAccountIndex and selectedPosition. A
 * loading view on the hosting KJActivity stays up across both requests and is hidden on either
 * failure or on the final success.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;

/**
 * 加入队伍时，确认加入队伍信息
 */
public class JoinTeamDialog extends Dialog
    implements View.OnClickListener, AdapterView.OnItemClickListener {
  private static final String TAG = JoinTeamDialog.class.getSimpleName();

  @BindView(id = R.id.server_lv)
  private ListView mListView;

  @BindView(id = R.id.position_0_tv)
  private TextView position_0_tv;
  @BindView(id = R.id.position_1_tv)
  private TextView position_1_tv;
  @BindView(id = R.id.position_2_tv)
  private TextView position_2_tv;
  @BindView(id = R.id.position_3_tv)
  private TextView position_3_tv;
  @BindView(id = R.id.position_4_tv)
  private TextView position_4_tv;
  @BindView(id = R.id.position_5_tv)
  private TextView position_5_tv;

  @BindView(id = R.id.cancel_btn)
  private Button cancel_btn;
  @BindView(id = R.id.ok_btn)
  private Button ok_btn;
  /**
   * Set to position_0_tv in initView and afterwards only replaced by another tapped position view.
   */
  private TextView selectedPosition;
  /**
   * -1 means no account chosen yet; otherwise it is a row index used both in mAccounts and in the
   * adapter's rows.
   */
  private int selectedAccountIndex = -1;

  /**
   * setAccountsOnServer appends to this list and to the adapter's rows in the same order, which
   * keeps row N and account N matched.
   */
  private List<GameAccount> mAccounts = new ArrayList<>();
  private ServerAdapter mAdapter = new ServerAdapter();
  private String mTeamId;
  private JoinTeamSuccessCallback callback;

  public JoinTeamDialog(Context context, JoinTeamSuccessCallback callback) {
    super(context, R.style.dialog_common);
    this.callback = callback;
    View contentView = getLayoutInflater().inflate(R.layout.dialog_join_team, null);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.setContentView(contentView);

    AnnotateUtil.initBindView(this, contentView);

    // initView uses the bound fields, so it has to run after initBindView.
    initView();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setGravity(Gravity.CENTER);
  }

  private void initView() {
    mListView.setAdapter(mAdapter);
    mListView.setOnItemClickListener(this);
    cancel_btn.setOnClickListener(this);
    ok_btn.setOnClickListener(this);

    // The first position is preselected, so the user only has to choose an account.
    position_0_tv.setSelected(true);
    selectedPosition = position_0_tv;
    position_0_tv.setOnClickListener(this);
    position_1_tv.setOnClickListener(this);
    position_2_tv.setOnClickListener(this);
    position_3_tv.setOnClickListener(this);
    position_4_tv.setOnClickListener(this);
    position_5_tv.setOnClickListener(this);
  }

  public void setAccountsOnServer(List<GameAccount> gameAccounts, String id) {
    this.mTeamId = id;
    mAccounts.addAll(gameAccounts);
    mAdapter.setGameAccounts(gameAccounts);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_btn:
        dismiss();
        break;
      case R.id.ok_btn:
        onOk();
        break;
      case R.id.position_0_tv:
      case R.id.position_1_tv:
      case R.id.position_2_tv:
      case R.id.position_3_tv:
      case R.id.position_4_tv:
      case R.id.position_5_tv:
        // Single choice among the six views: the previous one is unmarked before the tapped one is
        // marked and stored.
        if (selectedPosition != null) {
          selectedPosition.setSelected(false);
        }
        v.setSelected(true);
        selectedPosition = (TextView)v;
        break;
    }
  }

  /**
   * 验证输入
   */
  private boolean validateInput() {
    // The account is checked first, so with nothing chosen only the account toast appears.
    boolean res = false;
    if (selectedAccountIndex == -1) {
      ViewInject.toast("请选择游戏帐号");
    } else if (selectedPosition == null) {
      ViewInject.toast("请选择游戏位置");
    } else {
      res = true;
    }

    return res;
  }

  /**
   * 提交加入队伍
   */
  private void onOk() {
    if (validateInput()) {
      doJoinTeam();
    }
  }

  private void showProgress() {
    Context context = getContext();
    // 获取activity，dialog所在的context是该activity的wrapper，所以这里判断是否是ContextWrapper，如果是的话，获取他的baseContext，即该activity
    if (context instanceof ContextWrapper) {
      // The cast requires the base context to be a KJActivity; any other type makes it throw
      // ClassCastException.
      KJActivity aty = (KJActivity)((ContextWrapper)context).getBaseContext();
      if (aty != null) {
        aty.showLoadingView();
      }
    }
  }

  private void hideProgress() {
    Context context = getContext();
    if (context instanceof ContextWrapper) {
      // Mirrors showProgress and has the same KJActivity requirement.
      KJActivity aty = (KJActivity)((ContextWrapper)context).getBaseContext();
      if (aty != null) {
        aty.hideLoadingView();
      }
    }
  }

  private void doJoinTeam() {
    String bindAccountId = mAccounts.get(selectedAccountIndex).getId();
    // The position sent to the server is read from the tapped view's tag, which must hold an
    // integer string; for example, a tag of "3" sends 3.
    int position = Integer.parseInt(selectedPosition.getTag().toString());
    // The loading view stays up through reloadTeamAndClose; only that method's callbacks or the
    // join failure below hide it.
    showProgress();
    Api.builder().setCacheExpiry(0).joinTeam(AppConfig.getLoginId(), mTeamId, bindAccountId,
        position).send(new HttpCallBack() {
      @Override public void onSuccess(String result) {
        Log.d(TAG, result);
        // The new team id comes from the "id" field of the join response and drives the detail
        // request.
        String teamId = Api.parseStr("id", result);
        ViewInject.toast("加入队伍成功");
        reloadTeamAndClose(teamId);
      }

      // The dialog stays open after a failed join, so the user can retry. The server's parsed
      // error message is preferred, and the raw text is shown when parsing yields null.
      @Override public void onFailure(int errorNo, String strMsg) {
        hideProgress();
        Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
        NetError error = Api.parseError(strMsg);
        if (error != null) {
          ViewInject.toast(error.getMessage());
        } else {
          ViewInject.toast(strMsg);
        }
      }
    });
  }

  /**
   * 获取最新的该战队的详细信息，存入本地缓存
   */
  private void reloadTeamAndClose(final String teamId) {
    Api.builder().setCacheExpiry(0).getTeamDetail(teamId).send(new HttpCallBack() {
      @Override public void onSuccess(String result) {
        Log.d(TAG, result);
        Team team = Api.parseObj(Team.class, result);
        // Only a parsed team is cached, but the callback runs even when team is null, so
        // implementers must handle null.
        if (team != null) {
          AppConfig.getInstance().addToMyTeams(team, result);
        }
        callback.onJoinTeamSuccess(team);

        // The dialog closes only here. If the detail fetch fails, it stays open even though the
        // join already succeeded.
        hideProgress();
        dismiss();
      }

      @Override public void onFailure(int errorNo, String strMsg) {
        hideProgress();
        Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
        NetError error = Api.parseError(strMsg);
        if (error != null) {
          ViewInject.toast(error.getMessage());
        } else {
          ViewInject.toast(strMsg);
        }
      }
    });
  }

  /**
   * Stores the row from getPositionForView and redraws every row; getView then re-derives each
   * highlight from selectedAccountIndex, which clears the previous row.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    view.setSelected(true);
    selectedAccountIndex = parent.getPositionForView(view);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Each row shows one string: the account's server name, two spaces, then its nickname.
   */
  class ServerAdapter extends BaseAdapter {
    private List<String> serverData = new ArrayList<>();

    public void setGameAccounts(List<GameAccount> gameAccounts) {
      for (GameAccount ga : gameAccounts) {
        serverData.add(ga.getServerName() + "  " + ga.getNickname());
      }
    }

    @Override public int getCount() {
      return serverData.size();
    }

    @Override public Object getItem(int position) {
      return serverData.get(position);
    }

    /**
     * Ids are not used; the item listener works from positions.
     */
    @Override public long getItemId(int position) {
      return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      String data = serverData.get(position);
      ViewHolder holder;
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = View.inflate(getContext(), R.layout.team_item_join, null);
        holder.server_name_tv = (TextView)convertView.findViewById(R.id.server_name_tv);
        holder.game_name_tv = (TextView)convertView.findViewById(R.id.game_name_tv);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder)convertView.getTag();
      }
      holder.server_name_tv.setText(data);
      // The highlight comes from selectedAccountIndex instead of the recycled view's own state, so
      // a reused view never keeps another row's selection.
      convertView.setSelected(position == selectedAccountIndex);

      return convertView;
    }

    class ViewHolder {
      TextView server_name_tv;
      TextView game_name_tv;
    }
  }

  /**
   * Receives the parsed team, or null if the detail response could not be parsed.
   */
  public interface JoinTeamSuccessCallback {
    void onJoinTeamSuccess(Team team);
  }
}
