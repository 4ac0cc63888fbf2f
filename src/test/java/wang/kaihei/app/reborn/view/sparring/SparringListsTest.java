/*
 * Tests for the partner lists on the main screen and for the sort filter. The first creates three
 * partners with SparringGameDetailActivityTest.partner, two for game 1 and one for game 2, moves
 * one game-1 partner to service "4", starts the app through its launcher intent, follows it to the
 * main screen, and locates the list fragments with find. It checks that the play-partner list
 * filters by game and service, switches game through a tab tag, and that the master list shows
 * only the master with their intro. The second hosts SparringSortFilterFragment in a bare
 * FragmentActivity, records posted SortTypeEvent values with Sorts on the default EventBus, and
 * checks that distance sorting waits for a location.
 */
package wang.kaihei.app.reborn.view.sparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.event.LocationEvent;
import wang.kaihei.app.event.SortTypeEvent;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class SparringListsTest {

    @Test
    public void mainShowsPlayPartnersAndMastersOfTheChosenGame() {
        SparringGameDetailActivityTest.partner("13900001521", "小雪陪练", "1");
        SparringGameDetailActivityTest.partner("13900001524", "王者小美", "2");
        String master = SparringGameDetailActivityTest.partner("13900001522", "大神阿强", "1").basicInfo.id;
        // Changing this partner's serviceId to "4" moves them out of the play-partner list and
        // into the master list.
        Records.where("mentorSettings", "uid", master).get(0).put("serviceId", "4");
        TestSupport.loginWithProfile("13900001523", "secret1", "老板");
        // Both list game choices are preset to game 1 before the app starts.
        PreferenceHelper.write("INDEX_SELECT_SPARRING_GAME_ID", "1");
        PreferenceHelper.write("INDEX_SELECT_MASTER_GAME_ID", "1");
        // The launcher screen is started first, and the main screen is taken from the intent it
        // starts within 15000 ms.
        TestSupport.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Activity main = TestSupport.launch(TestSupport.nextStarted(15000));
        SparringListByUserTypeFragment girls = find(main, SparringListByUserTypeFragment.class);
        assertTrue(TestSupport.runUntil(() -> TestSupport.shows(girls.getView(), "小雪陪练"), 10000));
        // These absence checks run only after the poll has seen the list loaded, otherwise an
        // empty list would pass them.
        assertFalse(TestSupport.shows(girls.getView(), "大神阿强"));
        assertFalse(TestSupport.shows(girls.getView(), "王者小美"));

        TabLayout games = girls.getView().findViewById(R.id.tablayout);
        // Tabs carry Integer game ids as tags; the tab tagged 2 is selected, and if none has that
        // tag nothing changes and the next poll fails.
        for (int i = 0; i < games.getTabCount(); i++) {
            if (Integer.valueOf(2).equals(games.getTabAt(i).getTag())) {
                games.getTabAt(i).select();
            }
        }
        assertTrue(TestSupport.runUntil(() -> TestSupport.shows(girls.getView(), "王者小美"), 10000));
        assertFalse(TestSupport.shows(girls.getView(), "小雪陪练"));

        // Tapping the gamer indicator switches to the master list; 500 ms are run before its
        // fragment is looked up.
        main.findViewById(R.id.rl_sparring_base_indicator_gamer).performClick();
        TestSupport.run(500);
        SparringCategoryListFragment masters = find(main, SparringCategoryListFragment.class);
        assertTrue(TestSupport.runUntil(() -> TestSupport.shows(masters.getView(), "大神阿强"), 10000));
        assertFalse(TestSupport.shows(masters.getView(), "小雪陪练"));
        // Master rows also show the partner's intro text.
        assertTrue(TestSupport.shows(masters.getView(), "大神阿强的打野很稳"));
    }

    @Test
    public void sortOptionsPostTheirCodeAndDistanceWaitsForALocation() {
        SparringSortFilterFragment sort = new SparringSortFilterFragment();
        Bundle args = new Bundle();
        // categoryType 2 is the prefix every recorded sort event must carry.
        args.putInt("categoryType", 2);
        sort.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the clicks below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sort).commitNow();
        Sorts sorts = new Sorts();
        EventBus.getDefault().register(sorts);
        try {
            // The activity sort is posted at once on tap.
            host.findViewById(R.id.layout_filter_activity).performClick();
            host.findViewById(R.id.layout_filter_distance).performClick();
            // With no location yet, the first distance tap opens a page titled 定位权限 instead of
            // posting a sort.
            assertEquals("定位权限", TestSupport.nextStarted(5000).getBundleExtra(SimpleBackActivity.DATA_KEY).getString("PARAM_TITLE"));
            // After a successful location event, the second distance tap posts the distance sort.
            EventBus.getDefault().post(new LocationEvent(true));
            host.findViewById(R.id.layout_filter_distance).performClick();
        } finally {
            // Unregistering in finally keeps the collector off the shared default bus even if an
            // assertion in the block fails.
            EventBus.getDefault().unregister(sorts);
        }
        // Exactly two events in order: activity with code 3 and distance with code 2; the first
        // distance tap posted nothing.
        assertEquals("[2:3 活跃排序, 2:2 距离排序]", sorts.got.toString());
    }

    /** Collects the sort choices posted on the bus. */
    public static class Sorts {
        /**
         * Each entry reads "categoryType:type name", in the order events arrived.
         */
        final List<String> got = new ArrayList<>();

        /**
         * EventBus of this greenrobot package delivers to public methods named onEvent, matched by
         * the parameter type.
         */
        public void onEvent(SortTypeEvent event) {
            got.add(event.categoryType + ":" + event.type + " " + event.name);
        }
    }

    /**
     * Looks one level down, through the child fragments of each top-level fragment of the
     * activity, and returns the first of the wanted type; it throws AssertionError when none is
     * found, and expects main to be a support FragmentActivity.
     */
    private static <T extends Fragment> T find(Activity main, Class<T> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

}
