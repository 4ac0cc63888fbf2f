/*
 * Shows the unread counts held in the shared community config, resets them to zero, then fetches
 * the latest feeds. From each feed created by the target user, it lists the comments and likes
 * made by others, sorted newest first by creation time. The list is filled asynchronously when the
 * fetch completes.
 */
package com.umeng.comm.ui.activities;

import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import wang.kaihei.app.ui.base.BaseActivity;

/**
 * Community messages of the user in the "user" extra: the comments and likes others left on the
 * user's feeds, newest first. Opening the screen marks them read.
 */
public class NewMsgActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;
    private TextView summary;

    @Override
    public void setRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        summary = new TextView(this);
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        summary.setPadding(pad, pad, pad, pad);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(summary);
        root.addView(list);
        setContentView(root);
    }

    @Override
    public void initData() {
        super.initData();
        CommUser user = getIntent().getParcelableExtra("user");
        // Without a "user" extra, the logged-in user is the target.
        final String me = user != null ? user.id : CommConfig.getConfig().loginedUser.id;
        MessageCount count = CommConfig.getConfig().mMessageCount;
        // The counts are shown before they are zeroed, so the summary reflects what was unread on
        // entry.
        summary.setText("新评论 " + count.unReadCommentsCount + "  新赞 " + count.unReadLikesCount);
        // Marking as read only resets the fields of the shared MessageCount object; nothing here
        // sends it to the server.
        count.unReadTotal = 0;
        count.unReadCommentsCount = 0;
        count.unReadLikesCount = 0;
        CommunityFactory.getCommSDK(this).fetchLastestFeeds(new Listeners.SimpleFetchListener<FeedsResponse>() {
            @Override
            public void onComplete(FeedsResponse response) {
                if (response.errCode != ErrorCode.NO_ERROR || response.result == null) {
                    return;
                }
                List<String[]> items = new ArrayList<>();
                for (FeedItem feed : response.result) {
                    // Only feeds created by the target user are considered; feeds with no creator
                    // are skipped.
                    if (feed.creator == null || !me.equals(feed.creator.id)) {
                        continue;
                    }
                    for (Comment c : feed.comments) {
                        // The user's own comments and likes on their own feeds are left out.
                        if (c.creator != null && !me.equals(c.creator.id)) {
                            items.add(new String[]{c.createTime, c.creator.name + " 评论了你：" + c.text});
                        }
                    }
                    for (Like l : feed.likes) {
                        if (l.creator != null && !me.equals(l.creator.id)) {
                            items.add(new String[]{l.createTime, l.creator.name + " 赞了你的动态"});
                        }
                    }
                }
                // Sorts by comparing createTime strings, larger first. String.valueOf turns a null
                // time into the text "null" rather than throwing.
                Collections.sort(items, new Comparator<String[]>() {
                    @Override
                    public int compare(String[] a, String[] b) {
                        return String.valueOf(b[0]).compareTo(String.valueOf(a[0]));
                    }
                });
                // Clears the list first so the fetched result replaces old rows instead of
                // appending to them.
                adapter.clear();
                for (String[] item : items) {
                    adapter.add(item[1]);
                }
            }
        });
    }
}
