/*
 * Lets the user pick up to three sub-services for one service item of a game and submit the
 * choice. initWidget reads the game id and the serialized service item from the intent, and
 * initData then requests the game's setting info. Once a parsed result arrives, fillUi builds a
 * list adapter over the item's sub-services and its selected-id list. Taps on a row's add button
 * edit that selected list in place. The right header button posts the list to the server, and
 * leaving the screen hands the item with its current selection to subscribers through EventBus.
 */
package wang.kaihei.app.ui.peiwan.acceptsetting;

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

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.CheckServiceUpdateEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.acceptsetting.bean.ServiceResultModel;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.CheckDoubleClick;

/**
 * 设置服务项目信息(设置页面)
 */
public class SettingServiceInfoActivity extends BaseActivity {

    @Bind(R.id.text_setting_left)
    TextView textSettingLeft;

    @Bind(R.id.text_setting_title)
    TextView textSettingTitle;

    @Bind(R.id.text_setting_right)
    TextView textSettingRight;

    @Bind(R.id.listview)
    ListView listview;

    /**
     * Held by this instance only. A new listener replaces it on each fetch.
     */
    private Response.Listener responseListener;

    /**
     * Service item passed in by the caller; its subService and onSubService lists feed the
     * adapter, and it is sent back in the update event when the screen closes.
     */
    private ServiceResultModel.ServiceItemModel serviceItemModel = null;

    private String paramGameId;
    private String serviceId;
    private ServiceResultModel serviceResultModel;
    private List<ServiceResultModel.SubService> subServiceList = new ArrayList<>();
    /**
     * Ids of the selected sub-services; after initWidget this is the very list held by
     * serviceItemModel, and the adapter receives and edits that same object.
     */
    private List<Integer> onSubService = new ArrayList<>();

    /**
     * Null until the first parsed fetch result arrives; setSubService and onBackPressed both check
     * for that.
     */
    MyListAdapter adapter;


    @Override
    public void setRootView() {
        setContentView(R.layout.service_info);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The serviceItemModel extra is required: its fields are read directly on the next lines,
        // so starting this screen without it throws.
        paramGameId = getIntent().getStringExtra("gameId");
        serviceItemModel = (ServiceResultModel.ServiceItemModel) getIntent().getSerializableExtra("serviceItemModel");
        serviceId = String.valueOf(serviceItemModel.id);
        subServiceList = serviceItemModel.subService;
        onSubService = serviceItemModel.onSubService;

        textSettingLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textSettingRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubService();
            }
        });
    }

    /**
     * Copies the adapter's selection back into the item before posting CheckServiceUpdateEvent, so
     * subscribers see the current choice. This runs both on the back key and after a successful
     * submit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (serviceItemModel!= null) {
            if (adapter!= null) {
                serviceItemModel.onSubService = adapter.getSelectList();
            }
        }
        EventBus.getDefault().post(new CheckServiceUpdateEvent(serviceItemModel));
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        // The fetched result only decides whether the list is shown; fillUi draws from the
        // intent's item, not from the parsed response.
        getGameServiceList();
    }

    /**
     * 提交选中的子服务
     */
    private void setSubService() {
        // 列表尚未加载完成
        if (adapter == null) {
            return;
        }
        // The selected ids go out as subSerList alongside gameId and serviceId; ParamsUtils
        // encodes the integer list into the string map.
        List<Integer> selectList = adapter.getSelectList();
        Map<String, String> params = new HashMap<>();
        params.put("gameId", paramGameId);
        params.put("serviceId", serviceId);
        ParamsUtils.putIntArray("subSerList", selectList, params);

        // On success the server's message is toasted and the screen closes through onBackPressed,
        // which also posts the update event; on error the screen stays open so the user can submit
        // again.
        CommonRequest<Feed<String>> request = new CommonRequest<>(1, TAG,
                BaseConfig.getHostPHttps() + "/v12/mentor/setsubservice", params,
                new TypeReference<Feed<String>>() {
                }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                CommonUtil.showToast(response.message);
                hideLoadingView();
                onBackPressed();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }


    /**
     * 获得游戏服务项目列表
     */
    private void getGameServiceList() {
        responseListener = new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                // A null response or unparseable data leaves the adapter unset, so the list stays
                // empty and the submit button does nothing.
                if (response != null) {
                    serviceResultModel = JsonUtil.parseObj(ServiceResultModel.class, response.data);
                    if (serviceResultModel != null) {
                        fillUi();
                    }

                }

                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("gameId", paramGameId);
        CommonRequest<Feed<String>> request = new CommonRequest<>(1, TAG,
                BaseConfig.getHostPHttps() + "/v12/mentor/settinggameinfo",
                params, new TypeReference<Feed<String>>() {
        }.getType(), responseListener);

        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * 填充子服务列表
     */
    private void fillUi() {
        // Passes the lists themselves rather than copies, so taps in the adapter change
        // onSubService and the item's own list together.
        adapter = new MyListAdapter(this, subServiceList, onSubService);
        listview.setAdapter(adapter);
    }


    /**
     * Adapter over the sub-services whose add buttons toggle ids in the shared selected list,
     * capped at three.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<ServiceResultModel.SubService> servicesModels = new ArrayList<>();
        private List<Integer> onSubService = new ArrayList<>();
        private Context mContext;


        public MyListAdapter(Context context, List<ServiceResultModel.SubService> servicesModels, List<Integer> onSubService) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            inflater = LayoutInflater.from(context);
            this.servicesModels = servicesModels;
            mContext = context;
            this.onSubService = onSubService;
        }

        /**
         * Returns the live list the adapter edits, so callers see every tap made so far.
         */
        public List<Integer> getSelectList() {
            return onSubService;
        }

        @Override
        public int getCount() {
            return servicesModels.size();
        }

        @Override
        public ServiceResultModel.SubService getItem(int position) {
            return servicesModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Stays null when the item at this position is null, so such a row returns no view.
            View result = null;
            final ServiceResultModel.SubService model = getItem(position);
            if (model != null) {
                final ViewHolder holder;
                // Rows are recycled: a fresh row gets a ViewHolder stored in its tag, and a reused
                // row gets its holder back from the tag, so the child lookups run once per
                // inflated row.
                if (convertView == null) {
                    result = inflater.inflate(
                            R.layout.service_info_item, null);
                    holder = new ViewHolder(result);

                    result.setTag(holder);
                } else {
                    result = convertView;
                    holder = (ViewHolder) result.getTag();
                }
                if (!StringUtils.isEmpty(model.icon)) {
                    Glide.with(mContext).load(model.icon).placeholder(R.drawable.default_head).into(holder.iv_icon);
                } else {
                    // A reused row may still show, or be loading, another item's icon, so its
                    // pending load is cleared and the image emptied.
                    Glide.clear(holder.iv_icon);
                    holder.iv_icon.setImageDrawable(null);
                }
                // Concatenating with an empty string turns a null name into the text "null"
                // instead of passing null to setText.
                holder.tv_name.setText("" + model.subServiceName);

                holder.tv_price.setText(model.price);

                //如果已经添加
                if (onSubService.contains(model.subServiceId)) {
                    holder.tv_add.setSelected(true);
                    holder.tv_add.setTextColor(getResources().getColor(R.color.c95));
                    holder.tv_add.setText("已添加");
                } else {
                    holder.tv_add.setSelected(false);
                    holder.tv_add.setTextColor(getResources().getColor(R.color.white));
                    holder.tv_add.setText("添加");
                }

                holder.tv_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Taps that CheckDoubleClick reports as too fast are ignored.
                        if (!CheckDoubleClick.isFastDoubleClick()) {
                            if (!holder.tv_add.isSelected()) {
                                // 添加
                                if (onSubService.size() >= 3) {
                                    AlertDialogManager.getInstance().showAlertDialog(mContext, "提示", "最多选择3个", null, "知道了");
                                } else {
                                    onSubService.add(model.subServiceId);
                                    holder.tv_add.setSelected(true);
                                    holder.tv_add.setText("已添加");
                                    holder.tv_add.setTextColor(getResources().getColor(R.color.c95));
                                }
                            } else {
                                // 取消添加
                                for (int i = 0; i < onSubService.size(); i++) {
                                    if (model.subServiceId == onSubService.get(i)) {
                                        onSubService.remove(i);
                                    }
                                }
                                holder.tv_add.setSelected(false);
                                holder.tv_add.setText("添加");
                                holder.tv_add.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                    }
                });

                // The left block and the middle block both open the same dialog with the
                // sub-service's alert title and content.
                holder.rl_left.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogManager.getInstance().showAlertDialog(mContext, model.alert.title,
                                model.alert.content, null, "知道了", null, true, false,false);
                    }
                });

                holder.ll_middle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialogManager.getInstance().showAlertDialog(mContext, model.alert.title,
                                model.alert.content, null, "知道了", null, true, false,false);

                    }
                });

            }
            return result;
        }


        /**
         * Holds a row's child views, looked up once when the row is inflated.
         */
        class ViewHolder {
            LinearLayout ll_middle;
            RelativeLayout rl_left;
            TextView tv_name;
            TextView tv_price;
            ImageView iv_icon;
            TextView tv_add;

            ViewHolder(View row) {
                tv_name = (TextView) row.findViewById(R.id.tv_name);
                tv_price = (TextView) row.findViewById(R.id.tv_price);
                tv_add = (TextView) row.findViewById(R.id.tv_add);
                iv_icon = (ImageView) row.findViewById(R.id.iv_icon);
                ll_middle = (LinearLayout) row.findViewById(R.id.ll_middle);
                rl_left = (RelativeLayout) row.findViewById(R.id.rl_left);

            }
        }
    }
}
