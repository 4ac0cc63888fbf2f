/*
 * Shows a game picker in which only the first game can be chosen. Its image starts out selected,
 * and tapping it returns that game's name to the calling activity as an OK result and closes the
 * picker. Tapping the other image only shows a toast and sets no result.
 */
package wang.kaihei.app.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseFragment;

public class SelectGameFragment extends BaseFragment {
    public static final String TAG = SelectGameFragment.class.getSimpleName();

    @Bind(R.id.lol_iv)
    public ImageView mLolIv;
    @Bind(R.id.dota_iv)
    public ImageView mDotaIv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_select_game, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // setSelected changes only the view's selected state, which the layout can use for
        // styling; it triggers no click.
        mLolIv.setSelected(true);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mLolIv.setOnClickListener(this);
        mDotaIv.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.lol_iv:
                Intent intent = new Intent();
                // The caller reads the chosen game's name from the gameName extra of the result
                // intent.
                intent.putExtra("gameName", "英雄联盟");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            case R.id.dota_iv:
                CommonUtil.showToast("功能还在开发哦。。。");
                break;
            default:
                break;
        }
    }
}
