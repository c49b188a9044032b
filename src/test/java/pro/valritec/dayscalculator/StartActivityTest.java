/*
 * Robolectric tests for StartActivity's list of screens and its start-up path, plus the open
 * helper that the other screen tests use to switch screens. One test walks all seven list entries,
 * checking the fragment and title for the six calculators and the intent for the settings entry.
 * The other checks that an EXIT start finishes the activity before the run counter is raised.
 */
package pro.valritec.dayscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Clicks the list entry at that position, which calls displayView, and then runs the main
     * looper.
     */
    static void open(StartActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_slidermenu);
        list.performItemClick(null, position, position);
        // The fragment transaction commits asynchronously, so the looper must run before the new
        // screen's views can be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheScreensAndOpensEach() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        ListView list = activity.findViewById(R.id.list_slidermenu);
        // Six calculators plus the settings entry, which comes last.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Settings", list.getAdapter().getItem(6));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment1_Time_between_dates);

        Class<?>[] screens = {Fragment1_Time_between_dates.class, Fragment2_Time_until_from_Date.class,
                Fragment3_Plus_Minus_Days.class, Fragment4_Day_of_Week.class, Fragment5_Pregnancy.class, Fragment6_Age.class};
        for (int i = 0; i < screens.length; i++) {
            open(activity, i);
            Fragment shown = activity.getFragmentManager().findFragmentById(R.id.frame_container);
            assertEquals(screens[i], shown.getClass());
            assertEquals(list.getAdapter().getItem(i), activity.getTitle().toString());
        }
        open(activity, 6);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void exitFinishesAtOnceAndOnlyRealStartsAreCounted() {
        ActivityController<StartActivity> exit = Robolectric.buildActivity(StartActivity.class,
                new Intent().putExtra("EXIT", true)).setup();
        assertTrue(exit.get().isFinishing());
        // The EXIT start returns before the counter is written, so it stays 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(exit.get()).getInt("runCount", 0));

        StartActivity first = Robolectric.setupActivity(StartActivity.class);
        assertFalse(first.isFinishing());
        Robolectric.setupActivity(StartActivity.class);
        // Each normal start adds one, so two starts give 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(first).getInt("runCount", 0));
    }
}
