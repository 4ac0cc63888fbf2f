/*
 * Builds a vertical list of selectable sub-service rows from a JSON array passed in the fragment
 * arguments, and reports each choice to the host activity through onDataChooseListener. initDatas
 * parses the JSON into Service objects and appends one placeholder Service for a trailing
 * extra-requirements row. It then inflates each row with getView into ll_container. A row's index
 * in serviceList, its postion field and its child index in ll_container stay equal, and the
 * EventBus handlers rely on this to find a row. The fragment registers with EventBus in onCreate,
 * unregisters in onDestroy, and rebuilds all rows on a DefaultPriceUpdateEvent.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.DefaultPriceUpdateEvent;
import wang.kaihei.app.event.DeleteSelectServiceEvent;
import wang.kaihei.app.event.EditeUpdateEvent;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.AutoHeightListView;

public class SparringChooseServiceFragment extends BaseFragment {

    /**
     * Host activity callback; assigned in onAttach and reset to null by release.
     */
    private onDataChooseListener listener;
    private LinearLayout ll_container;
    /**
     * Raw JSON array text of sub-services, read from the "service" argument; initDatas parses it
     * again on every rebuild.
     */
    private String service;
    /**
     * Read from the "serviceId" argument as a string; getView parses it as an int when building
     * the last row and shows the location row for the value 5, so it must hold a decimal integer
     * by then.
     */
    private String serviceId;
    /**
     * Destination text last shown in the location row, passed to SparringEditActivity when that
     * row is tapped.
     */
    private String location;
    /**
     * Latest accepted extra-requirements text, never longer than 30 characters.
     */
    private String extra;
    private AutoHeightListView listView;
    /**
     * Services in display order followed by the placeholder; index i here is row i in
     * ll_container.
     */
    private List<Service> serviceList = new ArrayList<Service>();
    /**
     * Services whose add button currently reads 已添加, kept in step by the text watcher on tv_add.
     */
    private List<Service> checkedList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Clears state left from any earlier attachment before taking the new host.
        release();
        // The host must be a SparringChooseServiceActivity; any other context throws
        // ClassCastException here.
        listener = (SparringChooseServiceActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Drops the listener and the parsed data; a new empty serviceList replaces the old one instead
     * of clearing it.
     */
    private void release() {
        listener = null;
        service = null;
        serviceList = new ArrayList<Service>();
    }

    @Override
    protected View inflaterView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        return inflater.inflate(R.layout.choose_service_fragment, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists so the onEventMainThread handlers below receive their
        // events for the fragment's whole life; matched by unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initWidget(final View parentView) {
        super.initWidget(parentView);
        Bundle bundle = getArguments();
        // service and serviceId come only from the arguments, so the creator must set both keys
        // before the fragment is shown.
        service = bundle.getString("service");
        serviceId = bundle.getString("serviceId");
        ll_container = (LinearLayout) this.bindView(R.id.ll_container);
    }


    /**
     * Inflates one row for the service at position and wires its controls; checkCallBack receives
     * the service's unitPrice on add or remove. The defaults below show the top section and hide
     * the location and extra sections, and only the final row overrides them.
     */
    public View getView(final Context context, final int position, final Service service, final CheckCallBack checkCallBack) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.choose_service_item, null);
        final ViewHolder holder = new ViewHolder(convertView);

        holder.ll_top.setVisibility(View.VISIBLE);
        holder.rl_location.setVisibility(View.GONE);
        holder.rl_edt_extra.setVisibility(View.GONE);
        // The last row is the extra-requirements row, not a service
        if (position == serviceList.size() - 1) {

            // Comparing with size - 1 works because initDatas fills serviceList completely,
            // placeholder included, before building any row: for three parsed services the
            // placeholder sits at position 3 and size is 4.
            holder.ll_top.setVisibility(View.GONE);
            holder.rl_edt_extra.setVisibility(View.VISIBLE);//显示个性要求
            // Only when serviceId is 5 does the last row also show a destination row filled from
            // the application's current location; with empty location text the row keeps its
            // layout's default text.
            if (Integer.parseInt(serviceId) == 5) {
                holder.ll_top.setVisibility(View.GONE);
                holder.rl_location.setVisibility(View.VISIBLE);
                location = KaiheiApplication.getInstance().getLocation().getDesc();
                if (!StringUtils.isEmpty(location)) {
                    holder.tv_location.setText(location);//显示目的地

                    holder.tv_location.setTextColor(getResources().getColor(R.color.black));

                }

                // Reported on every rebuild, even when empty, so the host holds the location
                // currently displayed.
                listener.onLocationChange(location);


            }
        }

        // Opens the editor with the current location and this row's postion, which is also this
        // row's child index in ll_container.
        holder.rl_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(getActivity(), SparringEditActivity.class);
                intent.putExtra("location", location);
                intent.putExtra("postion", service.getPostion());
                startActivity(intent);
            }
        });
        // isBase 1 rows are base services with a label and no add button; the placeholder (isBase
        // -1) and all other rows get the add toggle, whose first look follows isSelected from the
        // JSON.
        if (service.getIsBase() == 1) {
            holder.tv_base.setVisibility(View.VISIBLE);
            holder.tv_add.setVisibility(View.GONE);
            holder.tv_price.setText(service.getPrice());
        } else {
            holder.tv_base.setVisibility(View.GONE);
            holder.tv_add.setVisibility(View.VISIBLE);
            holder.tv_price.setText(service.getPrice());
            if (service.getIsSelected() == 1) {
                holder.tv_add.setSelected(true);
                holder.tv_add.setText("已添加");
                holder.tv_add.setGravity(Gravity.CENTER);
                holder.tv_add.setTextColor(getResources().getColor(R.color.c4));
            } else {
                holder.tv_add.setSelected(false);
                holder.tv_add.setText("添加");
                holder.tv_add.setGravity(Gravity.CENTER);
                holder.tv_add.setTextColor(getResources().getColor(R.color.white));
            }
        }
        holder.tv_name.setText(service.getSubServiceName());
        if (!StringUtils.isEmpty(service.getIcon())) {
            Glide.with(context).load(service.getIcon()).into(holder.iv_icon);
        } else {
            // Without an icon URL the image view is hidden instead of left blank.
            holder.iv_icon.setVisibility(View.GONE);
        }


        // The selected state, not the text, decides which way the toggle goes; each tap reports
        // unitPrice and the service to checkCallBack, which forwards them to the host.
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (holder.tv_add.isSelected()) {
                    holder.tv_add.setSelected(false);
                    holder.tv_add.setText("添加");
                    holder.tv_add.setGravity(Gravity.CENTER);
                    holder.tv_add.setTextColor(getResources().getColor(R.color.white));
                    checkCallBack.onUnCheck(service.getUnitPrice(), service);
                } else {
                    holder.tv_add.setSelected(true);
                    holder.tv_add.setText("已添加");
                    holder.tv_add.setGravity(Gravity.CENTER);
                    holder.tv_add.setTextColor(getResources().getColor(R.color.c4));

                    checkCallBack.onChecked(service.getUnitPrice(), service);
                }
            }
        });
        // Attached after the initial text is set, so a row that starts as added from isSelected is
        // not put into checkedList; only later text changes, from a tap or a
        // DeleteSelectServiceEvent, add or remove it.
        holder.tv_add.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if ("已添加".equals(s.toString())) {
                    checkedList.add(service);
                } else if ("添加".equals(s.toString())) {
                    checkedList.remove(service);
                }
            }
        });
        // Both the middle area and the left area show the service's alert title and content in a
        // dialog.
        holder.ll_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialogManager.getInstance().showAlertDialog(context, service.getAlert().getTitle(), service.getAlert().getContent(), null);


            }
        });
        holder.rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialogManager.getInstance().showAlertDialog(context, service.getAlert().getTitle(), service.getAlert().getContent(), null);
            }
        });
        holder.edt_extra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Text over 30 characters only raises a warning dialog: the counter, extra and the
                // host keep the last value of 30 characters or fewer, so typing a 31st character
                // leaves extra at the previous 30-character text.
                if (holder.edt_extra.getText().length() > 30) {
                    AlertDialogManager.getInstance().showAlertDialog(context, "提示", "最多输入30个字，请重新输入", null);
                } else {
                    holder.tv_count.setText(holder.edt_extra.getText().length() + "/" + 30);
                    extra = s.toString();
                    listener.onExtraChange(s.toString());
                }

            }
        });

        return convertView;
    }

    /**
     * Rebuilds every row from scratch: removes existing views, reparses service, appends the
     * placeholder and inflates each row in order. Selection states therefore return to the
     * isSelected values in the JSON.
     */
    private void initDatas() {
        ll_container.removeAllViews();
        if (serviceList.size() > 0) {
            serviceList.clear();
        }
        // With no JSON text only the placeholder is added, and it becomes the single
        // extra-requirements row.
        if (!StringUtils.isEmpty(service)) {
            JSONArray array = (JSONArray) JSONArray.parse(service);

            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Each array element must contain an alert object; its title and content back the
                // row's info dialog.
                JSONObject alertobj = object.getJSONObject("alert");
                Service service = new Service();
                Alert alert = new Alert();
                alert.setTitle(alertobj.getString("title"));
                alert.setContent(alertobj.getString("content"));
                service.setAlert(alert);
                service.setDesc(object.getString("desc"));
                service.setIcon(object.getString("icon"));
                service.setIndex(object.getIntValue("index"));
                service.setIsBase(object.getIntValue("isBase"));
                service.setIsSelected(object.getIntValue("isSelected"));
                service.setPrice(object.getString("price"));
                service.setSubServiceId(object.getIntValue("subServiceId"));
                service.setSubServiceName(object.getString("subServiceName"));
                service.setUnitPrice(object.getIntValue("unitPrice"));

                // postion is the array index, so it matches both the serviceList index and the
                // child index in ll_container.
                service.setPostion(i);

                serviceList.add(service);
            }
        }
        // Placeholder entry for the trailing extra-requirements row
        final Service service = new Service();
        // isBase -1 sends the placeholder down the add-toggle branch of getView; its postion
        // equals the number of parsed services.
        service.setIsBase(-1);
        service.setPostion(serviceList.size());
        serviceList.add(service);
        for (int i = 0; i < serviceList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            // Each callback wraps the one service in a new single-element list for onDataChoose;
            // the int price widens to the listener's float parameter.
            View view = getView(getActivity(), i, serviceList.get(i), new CheckCallBack() {
                @Override
                public void onChecked(final int price, final Service service) {
                    listener.onPriceChange(price, true);
                    List<Service> serviceList = new ArrayList<Service>();
                    serviceList.add(service);
                    listener.onDataChoose(serviceList, true);
                }

                @Override
                public void onUnCheck(final int price, final Service service) {
                    listener.onPriceChange(price, false);
                    List<Service> serviceList = new ArrayList<Service>();
                    serviceList.add(service);
                    listener.onDataChoose(serviceList, false);
                }
            });
            ll_container.addView(view);
            // Each row view is also stored in list under its position as a string key.
            map.put(String.valueOf(i), view);
            list.add(map);
        }
    }

    /**
     * Maps from position string to row view, appended to by initDatas.
     */
    final List<Map<String, Object>> list = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        initDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before release nulls the listener, so the event handlers stop first.
        EventBus.getDefault().unregister(this);
        release();
    }

    /**
     * Updates the location text of the row at the event's postion, used as the child index in
     * ll_container, and passes the new location to the host; the location field itself is not
     * changed here.
     */
    public void onEventMainThread(final EditeUpdateEvent editeUpdateEvent) {

        TextView textView = (TextView) ll_container.getChildAt(editeUpdateEvent.getPostion()).findViewById(R.id.tv_location);
        textView.setText(editeUpdateEvent.getLocation() + "");//显示目的地
        textView.setTextColor(getResources().getColor(R.color.black));
        listener.onLocationChange(editeUpdateEvent.getLocation());

    }

    /**
     * Resets the add toggle of the row at the event's position and reports that service to the
     * host as removed. Setting the text to 添加 also fires the row's text watcher, which removes the
     * service from checkedList.
     */
    public void onEventMainThread(DeleteSelectServiceEvent deleteSelectServiceEvent) {
        Service service = serviceList.get(deleteSelectServiceEvent.getPostion());

        final TextView tv_add = (TextView) ll_container.getChildAt(deleteSelectServiceEvent.getPostion()).findViewById(R.id.tv_add);
        tv_add.setSelected(false);
        tv_add.setText("添加");
        tv_add.setTextColor(getResources().getColor(R.color.white));
        List<Service> serviceList = new ArrayList<Service>();
        serviceList.add(service);
        listener.onDataChoose(serviceList, false);

    }

    /**
     * A price update rebuilds all rows from the same argument JSON.
     */
    public void onEventMainThread(DefaultPriceUpdateEvent defaultPriceUpdateEvent) {
        initDatas();
    }

    /**
     * Row-level add and remove callback; initDatas implements it to forward to the host.
     */
    private interface CheckCallBack {
        void onChecked(int price, Service service);

        void onUnCheck(int price, Service service);
    }

    /**
     * Title and content shown in the dialog when a service row's left or middle area is tapped.
     */
    public static class Alert implements Serializable {
        String content;
        String title;

        public String getContent() {
            return content;
        }

        public void setContent(final String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(final String title) {
            this.title = title;
        }
    }

    /**
     * One row's data parsed from the JSON; isBase is 1 for base services and -1 for the
     * placeholder.
     */
    public static class Service implements Serializable {

        Alert alert;
        String desc;
        String icon;
        int index;
        int isBase;
        String price;
        int subServiceId;
        String subServiceName;
        int unitPrice;
        int isSelected;
        /**
         * Row index in serviceList and ll_container; set by initDatas, not read from the JSON.
         */
        int postion;

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public int getPostion() {
            return postion;
        }

        public void setPostion(final int postion) {
            this.postion = postion;
        }

        public Alert getAlert() {
            return alert;
        }

        public void setAlert(final Alert alert) {
            this.alert = alert;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(final String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(final String icon) {
            this.icon = icon;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(final int index) {
            this.index = index;
        }

        public int getIsBase() {
            return isBase;
        }

        public void setIsBase(final int isBase) {
            this.isBase = isBase;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(final String price) {
            this.price = price;
        }

        public int getSubServiceId() {
            return subServiceId;
        }

        public void setSubServiceId(final int subServiceId) {
            this.subServiceId = subServiceId;
        }

        public String getSubServiceName() {
            return subServiceName;
        }

        public void setSubServiceName(final String subServiceName) {
            this.subServiceName = subServiceName;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(final int unitPrice) {
            this.unitPrice = unitPrice;
        }
    }

    /**
     * Looks up the views of one choose_service_item row once so getView and its listeners share
     * them.
     */
    class ViewHolder {
        TextView tv_price;
        ImageView iv_icon;
        TextView tv_base;
        TextView tv_name;
        TextView tv_add;
        RelativeLayout rl_left;
        LinearLayout ll_middle;
        RelativeLayout rl_edt_extra;
        EditText edt_extra;
        TextView tv_count;
        LinearLayout ll_top;
        RelativeLayout rl_location;
        TextView tv_location;

        ViewHolder(final View view) {
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_base = (TextView) view.findViewById(R.id.tv_base);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_add = (TextView) view.findViewById(R.id.tv_add);
            rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
            ll_middle = (LinearLayout) view.findViewById(R.id.rl_middle);
            rl_edt_extra = (RelativeLayout) view.findViewById(R.id.rl_edt_extra);
            edt_extra = (EditText) view.findViewById(R.id.edt_extra);
            ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
            rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
            tv_count = (TextView) view.findViewById(R.id.id_editor_detail_font_count);
        }
    }

    /**
     * Implemented by the host activity. onDataChoose receives one-element lists with addCheck true
     * for add and false for removal, and onPriceChange receives the unit price with isAdd in the
     * same sense.
     */
    public interface onDataChooseListener {
        void onDataChoose(List<Service> checkedList, boolean addCheck);

        void onLocationChange(String location);

        void onExtraChange(String extra);

        void onPriceChange(float unitPrice, boolean isAdd);
    }
}
