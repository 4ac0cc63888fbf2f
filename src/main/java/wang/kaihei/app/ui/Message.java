/*
 * An activity whose whole page is a new MessageFragment, handed to FragmentController.initFragment
 * when BaseActivity calls setRootView.
 */
package wang.kaihei.app.ui;

import wang.kaihei.app.reborn.framework.FragmentController;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.message.MessageFragment;

/**
 * 消息页：整页显示消息列表 MessageFragment
 */
public class Message extends BaseActivity {

    @Override
    public void setRootView() {
        FragmentController.initFragment(this, new MessageFragment());
    }
}
