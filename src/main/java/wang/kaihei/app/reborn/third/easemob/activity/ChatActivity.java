/*
 * Shows one chat in a CustomEaseChatFragment placed in R.id.root, passing the launch intent's
 * extras as the fragment's arguments. An intent for a different user restarts the activity with
 * that intent. The back key is handed to the fragment.
 */
package wang.kaihei.app.reborn.third.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.easeui.EaseConstant;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.third.easemob.fragment.CustomEaseChatFragment;
import wang.kaihei.app.ui.base.BaseActivity;

/**
 * Hosts the chat screen; the intent's extras (userId, chatType, ...) become its arguments.
 */
public class ChatActivity extends BaseActivity {

    private CustomEaseChatFragment chatFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.ease_activity_chat);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The existing fragment is looked up first, so after recreation (for example on rotation)
        // the restored fragment is reused instead of a second one being added.
        chatFragment = (CustomEaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        if (chatFragment == null) {
            chatFragment = new CustomEaseChatFragment();
            Bundle args = getIntent().getExtras();
            // When the intent has no extras, an empty Bundle is used, so the fragment never gets
            // null arguments.
            chatFragment.setArguments(args != null ? args : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.root, chatFragment).commit();
        }
    }

    /** A chat with someone else replaces this one. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String current = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        // TextUtils.equals treats two nulls as equal. An intent for the same user is ignored, and
        // the current intent stays unchanged.
        if (!TextUtils.equals(current, intent.getStringExtra(EaseConstant.EXTRA_USER_ID))) {
            finish();
            // Finishing first and then starting the new intent gives a fresh screen for the new
            // user.
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // While the fragment exists, back is left entirely to it, and the activity does not finish
        // itself here.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
