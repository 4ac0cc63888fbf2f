/*
 * Robolectric test of the skill detail screen. It inserts one review for a partner directly into
 * the backend records, then opens the screen with a prepared skill and the partner's userId. It
 * checks the title and the price label, then waits for the list to hold a header and one review.
 * The review row must show the comment and the reviewer's nickname, and the no-review label must
 * be hidden.
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class SkillDetailActivityTest {

    @Test
    public void showsTheSkillAndItsReviews() {
        Mine.reset();
        LoginDataModel partner = TestSupport.loginWithProfile("13700000171", "secret1", "小美");
        LoginDataModel player = TestSupport.loginWithProfile("13700000172", "secret1", "阿明");
        // The review is keyed by basicInfo.id for both mentor and reviewer, while the screen
        // receives the partner's basicInfo.userId.
        JSONObject review = new JSONObject();
        review.put("mentorId", partner.basicInfo.id);
        review.put("userId", player.basicInfo.id);
        review.put("stars", 5);
        review.put("comment", "带飞，声音好听");
        review.put("anonymous", false);
        review.put("time", System.currentTimeMillis());
        Records.insert("reviews", review);
        SparringServiceDataModel skill = new SparringServiceDataModel();
        // The test expects skill id "1" to produce the title "LOL语音陪练评分".
        skill.skillId = "1";
        skill.price = "30";
        skill.stars = 5f;
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SkillDetailActivity.class)
                .putExtra("mentorSkill", skill).putExtra("mentorId", partner.basicInfo.userId));
        assertEquals("LOL语音陪练评分", ((TextView) a.findViewById(R.id.text_titlebar_title)).getText().toString());
        // A price of "30" is expected to display as "30元/小时".
        assertEquals("30元/小时", ((TextView) a.findViewById(R.id.text_service_price)).getText().toString());
        ListView list = a.findViewById(R.id.evaluate_list_view);
        TestSupport.runUntil(() -> list.getAdapter().getCount() == 2, 5000); // header and one review
        // Position 1 skips the header, so this is the single review row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("带飞，声音好听", ((TextView) row.findViewById(R.id.tv_evluation_content)).getText().toString());
        // The reviewer's name must be resolved from the stored userId to the player's nickname.
        assertEquals("阿明", ((TextView) row.findViewById(R.id.tv_evluator_name)).getText().toString());
        // Because a review exists, the no-review label must be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_evluation).getVisibility());
    }
}
