/*
 * Robolectric tests for the settings screen (MainActivity) and for the stored choices that
 * StartActivity and the calculator screens read when they start. Preferences are reached by key
 * and their click or change listeners are called directly. The intents the settings start are then
 * read back from the shadow activity, unwrapping chooser intents where needed. Several tests
 * create StartActivity more than once to check that a value stored in one start is used in the
 * next, such as the theme, the remembered date, the run count and the language. The device locale
 * is saved at construction and restored after every test, because the language test changes it.
 */
package pro.valritec.dayscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.TextView;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Read before any test changes the locale, so restoreLocale can put the device value back
     * after each test.
     */
    private final Locale deviceLocale = Locale.getDefault();
    private SharedPreferences prefs;

    @Before
    public void preferences() {
        // Uses the default preferences of the application, the same store that the activities
        // read, so no activity has to exist first.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
    }

    /**
     * Calls the preference's click listener directly, as a tap on that row would.
     */
    private static void click(MainActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * Share and mail actions go through a chooser, so the intent actually built is the one wrapped
     * inside it.
     */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void themeIsLightUnlessBlackIsChosen() {
        // With no Theme stored, both activities fall back to the light theme.
        assertEquals(R.style.CustomThemeWhite, Robolectric.setupActivity(MainActivity.class).getThemeResId());
        assertEquals(R.style.CustomThemeWhite, Robolectric.setupActivity(StartActivity.class).getThemeResId());
        prefs.edit().putString("Theme", "Black").commit();
        assertEquals(R.style.CustomThemeBlack, Robolectric.setupActivity(MainActivity.class).getThemeResId());
        assertEquals(R.style.CustomThemeBlack, Robolectric.setupActivity(StartActivity.class).getThemeResId());
    }

    @Test
    public void rememberedDateComesBackOnlyWhenSwitchedOn() {
        LocalDate today = LocalDate.now();
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        StartActivityTest.open(activity, 3);
        ((DatePicker) activity.findViewById(R.id.datePicker1)).updateDate(2024, 0, 1);
        // Without Remember_date a new activity ignores the date picked before and shows the
        // current year.
        activity = Robolectric.setupActivity(StartActivity.class);
        StartActivityTest.open(activity, 3);
        assertEquals(today.getYear(), ((DatePicker) activity.findViewById(R.id.datePicker1)).getYear());

        // With the switch on, the date picked in one activity returns in the next one, and the
        // screen computes its result from it at once.
        prefs.edit().putBoolean("Remember_date", true).commit();
        activity = Robolectric.setupActivity(StartActivity.class);
        StartActivityTest.open(activity, 3);
        ((DatePicker) activity.findViewById(R.id.datePicker1)).updateDate(2024, 0, 1);
        activity = Robolectric.setupActivity(StartActivity.class);
        StartActivityTest.open(activity, 3);
        DatePicker picker = activity.findViewById(R.id.datePicker1);
        assertEquals(2024, picker.getYear());
        assertEquals(0, picker.getMonth());
        assertEquals(1, picker.getDayOfMonth());
        assertEquals("MONDAY", text(activity, R.id.textViewResult));
    }

    @Test
    public void rememberedScreensStillCountFromToday() {
        // Even with a stored second date and remembering on, screen 1 keeps the neutral title and
        // the age screen counts 0 days, so these screens still start from today.
        prefs.edit().putBoolean("Remember_date", true)
                .putInt("Remember_Fragment2_SecondDate_year", 2020)
                .putInt("Remember_Fragment2_SecondDate_month", 1)
                .putInt("Remember_Fragment2_SecondDate_day", 1).commit();
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        StartActivityTest.open(activity, 1);
        assertEquals("TIME BETWEEN DATES", text(activity, R.id.title_until_from));
        StartActivityTest.open(activity, 5);
        assertEquals("0", text(activity, R.id.textView8));
    }

    @Test
    public void restartSchedulesTheStartAndEndsTheProcess() {
        MainActivity settings = Robolectric.setupActivity(MainActivity.class);
        SecurityManager previous = System.getSecurityManager();
        // Only exit is blocked: checkPermission allows everything else, and checkExit turns
        // System.exit into an exception the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        long now = System.currentTimeMillis();
        try {
            click(settings, "restart");
            fail("the process should have exited");
        } catch (SecurityException exit) {
            assertEquals("exit 1", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // The restart alarm must fire about one second after the click; the delta allows 1000 ms
        // either way.
        assertEquals(now + 1000, alarm.triggerAtTime, 1000);
        assertNotNull(alarm.operation);

        // The newest start comes first: the plain one, then the one with "EXIT".
        Intent start = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertFalse(start.hasExtra("EXIT"));
        Intent exit = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        // Starting StartActivity with the EXIT intent finishes it during setup.
        assertTrue(Robolectric.buildActivity(StartActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void rateAndShare() {
        MainActivity settings = Robolectric.setupActivity(MainActivity.class);
        click(settings, "rate");
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=pro.valritec.dayscalculator"), rate.getData());

        click(settings, "social_share");
        Intent share = chosen(settings);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Share with friends", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello!\n\n\tTry this days calculator:\n\nhttps://play.google.com/store/apps/details?id=com.example.dayscalculator",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackMailCarriesTheRunCount() {
        // Two starts make the run count 2, which the feedback subject shows as ID2.
        Robolectric.setupActivity(StartActivity.class);
        Robolectric.setupActivity(StartActivity.class);
        MainActivity settings = Robolectric.setupActivity(MainActivity.class);
        click(settings, "feedback");
        Intent mail = chosen(settings);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Feedback Days calculator PRO (ID2). ", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Robolectric now only resolves intents to activities that are registered, so no mail
        // client is found and the toast appears instead.
        shadowOf(settings.getApplication()).checkActivities(true);
        click(settings, "feedback");
        assertEquals("No installed email clients", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpTranslate() {
        MainActivity settings = Robolectric.setupActivity(MainActivity.class);
        click(settings, "HelpTranslate");
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(MenuHelpTranslateActivity.class.getName(), open.getComponent().getClassName());
        MenuHelpTranslateActivity help = Robolectric.buildActivity(MenuHelpTranslateActivity.class, open).setup().get();

        help.findViewById(R.id.buttonDownload).performClick();
        assertEquals(Uri.parse("https://example.com/dayscalculator/strings.xml"), shadowOf(help).getNextStartedActivity().getData());

        help.findViewById(R.id.buttonSent).performClick();
        // ID0 because no StartActivity was started in this test, and Robolectric resets
        // preferences between tests; setting BuyProVersion adds PRO to the subject.
        assertEquals("Days calculator (ID0). Help to translate", chosen(help).getStringExtra(Intent.EXTRA_SUBJECT));
        prefs.edit().putInt("BuyProVersion", 1).commit();
        help.findViewById(R.id.buttonSent).performClick();
        assertEquals("Days calculator PRO (ID0). Help to translate", chosen(help).getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(help.getApplication()).checkActivities(true);
        help.findViewById(R.id.buttonSent).performClick();
        assertEquals("No installed email clients", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedOnTheNextStart() {
        MainActivity settings = Robolectric.setupActivity(MainActivity.class);
        Preference lang = settings.findPreference(BaseController.LANGUAGE);
        // An empty value is accepted and keeps the device locale on the next start.
        assertTrue(lang.getOnPreferenceChangeListener().onPreferenceChange(lang, ""));
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        assertEquals(deviceLocale, Locale.getDefault());

        // The chosen code is stored through BaseController, and StartActivity reads it in onCreate
        // and applies it to the default locale and the resources.
        lang.getOnPreferenceChangeListener().onPreferenceChange(lang, "it");
        assertEquals("it", new BaseController(settings).getInfo(BaseController.LANGUAGE));
        activity = Robolectric.setupActivity(StartActivity.class);
        assertEquals("it", Locale.getDefault().getLanguage());
        assertEquals("it", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Both pickers are left at today, so the middle date is today, written with Italian month
        // and day names.
        assertEquals(LocalDate.now().toString("dd MMMM yyyy, EEEE", Locale.ITALIAN), text(activity, R.id.TextView_MiddleDate));
    }
}
