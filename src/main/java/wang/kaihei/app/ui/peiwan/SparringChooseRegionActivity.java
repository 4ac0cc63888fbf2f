/*
 * Shows a game's regions as a sectioned list and, when a row is tapped, sends the chosen region to
 * the next selection step, which the TYPE extra decides. initWidget reads the intent extras,
 * titles the bar from the JSON in the REGION extra, and registers with EventBus. initData parses
 * that JSON's groupList into Region rows tagged with their group name and attaches MyListAdapter.
 * For TYPE 1 a tap opens SparringChooseServiceActivity with the SERVICE extra received here. For
 * TYPE 2 it opens SparringChooseLevelActivity with the LEVEL JSON, and for any other TYPE nothing
 * starts. A PaySussEvent finishes the screen, and onDestroy unregisters from the bus.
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

public class SparringChooseRegionActivity extends BaseActivity {
    /**
     * Extra keys for the chosen region. SparringChooseLevelActivity reads the same constants and
     * passes them on.
     */
    public static final String REGION_ID = "REGIONID";
    public static final String REGION_NAME = "REGIONNAME";
    public static final String GROUP_NAME = "GNAME";
    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.listview)
    ListView listView;

    private List<Region> regionList = new ArrayList<>();
    /**
     * Raw JSON from the REGION extra. initWidget parses it for the title, and initData parses it
     * again for the rows.
     */
    private String region;
    /**
     * initWidget fills at most one of service and level, picked by mentortype; the other stays
     * null.
     */
    private String service;
    private String level;
    private int mentortype;
    /**
     * Game and order details read here and forwarded unchanged. The game arrives as
     * PARAME_GAMEID/PARAME_GAMENAME but leaves as GAMEID/GAMENAME, the keys
     * SparringChooseLevelActivity reads.
     */
    private String gameid;
    private String gamename;
    private int single;
    private String singleId;
    private String singleIcon;
    private String singleNick;
    private String credit;


    @Override
    public void setRootView() {
        setContentView(R.layout.choose_region);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initWidget, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void initWidget() {
        super.initWidget();
        EventBus.getDefault().register(this);
        region = getIntent().getStringExtra("REGION");
        mentortype = getIntent().getIntExtra("TYPE", 0);
        // Reads only the extra that the matching click branch forwards. TYPE 0, the default when
        // the extra is absent, reads neither and makes row taps do nothing.
        if (mentortype == 1) {
            service = getIntent().getStringExtra("SERVICE");
        } else if (mentortype == 2) {
            level = getIntent().getStringExtra("LEVEL");
        }
        gameid = getIntent().getStringExtra("PARAME_GAMEID");
        gamename = getIntent().getStringExtra("PARAME_GAMENAME");
        single = getIntent().getIntExtra("PARAM_SUBSERVICEID", 0);
        singleIcon = getIntent().getStringExtra("PARAM_SINGLE_ICON");
        singleNick = getIntent().getStringExtra("PARAM_SINGLE_NICK");
        singleId = getIntent().getStringExtra("PARAM_SINGLE_ID");
        credit = getIntent().getStringExtra("PARAM_CREDIT");
        // If "title" is missing, getString throws and the bar stays untitled, but the back button
        // and listener below are still set. An empty title gets the fixed default.
        try {
            JSONObject jsonObject = new JSONObject(region);
            String title = jsonObject.getString("title");
            if (!StringUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            } else {
                titleBar.setTitle("大区选择");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        titleBar.setLeftBtnVisible(View.VISIBLE);
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            public void onClickBack() {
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
        // Relies on initWidget having set region. Expects {groupList:[{name, list:[{id, name,
        // icon}]}]}. A JSONException keeps the rows parsed so far, drops the rest, and the adapter
        // is still attached.
        try {
            JSONObject jsonObject = new JSONObject(region);
            JSONArray array = jsonObject.getJSONArray("groupList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject1 = array.getJSONObject(i);
                String gname = jsonObject1.getString("name");
                JSONArray array1 = jsonObject1.getJSONArray("list");
                for (int j = 0; j < array1.length(); j++) {
                    JSONObject object = array1.getJSONObject(j);
                    Region region = new Region();
                    // Each row carries its outer group's name, which the adapter uses to place
                    // headers.
                    region.setGname(gname);
                    region.setId(object.getInt("id"));
                    region.setName(object.getString("name"));
                    region.setIcon(object.getString("icon"));

                    regionList.add(region);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyListAdapter adapter = new MyListAdapter(regionList, this);
        listView.setAdapter(adapter);
    }

    /**
     * Adapter over the Region rows. Item ids are positions, and each row uses choose_listitem with
     * its own header strip.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Region> regionList;
        /**
         * Group name of the last header above the row being drawn, worked out from its position.
         * It is "" when no grouped row comes before, so the first grouped row shows a header.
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
            // A recycled view keeps its ViewHolder in the tag, so subviews are looked up only when
            // the view is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.choose_listitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Walks back from the previous row until a row with a group name that
            // StringUtils.isEmpty accepts as non-empty is found. At position 0, or when every
            // earlier row is empty, gname stays "".
            gname = "";
            for (int i = position - 1; i >= 0 && StringUtils.isEmpty(gname); i--) {
                gname = getItem(i).getGname();
            }
            // A header shows only for a non-empty group name that differs from that nearest one.
            // With group names "A","","A","B": row 0 shows "A", row 1 is empty and hidden, row 2
            // skips row 1 and finds "A" so it hides, and row 3 finds "A" and shows "B".
            if (!region.getGname().equals(gname)) {
                if (!StringUtils.isEmpty(region.getGname())) {
                    gname = region.getGname();
                    holder.ll_gname.setVisibility(View.VISIBLE);
                    holder.tv_gname.setText(region.getGname());
                } else {
                    holder.ll_gname.setVisibility(View.GONE);
                }

            } else {
                holder.ll_gname.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled view starts the screen for the
            // row it now shows.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mentortype == 1) {
                        // Service step: forwards the SERVICE value received with TYPE 1 in place
                        // of LEVEL.
                        IntentBuilder.create(SparringChooseRegionActivity.this)
                                .extra(REGION_ID, region.getId())
                                .extra(REGION_NAME, region.getName())
                                .extra(GROUP_NAME, region.getGname())
                                .extra("SERVICE", service)
                                .extra("TYPE", mentortype)
                                .extra("GAMEID", gameid)
                                .extra("GAMENAME", gamename)
                                .extra("PARAM_SUBSERVICEID", single)
                                .extra("PARAM_SINGLE_ICON", singleIcon)
                                .extra("PARAM_SINGLE_NICK", singleNick)
                                .extra("PARAM_SINGLE_ID", singleId)
                                .extra("PARAM_CREDIT", credit)
                                .startActivity(SparringChooseServiceActivity.class);
                    } else if (mentortype == 2) {
                        // Rank step: the region id is sent as a string because
                        // SparringChooseLevelActivity reads REGION_ID with getStringExtra and
                        // forwards it again.
                        IntentBuilder.create(SparringChooseRegionActivity.this)
                                .extra(REGION_ID, String.valueOf(region.getId()))
                                .extra(REGION_NAME, region.getName())
                                .extra(GROUP_NAME, region.getGname())
                                .extra("LEVEL", level)
                                .extra("TYPE", mentortype)
                                .extra("GAMEID", gameid)
                                .extra("GAMENAME", gamename)
                                .extra("PARAM_SUBSERVICEID", single)
                                .extra("PARAM_SINGLE_ICON", singleIcon)
                                .extra("PARAM_SINGLE_NICK", singleNick)
                                .extra("PARAM_SINGLE_ID", singleId)
                                .extra("PARAM_CREDIT", credit)
                                .startActivity(SparringChooseLevelActivity.class);
                    }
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
     * One region row: id, name and icon come from its JSON entry, and gname comes from the
     * enclosing group. Unlike the rank rows, it has no service.
     */
    private class Region {
        int id;
        String gname;
        String name;
        String icon;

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
