/*
 * Shows a centered dialog in which the user picks one game account from a list and one of six
 * position labels, then asks the server to add that account to a team. The caller supplies the
 * accounts and team id through setAccountsOnServer. A list click stores the account index, and a
 * label click moves the selection between labels. On OK the input is checked and a join POST is
 * sent; on success a second POST fetches the updated team, which goes to the callback before the
 * dialog closes. The hosting activity's loading view stays up across both requests.
 */
package wang.kaihei.app.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class JoinTeamDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = JoinTeamDialog.class.getSimpleName();

    @Bind(R.id.server_lv)
    ListView        mListView;
    @Bind(R.id.cancel_btn)
    Button          cancel_btn;
    @Bind(R.id.ok_btn)
    Button          ok_btn;
    @Bind(R.id.position_0_tv)
    TextView        position_0_tv;
    @Bind(R.id.position_1_tv)
    TextView        position_1_tv;
    @Bind(R.id.position_2_tv)
    TextView        position_2_tv;
    @Bind(R.id.position_3_tv)
    TextView        position_3_tv;
    @Bind(R.id.position_4_tv)
    TextView        position_4_tv;
    @Bind(R.id.position_5_tv)
    TextView        position_5_tv;

    /**
     * Row index of the chosen account, -1 until a row is tapped; it indexes mAccounts and is also
     * read by the adapter to mark the chosen row.
     */
    private int                     selectedAccountIndex = -1;
    /**
     * Filled in the same order as the adapter's rows, so a row position is also the index of its
     * account here.
     */
    private List<GameAccount>       mAccounts            = new ArrayList<>();
    private ServerAdapter           mAdapter             = new ServerAdapter();
    private JoinTeamSuccessCallback callback;
    private String                  mTeamId;

    /**
     * initView sets this to position_0_tv, so the first label is the default choice.
     */
    private TextView selectedPosition;

    public JoinTeamDialog(Context context, JoinTeamSuccessCallback callback) {
        super(context, R.style.dialog_common);
        this.callback = callback;

        // Android rejects requestWindowFeature once content is set, so it comes before
        // setContentView; binding follows setContentView so the ids can be found, and initView
        // needs the bound fields.
        View contextView = getLayoutInflater().inflate(R.layout.dialog_join_team, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contextView);
        ButterKnife.bind(this, contextView);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Centers the dialog window on screen.
        getWindow().setGravity(Gravity.CENTER);
    }



    private void initView() {
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        cancel_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        // Because the first label starts selected, validateInput's position check passes even if
        // no label is tapped.
        position_0_tv.setSelected(true);
        selectedPosition = position_0_tv;
        position_0_tv.setOnClickListener(this);
        position_1_tv.setOnClickListener(this);
        position_2_tv.setOnClickListener(this);
        position_3_tv.setOnClickListener(this);
        position_4_tv.setOnClickListener(this);
        position_5_tv.setOnClickListener(this);
    }

    /**
     * Each call replaces the team id but appends to both mAccounts and the adapter's rows rather
     * than replacing them; with two accounts, rows 0 and 1 map to mAccounts.get(0) and get(1).
     */
    public void setAccountsOnServer(List<GameAccount> accounts, String teamId) {
        this.mTeamId = teamId;
        mAccounts.addAll(accounts);
        mAdapter.setGameAccounts(accounts);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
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
                // Deselects the previous label before marking the tapped one, so only one position
                // shows as chosen.
                if (selectedPosition != null) {
                    selectedPosition.setSelected(false);
                }
                v.setSelected(true);
                selectedPosition = (TextView) v;
                break;
            default:
                break;
        }
    }

    /**
     * Checks the account first, then the position, and toasts only the first missing choice;
     * returns true when both are set.
     */
    private boolean validateInput() {
        boolean isValidate = false;
        if (selectedAccountIndex == -1) {
            ToastUtil.showMessage("请选择游戏帐号");
        } else if (selectedPosition == null) {
            ToastUtil.showMessage("请选择游戏位置");
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    private void onOk() {
        if (validateInput()) {
            doJoinTeam();
        }
    }

    private void showProgress() {
        Context context = getContext();
        // A dialog's context is usually a wrapper around the hosting activity, so one level is
        // unwrapped to reach its loading view; any other context type shows nothing.
        if (context instanceof ContextWrapper) {
            BaseActivity baseActivity = (BaseActivity) ((ContextWrapper) context).getBaseContext();
            if (baseActivity != null) {
                baseActivity.showLoadingView();
            }
        }
    }

    private void hideProgress() {
        Context context = getContext();
        if (context instanceof ContextWrapper) {
            BaseActivity baseActivity = (BaseActivity) ((ContextWrapper) context).getBaseContext();
            if (baseActivity != null) {
                baseActivity.hideLoadingView();
            }
        }
    }

    /**
     * 请求加入队伍接口
     */
    private void doJoinTeam() {
        //获取请求接口所需参数
        String bindAccountId = mAccounts.get(selectedAccountIndex).getId();
        // The position sent to the server is the integer stored as the tapped label's tag; a tag
        // that is not an integer string makes parseInt throw before any request is sent.
        int position = Integer.parseInt(this.selectedPosition.getTag().toString());
        // The loading view is shown before sending. The error callback hides it, and on success
        // the team reload hides it.
        showProgress();
        // 请求加入队伍接口
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", UserDataHelper.getAccessToken());
        params.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
        params.put("teamId", mTeamId);
        params.put("bindAccountId", bindAccountId); // 游戏角色id
        params.put("position", position + ""); // 游戏位置
        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v3/team/join",
                params,
                new TypeReference<Feed<String>>() {
                }.getType(),
                new Response.Listener<Feed<String>>() {
                    @Override
                    public void onResponse(Feed<String> response) {
                        // Closing is left to reloadTeamAndClose, so the callback receives the team
                        // as it stands after the join.
                        ToastUtil.showMessage("加入队伍成功");
                        reloadTeamAndClose(mTeamId);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        // On failure the dialog stays open with its choices intact, so the user
                        // can retry with OK.
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onStart() {
                    }
                });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance()).request(request);
    }

    /**
     * Posts the same token and user id to the team info endpoint, with the team id appended to its
     * path.
     */
    private void reloadTeamAndClose(String teamId) {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", UserDataHelper.getAccessToken());
        params.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
        CommonRequest<Feed<Team>> request = new CommonRequest<Feed<Team>>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v3/team/teamInfo" + teamId,
                params,
                new TypeReference<Feed<Team>>() {
                }.getType(),
                new Response.Listener<Feed<Team>>() {
                    @Override
                    public void onResponse(Feed<Team> response) {
                        Team newTeam = response.data;

                        // The callback receives the updated team before the loading view is hidden
                        // and the dialog is dismissed.
                        callback.onJoinTeamSuccess(newTeam);
                        hideProgress();
                        dismiss();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // If the reload fails, the join has already succeeded, yet the dialog
                        // stays open and the callback is not called.
                        hideProgress();
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onStart() {

                    }
                });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance()).request(request);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the rows currently on screen exist as children, so clearing them covers every
        // visible row; getView restores the right state for recycled rows from
        // selectedAccountIndex.
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setSelected(false);
        }
        view.setSelected(true);
        // getPositionForView gives the adapter position, which equals the index into mAccounts.
        this.selectedAccountIndex = parent.getPositionForView(view);
    }

    class ServerAdapter extends BaseAdapter {

        /**
         * Display strings, one per account, built as server name, two spaces and nickname.
         */
        private List<String> serverData = new ArrayList<>();

        /**
         * Appends rather than replaces, keeping the rows aligned with mAccounts, which grows in
         * the same call.
         */
        public void setGameAccounts(List<GameAccount> accounts) {
            for (GameAccount ga : accounts) {
                serverData.add(ga.getServerName() + "  " + ga.getNickname());
            }
        }

        @Override
        public int getCount() {
            return serverData.size();
        }

        @Override
        public Object getItem(int position) {
            return serverData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; selection is tracked by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String data = serverData.get(position);
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag saves repeated view lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.team_item_join, null);
                holder.server_name_tv = (TextView) convertView.findViewById(R.id.server_name_tv);
                holder.game_name_tv = (TextView) convertView.findViewById(R.id.game_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.server_name_tv.setText(data);
            // Selection is reapplied on every bind because recycled rows keep the state of the row
            // they last showed.
            convertView.setSelected(position == selectedAccountIndex);
            return convertView;
        }


        class ViewHolder {
            TextView server_name_tv;
            TextView game_name_tv;
        }

    }

    public interface JoinTeamSuccessCallback {
        void onJoinTeamSuccess(Team newTeam);
    }

}
