/*
 * Robolectric test of the partner search screen: an empty keyword is refused with a toast, then a
 * real keyword starts the result screen, whose list is polled until the matching partner shows
 * while the other one never does. Two accounts with nicknames are set up through TestSupport
 * before the search screen is launched.
 */
package wang.kaihei.app.reborn.view.sparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SearchSparringActivityTest {

    @Test
    public void searchesPartnersByNickname() {
        // The two nicknames give one that contains the keyword "小雪" and one that does not, so the
        // result list can be checked both ways.
        TestSupport.loginWithProfile("13900001504", "secret1", "小雪陪练");
        TestSupport.loginWithProfile("13900001505", "secret1", "阿强");
        Activity search = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SearchSparringActivity.class));
        search.findViewById(R.id.tv_search_sparring_search).performClick();
        // Tapping search with no keyword must stop at a toast before any screen is started.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search_sparring_keyword)).setText("小雪");
        search.findViewById(R.id.tv_search_sparring_search).performClick();
        // Waits up to 5000 ms for the intent the search tap started, which must name the result
        // screen.
        Intent next = TestSupport.nextStarted(5000);
        assertEquals(SearchSparringResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = TestSupport.launch(next);
        View list = result.findViewById(R.id.recycler_view);
        // The result list fills after launch, so it is polled for up to 10000 ms; the absence of
        // "阿强" is only checked once the match has appeared.
        assertTrue(TestSupport.runUntil(() -> TestSupport.shows(list, "小雪陪练"), 10000));
        assertTrue(!TestSupport.shows(list, "阿强"));
    }

}
