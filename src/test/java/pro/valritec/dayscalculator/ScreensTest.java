/*
 * Robolectric tests that drive each of the six calculator screens of StartActivity through their
 * date pickers, check boxes, dialogs and number pickers, and compare the texts shown with expected
 * values. Every test starts from a freshly set-up activity whose first screen is the
 * time-between-dates calculator. The other screens are reached through StartActivityTest.open,
 * which clicks the list entry and runs the pending fragment transaction. Some tests seed
 * SharedPreferences before opening a screen so that it starts with stored offsets or counters.
 * Expected values are either fixed dates worked out by hand or computed with Joda-Time from
 * today's date.
 */
package pro.valritec.dayscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private StartActivity activity;
    private SharedPreferences prefs;
    /**
     * Taken when the test object is built; JUnit builds a new instance for each test method, so
     * each test has its own value.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void start() {
        // setupActivity runs create, start and resume, so onCreate has already shown screen 0 and
        // its views can be found.
        activity = Robolectric.setupActivity(StartActivity.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * DatePicker months run from 0 while Joda-Time months run from 1, hence the minus one.
     */
    private void pick(int id, LocalDate date) {
        ((DatePicker) activity.findViewById(id)).updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void timeBetweenDates() {
        pick(R.id.datePicker1, new LocalDate(2024, 1, 1));
        pick(R.id.datePicker2, new LocalDate(2025, 3, 15));
        // Trace: 2024-01-01 plus one year is 2025-01-01, plus two months is 2025-03-01, plus 14
        // days is 2025-03-15.
        assertEquals("1 year 2 months 14 days", text(R.id.textView11));
        assertEquals("1", text(R.id.textView4));
        assertEquals("14", text(R.id.textView6));
        // 366 days of leap year 2024, plus 31 for January and 28 for February, plus 14 gives 439;
        // 439 / 7 leaves 62 full weeks.
        assertEquals("439", text(R.id.textView8));
        assertEquals("62", text(R.id.textView10));
        // Half of 439 rounded down is 219, and 2024-01-01 plus 219 days is 7 August 2024.
        assertEquals("07 August 2024, Wednesday", text(R.id.TextView_MiddleDate));

        // The counts show that toggling the second box adds a day and toggling the first takes one
        // away. With only the first box toggled the result is 438 days, and the period loses its
        // last day as well.
        click(R.id.checkBoxdatePicker2);
        assertEquals("440", text(R.id.textView8));
        click(R.id.checkBoxdatePicker1);
        assertEquals("439", text(R.id.textView8));
        click(R.id.checkBoxdatePicker2);
        assertEquals("438", text(R.id.textView8));
        assertEquals("1 year 2 months 13 days", text(R.id.textView11));
        // Sets the first box back, so both boxes are as they were at the start before the
        // working-days check.
        click(R.id.checkBoxdatePicker1);

        assertEquals(View.GONE, visibility(R.id.textViewOnlyWorkingDays));
        click(R.id.checkBoxNumberOfWorkingDays);
        assertEquals(View.VISIBLE, visibility(R.id.textViewOnlyWorkingDays));
        // 2024-01-01 is a Monday; 62 weeks hold 310 weekdays and end on Monday 2025-03-10, and
        // Monday to Friday of that last week add 5, giving 315.
        assertEquals("(315 working days)", text(R.id.textViewOnlyWorkingDays));
    }

    @Test
    public void timeUntilFromDateTitleAndHelp() {
        // On the first opening both dates are still today, so the title is the neutral one; a
        // later date turns it to time left, an earlier one to time passed, and the count is 10
        // either way.
        StartActivityTest.open(activity, 1);
        assertEquals("TIME BETWEEN DATES", text(R.id.title_until_from));
        pick(R.id.datePicker1, today.plusDays(10));
        assertEquals("TIME LEFT", text(R.id.title_until_from));
        assertEquals("10", text(R.id.textView8));
        pick(R.id.datePicker1, today.minusDays(10));
        assertEquals("TIME PASSED", text(R.id.title_until_from));
        assertEquals("10", text(R.id.textView8));

        // The help block stays visible for the first three openings of this screen and is gone on
        // the fourth.
        assertEquals(View.VISIBLE, visibility(R.id.LinearLayout_help));
        StartActivityTest.open(activity, 1);
        StartActivityTest.open(activity, 1);
        assertEquals(View.VISIBLE, visibility(R.id.LinearLayout_help));
        StartActivityTest.open(activity, 1);
        assertEquals(View.GONE, visibility(R.id.LinearLayout_help));
    }

    @Test
    public void plusMinusDays() {
        // The expected dates fit a one-day default added first, then the month, then the year: 30
        // Jan 2024 → 31 Jan → 29 Feb 2024 → 28 Feb 2025. The same steps backwards give 29 Dec
        // 2022.
        prefs.edit().putInt("PlusMinusMonths", 1).putInt("PlusMinusYears", 1).commit();
        StartActivityTest.open(activity, 2);
        pick(R.id.datePicker1, new LocalDate(2024, 1, 30));
        assertEquals("28 February 2025, Friday", text(R.id.textViewResult));
        click(R.id.radioMinus);
        assertEquals("29 December 2022, Thursday", text(R.id.textViewResult));
        // The extra-day box moves the result by one day; the second click and the plus button
        // restore the start state.
        click(R.id.checkBoxPlusOneDay);
        assertEquals("30 December 2022, Friday", text(R.id.textViewResult));
        click(R.id.checkBoxPlusOneDay);
        click(R.id.radioPlus);

        // Clearing drops every offset, so the result is the picked date itself, and the stored
        // year count becomes 0.
        click(R.id.imageButtonClear);
        assertEquals("30 January 2024, Tuesday", text(R.id.textViewResult));
        assertEquals(0, prefs.getInt("PlusMinusYears", -1));

        // 45 days typed into the dialog: 30 Jan plus 1 is 31 Jan, plus 29 more is 29 Feb, plus 15
        // more is 15 Mar 2024. The day picker takes the same value.
        click(R.id.imageButtonInput);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_input)).setText("45");
        dialog.findViewById(R.id.imageButtonInput_ok).performClick();
        assertEquals("15 March 2024, Friday", text(R.id.textViewResult));
        assertEquals(45, ((NumberPicker) activity.findViewById(R.id.numberPickerDays)).getValue());

        // Confirming the dialog with an empty field sets the days back to zero, so the picked date
        // is shown again.
        click(R.id.imageButtonInput);
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonInput_ok).performClick();
        assertEquals("30 January 2024, Tuesday", text(R.id.textViewResult));
    }

    @Test
    public void reminderOpensTheCalendarTenTimesThenNeedsTheProVersion() {
        // Two days ahead and six reminders already used; the toast then reports 3 free reminders
        // left.
        prefs.edit().putInt("PlusMinusDays", 2).putInt("NumberOfRemindersRuns", 6).commit();
        StartActivityTest.open(activity, 2);
        pick(R.id.datePicker1, new LocalDate(2024, 1, 30));
        click(R.id.imageViewReminder);
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        assertEquals("30.01.2024 + 2 days ", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // Midnight of 1 Feb 2024 in the default zone; the free version starts the calendar event 7
        // hours after it.
        long resultDay = new DateTime(2024, 2, 1, 0, 0).getMillis();
        assertEquals(resultDay + 7 * 3600000, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("Free reminders left: 3", ShadowToast.getTextOfLatestToast());

        // With ten stored runs no calendar intent is started and only the donation toast appears.
        prefs.edit().putInt("NumberOfRemindersRuns", 10).commit();
        click(R.id.imageViewReminder);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Available only after a donation", ShadowToast.getTextOfLatestToast());

        // Once the pro flag is set the limit no longer applies, and the event begins 6 hours after
        // midnight instead of 7.
        prefs.edit().putInt("BuyProVersion", 1).commit();
        click(R.id.imageViewReminder);
        event = shadowOf(activity).getNextStartedActivity();
        assertEquals(resultDay + 6 * 3600000, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void dayOfWeekAndItsCompactView() {
        StartActivityTest.open(activity, 3);
        pick(R.id.datePicker1, new LocalDate(2024, 1, 1));
        assertEquals("MONDAY", text(R.id.textViewResult));

        DatePicker picker = activity.findViewById(R.id.datePicker1);
        Switch compact = activity.findViewById(R.id.switch_Compact_view);
        // The compact switch starts on with the calendar view hidden; one click shows the
        // calendar.
        assertTrue(compact.isChecked());
        assertFalse(picker.getCalendarViewShown());
        compact.performClick();
        assertTrue(picker.getCalendarViewShown());

        // Reopening the screen keeps the last choice: the switch stays off and the calendar stays
        // shown.
        StartActivityTest.open(activity, 3);
        assertFalse(((Switch) activity.findViewById(R.id.switch_Compact_view)).isChecked());
        assertTrue(((DatePicker) activity.findViewById(R.id.datePicker1)).getCalendarViewShown());
    }

    @Test
    public void pregnancy() {
        StartActivityTest.open(activity, 4);
        pick(R.id.datePicker1, new LocalDate(2024, 1, 1));
        // 280 days after 1 Jan 2024 is 7 Oct 2024, which is already past, so the message appears
        // and the days-left block is hidden.
        assertEquals("07 October 2024, Monday", text(R.id.textView_Date_of_birth));
        assertEquals("The estimated date of birth has passed. Please contact your doctor.", text(R.id.textView_Message));
        assertEquals(View.GONE, visibility(R.id.LinearLayout_left));

        NumberPicker cycle = activity.findViewById(R.id.numberPickerDays);
        // NumberPicker.setValue does not call the change listener, so it is invoked by hand with
        // the old and new values. A 35-day cycle is 7 days longer than 28 and moves the birth date
        // to 14 Oct.
        cycle.setValue(35);
        shadowOf(cycle).getOnValueChangeListener().onValueChange(cycle, 28, 35);
        assertEquals("14 October 2024, Monday", text(R.id.textView_Date_of_birth));
        cycle.setValue(28);
        shadowOf(cycle).getOnValueChangeListener().onValueChange(cycle, 35, 28);

        // 100 days ago leaves 280 − 100 = 180 days, and 100 days is 14 weeks and 2 days, counted
        // as the second trimester.
        pick(R.id.datePicker1, today.minusDays(100));
        assertEquals("", text(R.id.textView_Message));
        assertEquals(View.VISIBLE, visibility(R.id.LinearLayout_left));
        assertEquals("180", text(R.id.textView8));
        assertEquals("2 trimester (14 weeks and 2 days)", text(R.id.TextView_TODAY));
        assertEquals(View.VISIBLE, visibility(R.id.LinearLayout_TODAY));
    }

    @Test
    public void ageAndNextBirthday() {
        StartActivityTest.open(activity, 5);
        // Twenty-eight years back with the birthday 10 days ahead means the 28th birthday has not
        // come yet, so the age is 27.
        LocalDate birth = today.plusDays(10).minusYears(28);
        pick(R.id.datePicker1, birth);
        assertEquals("AGE", text(R.id.title_until_from));
        assertEquals("27", text(R.id.textView4));
        assertTrue(text(R.id.textView11).startsWith("27 years "));
        assertEquals(String.valueOf(org.joda.time.Days.daysBetween(birth, today).getDays()), text(R.id.textView8));
        assertEquals("NEXT BIRTHDAY IN 10 DAYS", text(R.id.textViewNextBirthday));

        pick(R.id.datePicker1, today.plusDays(3));
        assertEquals("TIME BEFORE BIRTH", text(R.id.title_until_from));
    }

    @Test
    public void birthdayOn29February() {
        StartActivityTest.open(activity, 5);
        pick(R.id.datePicker1, new LocalDate(2000, 2, 29));
        // A February 29 birthday still falls ahead this year only while today is in January or
        // February; otherwise the first expected birthday is next year.
        int year = today.getYear() + (today.getMonthOfYear() > 2 ? 1 : 0);
        String[] birthdays = text(R.id.textViewNextBirthday1).split("\n");
        for (int i = 0; i < 2; i++) {
            // plusYears keeps 29 February in leap years and moves to 28 February in the others, so
            // each expected line follows that rule.
            LocalDate expected = new LocalDate(2000, 2, 29).plusYears(year + i - 2000);
            assertEquals(expected.toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()), birthdays[i]);
        }
        assertEquals(Years.yearsBetween(new LocalDate(2000, 2, 29), today).getYears() + "", text(R.id.textView4));
    }

    @Test
    public void aDayWhoseMidnightIsSkippedByDaylightSaving() {
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        // Joda-Time keeps its own default zone apart from java.util.TimeZone, so both are switched
        // to a zone whose clocks skipped midnight of 4 Nov 2018, and both are restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        DateTimeZone.setDefault(DateTimeZone.forID("America/Sao_Paulo"));
        try {
            LocalDate skipped = new LocalDate(2018, 11, 4);
            pick(R.id.datePicker1, skipped);
            pick(R.id.datePicker2, skipped.plusDays(10));
            assertEquals("10", text(R.id.textView8));
            pick(R.id.datePicker1, skipped.minusDays(10));
            pick(R.id.datePicker2, skipped);
            assertEquals("10", text(R.id.textView8));

            // Computed after the zone switch, so today is taken in the same zone the screens use.
            String days = String.valueOf(Days.daysBetween(skipped, LocalDate.now()).getDays());
            StartActivityTest.open(activity, 1);
            pick(R.id.datePicker1, skipped);
            assertEquals(days, text(R.id.textView8));
            StartActivityTest.open(activity, 2);
            pick(R.id.datePicker1, skipped);
            // With no stored offsets the result is one day later, as in the plus-minus test.
            assertEquals("05 November 2018, Monday", text(R.id.textViewResult));
            StartActivityTest.open(activity, 3);
            pick(R.id.datePicker1, skipped);
            assertEquals("SUNDAY", text(R.id.textViewResult));
            StartActivityTest.open(activity, 4);
            pick(R.id.datePicker1, skipped);
            // 4 Nov 2018 plus 280 days is 11 Aug 2019.
            assertEquals("11 August 2019, Sunday", text(R.id.textView_Date_of_birth));
            StartActivityTest.open(activity, 5);
            pick(R.id.datePicker1, skipped);
            assertEquals(days, text(R.id.textView8));
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }
}
