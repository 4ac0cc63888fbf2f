/*
 * Composes and publishes a feed. A button tap trims the text, rejects empty input, attaches the
 * optional topic and posts it. The button stays disabled until the response returns. On success
 * the new feed id is announced through EventBus and the screen closes.
 */
package com.umeng.comm.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.ui.listener.ListenerUtils;
import com.umeng.common.ui.domain.AddTrendsEvent;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.ui.base.BaseActivity;

/**
 * Writes a new feed in the topic of the "topic" extra; after publishing, AddTrendsEvent is posted
 * and the screen closes.
 */
public class PostFeedActivity extends BaseActivity {
    private EditText textView;
    private Button postButton;

    @Override
    public void setRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        textView = new EditText(this);
        textView.setHint("分享新鲜事…");
        textView.setMinLines(5);
        postButton = new Button(this);
        postButton.setText("发布");
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        root.addView(textView);
        root.addView(postButton);
        setContentView(root);
    }

    private void post() {
        String text = textView.getText().toString().trim();
        // Whitespace-only input trims to empty, shows a toast and sends no request.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        FeedItem feed = new FeedItem();
        feed.text = text;
        Topic topic = getIntent().getParcelableExtra("topic");
        // Without a "topic" extra the feed is posted with no topic.
        if (topic != null) {
            feed.topics.add(topic);
        }
        // Disabled so repeated taps cannot send duplicate posts while a request is pending.
        postButton.setEnabled(false);
        CommunityFactory.getCommSDK(this).postFeed(feed, new Listeners.SimpleFetchListener<FeedItemResponse>() {
            @Override
            public void onComplete(FeedItemResponse response) {
                // Re-enabled on every outcome, so a failed post can be retried.
                postButton.setEnabled(true);
                if (response.errCode == ErrorCode.NO_ERROR && response.result != null) {
                    EventBus.getDefault().post(new AddTrendsEvent(response.result.id));
                    Toast.makeText(PostFeedActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.errCode == ErrorCode.ERR_CODE_USER_NOT_LOGIN) {
                    // A not-logged-in error opens the login screen, and this screen stays open
                    // with its text.
                    ListenerUtils.gotoLogin();
                } else {
                    Toast.makeText(PostFeedActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
