/*
 * Tests for a partner's public pages: the game detail with comments and photos, the rating screen,
 * and the personal detail page with its grade and game rows. The shared partner helper logs in a
 * profile, then inserts a mentorSettings record and a mentorApplies record for one game, making
 * that account a partner for it; SparringListsTest reuses it. Each test adds any further records,
 * launches a screen with extras carrying the partner's userId and game id, and polls until loaded
 * data appears before asserting on views or following the intent a tap starts.
 */
package wang.kaihei.app.reborn.view.sparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.UiActions;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class SparringGameDetailActivityTest {

    /** A partner with an open service for the game and an accepted application intro. */
    static LoginDataModel partner(String phone, String nickName, String gameId) {
        // The record id basicInfo.id links the inserted records, while the screens are opened with
        // basicInfo.userId.
        LoginDataModel p = TestSupport.loginWithProfile(phone, "secret1", nickName);
        JSONObject s = new JSONObject();
        s.put("uid", p.basicInfo.id);
        s.put("gameId", gameId);
        // The service setting is open with serviceId "1"; SparringListsTest changes this serviceId
        // to "4" to place one partner in the master list instead.
        s.put("serviceId", "1");
        s.put("isOpen", "1");
        s.put("price", 30);
        // serverTime is empty and subServices is an empty array, so the setting carries no time
        // range and no sub services.
        s.put("serverTime", "");
        s.put("subServices", new com.alibaba.fastjson.JSONArray());
        Records.insert("mentorSettings", s);
        JSONObject a = new JSONObject();
        a.put("uid", p.basicInfo.id);
        a.put("gameId", gameId);
        // The intro is built from the nickname, so each partner's description is unique and tests
        // can expect "<nickname>的打野很稳".
        a.put("intro", nickName + "的打野很稳");
        a.put("status", 1);
        Records.insert("mentorApplies", a);
        return p;
    }

    @Test
    public void showsThePartnerAndAllComments() {
        LoginDataModel p = partner("13900001512", "小雪陪练", "1");
        JSONObject r = new JSONObject();
        r.put("mentorId", p.basicInfo.id);
        // A second profile writes the review, tied to the partner through mentorId and to itself
        // through userId.
        r.put("userId", TestSupport.loginWithProfile("13900001511", "secret1", "老板").basicInfo.id);
        r.put("stars", 4);
        r.put("comment", "带飞了");
        r.put("time", System.currentTimeMillis());
        Records.insert("reviews", r);
        Activity detail = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringGameDetailActivity.class)
                .putExtra(SparringGameDetailActivity.PARAM_USER_ID, p.basicInfo.userId)
                .putExtra(SparringGameDetailActivity.PARAM_GAME_ID, "1"));
        TextView name = detail.findViewById(R.id.text_nick_name);
        // The nickname is polled because the detail loads after launch; the description and
        // comment are only read once it appears.
        assertTrue(TestSupport.runUntil(() -> "小雪陪练".contentEquals(name.getText()), 10000));
        assertEquals("小雪陪练的打野很稳", ((TextView) detail.findViewById(R.id.text_game_description)).getText().toString());
        assertTrue(TestSupport.screen(detail).contains("带飞了"));

        // The all-comments link must open the comment list, whose first row carries the same
        // comment text.
        detail.findViewById(R.id.text_all_comment).performClick();
        Intent next = TestSupport.nextStarted(5000);
        assertEquals(SparringAllCommentActivity.class.getName(), next.getComponent().getClassName());
        Activity all = TestSupport.launch(next);
        ListView list = all.findViewById(R.id.bottom_refresh_list_view);
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        TextView content = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_sparring_detail_info_comment_item_content);
        assertEquals("带飞了", content.getText().toString());
    }

    @Test
    public void aTappedPhotoOpensTheViewerAtThatPhoto() {
        LoginDataModel p = partner("13900001516", "陪玩小图", "1");
        // Two image URLs are set as a JSON array string in "gameImgs" on the application record
        // the helper inserted, so the detail page has two photos.
        Records.where("mentorApplies", "uid", p.basicInfo.id).get(0)
                .put("gameImgs", "[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"]");
        Activity detail = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringGameDetailActivity.class)
                .putExtra(SparringGameDetailActivity.PARAM_USER_ID, p.basicInfo.userId)
                .putExtra(SparringGameDetailActivity.PARAM_GAME_ID, "1"));
        ViewGroup photos = detail.findViewById(R.id.layout_photo_container);
        // One view per URL is expected in the photo container once loaded.
        assertTrue(TestSupport.runUntil(() -> photos.getChildCount() == 2, 10000));
        // Tapping the photo at index 1 must open the viewer at "2/2", the one-based position of
        // that photo out of two.
        photos.getChildAt(1).performClick();
        Activity viewer = TestSupport.launch(TestSupport.nextStarted(5000));
        // The whole screen text is the failure message, so a mismatch shows what the viewer
        // displayed.
        assertTrue(TestSupport.screen(viewer), TestSupport.screen(viewer).contains("2/2"));
    }

    @Test
    public void showsTheCallersRating() {
        partner("13900001513", "陪玩阿花", "1");
        // The rating screen is opened with no extras and shows the rating of the account the
        // helper last logged in.
        Activity rating = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringRatingActivity.class));
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(rating).contains("金牌陪玩"), 10000));
        String screen = TestSupport.screen(rating);
        // The screen must show the credit score label, the value "100" in quotes as rendered, and
        // the experience text.
        assertTrue(screen, screen.contains("信用分") && screen.contains("\"100\"") && screen.contains("经验值达到100"));
        // The abnormal-status container must not be visible for this account.
        assertTrue(rating.findViewById(R.id.ll_sparring_rating_abnormal_container).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void showsAPartnersDetailInfo() {
        // This partner serves game "2"; a different account then logs in to view the page.
        LoginDataModel p = partner("13900001514", "陪玩小鹿", "2");
        TestSupport.loginWithProfile("13900001515", "secret1", "看客");
        Activity info = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalDetailInfoActivity.class)
                .putExtra(PersonalDetailInfoActivity.ARGUMENT_USER_ID, p.basicInfo.userId));
        TextView name = info.findViewById(R.id.tv_sparring_detail_info_nickname);
        assertTrue(TestSupport.runUntil(() -> name != null && "陪玩小鹿".contentEquals(name.getText()), 10000));
        // Tapping the basic info block opens the grade page, which for this new partner reads
        // 新手陪玩.
        info.findViewById(R.id.layout_basic_info).performClick();
        Intent next = TestSupport.nextStarted(5000);
        assertEquals(SparringGradeDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity grade = TestSupport.launch(next);
        assertEquals("新手陪玩", ((TextView) grade.findViewById(R.id.text_grade_name)).getText().toString());

        // the games the partner serves, each row opening that game's page
        assertEquals("王者荣耀", ((TextView) info.findViewById(R.id.tv_sparring_detail_info_game_item_name)).getText().toString());
        // The first game row is tapped; the intent it starts must target the game detail and carry
        // game id "2" as a string extra.
        UiActions.tap(((ViewGroup) info.findViewById(R.id.ll_sparring_detail_info_game_container)).getChildAt(0));
        next = TestSupport.nextStarted(5000);
        assertEquals(SparringGameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(SparringGameDetailActivity.PARAM_GAME_ID));
    }
}
