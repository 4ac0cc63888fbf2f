/*
 * Shows the game picker and returns a result to the activity that opened it. Only the first game's
 * image returns a result: RESULT_OK with a "gameName" extra, then the activity closes. The other
 * image only shows a toast, and the back button is hidden.
 */
package wang.kaihei.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.R;

public class SelectGameFragment extends TitleBarFragment{
    
    public static final String TAG = SelectGameFragment.class.getSimpleName();
    
    @BindView(id = R.id.lol_iv, click = true)
    private ImageView mLolIv;
    
    @BindView(id = R.id.dota_iv, click = true)
    private ImageView mDotaIv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return View.inflate(outsideAty, R.layout.frag_select_game, null);
    }
    
    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.GONE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "选择你玩的游戏";
    }
    
    @Override
    protected void initData() {
        super.initData();
        // The first game's image starts out selected, since it is the only working choice.
        mLolIv.setSelected(true);
    }
    
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
    }
    
    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
        case R.id.lol_iv:
            // The caller reads the chosen game from the "gameName" extra of this result.
            Intent intent = new Intent();
            intent.putExtra("gameName", "英雄联盟");
            outsideAty.setResult(Activity.RESULT_OK, intent);
            outsideAty.finish();
            break;
            
        case R.id.dota_iv:
            ViewInject.toast("功能还在开发哦。。。");
            break;
            
        default:
            break;
        }
    }

}
