/*
 * Shows the rank groups for one game region as a sectioned list, and passes the chosen rank to
 * SparringMasterServiceActivity together with the region, game and order details this screen
 * received. initWidget copies the intent extras into fields, titles the bar from the JSON in the
 * LEVEL extra, and registers with EventBus. initData parses the same JSON's groupList into a flat
 * list of Region rows, tags each row with its group name, and hands the list to MyListAdapter. The
 * adapter draws a header above the first row of each run of equal group names and starts the next
 * screen when a row is tapped. A PaySussEvent closes the screen, and onDestroy unregisters from
 * the bus.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.PaySussEvent;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class SparringChooseLevelActivity extends BaseActivity {
    /**
     * Extra keys under which the chosen rank's id, name and group name, and the game, are sent to
     * SparringMasterServiceActivity.
     */
    public static final String LEVELID = "LEVEL_ID";
    public static final String LEVELNAME = "LEVEL_NAME";
    public static final String LEVELGNAME = "LEVEL_GNAME";
    public static final String GAMEID = "GAMEID";
    public static final String GAMENAME = "GAMENAME";
    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.listview)
    ListView listView;

    /**
     * initData fills this list once, in JSON order. MyListAdapter keeps this same list object, so
     * rows stay grouped and the header logic depends on that order.
     */
    private List<Region> regionList = new ArrayList<>();
    /**
     * Raw JSON from the LEVEL extra. initWidget parses it for the title, and initData parses it
     * again for the rows.
     */
    private String level;
    private String gameid;
    private String gameName;
    /**
     * These fields come from the region screen's extras. They, and the fields below them, are used
     * here only to be forwarded when a row is tapped.
     */
    private String region_gname;
    private String region_name;
    private String regionid;
    private int single;
    private String singleId;
    private String credit;
    private String singleIcon;
    private String singleNick;
    private int mentortype;


    @Override
    public void setRootView() {
        setContentView(R.layout.choose_level);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initWidget; otherwise the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void initWidget() {
        super.initWidget();
        // Registering here lets onEventMainThread close this screen when a PaySussEvent is posted.
        EventBus.getDefault().register(this);
        level = getIntent().getStringExtra("LEVEL");
        region_gname = getIntent().getStringExtra(SparringChooseRegionActivity.GROUP_NAME);
        regionid = getIntent().getStringExtra(SparringChooseRegionActivity.REGION_ID);
        region_name = getIntent().getStringExtra(SparringChooseRegionActivity.REGION_NAME);
        mentortype = getIntent().getIntExtra("TYPE", 0);
        gameid = getIntent().getStringExtra("GAMEID");
        gameName = getIntent().getStringExtra("GAMENAME");
        single = getIntent().getIntExtra("PARAM_SUBSERVICEID", 0);
        singleIcon = getIntent().getStringExtra("PARAM_SINGLE_ICON");
        singleNick = getIntent().getStringExtra("PARAM_SINGLE_NICK");
        singleId = getIntent().getStringExtra("PARAM_SINGLE_ID");
        credit = getIntent().getStringExtra("PARAM_CREDIT");

        // getString throws if "title" is missing, and the catch then leaves the bar untitled. The
        // back button and listener below are still set. An empty title gets the fixed default
        // instead.
        try {
            JSONObject jsonObject = new JSONObject(level);
            String title = jsonObject.getString("title");
            if (!StringUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            } else {
                titleBar.setTitle("段位选择");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        titleBar.setLeftBtnVisible(View.VISIBLE);
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            public void onClickBack() {
                // Back closes only this screen and returns to the region list.
                finish();
            }

            public void onClickRight() {
            }

            public void onClickAvator() {

            }
        });
    }

    //收到支付成功消息，直接关闭当前页面
    public void onEventMainThread(PaySussEvent ev) {
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on initWidget having set level. Expects {groupList:[{name, list:[{id, name, icon,
        // service}]}]}. The first missing or mistyped field throws, which keeps rows already added
        // and drops the rest. The adapter is still attached below, so a bad entry gives a shorter
        // list instead of a crash.
        try {
            JSONObject jsonObject = new JSONObject(level);
            JSONArray array = jsonObject.getJSONArray("groupList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject1 = array.getJSONObject(i);
                String gname = jsonObject1.getString("name");
                JSONArray array1 = jsonObject1.getJSONArray("list");
                for (int j = 0; j < array1.length(); j++) {
                    JSONObject object = array1.getJSONObject(j);
                    Region region = new Region();
                    // Each row of an inner list gets its outer group's name, which the adapter
                    // uses to decide where headers go.
                    region.setGname(gname);
                    region.setId(object.getInt("id"));
                    region.setName(object.getString("name"));
                    region.setIcon(object.getString("icon"));
                    region.setService(object.getString("service"));

                    regionList.add(region);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter shares regionList rather than copying it.
        MyListAdapter adapter = new MyListAdapter(regionList, this);
        listView.setAdapter(adapter);
    }

    /**
     * Adapter over the Region rows. Item ids are just positions, and each row uses the
     * choose_listitem layout with its own header strip.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Region> regionList;
        /**
         * Group name taken to come before the first row. It is "" so the first row with a group
         * name shows its header.
         */
        private String gname = "";
        private Context mContext;

        public MyListAdapter(List<Region> list, Context Context) {
            this.regionList = list;
            this.inflater = LayoutInflater.from(Context);
            this.mContext = Context;
        }

        @Override
        public int getCount() {
            return regionList.size();
        }

        @Override
        public Region getItem(int i) {
            return regionList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            final Region region = getItem(position);
            // Recycled views carry their ViewHolder in the tag, so findViewById runs only when a
            // row view is first inflated. Because a recycled view still shows the previous row's
            // state, every view below is set on each call, including hiding the header.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.choose_listitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A header shows only when this row's group differs from the previous row's group. It
            // therefore depends only on the position, not on the order of getView calls.
            String prevGname = position > 0 ? getItem(position - 1).getGname() : gname;
            // Example with group names "A","A","B": row 0 compares with "" and row 2 with "A", so
            // headers show on rows 0 and 2 only.
            if (!region.getGname().equals(prevGname)) {
                holder.ll_gname.setVisibility(View.VISIBLE);
                holder.tv_gname.setText(region.getGname());
            } else {
                holder.ll_gname.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled view opens the row it now
            // shows, not the one it was built for.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the region and order details received from the region screen and
                    // adds this row's rank id (as a string), name, group name and service. This
                    // screen stays open underneath until back is pressed or a PaySussEvent
                    // arrives.
                    IntentBuilder.create(SparringChooseLevelActivity.this)
                            .extra(SparringChooseRegionActivity
                                    .REGION_ID, regionid)
                            .extra(SparringChooseRegionActivity.REGION_NAME, region_name)
                            .extra(SparringChooseRegionActivity.GROUP_NAME, region_gname)
                            .extra(LEVELID,String.valueOf(region.getId()))
                            .extra(LEVELNAME,region.getName())
                            .extra(LEVELGNAME,region.getGname())
                            .extra("TYPE", mentortype)
                            .extra("SERVICE",region.getService())
                            .extra(GAMEID,String.valueOf(gameid))
                            .extra(GAMENAME,gameName)
                            .extra("PARAM_SUBSERVICEID", single)
                            .extra("PARAM_SINGLE_ICON", singleIcon)
                            .extra("PARAM_SINGLE_NICK", singleNick)
                            .extra("PARAM_SINGLE_ID", singleId)
                            .extra("PARAM_CREDIT", credit)
                            .startActivity(SparringMasterServiceActivity.class);
                }
            });

            holder.tv_name.setText(region.getName());

            // Glide loads the icon URL into the recycled ImageView and replaces any earlier
            // request for that view.
            Glide.with(mContext).load(region.getIcon()).into(holder.iv_icon);
            
            return convertView;
        }

        /**
         * Holds the row's subviews so they are looked up once per inflated view.
         */
        class ViewHolder {
            LinearLayout ll_gname;
            ImageView iv_icon;
            TextView tv_gname;
            TextView tv_name;
            RelativeLayout rl_item;

            ViewHolder(View convertView) {
                this.ll_gname = (LinearLayout) convertView.findViewById(R.id.ll_gname);
                this.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                this.tv_gname = (TextView) convertView.findViewById(R.id.tv_group_name);
                this.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                this.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);

            }

        }
    }

    /**
     * One rank row: id, name, icon and service come from its JSON entry, and gname comes from the
     * enclosing group.
     */
    private class Region {
        String service;
        int id;
        String gname;
        String name;
        String icon;

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
