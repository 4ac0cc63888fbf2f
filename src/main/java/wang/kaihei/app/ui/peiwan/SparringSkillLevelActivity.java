/*
 * Lets the user pick one skill level from the game level list held by MetadataUtil. The level id
 * in the "level" extra marks its row as selected on load. A row tap moves the single selection and
 * refreshes the list. The title bar's right button returns the selected bean as
 * "sparringSkillLevel" with RESULT_OK, and the back button closes without a result.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.domain.MetaDataBean;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.peiwan.adapter.SparringSkillLevelAdapter;
import wang.kaihei.app.ui.peiwan.bean.SparringSkillLevelBean;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringSkillLevelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.titleBar)
    CommonTitleBar titleBar;
    @Bind(R.id.lv_sparring_level)
    ListView lvSparringLevel;

    private SparringSkillLevelAdapter sslAdapter;
    /**
     * The id passed in; getInt gives 0 when the caller sent no "level".
     */
    private int gameLevelId;
    /**
     * The one bean currently marked selected, which is what the right button returns.
     */
    private SparringSkillLevelBean currentSeleted;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_skill_level);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        gameLevelId = getIntent().getExtras().getInt("level");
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
                Intent intent = new Intent();
                // The key must match the one SparringSettingActivity.onActivityResult reads.
                intent.putExtra("sparringSkillLevel", currentSeleted);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        sslAdapter = new SparringSkillLevelAdapter(this, R.layout.item_sparring_level);
        lvSparringLevel.setAdapter(sslAdapter);
        lvSparringLevel.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Rows are added in the index order of mFvfLevels, with keyAt(i) mapping each index to its
        // key.
        for (int i = 0; i < MetadataUtil.getInstance().mFvfLevels.size(); i++) {
            SparringSkillLevelBean skillLevelBean = new SparringSkillLevelBean();
            MetaDataBean.GameLevelList gameLevel = MetadataUtil.getInstance().mFvfLevels.get(
                    MetadataUtil.getInstance().mFvfLevels.keyAt(i));
            // Preselects the row whose id equals the incoming level.
            if (gameLevel.getGameLevelId() == gameLevelId) {
                skillLevelBean.setSelected(true);
                currentSeleted = skillLevelBean;
            }
            skillLevelBean.setGameLevel(gameLevel);
            sslAdapter.addOne(skillLevelBean);
        }
        // The adapter is refreshed once, after all rows have been added.
        sslAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing the old flag first keeps only one row selected.
        if (currentSeleted != null) {
            currentSeleted.setSelected(false);
        }
        SparringSkillLevelBean item = sslAdapter.getItem(position);
        item.setSelected(true);
        currentSeleted = item;
        sslAdapter.notifyDataSetChanged();
    }
}
