package pro.valritec.dayscalculator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command, not a test: Robolectric is the Android host here. It starts StartActivity as
 * the launcher would, opens each entry of its list in turn and prints each screen's title and the
 * texts that it shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Same action and category as the launcher's own start intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("pro.valritec.dayscalculator", StartActivity.class.getName());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        ListView list = activity.findViewById(R.id.list_slidermenu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(null, i, i);
            // Lets the fragment commit run before the screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
            // No started intent means a calculator now fills the frame. Otherwise it was the
            // settings entry, whose MainActivity is built from that very intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started == null) {
                System.out.println("== " + activity.getTitle());
                print(activity.findViewById(R.id.frame_container));
            } else {
                MainActivity settings = Robolectric.buildActivity(MainActivity.class, started).setup().get();
                System.out.println("== " + settings.getTitle());
                PreferenceScreen screen = settings.getPreferenceScreen();
                for (int p = 0; p < screen.getPreferenceCount(); p++) {
                    System.out.println("  " + screen.getPreference(p).getTitle());
                }
            }
        }
    }

    /**
     * Walks the views depth first in layout order. Hidden views and everything inside them are
     * skipped, and empty texts are not printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
