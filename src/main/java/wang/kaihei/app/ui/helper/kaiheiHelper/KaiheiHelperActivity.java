/*
 * Shows the list of team invitations for the current user. initWidget builds the adapter and
 * attaches it and the load-more listener to the list. initData then posts to the teamInviteList
 * endpoint. A successful reply appends its rows to the adapter, marks the list fully loaded, and
 * shows either the list or the error view depending on how many rows the adapter holds. Each later
 * load-more repeats the same request. The adapter must exist before any reply arrives, so
 * initWidget has to run before initData.
 */
package wang.kaihei.app.ui.helper.kaiheiHelper;

import android.view.View;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.helper.kaiheiHelper.adapter.KaiheiHelperAdapter;
import wang.kaihei.app.ui.helper.kaiheiHelper.bean.KaiheiHelperBean;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.reborn.framework.BaseConfig;

/**
 * @描述 开黑助手
 */
public class KaiheiHelperActivity extends BaseActivity
        implements BottomRefreshListView.OnLoadMoreListener {

    /**
     * The generated ViewBinder assigns this field from kaihei_helper_list, so it cannot be
     * private.
     */
    @Bind(R.id.kaihei_helper_list)
    BottomRefreshListView kaiheiHelperList;

    /**
     * Created in initWidget and added to by every successful reply; its total count decides
     * whether the list or the error view is shown.
     */
    private KaiheiHelperAdapter khAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_kaihei_helper);
    }

    @Override
    public void initWidget() {
        khAdapter = new KaiheiHelperAdapter(this, R.layout.kaihei_helper_list_item);

        kaiheiHelperList.setOnLoadMoreListener(this);
        kaiheiHelperList.setAdapter(khAdapter);
    }

    @Override
    public void initData() {
        getTeamInviteList();
    }

    /**
     * The request carries only the class-name tag; all handling happens in the listener's
     * callbacks below.
     */
    private void getTeamInviteList() {
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/team/teamInviteList")
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<KaiheiHelperBean>(this) {
                    @Override
                    public void onSuccess(KaiheiHelperBean response) {
                        List<KaiheiHelperBean.TeamInviteList> teamInviteList =
                                response.getTeamInviteList();
                        if(teamInviteList == null || teamInviteList.size() < 1) {
                            kaiheiHelperList.onAllLoaded();
                        }
                        khAdapter.addAll(response.getTeamInviteList());
                        // The request carries no paging, so this reply already holds the whole
                        // list and the list stops asking for more.
                        kaiheiHelperList.onAllLoaded();

                        // This tests the adapter's total, not this reply, so an empty reply after
                        // earlier rows keeps the list shown. For example, with 3 rows already held
                        // and a reply of 0, the count is 3 and the list stays visible.
                        if (khAdapter.getCount() < 1) {
                            kaiheiHelperList.setVisibility(View.GONE);
                            showErrorView();
                        } else {
                            kaiheiHelperList.setVisibility(View.VISIBLE);
                            hideErrorView();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        // The binder sets this field to null on unbind, so the check stops a reply
                        // that arrives after that from dereferencing it.
                        super.onCompleted();
                        if (kaiheiHelperList != null) {
                            kaiheiHelperList.onLoadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Runs the same request as the first load; onCompleted then ends the list's loading state
        // whether the request succeeded or failed.
        getTeamInviteList();
    }
}
