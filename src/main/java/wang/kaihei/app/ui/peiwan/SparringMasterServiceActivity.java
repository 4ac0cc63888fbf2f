/*
 * Lets the user pick sub-services for a session and forwards the choice to
 * InvitationConfirmActivity. initWidget reads the game, region, level, service JSON and
 * single-target data from the launching intent, and wires the title bar and the note counter.
 * initData then flattens the JSON into serviceList and shows it through MyListAdapter, whose
 * CheckCallBack keeps tvSum and untiPrice in step with each check and uncheck. Tapping tvChoose
 * serializes the adapter's checked list and sends it on with the intent data and the note. The
 * activity listens on EventBus between initWidget and onDestroy and finishes when a PaySussEvent
 * arrives.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.SparringChooseServiceFragment.Alert;
import wang.kaihei.app.ui.peiwan.SparringChooseServiceFragment.Service;
import wang.kaihei.app.widget.AutoHeightListView;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class SparringMasterServiceActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.listview)
    AutoHeightListView listView;

    @Bind(R.id.edt_extra)
    EditText editText;

    /**
     * 服务内容json格式
     */
    private String service;
    private String region_gname;
    private String region_name;
    private String level_gname;
    private String level_name;
    /**
     * Read from the TYPE extra with a default of 0, and sent on as the string PARAM_TYPE.
     */
    private int mentortype;

    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_choose)
    TextView tvChoose;

    /**
     * Holds the flattened sub-services from every top-level JSON entry, in JSON order; the adapter
     * works on this same list object.
     */
    private List<Service> serviceList = new ArrayList<>();

    private String gameid;
    private String gameName;
    private String regionid;
    private String levelid;

    /**
     * serviceId and serviceName are overwritten for each top-level JSON entry, so only the last
     * entry's values reach the confirm screen.
     */
    private int serviceId;

    private String serviceName;

    /**
     * Running total of the checked prices in hundredths of the amount shown in tvSum; the
     * CheckCallBack sets it and onClick sends it as PARAM_UNTI_PRICE.
     */
    private int untiPrice;

    private String selectService;

    /**
     * Read from PARAM_SUBSERVICEID with a default of 0 and forwarded unchanged.
     */
    private int single;

    private String singleIcon;
    private String singleNick;
    private String singleId;
    private String credit;


    /**
     * Renders each Service as a row with a checkbox and records the checked ones in checkedList;
     * each change of a row's checkbox adds or removes that Service and reports its unit price to
     * the CheckCallBack.
     */
    private class MyListAdapter extends BaseAdapter {
        private List<Service> regionList;
        private String gname = "";
        private Context mContext;

        public List<Service> getCheckedList() {
            return checkedList;
        }

        private List<Service> checkedList = new ArrayList<>();

        private LayoutInflater inflater;

        private CheckCallBack checkCallBack;

        public MyListAdapter(List<Service> list, Context context, CheckCallBack checkCallBack) {

            this.regionList = list;
            this.inflater = LayoutInflater.from(context);
            this.mContext = context;
            this.checkCallBack = checkCallBack;
        }

        @Override
        public int getCount() {
            return regionList.size();
        }

        @Override
        public Service getItem(int i) {
            return regionList.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Service region = getItem(position);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_master_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The recycled row's old listener is removed before its state is restored; otherwise
            // setChecked would fire it, adding or removing an item and changing the total just
            // because the row scrolled into view.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(checkedList.contains(region));


            holder.tv_name.setText(region.getSubServiceName());
            holder.tv_price.setText(region.getPrice());
            Glide.with(mContext).load(region.getIcon()).into(holder.iv_tag);

            // Toggling the checkbox here goes through the listener set below, so the list and the
            // total update exactly as they do for a direct tap.
            holder.ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 右边布局整体点击事件
                    if (holder.checkbox.isChecked()) {
                        holder.checkbox.setChecked(false);
                        return;
                    }
                    holder.checkbox.setChecked(true);
                }
            });

            // The left part of the row opens a dialog with the item's alert title and content and
            // a single confirm button.
            holder.ll_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialogManager.getInstance().showAlertDialog(
                            mContext, region.getAlert().getTitle(), region.getAlert().getContent(), null,
                            "确定");
                }
            });

            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // A check adds, and an uncheck removes, the Service at this row, passing its
                    // unitPrice so the callback can adjust the sum.
                    if (isChecked) {
                        checkedList.add(getItem(position));
                        checkCallBack.onChecked(region.getUnitPrice());
                    } else {
                        checkedList.remove(getItem(position));
                        checkCallBack.onUnCheck(region.getUnitPrice());
                    }

                }
            });

            // When the first row is built before the list has any child views, it is checked
            // automatically. This goes through the listener, so the first service starts selected
            // and its price is added to the sum.
            if (parent.getChildCount() == position && position == 0 && !holder.checkbox.isChecked()) {
                holder.checkbox.setChecked(true);
            }


            return convertView;
        }

        class ViewHolder {
            LinearLayout ll_right, ll_left;
            TextView tv_name, tv_price;
            ImageView iv_tag;
            CheckBox checkbox;

            ViewHolder(View view) {
                ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
                ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                iv_tag = (ImageView) view.findViewById(R.id.iv_tag);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
            }
        }
    }


    /**
     * Receives a unit price, in hundredths, each time a row is checked or unchecked.
     */
    private interface CheckCallBack {

        void onChecked(int price);

        void onUnCheck(int price);
    }


    @Override
    public void setRootView() {

        setContentView(R.layout.choose_master_service);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initWidget.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        EventBus.getDefault().register(this);
        // JSON array of services, each with nested subService entries; initData parses it.
        service = getIntent().getStringExtra("SERVICE");

        region_gname = getIntent().getStringExtra("GNAME");
        regionid = getIntent().getStringExtra("REGIONID");
        region_name = getIntent().getStringExtra("REGIONNAME");

        level_gname = getIntent().getStringExtra("LEVEL_GNAME");
        levelid = getIntent().getStringExtra("LEVEL_ID");
        level_name = getIntent().getStringExtra("LEVEL_NAME");
        mentortype = getIntent().getIntExtra("TYPE", 0);

        gameid = getIntent().getStringExtra("GAMEID");
        gameName = getIntent().getStringExtra("GAMENAME");

        single = getIntent().getIntExtra("PARAM_SUBSERVICEID",0);

        singleIcon = getIntent().getStringExtra("PARAM_SINGLE_ICON");
        singleNick = getIntent().getStringExtra("PARAM_SINGLE_NICK");
        singleId = getIntent().getStringExtra("PARAM_SINGLE_ID");
        credit = getIntent().getStringExtra("PARAM_CREDIT");




        titleBar.setTitle("服务内容选择");
        titleBar.setRightTextStr("帮助");
        titleBar.setRightTextVisible(View.VISIBLE);
        titleBar.setLeftBtnVisible(View.VISIBLE);
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {
            }

            @Override
            public void onClickRight() {
                UIHelper.showWebView(
                        SparringMasterServiceActivity.this,
                        BaseConfig.getHostHttps()
                                + "/real/page/fuwuneirong-dashenpeilian", "帮助");
            }


        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is only announced. A dialog opens on every change while the text is
                // longer than 30 characters, and the counter then reads, for example, 31/30.
                if (editText.getText().length() > 30) {
                    AlertDialogManager.getInstance().showAlertDialog(
                            SparringMasterServiceActivity.this, "提示",
                            "最多输入30个字，请重新输入", null);
                }

                tv_count.setText(editText.getText().length() + "/30");
            }
        });
    }


    @Bind(R.id.id_editor_detail_font_count)
    TextView tv_count;

    @Override
    public void initData() {
        super.initData();
        try {
            // Each top-level object supplies serviceId, serviceName and a subService array, and
            // every subService entry with its alert becomes one Service. A JSONException ends
            // parsing but keeps the Services already added, and the adapter is still built below.
            JSONArray array = new JSONArray(service);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                serviceId = object.getInt("serviceId");
                serviceName = object.getString("serviceName");
                JSONArray subService = object.getJSONArray("subService");

                for (int j = 0; j < subService.length(); j++) {
                    Alert alert = new Alert();

                    JSONObject obj = subService.getJSONObject(j);
                    JSONObject alertobj = obj.getJSONObject("alert");

                    alert.setTitle(alertobj.getString("title"));
                    alert.setContent(alertobj.getString("content"));

                    Service service = new Service();

                    service.setAlert(alert);
                    service.setDesc(obj.getString("desc"));
                    service.setIcon(obj.getString("icon"));
                    service.setIndex(obj.getInt("index"));
                    service.setPrice(obj.getString("price"));
                    service.setSubServiceId(obj.getInt("subServiceId"));
                    service.setSubServiceName(obj.getString("subServiceName"));
                    service.setUnitPrice(obj.getInt("unitPrice"));

                    serviceList.add(service);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyListAdapter adapter = new MyListAdapter(serviceList, this, new CheckCallBack() {
            @Override
            public void onChecked(int price) {

                // The displayed sum is converted to hundredths and rounded to absorb float error,
                // then the price is added and the result is shown back in units. For example,
                // "12.5" becomes 1250, plus 300 gives 1550, which is shown as 15.5, and untiPrice
                // keeps 1550.
                String pricesum = tvSum.getText().toString();

                float floatprice = Math.round(Float.valueOf(pricesum) * 100);

                float pricefloat = price + floatprice;

                untiPrice = (int) pricefloat;

                tvSum.setText(String.valueOf(pricefloat / 100));
            }

            @Override
            public void onUnCheck(int price) {

                String pricesum = tvSum.getText().toString();

                float floatprice = Math.round(Float.valueOf(pricesum) * 100);

                // Same conversion as onChecked, but subtracting: "15.5" becomes 1550, less 300
                // gives 1200, which is shown as 12.0.
                float pricefloat = floatprice - price;

                untiPrice = (int) pricefloat;

                tvSum.setText(String.valueOf(pricefloat / 100));
            }
        });
        listView.setAdapter(adapter);

        // The tap is routed to this activity's onClick below.
        tvChoose.setOnClickListener(this);
    }


    /**
     * EventBus calls this on the main thread for each PaySussEvent, closing the screen once a
     * payment succeeds.
     */
    public void onEventMainThread(PaySussEvent event) {
        finish();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            // 邀请大神
            case R.id.tv_choose:
                MyListAdapter adapt = (MyListAdapter) listView.getAdapter();
                List<Service> checkedList = adapt.getCheckedList();
                // Nothing is forwarded until at least one service is checked.
                if (checkedList == null || checkedList.size() <= 0) {
                    AlertDialogManager.getInstance().showAlertDialog(this, "提示", "请选择服务", null);


                } else {
                    // The checked Services are serialized with fastjson into a JSON array string
                    // for PARAM_SERVICE_LIST. PARAM_UNI and PARAM_LOCATION are sent empty, and
                    // PARAM_MASTER is sent as 1.
                    selectService = com.alibaba.fastjson.JSONArray.toJSONString(checkedList);
                    IntentBuilder.create(this).extra("PARAM_TYPE", String.valueOf(mentortype))
                            .extra("PARAM_UNI", "").extra("PARAM_UNTI_PRICE", untiPrice).extra(
                            "PARAM_GAME_ID", gameid).extra("PARAM_GAME_NAME", gameName).extra(
                            "PARAM_REGION_ID", regionid).extra("PARAM_REGION_NAME", region_name)
                            .extra("PARAM_LEVEL_ID", levelid).extra("PARAM_LEVEL_NAME", level_name)
                            .extra("PARAM_SERVICE_ID", String.valueOf(serviceId)).extra(
                            "PARAM_SERVICE_NAME", serviceName).extra("PARAM_LOCATION",
                            "").extra("PARAM_EXTRA", editText.getText().toString())
                            .extra("PARAM_SERVICE_LIST",  selectService).extra("PARAM_SUBSERVICEID",single).extra("PARAM_MASTER", 1)
                            .extra("PARAM_SINGLE_ICON", singleIcon).extra("PARAM_SINGLE_NICK", singleNick)
                            .extra("PARAM_SINGLE_ID", singleId).extra("PARAM_CREDIT",credit)
                            .startActivity(InvitationConfirmActivity.class);

                }
                break;
        }
    }
}
