/*
 * Lists the current user's sparring skills: initData posts to the index endpoint, and the JSON
 * array in the response fills the adapter. Tapping a row opens SparringSettingActivity for that
 * skill. When that screen returns RESULT_OK, which happens only after its on/off switch changes,
 * the list is fetched again so it shows the new state.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.adapter.SparringSkillAdapter;
import wang.kaihei.app.ui.peiwan.bean.SparringSkillBean;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class SparringSkillActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.lv_peiwan_skill)
    ListView lvPeiwanSkill;
    @Bind(R.id.titleBar)
    CommonTitleBar titleBar;

    private SparringSkillAdapter ssAdapter;

    /**
     * Request code for the settings screen, checked in onActivityResult.
     */
    public final static int CODE_SPARRING_SKILL_DETAIL = 0x16f;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_skill);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Each row uses the item_peiwan_skill layout.
        ssAdapter = new SparringSkillAdapter(this, R.layout.item_peiwan_skill);
        lvPeiwanSkill.setAdapter(ssAdapter);
        lvPeiwanSkill.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        getSparringSkill();
    }

    private void getSparringSkill() {
        // The index request sends no parameters.
        Map<String, String> params = new HashMap<>();

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/mentorservice/index")
                .params(params)
                .tag(this.getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        // Clearing the adapter first makes a reload replace the rows instead of
                        // adding duplicates.
                        ssAdapter.clearData();
                        // fastjson turns the response, a JSON array, into a list of skill beans.
                        List<SparringSkillBean> sparringSkillBeen = JSON.parseArray(response, SparringSkillBean.class);
                        ssAdapter.addAll(sparringSkillBeen);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_SPARRING_SKILL_DETAIL:
                    // Re-fetches the list so the changed switch state is shown.
                    getSparringSkill();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SparringSkillBean skillBean = ssAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The "skill" key is the one SparringSettingActivity.initWidget reads.
        bundle.putSerializable("skill", skillBean);
        IntentBuilder.create(this)
                .extra(bundle)
                .startActivityForResult(SparringSettingActivity.class, CODE_SPARRING_SKILL_DETAIL);
    }
}
