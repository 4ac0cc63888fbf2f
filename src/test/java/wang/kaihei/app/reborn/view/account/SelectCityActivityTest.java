/*
 * Tests the city picker: the list groups cities by letter starting at A, and a hot-city tap
 * returns that city as the result. A touch at the bottom of the letter bar must show the last
 * letter.
 */
package wang.kaihei.app.reborn.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Test
    public void listsCitiesByLetterAndReturnsTheChosenCity() {
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
        ExpandableListView list = a.findViewById(R.id.elv_select_city);
        // The city data arrives after launch, so the test polls for the adapter before reading
        // group 0.
        assertTrue(TestSupport.runUntil(() -> list.getExpandableListAdapter() != null, 10000));
        assertEquals("A", list.getExpandableListAdapter().getGroup(0));
        GridView hot = a.findViewById(R.id.gv_select_city_lv_header_hot);
        // The view argument is null and only position 2 is used; the screen must finish with that
        // hot city's name in the result extra.
        hot.performItemClick(null, 2, 2);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra(SelectCityActivity.RESULT_DATA_CITY_NAME));
    }

    @Test
    public void aTouchAtTheFootOfTheLetterBarShowsTheLastLetter() {
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
        View bar = a.findViewById(R.id.ll_select_city_zimu_nav_wrapper);
        // The bar must be visible and laid out with a nonzero height before a touch position
        // inside it means anything.
        assertTrue(TestSupport.runUntil(() -> bar.getVisibility() == View.VISIBLE && bar.getHeight() > 0, 10000));
        long now = SystemClock.uptimeMillis();
        // y is the height minus 1, the last pixel row of the bar; for example, a 520-pixel bar
        // gets y 519.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, bar.getHeight() - 1, 0));
        assertEquals("Z", ((TextView) a.findViewById(R.id.zimuFrameLayout)).getText().toString());
    }
}
