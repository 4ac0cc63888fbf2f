/*
 * Shows a server filter made of four group tabs above a list of server names, dropped below an
 * anchor view. initData groups the servers from AppConfig by server type into mapType2servers and
 * keeps the full list under key 0. Each tab click recolors the tabs and calls prepareData with its
 * type, which rebuilds the shared mData list behind the adapter. A list tap records the position
 * and name, then closes the popup. getServerId maps that position back to a Server through the tab
 * still held in selectedServerGroup; switching tabs resets the position to -1.
 */
package wang.kaihei.app.ui.team;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.Server;

public class TeamServerFilterPopupWindow extends PopupWindow {

    private Activity mContext;

    private View anchor;

    private ListView team_filter_item_list;
    private ListViewHolder mAdapter;
    /**
     * Backing list handed to the adapter; prepareData clears and refills this same instance, so
     * the adapter shows each new group after notifyDataSetChanged.
     */
    private List<String> mData = new ArrayList<>();
    private List<Server> mServers;
    /**
     * Key 0 holds the complete server list; the other keys are Server.getServerType values, each
     * mapped to its servers in AppConfig order.
     */
    private Map<Integer, List<Server>> mapType2servers = new HashMap<>();

    private TextView team_filter_all, team_filter_dianxin, team_filter_wangtong, team_filter_qita;
    /**
     * The tab currently drawn with cor3; getServerId compares it by identity with the four tab
     * fields to pick which server list the position refers to.
     */
    private View selectedServerGroup;
    /**
     * Row position in the current list, or -1 when nothing has been tapped since the last
     * prepareData.
     */
    private int selectedIndex = -1;
    private String selectedServerName = null;

    public TeamServerFilterPopupWindow(Activity ctx, View anchor) {
        super(ctx.getLayoutInflater().inflate(R.layout.view_team_server_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        this.mContext = ctx;
        this.anchor = anchor;

        setAnimationStyle(R.style.FilterPopupWindowLeft);

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);

        initData();
        initView();

    }

    private void initData() {
        mServers = AppConfig.getInstance().getGameServers();
        mapType2servers.put(0, mServers);
        for (Server server : mServers) {
            // A bucket is created the first time a type appears, then each server is appended; for
            // example, types 1, 2, 1 give key 1 two servers and key 2 one.
            List<Server> tmpServers = mapType2servers.get(server.getServerType());
            if (tmpServers == null) {
                tmpServers = new ArrayList<>();
                mapType2servers.put(server.getServerType(), tmpServers);
            }
            tmpServers.add(server);
        }
    }

    private void initView() {
        View contentView = getContentView();

        team_filter_all = (TextView) contentView.findViewById(R.id.team_filter_all);
        team_filter_dianxin = (TextView) contentView.findViewById(R.id.team_filter_dianxin);
        team_filter_wangtong = (TextView) contentView.findViewById(R.id.team_filter_wangtong);
        team_filter_qita = (TextView) contentView.findViewById(R.id.team_filter_qita);
        team_filter_item_list = (ListView) contentView.findViewById(R.id.team_filter_item_list);

        // set to default bg tab
        team_filter_all.setBackgroundResource(R.color.cor3);
        selectedServerGroup = team_filter_all;

        team_filter_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous tab is reverted to cor2 before this one is highlighted, so only one
                // tab carries cor3 at a time.
                selectedServerGroup.setBackgroundResource(R.color.cor2);
                view.setBackgroundResource(R.color.cor3);
                selectedServerGroup = view;
                // The types 0 to 3 passed by the four tabs are the same map keys that getServerId
                // reads for the matching tab.
                prepareData(0);
            }
        });

        team_filter_dianxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedServerGroup.setBackgroundResource(R.color.cor2);
                view.setBackgroundResource(R.color.cor3);
                selectedServerGroup = view;
                prepareData(1);
            }
        });

        team_filter_wangtong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedServerGroup.setBackgroundResource(R.color.cor2);
                view.setBackgroundResource(R.color.cor3);
                selectedServerGroup = view;
                prepareData(2);
            }
        });

        team_filter_qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedServerGroup.setBackgroundResource(R.color.cor2);
                view.setBackgroundResource(R.color.cor3);
                selectedServerGroup = view;
                prepareData(3);
            }
        });

        mAdapter = new ListViewHolder(team_filter_item_list, mData);
        team_filter_item_list.setAdapter(mAdapter);

        team_filter_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedIndex = position;
                // The name comes straight from the adapter, so on the all tab position 0 yields
                // "全部".
                selectedServerName = (String) adapterView.getItemAtPosition(position);

                // close when finish choosing
                close();
            }
        });

        // Fills the list for the default all tab before the popup is first shown.
        prepareData(0);
    }

    public void show() {
        final WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // Dims the activity window while the popup is open; close() restores alpha to 1.
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);

        int pos[] = new int[2];
        anchor.getLocationOnScreen(pos);

        DensityUtils.getDensity(mContext);
        // Displays the popup window at the bottom of the anchor view
        showAsDropDown(anchor, 0, 1);
    }

    public void close() {
        final WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
        if (isShowing()) {
            this.dismiss();
        }
    }

    /**
     * Load and display the data for given server type
     * @param type The type of the server group to be selected from (0 for all servers)
     */
    private void prepareData(int type) {
        mData.clear();
        selectedIndex = -1;
        // Only the all group gets a leading "全部" row, which shifts its server rows down by one;
        // getServerId undoes that shift.
        if (type == 0)
            mData.add("全部");
        // A type with no servers gives an empty list, leaving only the header row for type 0 and
        // nothing for the other tabs.
        List<Server> servers = mapType2servers.containsKey(type) ? mapType2servers.get(type) : new ArrayList<Server>();
        for (Server s : servers) {
            mData.add(s.getDesc());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Get the selected server id, calculating from selected position.
     * @return the selected server id, or -1 if no specific server is selected
     */
    public int getServerId() {
        int result = -1;
        // Nothing has been tapped since the list was last rebuilt, so no server is chosen.
        if (selectedIndex == -1) {
            return result;
        }

        int ret = -1;
        if (selectedServerGroup == team_filter_all) {
            // 全部
            if (selectedIndex == 0) {
                return ret;
            }
            List<Server> tmpServers = mapType2servers.get(0);
            // minus 1 because first element is "全部" and not needed for tmpServers
            ret = tmpServers.get(selectedIndex-1).getId();
        } else {
            List<Server> tmpServers;
            if (selectedServerGroup == team_filter_dianxin) {
                tmpServers = mapType2servers.get(1);
            } else if (selectedServerGroup == team_filter_wangtong) {
                tmpServers = mapType2servers.get(2);
            } else if (selectedServerGroup == team_filter_qita) {
                tmpServers = mapType2servers.get(3);
            } else {
                return result;
            }

            // The other groups have no header row, so the position indexes the type's server list
            // directly; position 0 on the second tab is the first type-1 server.
            ret = tmpServers.get(selectedIndex).getId();
        }

        return ret;
    }

    public String getServerName() {
        return this.selectedServerName;
    }

    /**
     * Renders each server description into server_name_tv of a team_server_item row.
     */
    class ListViewHolder extends KJAdapter<String> {

        public ListViewHolder(AbsListView view, List<String> mDatas) {
            super(view, mDatas, R.layout.team_server_item);
        }

        @Override
        public void convert(AdapterHolder helper, String item, boolean isScrolling) {
            helper.setText(R.id.server_name_tv, item);
        }
    }
}
