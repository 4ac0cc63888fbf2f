/*
 * Hosts a SignupGuideFragment that receives this activity's intent extras as its arguments and is
 * attached through FragmentController.
 */
package wang.kaihei.app.reborn.view.account;

import android.os.Bundle;

import wang.kaihei.app.reborn.framework.FragmentController;
import wang.kaihei.app.ui.base.BaseActivity;

/**
 * @描述 注册引导界面 Activity
 */
public class SignupGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignupGuideFragment fragment = new SignupGuideFragment();
        // When the intent has no extras, the fragment simply gets null arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentController.initFragment(this, fragment);
    }

    @Override
    public void setRootView() {

    }
}
