/*
 * Lets the user pick service items for one of several service tabs and confirm the order. The
 * "SERVICE" intent extra is a JSON array; initData turns it into tabs, with one fragment per tab
 * in a pager. Choosing a tab rebuilds selectList from that tab's base and preselected items and
 * resets the running total in sumprice and untiPrice. Fragment callbacks and the cart panel's
 * delete buttons then add to or take from that same list and total. initData reads the service
 * field set in initWidget, so initWidget must run first. The confirm button sends the selection,
 * price, game, region and location to InvitationConfirmActivity.
 */
package wang.kaihei.app.ui.peiwan;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.DefaultPriceUpdateEvent;
import wang.kaihei.app.event.DeleteSelectServiceEvent;
import wang.kaihei.app.event.EditeUpdateEvent;
import wang.kaihei.app.event.PaySussEvent;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.LocationUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.AnimateUtil;
import wang.kaihei.app.widget.AutoHeightListView;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.NoScrollViewPager;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * Implements the fragment listener, so the pager's fragments report chosen items, price changes,
 * extra text and location back into this activity's shared state.
 */
public class SparringChooseServiceActivity extends BaseActivity implements  SparringChooseServiceFragment.onDataChooseListener{
    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;

    @Bind(R.id.ll_one)
    RelativeLayout ll_one;
    @Bind(R.id.ll_two)
    RelativeLayout ll_two;
    @Bind(R.id.ll_three)
    RelativeLayout ll_three;
    @Bind(R.id.tv_one)
    TextView tv_one;
    @Bind(R.id.tv_two)
    TextView tv_two;
    @Bind(R.id.tv_three)
    TextView  tv_three;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_sum)
    TextView tv_sum;
    @Bind(R.id.tv_uni)
    TextView  tv_uni;
    @Bind(R.id.tab_view)
    View tab_view;
    @Bind(R.id.vp_container)
    NoScrollViewPager vp_container;
    @Bind(R.id.tv_choose)
    TextView tv_choose;
    @Bind(R.id.fl_shoppingcar)
    FrameLayout fl_shoppingcar;
    @Bind(R.id.ll_bottom)
    FrameLayout ll_bottom;
    @Bind(R.id.select_service)
    View select_service;
    @Bind(R.id.listview)
    AutoHeightListView listView;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.rl_close)
    RelativeLayout rl_close;
    @Bind(R.id.shadow)
    RelativeLayout shadow;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    /**
     * Fade for the dimming shadow behind the cart panel; its end listener sets the shadow's final
     * visibility.
     */
    private Animation shadowIn;
    private Animation shadowOut;

    /**
     * One Tab per element of the SERVICE array, in array order; tab position i matches pager page
     * i.
     */
    private List<Tab> tabList = new ArrayList<>();
    private  String service;
    private String uni;
    /**
     * Total in hundredths, rounded from sumprice; it is sent as PARAM_UNTI_PRICE.
     */
    private int untiPrice;
    private int serviceId;
    private String serviceName;
    private String gameId;
    private String gameName;
    private String region_gname;
    private int regionid;
    private String region_name;
    private String levelId;
    private String levelName;
    private String location;
    private String extraData;
    private String selectService;
    /**
     * The cart contents, shared by onDataChoose, getDefaltPrice, the cart adapter and the confirm
     * intent; the adapter holds this same list object, not a copy.
     */
    private List<SparringChooseServiceFragment.Service> selectList = new ArrayList<>();
    /**
     * Running total in whole currency units. It is static, so every instance of this activity
     * shares it; each tab load sets it to 0 before adding the tab's default price.
     */
    private static float sumprice;
    private int currentPostion = 0;
    private Animation inAnim;
    private Animation outAnim;
    private MyListAdapter adapter;
    /**
     * True while the cart panel is shown; it keeps a second tap on the cart from restarting the
     * show animation.
     */
    private boolean isShow = false;
    private int mentortype;
    private int single;
    private String singleNick;
    private String singleId;
    private String credit;
    private String singleIcon;

    @Override public void setRootView() {
        setContentView(R.layout.choose_service);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initWidget so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override public void initWidget() {
        super.initWidget();

        // Registration happens before initData, so the DefaultPriceUpdateEvent that getDefaltPrice
        // posts already reaches this activity on the first tab load.
        EventBus.getDefault().register(this);
        init();
        // When TYPE is missing, mentortype is 0 and the type-1 branch is skipped.
        mentortype = getIntent().getIntExtra("TYPE", 0);
        if (mentortype == 1) {
            region_gname = getIntent().getStringExtra("GNAME");
            regionid = getIntent().getIntExtra("REGIONID", 0);
            region_name = getIntent().getStringExtra("REGIONNAME");
        }

        gameId = getIntent().getStringExtra("GAMEID");
        gameName = getIntent().getStringExtra("GAMENAME");
        // These unconditional reads overwrite regionid and region_name from the branch above, so
        // only region_gname depends on the type.
        regionid = getIntent().getIntExtra("REGIONID", 0);
        region_name = getIntent().getStringExtra("REGIONNAME");
        single = getIntent().getIntExtra("PARAM_SUBSERVICEID", 0);
        singleIcon = getIntent().getStringExtra("PARAM_SINGLE_ICON");
        singleNick = getIntent().getStringExtra("PARAM_SINGLE_NICK");
        singleId = getIntent().getStringExtra("PARAM_SINGLE_ID");
        credit = getIntent().getStringExtra("PARAM_CREDIT");

        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        tv_choose.setOnClickListener(this);
        fl_shoppingcar.setOnClickListener(this);
        rl_close.setOnClickListener(this);
        rl_title.setOnClickListener(this);

        service = getIntent().getStringExtra("SERVICE");
        titleBar.setTitle("服务内容选择");
        titleBar.setRightTextStr("帮助");
        titleBar.setRightTextVisible(View.VISIBLE);

        titleBar.setLeftBtnVisible(View.VISIBLE);

        if(mentortype !=1) {
            titleBar.setLeftImageRes(R.drawable.btn_close_xiadan);
        }
        // Back closes the activity; the right text opens the help web page built from the
        // configured HTTPS host.
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override public void onClickBack() {
                SparringChooseServiceActivity.this.finish();
            }

            @Override public void onClickAvator() {

            }

            @Override public void onClickRight() {
                UIHelper.showWebView(SparringChooseServiceActivity.this,
                    BaseConfig.getHostHttps() + "/real/page/fuwuneirong-meizipeilian", "帮助");
            }
        });

        shadow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismissAnimation();
            }
        });

        // setOnClickListener makes a view clickable, so confirm is disabled only after its
        // listener is attached above. The location, permission and default-price handlers below
        // turn it back on.
        tv_choose.setClickable(false);
        tv_choose.setBackgroundColor(getResources().getColor(R.color.c95));
    }

    /**
     * A completed payment elsewhere also closes this screen.
     */
    public void onEventMainThread(PaySussEvent event) {
        SparringChooseServiceActivity.this.finish();
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Each tab case runs the same steps in the same order: move the pager, restyle the
            // headers and copy the tab's id, name and unit, reset the total to 0, then add the
            // tab's default. Example: items priced 1500 and 500 make getDefaltPrice return 20.0,
            // so onPriceChange gets 2000 and the total reads 20.00.
            case R.id.ll_one:
                currentPostion = 0;
                vp_container.setCurrentItem(0);
                changeToTab(0);
                sumprice = 0;
                onPriceChange(getDefaltPrice(0) * 100, true);
                break;
            case R.id.ll_two:
                currentPostion = 1;
                vp_container.setCurrentItem(1);
                changeToTab(1);
                sumprice =0;
                onPriceChange(getDefaltPrice(1)*100,true);
                break;
            case R.id.ll_three:
                currentPostion = 2;
                vp_container.setCurrentItem(2);
                changeToTab(2);
                sumprice = 0;
                onPriceChange(getDefaltPrice(2)*100,true);
                break;
            case R.id.tv_choose:
                try {
                    if (selectList != null && selectList.size() > 0) {
                        // fastjson serializes the whole cart, including each item's alert, as one
                        // JSON string for the next screen.
                        selectService = JSONArray.toJSONString(selectList);
                        IntentBuilder.create(SparringChooseServiceActivity.this)
                            .extra("PARAM_TYPE", String.valueOf(mentortype))
                            .extra("PARAM_UNI", uni)
                            .extra("PARAM_UNTI_PRICE", untiPrice)
                            .extra("PARAM_GAME_ID", gameId)
                            .extra("PARAM_GAME_NAME", gameName)
                            .extra("PARAM_REGION_ID", String.valueOf(regionid))
                            .extra("PARAM_REGION_NAME", region_name)
                            .extra("PARAM_LEVEL_ID", "")
                            .extra("PARAM_LEVEL_NAME", "")
                            .extra("PARAM_SERVICE_ID", String.valueOf(serviceId))
                            .extra("PARAM_SERVICE_NAME", serviceName)
                            .extra("PARAM_LOCATION", location)
                            .extra("PARAM_EXTRA", extraData)
                            .extra("PARAM_SERVICE_LIST", selectService)
                            .extra("PARAM_SUBSERVICEID", single)
                            .extra("PARAM_SINGLE_ICON", singleIcon)
                            .extra("PARAM_SINGLE_NICK", singleNick)
                            .extra("PARAM_SINGLE_ID", singleId)
                            .extra("PARAM_CREDIT", credit)
                            .startActivity(InvitationConfirmActivity.class);

                    } else {
                        AlertDialogManager.getInstance()
                            .showAlertDialog(SparringChooseServiceActivity.this, "提示", "请选择服务", null);
                    }
                }
                catch (Exception e){
                    Log.e("kaiheidashi",e.getMessage() + e.getLocalizedMessage() + e.toString());
                }
                break;

            case R.id.fl_shoppingcar:
                // A new adapter over selectList itself is built on each tap, so the panel shows
                // the current cart and deletions there edit the cart directly.
                adapter = new MyListAdapter(selectList, SparringChooseServiceActivity.this);
                listView.setAdapter(adapter);
                if(!isShow) {
                    showAnimation();
                }
                break;

            case R.id.rl_close:
                dismissAnimation();
                break;
        }
    }


    /**
     * Loads the four animations once. Their end listeners set the final visibility: the panel
     * becomes INVISIBLE and the shadow GONE after hiding, and both become VISIBLE after showing.
     */
    protected void init(){
        inAnim = getInAnimation();
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                select_service.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        outAnim = getOutAnimation();
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                select_service.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

         shadowIn = AnimationUtils.loadAnimation(this, R.anim.shadow_in);
        shadowIn.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                shadow.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        shadowOut = AnimationUtils.loadAnimation(this, R.anim.shadow_out);
        shadowOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                shadow.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slide animation from the bottom edge; the true argument selects the entering variant and
     * false the leaving one.
     */
    public Animation getInAnimation() {
        int res = AnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
        return AnimationUtils.loadAnimation(this, res);
    }

    public Animation getOutAnimation() {
        int res = AnimateUtil.getAnimationResource(Gravity.BOTTOM, false);
        return AnimationUtils.loadAnimation(this, res);
    }

    private void showAnimation(){
        shadow.startAnimation(shadowIn);
        select_service.startAnimation(inAnim);
        isShow = true;
    }

    /**
     * There is no isShow guard here, so closing an already hidden panel replays the hide
     * animations.
     */
    private void dismissAnimation(){
        shadow.startAnimation(shadowOut);
        select_service.startAnimation(outAnim);
        isShow = false;
    }

    /**
     * Adding appends the items as given, so the same item can appear twice. Removing drops every
     * cart entry whose subServiceId matches. j-- re-checks the slot that the removal shifted down:
     * with ids [3,3,4], removing 3 deletes both entries and leaves [4]. The badge then shows the
     * new size.
     */
    @Override public void onDataChoose(List<SparringChooseServiceFragment.Service> services, boolean isAdd) {
        if(isAdd){
            selectList.addAll(services);
        }else{
            for(int i = 0;i<services.size();i++){
                for(int j = 0;j<selectList.size();j++){
                    if(services.get(i).getSubServiceId() == selectList.get(j).getSubServiceId()){
                        selectList.remove(j--);
                    }
                }
            }
          }
        tv_count.setText(String.valueOf(selectList.size()));
    }

    @Override
    public void onExtraChange(String extra) {
        extraData = extra;
    }

    /**
     * price is in hundredths and sumprice in units. The total is scaled up, the price is added or
     * subtracted, and the result is scaled back. Example: total 20.0 minus 500 gives 2000 − 500 =
     * 1500, so sumprice becomes 15.0, untiPrice 1500 and the label "15.00".
     */
    @Override
    public void onPriceChange(float price, boolean isAdd) {
        if (isAdd) {
            float floatprice = sumprice * 100;
            float pricefloat = price + floatprice;
            sumprice = pricefloat / 100;
        }else{
            float floatprice = sumprice * 100;
            float pricefloat = floatprice - price;
            sumprice =pricefloat/100;
        }
        // Rounded to the nearest hundredth to absorb float error.
        untiPrice = Math.round(sumprice * 100);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String p = decimalFormat.format(sumprice);
        tv_sum.setText(p);
    }

    @Override
    public void onLocationChange(String location) {
        this.location = location;
    }

    /**
     * Keeps the fragment list it is given and records which fragment is primary, so the cart can
     * notify the visible page.
     */
    private  class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        Fragment currentFragment;
        public MyPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // setPrimaryItem runs for the page being shown, so currentFragment follows the pager's
            // current page; it stays null until the first call.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * This needs vp_container to hold a MyPagerAdapter, which initData sets. It returns null
     * before any page has been made primary.
     */
    private SparringChooseServiceFragment getCurrentFragment(){
        MyPagerAdapter adapter = (MyPagerAdapter) vp_container.getAdapter();
        return (SparringChooseServiceFragment)adapter.currentFragment;
    }

    /**
     * Each fragment gets its tab's subService JSON string and its serviceId as a string, under
     * "service" and "serviceId".
     */
    private List<Fragment> getFragment(List<Tab> list){
        List<Fragment>fragments = new ArrayList();

        for(Tab tab : list){
            SparringChooseServiceFragment fragment = new SparringChooseServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putString("service",tab.getSubService());
            bundle.putString("serviceId",String.valueOf(tab.getServiceId()));
            Log.d("datasss","service:"+service);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        return fragments;
    }

    /**
     * One element of the SERVICE array: its unit label, service id, display name and the raw
     * subService JSON of its items.
     */
    private class Tab{
        private String uni;
        private int    serviceId;
        private String serviceName;
        private String subService;

        public String getUni() {
            return uni;
        }

        public void setUni(String uni) {
            this.uni = uni;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getSubService() {
            return subService;
        }

        public void setSubService(String subService) {
            this.subService = subService;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A JSONException stops parsing at the bad element. The tabs already added are kept and
        // setup continues with them.
        org.json.JSONArray array;
        try {
            array  = new org.json.JSONArray(service);
            for(int i = 0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                Tab tab = new Tab();
                tab.setUni(object.getString("unit"));
                tab.setServiceId(object.getInt("serviceId"));
                tab.setServiceName(object.getString("serviceName"));
                tab.setSubService(object.getString("subService"));
                tabList.add(tab);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The rest assumes at least one tab: initTabWidget and getDefaltPrice both read tab 0.
        initTabWidget();
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),getFragment(tabList));
        vp_container.setAdapter(adapter);
        // ViewPager treats a limit below 1 as 1, so the page next to the current one is still
        // kept.
        vp_container.setOffscreenPageLimit(0);
        vp_container.setCurrentItem(0);
        changeToTab(0);
        sumprice =0;
        onPriceChange(getDefaltPrice(0)*100,true);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    // Resets the selection to the tab's base and preselected sub-services and returns their total price
    private float getDefaltPrice(int position){
        selectList.clear();
        float sumPrice = 0;
        Tab tab = tabList.get(position);
        com.alibaba.fastjson.JSONArray array = (com.alibaba.fastjson.JSONArray) com.alibaba.fastjson.JSONArray.parse(tab.getSubService());
        com.alibaba.fastjson.JSONObject object;
            // fastjson's getJSONObject returns null when an item has no "alert" object, and
            // alertobj.getString then fails.
            for (int i = 0; i < array.size(); i++) {
                object = array.getJSONObject(i);
                com.alibaba.fastjson.JSONObject alertobj = object.getJSONObject("alert");
                SparringChooseServiceFragment.Service service = new SparringChooseServiceFragment.Service();
                SparringChooseServiceFragment.Alert alert = new SparringChooseServiceFragment.Alert();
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
                int price = object.getIntValue("unitPrice");
                if(object.getIntValue("isBase") == 1){
                    float floatprice = sumPrice * 100;
                    sumPrice = (price + floatprice)/100;
                    service.setPostion(i);
                    List<SparringChooseServiceFragment.Service> serviceList = new ArrayList<>();
                    serviceList.add(service);
                    onDataChoose(serviceList,true);
                }

                if(service.getIsSelected() == 1){
                    float floatprice = sumPrice * 100;
                    sumPrice = (price + floatprice)/100;
                    service.setPostion(i);
                    List<SparringChooseServiceFragment.Service> serviceList = new ArrayList<>();
                    serviceList.add(service);
                    onDataChoose(serviceList,true);
                }
            }

        EventBus.getDefault().post(new DefaultPriceUpdateEvent(sumPrice));
        return sumPrice;
    }

    /**
     * With three or more tabs, only the first three get headers, although every tab still has a
     * page. One tab hides the header row, and two hide the third header. With zero tabs, the final
     * branch fails on tabList.get(0).
     */
    private void initTabWidget(){
        tab_view.setVisibility(View.VISIBLE);
        if(tabList.size() >= 3){
        tv_one.setText(tabList.get(0).getServiceName());
        tv_two.setText(tabList.get(1).getServiceName());
        tv_three.setText((tabList.get(2).getServiceName()));
        }else if(tabList.size() == 1) {
            tab_view.setVisibility(View.GONE);
        }else{
            ll_three.setVisibility(View.GONE);
            tv_one.setText(tabList.get(0).getServiceName());
            tv_two.setText(tabList.get(1).getServiceName());


        }
    }

    /**
     * The chosen header gets cor7 text on white and the others c95 on fa. The tab's unit, id and
     * name go into the fields that the confirm intent sends. The "0" sum is overwritten by the
     * onPriceChange that callers make next. A position outside 0–2 changes only the sum and unit
     * labels.
     */
    private void changeToTab(int pos){
        tv_sum.setText("0");
        switch (pos){
            case 0:
                tv_one.setTextColor(getBaseContext().getResources().getColorStateList(R.color.cor7));
                tv_one.setBackgroundColor(getResources().getColor(R.color.white));
                tv_two.setTextColor(getBaseContext().getResources().getColorStateList(R.color.c95));
                tv_two.setBackgroundColor(getResources().getColor(R.color.fa));
                tv_three.setTextColor(getBaseContext().getResources().getColorStateList(R.color.c95));
                tv_three.setBackgroundColor(getResources().getColor(R.color.fa));
                uni = tabList.get(0).getUni();
                serviceId = tabList.get(0).getServiceId();
                serviceName = tabList.get(0).getServiceName();
                checkPermission(pos,serviceId);
                break;
            case 1:
                tv_one.setTextColor(getBaseContext().getResources().getColorStateList(R.color.c95));
                tv_one.setBackgroundColor(getResources().getColor(R.color.fa));
                tv_two.setTextColor(getBaseContext().getResources().getColorStateList(R.color.cor7));
                tv_two.setBackgroundColor(getResources().getColor(R.color.white));
                tv_three.setTextColor(getBaseContext().getResources().getColorStateList(R.color.c95));
                tv_three.setBackgroundColor(getResources().getColor(R.color.fa));
                uni = tabList.get(1).getUni();
                serviceId =tabList.get(1).getServiceId();
                serviceName = tabList.get(1).getServiceName();
                checkPermission(pos,serviceId);
                break;
            case 2:
                tv_one.setTextColor(getBaseContext().getResources().getColorStateList(R.color.c95));
                tv_one.setBackgroundColor(getResources().getColor(R.color.fa));
                tv_two.setTextColor(getBaseContext().getResources().getColorStateList(R.color.c95));
                tv_two.setBackgroundColor(getResources().getColor(R.color.fa));
                tv_three.setTextColor(getBaseContext().getResources().getColorStateList(R.color.cor7));
                tv_three.setBackgroundColor(getResources().getColor(R.color.white));
                uni = tabList.get(2).getUni();
                serviceId = tabList.get(2).getServiceId();
                serviceName = tabList.get(2).getServiceName();
                checkPermission(pos,serviceId);
                break;

            default:
                break;
        }
        tv_uni.setText(uni);
    }

    /**
     * Caches the four child views of one cart row and is stored as the row's tag, so a recycled
     * row skips findViewById.
     */
    private  class ViewHolder{
        TextView tv_name;
        TextView tv_price;
        ImageView iv_del;
        TextView tv_base;

        ViewHolder(View view){
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            tv_base = (TextView) view.findViewById(R.id.tv_base);
        }
    }

    private class MyListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<SparringChooseServiceFragment.Service> regionList;
        private Context mContext;
        public MyListAdapter(List<SparringChooseServiceFragment.Service> list, Context context) {
            regionList = list;
            inflater = LayoutInflater.from(context);
            mContext = context;
        }

        public void refreshData(List<SparringChooseServiceFragment.Service> regionList){
            this.regionList = regionList;
            notifyDataSetChanged();
        }

        @Override public int getCount() {
            return regionList.size();
        }

        @Override public SparringChooseServiceFragment.Service getItem(int position) {
            return regionList.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Base items show the base label and a plain price, with no delete icon, so they cannot be
         * removed here. Other items show a "+"-prefixed price and a delete icon.
         */
        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            final SparringChooseServiceFragment.Service service = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_service_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(service.getIsBase() == 1){
                holder.tv_base.setVisibility(View.VISIBLE);
                holder.iv_del.setVisibility(View.GONE);
                holder.tv_price.setText(service.getPrice());

            }else{
                holder.tv_base.setVisibility(View.GONE);
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.tv_price.setText("+"+service.getPrice());
            }
            holder.tv_name.setText(service.getSubServiceName());
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Removing from regionList removes from selectList, since they are the same
                    // list. The fragment is told which item and position to clear, and the unit
                    // price in hundredths is subtracted. The subtraction is skipped when there is
                    // no current fragment.
                    regionList.remove(service);
                    notifyDataSetChanged();
                    if (getCurrentFragment() != null) {
                        getCurrentFragment().onEventMainThread(
                            new DeleteSelectServiceEvent(service.subServiceId, service.getPostion()));
                        onPriceChange(service.getUnitPrice(), false);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * StringUtils.isEmpty is true for null and "", so confirm is enabled only when a location
     * string has been supplied.
     */
    public void onEventMainThread(EditeUpdateEvent editeUpdateEvent){
        if(!StringUtils.isEmpty(editeUpdateEvent.getLocation())){
            tv_choose.setClickable(true);
            tv_choose.setBackgroundColor(getResources().getColor(R.color.cor7));
        }else{
            tv_choose.setClickable(false);
            tv_choose.setBackgroundColor(getResources().getColor(R.color.c95));
        }
    }

    /**
     * Only service id 5 asks for fine and coarse location. Request code 101 links the result to
     * the annotated handlers below.
     */
    private void checkPermission(int pos,int serviceId){
        if(serviceId == 5){
         PermissionGen.with(SparringChooseServiceActivity.this)
             .addRequestCode(101)
             .permissions(
                 Manifest.permission.ACCESS_FINE_LOCATION,
                 Manifest.permission.ACCESS_COARSE_LOCATION)
             .request();
       }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen calls the @PermissionSuccess or @PermissionFail method whose request code
        // matches.
        PermissionGen.onRequestPermissionsResult(SparringChooseServiceActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Once permission is granted, location updates start and confirm is enabled; a failure to
     * start is only printed.
     */
    @PermissionSuccess(requestCode = 101)
    private void locationSucc(){
        try{
            LocationUtil.getInstance().startLocation(getApplicationContext());
            tv_choose.setClickable(true);
            tv_choose.setBackgroundColor(getResources().getColor(R.color.cor7));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Without location permission, confirm stays disabled until another event enables it.
     */
    @PermissionFail(requestCode = 101) private void locationFail() {
        permissionFail(1);
        tv_choose.setClickable(false);
        tv_choose.setBackgroundColor(getResources().getColor(R.color.c95));

    }

    /**
     * Each tab load posts this event from getDefaltPrice, so loading a tab always makes confirm
     * clickable again.
     */
    public void  onEventMainThread(DefaultPriceUpdateEvent defaultPriceUpdateEvent){
        tv_choose.setClickable(true);
        tv_choose.setBackgroundColor(getResources().getColor(R.color.cor7));
    }
}
