/*
 * Drives one user through the community feed from login to comment. The user logs in and enters
 * the community, then publishes a post and likes and comments on it. After each action the test
 * polls the "trendEvents" records until the matching kind appears. The trendsId stored with the
 * like must equal the one stored with the comment, so both actions hit the same post. The find
 * helper searches the view tree for visible text, because the community screens are reached by
 * label, not by id.
 */
package wang.kaihei.app.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static wang.kaihei.app.UiActions.toast;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.comm.ui.activities.PostFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.Mine;
import wang.kaihei.server.Records;

/** The community feed through the community stand-in; likes, comments and posts are also reported to the backend. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    @Test
    public void postsATrendThenLikesAndCommentsOnIt() {
        Mine.reset();
        LoginDataModel me = TestSupport.loginWithProfile("13700000211", "secret1", "阿明");
        CommunityUtils.gotoLogin(RuntimeEnvironment.getApplication(), me.basicInfo.userId, "阿明", "", null);
        UIHelper.showCommunityDetail(RuntimeEnvironment.getApplication());
        // The intent that UIHelper fires is captured here instead of being started. It is launched
        // once now and again after posting, so the second launch loads the feed with the new post.
        Intent page = TestSupport.nextStarted(2000);
        Activity feed = TestSupport.launch(page);
        assertEquals("动态", ((TextView) feed.findViewById(R.id.umeng_comm_title_tv)).getText().toString());

        // The nanoTime suffix makes the post text unique, so the later lookup by exact text
        // matches only this run's post.
        String text = "今晚开黑 " + System.nanoTime();
        Activity post = TestSupport.launch(new Intent(feed, PostFeedActivity.class)
                .putExtra("topic", KaiheiApplication.getInstance().topic));
        ((EditText) find(post.findViewById(android.R.id.content), "")).setText(text);
        // The publish button is found by its label "发布".
        find(post.findViewById(android.R.id.content), "发布").performClick();
        assertEquals("发布成功", toast("发布成功"));
        // Publishing finishes asynchronously. The test polls for up to 5000 ms until an
        // "addTrends" event is recorded, so the feed opened next already includes the post.
        TestSupport.runUntil(() -> !Records.where("trendEvents", "kind", "addTrends").isEmpty(), 5000);

        feed = TestSupport.launch(page); // the feed as the user opens it again
        View content = feed.findViewById(android.R.id.content);
        assertNotNull(find(content, text));
        // This clicks the first visible view whose text is exactly "赞 0", the like label of a post
        // with no likes yet.
        find(content, "赞 0").performClick();
        TestSupport.runUntil(() -> !Records.where("trendEvents", "kind", "trends").isEmpty(), 5000);
        JSONObject like = Records.first("trendEvents", "kind", "trends");
        // The recorded like event keeps its flag as the string "1", not as a number.
        assertEquals("1", like.getString("like"));

        find(content, "评论 0").performClick();
        // The comment button opens an AlertDialog, and ShadowDialog returns the most recently
        // shown one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), "")).setText("带我一个");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.runUntil(() -> !Records.where("trendEvents", "kind", "trendsAddComment").isEmpty(), 5000);
        // The comment's trendsId must equal the liked post's trendsId.
        assertEquals(like.getString("trendsId"), Records.first("trendEvents", "kind", "trendsAddComment").getString("trendsId"));
    }

    /** The first visible view under root whose text is the given one ("" finds the first empty EditText). */
    private static View find(View root, String text) {
        // A view matches only if it is itself visible, is a TextView or subclass, and has exactly
        // equal text. An empty search text matches only an EditText. Example: for a layout with an
        // empty TextView followed by an empty EditText, find(root, "") skips the TextView and
        // returns the EditText.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString()) && (!text.isEmpty() || root instanceof EditText)) {
            return root;
        }
        // Only the view's own visibility is checked, so the search still descends into the
        // children of a hidden group. Children are visited depth first in index order, and the
        // first hit wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing in this subtree matches.
        return null;
    }
}
