/*
 * Shows a list of recommended users fetched by a POST, and lets the user greet them one at a time
 * or all at once. getRecommendList fills the adapter and rebuilds callList, which holds the ids of
 * the shown batch not yet greeted. Both greet paths read callList, and doGreet removes each id
 * that the server reports as greeted, so callList shrinks as greets succeed. Before any greet, a
 * per-account preference flag is checked; while it is unset, GreetSettingActivity is opened
 * instead of sending. The right icon on the title bar opens the same settings screen.
 */
package wang.kaihei.app.ui.helper.RecommendHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.RecommendHelper.adapter.RecommendHelperAdapter;
import wang.kaihei.app.ui.helper.RecommendHelper.bean.RecommendHelperBean;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

public class RecommendUserHelperActivity extends BaseActivity {

    @Bind(R.id.title_bar_helper)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.recommend_list)
    ListView recommendHelperList;
    @Bind(R.id.tv_change)
    TextView tv_change;
    @Bind(R.id.tv_call)
    TextView tv_call;

    /**
     * Ids from the current batch still to be greeted. It is refilled on each reload and trimmed by
     * doGreet's successList, so an id already greeted is not sent again until a reload refills the
     * list.
     */
    private List<String> callList= new ArrayList<>();

    /**
     * Replaced by the list in each response rather than appended to.
     */
    private List<RecommendHelperBean.RecommendUserInfo> teamInviteList = new ArrayList<>();
    private RecommendHelperAdapter recommendAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recommend_helper);
    }

    @Override
    public void initWidget() {
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                Intent intent = new Intent(RecommendUserHelperActivity.this,GreetSettingActivity.class);
                startActivity(intent);
            }
        });
        commonTitleBar.setRightImageRes(R.drawable.common_title_bar_setting_icon_reborn);
        commonTitleBar.setRightImageVisible(View.VISIBLE);

        recommendAdapter=new RecommendHelperAdapter(this,R.layout.recommend_helper_list_item);
        recommendHelperList.setAdapter(recommendAdapter);
        // Acts only on ids still in callList, so tapping a row whose greet already succeeded does
        // nothing.
        recommendAdapter.setClickGreetListener(new RecommendHelperAdapter.ClickGreetListener() {
            @Override
            public void onClickGreet(String userId) {
                if(!TextUtils.isEmpty(userId)){
                    if(callList.contains(userId)){
                        // The flag is keyed by the logged-in user's id, so each account must set
                        // its greeting content once. Until then, tapping opens
                        // GreetSettingActivity and sends nothing.
                        UserInfoDataModel userInfoDataModel=KaiheiApplication.getInstance().getUserInfoDataModel();
                        boolean hasSettingGreet= PreferenceHelper.readBoolean("HAS_SETTING_GREET_CONTENT" + userInfoDataModel.userId, false);
                        if(!hasSettingGreet){
                            Intent intent = new Intent(RecommendUserHelperActivity.this,GreetSettingActivity.class);
                            startActivity(intent);
                        }else {
                            // A fresh one-item list is sent rather than callList itself, because
                            // doGreet's response removes ids from callList.
                            List<String> stringList = new ArrayList<>();
                            stringList.add(userId);
                            doGreet(stringList);
                        }
                    }
                }
            }
        });

        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads a new batch; passing true clears the adapter and callList before the new
                // items are added.
                getRecommendList(true);
            }
        });

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoDataModel userInfoDataModel=KaiheiApplication.getInstance().getUserInfoDataModel();
                boolean hasSettingGreet= PreferenceHelper.readBoolean("HAS_SETTING_GREET_CONTENT" + userInfoDataModel.userId, false);
                if(!hasSettingGreet){
                    Intent intent = new Intent(RecommendUserHelperActivity.this,GreetSettingActivity.class);
                    startActivity(intent);
                }else {
                    // With ids left, the button gets its disabled background before sending.
                    // doGreet's error path restores it, but a success does not, so it keeps that
                    // background until the next list load resets it.
                    if(callList.size()>0){
                        changeUi(0,tv_call);
                        doGreet(callList);
                    }else{
                        // An empty callList means every id in the batch was greeted, or nothing
                        // has loaded, so the user is told to fetch another batch.
                        AlertDialogManager.getInstance().showAlertDialog(RecommendUserHelperActivity.this,
                                "提示", "请换一批后重试", null, "知道了");
                    }
                }
            }
        });

    }

    /**
     * Only swaps the background drawable: 0 gives the disabled look and 1 the normal one. Any
     * other status leaves it unchanged.
     */
    private void changeUi(int status, TextView textView) {
        switch (status){
            case 0:
                textView.setBackgroundResource(R.drawable.bg_orange_btn_disable);
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.bg_orange_btn_2dp);
                break;
        }
    }

    @Override
    public void initData() {
        getRecommendList(true);

    }

    /**
     * Posts an empty parameter map. With isReload true, which is the only value passed here, the
     * list, the adapter and callList are cleared before the new batch is added.
     */
    private void getRecommendList(final boolean isReload) {
        HashMap<String, String> params = new HashMap<String, String>();

        CommonRequest<Feed<RecommendHelperBean>> request = new CommonRequest<Feed<RecommendHelperBean>>(
                Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/mentor/recommenduserlist", params, new
                TypeReference<Feed<RecommendHelperBean>>() {
                }.getType(), new Response.Listener<Feed<RecommendHelperBean>>() {
            @Override
            public void onResponse(Feed<RecommendHelperBean> response) {
                hideLoadingView();
                if (response != null && response.success()) {
                    if (response.data != null ) {
                        if (isReload) {
                            teamInviteList.clear();
                            recommendAdapter.clearData();
                            callList.clear();
                        }

                        // When the new list has no items, the adapter count stays below 1 and the
                        // error view is shown instead of the list.
                        teamInviteList = response.data.list;

                        recommendAdapter.addAll(teamInviteList);
                        if (recommendAdapter.getCount() < 1) {
                            recommendHelperList.setVisibility(View.GONE);
                            showErrorView();
                        } else {
                            recommendHelperList.setVisibility(View.VISIBLE);
                            hideErrorView();
                        }

                        // callList is cleared on reload and refilled from the displayed batch, so
                        // a group greet sends only ids that are currently shown.
                        if(teamInviteList!=null&&teamInviteList.size()>0){
                            for(RecommendHelperBean.RecommendUserInfo userInfo:teamInviteList){
                                callList.add(userInfo.userId);

                            }
                        }

                        // Every load that returns data resets the group button to its normal
                        // background, even when the batch is empty.
                        changeUi(1,tv_call);

                    } else {
                        recommendHelperList.setVisibility(View.GONE);
                        showErrorView();
                    }
                } else {
                    // A non-success reply keeps whatever list is already shown. The toast is
                    // skipped when the response itself is null.
                    showErrorView();
                    if (response != null) {
                        CommonUtil.showToast(response.message);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error only hides the loading view, leaving the list and the error
                // view as they were.
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        });
        // onStart shows the loading view, and both callbacks hide it.
        CommonDataLoader.getInstance(this).request(request);
    }

    // Next cursor: one past the index of the last item that has one, or 0.
    private Integer processCursorId() {
        if (teamInviteList == null || teamInviteList.isEmpty()) {
            return 0;
        }
        Integer cursorId = 0;
        for (int i = teamInviteList.size() - 1; i >= 0; i--) {
            Integer id = teamInviteList.get(i).index;
            if (id != null) {
                cursorId = id + 1;
                break;
            }
        }
        return cursorId;
    }

    /**
     * Sends the ids as a string array under userList; a null or empty list sends nothing. For
     * example, callList [a, b, c] and a reply listing a and c in successList leave callList as [b]
     * and mark rows a and c. This method sets the disabled background itself only when callList
     * ends up empty.
     */
    private void doGreet(List<String> userid){

        if(userid!=null&&userid.size()>0){

            HashMap<String, String> params = new HashMap<String, String>();

            ParamsUtils.putStringArray("userList",userid,params);

            CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(
                    Request.Method.POST, TAG, BaseConfig.getHostPHttps()+"/v14/mentor/greet", params, new
                    TypeReference<Feed<String>>() {
                    }.getType(), new Response.Listener<Feed<String>>() {
                @Override
                public void onResponse(Feed<String> response) {

                    try {
                        if(response != null && response.success()){

                            CommonUtil.showToast(response.message);

                            // response.data is itself a JSON string. Its successList holds the ids
                            // the server accepted; ids not in it stay in callList for a later try.
                            JSONObject jsonObject = JSONObject.parseObject(response.data);
                            JSONArray jsonArray = jsonObject.getJSONArray("successList");

                            List<String> send = new ArrayList<String>();

                            for (int i=0;i<jsonArray.size();i++){
                                String userId = jsonArray.get(i).toString();
                                callList.remove(userId);
                                send.add(userId);
                            }

                            recommendAdapter.updateItemStatus(send);

                            if(callList.size()<=0){
                                changeUi(0,tv_call);
                            }

                        }else {

                            CommonUtil.showToast(response.message);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        hideLoadingView();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                    hideLoadingView();
                    // On a transport error the group button gets its normal background back.
                    // callList is untouched, so the same ids are sent on the next try.
                    changeUi(1,tv_call);
                }

                @Override
                public void onStart() {
                    showLoadingView();
                }
            });

            CommonDataLoader.getInstance(this).request(request);
        }

    }
}
