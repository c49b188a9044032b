/*
 * Computes the span between a date picked by the user and today, and shows it as years, months and
 * days, total months, total days and whole weeks, plus the days left until the picked month and
 * day next recur and a list of ten recurrences. onCreateView finds the views, loads the two
 * "include this date" flags and (when remembering is on) the stored first date from default
 * SharedPreferences, then calls result() once. Each checkbox tap and each picker change updates
 * the shared int fields and calls result() again, which rebuilds both dates from those fields and
 * rewrites every result view. onResume applies and persists the compact-view switch. All date math
 * runs on Joda DateTime values at UTC midnight.
 */
package pro.valritec.dayscalculator;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Switch;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * State shared between the listeners and result() lives in the fields below. The listeners only
 * write fields and preferences; result() reads them and redraws every output view.
 */
public class Fragment6_Age extends Fragment {

    /**
     * Output views filled by result(): textView4 whole years, textView6 total months, textView8
     * total days, textView10 whole weeks and textView11 the worded years/months/days breakdown.
     */
    private TextView textView4;
    private TextView textView6;
    private TextView textView8;
    private TextView textView10;
    private TextView textView11;
    private TextView title_until_from;
    private CheckBox checkBoxdatePicker1;
    private CheckBox checkBoxdatePicker2;
    private DatePicker datePicker1;
    /**
     * 1 means the date is counted as a full day in the span, 0 means it is not. These initial
     * values match the preference defaults read in onCreateView, so on a first launch only the
     * first date is counted.
     */
    private int CheckBoxPlusMinus_FirstDate = 1;
    private int CheckBoxPlusMinus_SecondDate = 0;
    private Switch switch_Compact_view;

    Calendar FirstDateCalendar;
    Calendar SecondDateCalendar;
    private DateTime FirstDate;
    private DateTime SecondDate;
    private TextView textViewNextBirthday;
    private DateTime FirstDate_for_next_birtday;
    private TextView textViewNextBirthday1;
    /**
     * Picked date with a 1-based month (1 to 12), the form Joda's DateTime constructor takes.
     * DatePicker months are 0-based and are converted at the picker boundary.
     */
    private int FirstDate_year;
    private int FirstDate_month;
    private int FirstDate_day;

    /**
     * Year, month and day of the next recurrence of the first date's month and day, recomputed on
     * every result() call.
     */
    private int FirstDate_year_for_next_birtday;
    private int FirstDate_month_for_next_birtday;
    private int FirstDate_day_for_next_birtday;


    /**
     * Second date, always set to today in onCreateView and never changed by any listener.
     */
    private int SecondDate_year;
    private int SecondDate_month;
    private int SecondDate_day;
    /**
     * Read once in onCreateView. result() checks it to decide whether to persist the first date.
     */
    private Boolean isRemember_date = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The preferences instance is final so that the anonymous click listeners below can
        // capture it.
        View rootView = inflater.inflate(R.layout.fragment6_age, container, false);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        textView4 = (TextView) rootView.findViewById(R.id.textView4);
        textView6 = (TextView) rootView.findViewById(R.id.textView6);
        textView8 = (TextView) rootView.findViewById(R.id.textView8);
        textView10 = (TextView) rootView.findViewById(R.id.textView10);
        textView11 = (TextView) rootView.findViewById(R.id.textView11);

        textViewNextBirthday = (TextView) rootView.findViewById(R.id.textViewNextBirthday);
        textViewNextBirthday1 = (TextView) rootView.findViewById(R.id.textViewNextBirthday1);

        title_until_from = (TextView) rootView.findViewById(R.id.title_until_from);
        switch_Compact_view = (Switch) rootView.findViewById(R.id.switch_Compact_view);
        datePicker1 = (DatePicker) rootView.findViewById(R.id.datePicker1);
        checkBoxdatePicker1 = (CheckBox) rootView.findViewById(R.id.checkBoxdatePicker1);
        checkBoxdatePicker2 = (CheckBox) rootView.findViewById(R.id.checkBoxdatePicker2);


        Calendar FirstDateCalendar = Calendar.getInstance();
        Calendar SecondDateCalendar = Calendar.getInstance();

        // The flags are restored both on the checkboxes and in the int fields, because result()
        // reads the fields and not the checkbox state.
        if (prefs.getInt("CheckBoxPlusMinus_FirstDate_time_until_from_date", 1) == 1) {
            checkBoxdatePicker1.setChecked(true);
            CheckBoxPlusMinus_FirstDate = 1;
        } else {
            checkBoxdatePicker1.setChecked(false);
            CheckBoxPlusMinus_FirstDate = 0;
        }
        if (prefs.getInt("CheckBoxPlusMinus_SecondDate_time_until_from_date", 0) == 1) {
            checkBoxdatePicker2.setChecked(true);
            CheckBoxPlusMinus_SecondDate = 1;
        } else {
            checkBoxdatePicker2.setChecked(false);
            CheckBoxPlusMinus_SecondDate = 0;
        }


        // Today's date is read once here. Calendar.MONTH is 0-based, so monthPlusOne is the
        // 1-based month used by the date fields and by Joda.
        Calendar CurrentValritecCalendar = Calendar.getInstance();
        int year = CurrentValritecCalendar.get(Calendar.YEAR);
        int month = CurrentValritecCalendar.get(Calendar.MONTH);
        int day = CurrentValritecCalendar.get(Calendar.DAY_OF_MONTH);
        int monthPlusOne = month + 1;
        String datetooday = year + "-" + monthPlusOne + "-" + day;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            FirstDateCalendar.setTime(sdf.parse(datetooday));
            SecondDateCalendar.setTime(sdf.parse(datetooday));


        } catch (ParseException e) {
            e.printStackTrace();
        }
// joda time
        FirstDate = new DateTime(year, monthPlusOne, day, 0, 0, 0, 0, DateTimeZone.UTC);
        // result() replaces both of these DateTime values by rebuilding them from the int date
        // fields.
        SecondDate = new DateTime(year, monthPlusOne, day, 0, 0, 0, 0, DateTimeZone.UTC);
        // =============== recover remember date ====================
        isRemember_date = prefs.getBoolean("Remember_date", false);
        // With remembering on, the first date comes back from preferences and falls back to today
        // when a key is absent. The second date has no picker: it is always today.
        if (isRemember_date){
            FirstDate_year = prefs.getInt("Remember_Fragment6_FirstDate_year", year);
            FirstDate_month = prefs.getInt("Remember_Fragment6_FirstDate_month", monthPlusOne) ;
            FirstDate_day = prefs.getInt("Remember_Fragment6_FirstDate_day", day);

            SecondDate_year = year;
            SecondDate_month = monthPlusOne;
            SecondDate_day = day;
        }else{
            SecondDate_year = year;
            FirstDate_year = year;

            SecondDate_month = monthPlusOne;
            FirstDate_month = monthPlusOne;

            SecondDate_day = day;
            FirstDate_day = day;
        }


        // The first computation runs after the flags and date fields are filled, so the views show
        // values before the user does anything.
        result();

        // An OnClickListener fires only on user taps, so the programmatic setChecked calls above
        // neither write preferences nor trigger a recompute. commit() writes synchronously before
        // result() runs.
        checkBoxdatePicker1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox)v).isChecked()){
                    CheckBoxPlusMinus_FirstDate = 1;
                    prefs.edit().putInt("CheckBoxPlusMinus_FirstDate_time_until_from_date", 1).commit();
                }else{
                    CheckBoxPlusMinus_FirstDate = 0;
                    prefs.edit().putInt("CheckBoxPlusMinus_FirstDate_time_until_from_date", 0).commit();
                }

                result();
            }
        });
        // This mirrors the first checkbox for the second date's inclusion flag, under its own
        // preference key.
        checkBoxdatePicker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox)v).isChecked()){
                    CheckBoxPlusMinus_SecondDate = 1;
                    prefs.edit().putInt("CheckBoxPlusMinus_SecondDate_time_until_from_date", 1).commit();

                }else{
                    CheckBoxPlusMinus_SecondDate = 0;
                    prefs.edit().putInt("CheckBoxPlusMinus_SecondDate_time_until_from_date", 0).commit();

                }
                result();
            }
        });

        // The picker starts at the restored or current first date. Its month is 0-based, so a
        // stored month of 3 is passed as 2, and the listener adds 1 back.
        datePicker1.init(FirstDate_year, FirstDate_month - 1, FirstDate_day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {


                // Only the first-date fields change here. The second date stays at today, so each
                // pick recomputes against today.
                FirstDate_year = year;
                FirstDate_month = monthOfYear + 1;
                FirstDate_day = dayOfMonth;



                result();



            }

        });

        return rootView;

    }
    /**
     * The compact-view preference defaults to true, and in compact view the picker's calendar pane
     * is hidden.
     */
    @Override
    public void onResume(){
        super.onResume();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Boolean isCompact_view = prefs.getBoolean("Compact_view_Fragment6_Age", true);
        if (isCompact_view) {
            datePicker1.setCalendarViewShown(false);
            switch_Compact_view.setChecked(true);
        }else{
            datePicker1.setCalendarViewShown(true);
            switch_Compact_view.setChecked(false);
        }

        // The listener is attached again on every resume and replaces the previous one. Toggling
        // it shows or hides the calendar pane and saves the choice with apply(), which writes
        // asynchronously.
        switch_Compact_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    datePicker1.setCalendarViewShown(false);
                    prefs.edit().putBoolean("Compact_view_Fragment6_Age", true).apply();
                }else{
                    datePicker1.setCalendarViewShown(true);
                    prefs.edit().putBoolean("Compact_view_Fragment6_Age", false).apply();
                }
            }
        });

    }

    /**
     * Builds both dates, orders them into BigDate and SmallDate, and applies the inclusion flags
     * by shifting BigDate. It then derives the year/month/day split, total months, total days and
     * weeks, and repeats the same inclusion rule for the days until the next recurrence of the
     * first date.
     */
    private void result() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

//========= remember date=========

        if (isRemember_date){
            // Each value is committed separately, once per recompute, so every date change writes
            // all three keys synchronously.
            prefs.edit().putInt("Remember_Fragment6_FirstDate_year", FirstDate_year).commit();
            prefs.edit().putInt("Remember_Fragment6_FirstDate_month", FirstDate_month).commit();
            prefs.edit().putInt("Remember_Fragment6_FirstDate_day", FirstDate_day).commit();
        }


        // The month fields are 1-based here, matching Joda's monthOfYear.
        FirstDate = new DateTime(FirstDate_year, FirstDate_month,FirstDate_day,0,0,0,0, DateTimeZone.UTC);
        SecondDate = new DateTime(SecondDate_year, SecondDate_month,SecondDate_day,0,0,0,0, DateTimeZone.UTC);

        // The dates are midnights in UTC, which every day has (a daylight-saving change can skip a
        // local midnight), so the zone offset added here is 0 and they compare as calendar days.
        long mlsFirstDateCalendar = FirstDate.getMillis() + FirstDate.getZone().getOffset(FirstDate.getMillis());
        long mlsSecondDateCalendar = SecondDate.getMillis() + SecondDate.getZone().getOffset(SecondDate.getMillis());

        // Exactly one of the three comparisons below matches, so both dates are always assigned
        // before they are used. When the first date is later than today, the title switches to the
        // before-born label.
        DateTime BigDate = null;
        DateTime SmallDate = null;
        if (mlsFirstDateCalendar > mlsSecondDateCalendar) {
            BigDate = FirstDate;
            SmallDate = SecondDate;
            title_until_from.setText(getString(R.string.Ttime_before_born).toUpperCase(Locale.getDefault()));
        }

        if (mlsSecondDateCalendar > mlsFirstDateCalendar) {
            BigDate = SecondDate;
            SmallDate = FirstDate;
            title_until_from.setText(getString(R.string.Age).toUpperCase(Locale.getDefault()));
        }
        // For equal dates the ordering does not matter. The span is zero before the inclusion
        // adjustments.
        if (mlsFirstDateCalendar == mlsSecondDateCalendar) {
            BigDate = FirstDate;
            SmallDate = SecondDate;
            title_until_from.setText(getString(R.string.Age).toUpperCase(Locale.getDefault()));
        }

        // Only the first date included: no adjustment
        if (CheckBoxPlusMinus_FirstDate == 1 && CheckBoxPlusMinus_SecondDate == 0){
        }

        // Only the second date included: no adjustment
        if (CheckBoxPlusMinus_FirstDate == 0 && CheckBoxPlusMinus_SecondDate == 1){
        }
        // Both included
        if (CheckBoxPlusMinus_FirstDate == 1 && CheckBoxPlusMinus_SecondDate == 1){

            // Counting both ends adds one day. For a first date on day 1 and today on day 10 of
            // the same month, the default (first only) gives 9 days, both give 10 and neither
            // gives 8.
            BigDate = BigDate.plusDays(1);
        }
        // Both not included
        if (CheckBoxPlusMinus_FirstDate == 0 && CheckBoxPlusMinus_SecondDate == 0){

            // With neither end counted, one day is removed only when BigDate is strictly later, so
            // equal dates give 0 rather than -1.
            long mlsBigDate = BigDate.getMillis() + BigDate.getZone().getOffset(BigDate.getMillis());
            long mlsSmallDate = SmallDate.getMillis() + SmallDate.getZone().getOffset(SmallDate.getMillis());


            if (mlsBigDate > mlsSmallDate) {
                BigDate = BigDate.minusDays(1);
            }

        }








        //===========age, year
        // The span is split into years, months and leftover days. Example: 2000-01-15 to
        // 2001-03-20 gives 1 year, 2 months, 5 days.
        Period period = new Period(SmallDate, BigDate,
                PeriodType.yearMonthDay());

        // Each formatter prints a single field of the period as a bare number, which is then
        // parsed back into an int to choose the word form.
        final PeriodFormatter formatterYears = new PeriodFormatterBuilder()
                .appendYears().toFormatter();
        final PeriodFormatter formatterMonths = new PeriodFormatterBuilder()
                .appendMonths().toFormatter();
        final PeriodFormatter formatterDays = new PeriodFormatterBuilder()
                .appendDays().toFormatter();

        String yearsString = formatterYears.print(period);
        String monthsString = formatterMonths.print(period);
        String daysString = formatterDays.print(period);



        // If the printed text does not parse, the value stays 0, and that part is then left out of
        // the text.
        int yearsInt = 0;
        try {
            yearsInt = Integer.parseInt(yearsString);
        } catch (NumberFormatException nfe) {
        }

        int monthsInt = 0;
        try {
            monthsInt = Integer.parseInt(monthsString);
        } catch (NumberFormatException nfe) {
        }


        int daysInt = 0;
        try {
            daysInt = Integer.parseInt(daysString);
        } catch (NumberFormatException nfe) {
        }

        String String_for_months = "";
        String String_for_days = "";
        // The year word defaults to time_year5, so any count not listed below, such as 11 to 20 or
        // anything above 204, uses that form.
        String String_for_years = getString(R.string.time_year5);
        ////////////////////// для лет ///////////////////////
        switch (yearsInt) {
            // Zero years produces no word. The empty part is dropped again at the add-space step.
            case 0:
                String_for_years = "";
                break;
            // Counts ending in 1 get time_year1, except 11 and 111, which are absent from this
            // list and keep the default.
            case 1:
            case 21:
            case 31:
            case 41:
            case 51:
            case 61:
            case 71:
            case 81:
            case 91:
            case 101:
            case 121:
            case 131:
            case 141:
            case 151:
            case 161:
            case 171:
            case 181:
            case 191:
            case 201:
                String_for_years = getString(R.string.time_year1);
                break;
            // Counts ending in 2, 3 or 4 get time_year2, except 12 to 14 and 112 to 114. The list
            // stops at 204.
            case 2:
            case 3:
            case 4:
            case 22:
            case 23:
            case 24:
            case 32:
            case 33:
            case 34:
            case 42:
            case 43:
            case 44:
            case 52:
            case 53:
            case 54:
            case 62:
            case 63:
            case 64:
            case 72:
            case 73:
            case 74:
            case 82:
            case 83:
            case 84:
            case 92:
            case 93:
            case 94:
            case 102:
            case 103:
            case 104:
            case 122:
            case 123:
            case 124:
            case 132:
            case 133:
            case 134:
            case 142:
            case 143:
            case 144:
            case 152:
            case 153:
            case 154:
            case 162:
            case 163:
            case 164:
            case 172:
            case 173:
            case 174:
            case 182:
            case 183:
            case 184:
            case 192:
            case 193:
            case 194:
            case 202:
            case 203:
            case 204:
                String_for_years = getString(R.string.time_year2);
                break;
        }
        ////////////////////// для месяцев///////////////////////
        switch (monthsInt) {
            // The months field of a year-month-day period holds 0 to 11, and every one of those
            // values has a case here.
            case 0:
                String_for_months = "";
                break;
            case 1:
                String_for_months = getString(R.string.time_month1);
                break;
            case 2:
            case 3:
            case 4:
                String_for_months = getString(R.string.time_month2);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                String_for_months = getString(R.string.time_month5);
                break;
        }
        ////////////////////// для дней ///////////////////////
        switch (daysInt) {
            // Day counts 0 to 30 are listed: 1 and 21 take time_day1, 2 to 4 and 22 to 24 take
            // time_day2, and the rest take time_day5. Any unlisted count keeps the empty string.
            case 0:
                String_for_days = "";
                break;
            case 1:
            case 21:
                String_for_days = getString(R.string.time_day1);
                break;
            case 2:
            case 3:
            case 4:
            case 22:
            case 23:
            case 24:
                String_for_days = getString(R.string.time_day2);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                String_for_days = getString(R.string.time_day5);
                break;
        }

        ////////////////////// add space ///////////////////////
        if (yearsInt == 0) {
            // A zero part becomes empty, but the join below still inserts its separating spaces.
            // For 0 years, 3 months and 5 days, the text starts with a space.
            String_for_years = "";
        } else {
            String_for_years = yearsString + " " + String_for_years;
        }

        if (monthsInt == 0) {
            String_for_months = "";
        } else {
            String_for_months = monthsString + " " + String_for_months;
        }

        if (daysInt == 0) {
            String_for_days = "";
        } else {
            String_for_days = daysString + " " + String_for_days;
        }
        textView11.setText(String_for_years + " " + String_for_months + " "
                + String_for_days);

        // textView6 holds total whole months, so 1 year and 2 months shows 14.
        textView4.setText(String.valueOf(yearsInt));
        textView6.setText(String.valueOf(yearsInt * 12 + monthsInt));


        //========= days===========


        Period periodDays = new Period(SmallDate, BigDate,
                PeriodType.days());

        // A days-only period counts every day between the dates, independent of the year/month/day
        // split. For the 1 year, 2 months and 5 days example above it is 430.
        final PeriodFormatter DaysFormatter = new PeriodFormatterBuilder()
                .appendDays().toFormatter();



        String TotalDays = DaysFormatter.print(periodDays);

        // The parsed total only feeds the week count. textView8 shows the printed string itself.
        int TotalDaysInt = 0;
        try {
            TotalDaysInt = Integer.parseInt(TotalDays);
        } catch (NumberFormatException nfe) {
        }


        textView8.setText(TotalDays);
        // Integer division drops the partial week, so 430 days gives 61 weeks.
        textView10.setText(String.valueOf(TotalDaysInt / 7));


        // The recurrence keeps the first date's month and day. Its year is today's year if that
        // month and day are today or later in the year, and next year if they have passed. For
        // example, first month 5 and today month 6 give next year, while first month 7 gives this
        // year.
        FirstDate_month_for_next_birtday = FirstDate_month;
        FirstDate_day_for_next_birtday = FirstDate_day;

        if (SecondDate_month > FirstDate_month) {
            FirstDate_year_for_next_birtday = SecondDate_year+1;
        }
        if (SecondDate_month < FirstDate_month) {
            FirstDate_year_for_next_birtday = SecondDate_year;
        }

        // In the same month the day decides. An equal day picks this year, so the recurrence is
        // today and the span below is zero before the adjustments.
        if (SecondDate_month == FirstDate_month) {
            if (SecondDate_day > FirstDate_day) {
                FirstDate_year_for_next_birtday = SecondDate_year+1;
            }

            if (SecondDate_day < FirstDate_day) {
                FirstDate_year_for_next_birtday = SecondDate_year;
            }

            if (SecondDate_day == FirstDate_day) {
                FirstDate_year_for_next_birtday = SecondDate_year;
            }
        }


        // withYear keeps the month and day, and moves 29 February to 28 February in a year that is
        // not a leap year.
        FirstDate_for_next_birtday = FirstDate.withYear(FirstDate_year_for_next_birtday);
        //==========days for next birthday

        DateTime BigDate_for_next_birtday = FirstDate_for_next_birtday;
        // The count runs from today (SmallDate) to the chosen recurrence (BigDate), independent of
        // which of the two picked dates is earlier.
        DateTime SmallDate_for_next_birtday = SecondDate;

        // Only the first date included: no adjustment
        if (CheckBoxPlusMinus_FirstDate == 1 && CheckBoxPlusMinus_SecondDate == 0){
        }

        // Only the second date included: no adjustment
        if (CheckBoxPlusMinus_FirstDate == 0 && CheckBoxPlusMinus_SecondDate == 1){
        }
        // Both included
        if (CheckBoxPlusMinus_FirstDate == 1 && CheckBoxPlusMinus_SecondDate == 1){

            // The same inclusion rule as the main span applies here: both counted adds a day, so a
            // recurrence falling today shows 1 instead of 0.
            BigDate_for_next_birtday = BigDate_for_next_birtday.plusDays(1);
        }
        // Both not included
        if (CheckBoxPlusMinus_FirstDate == 0 && CheckBoxPlusMinus_SecondDate == 0){

            // As in the main span, with neither end counted a day is taken off only when the
            // recurrence is strictly after today.
            long mlsBigDate_for_next_birtday = BigDate_for_next_birtday.getMillis() + BigDate_for_next_birtday.getZone().getOffset(BigDate_for_next_birtday.getMillis());
            long mlsSmallDate_for_next_birtday = SmallDate_for_next_birtday.getMillis() + SmallDate_for_next_birtday.getZone().getOffset(SmallDate_for_next_birtday.getMillis());


            if (mlsBigDate_for_next_birtday > mlsSmallDate_for_next_birtday) {
                BigDate_for_next_birtday = BigDate_for_next_birtday.minusDays(1);
            }

        }


        // A days-only period gives the full day count to the recurrence, which can exceed 300.
        Period periodDays_for_next_birtday = new Period(SmallDate_for_next_birtday, BigDate_for_next_birtday,
                PeriodType.days());

        final PeriodFormatter DaysFormatter_for_next_birtday = new PeriodFormatterBuilder()
                .appendDays().toFormatter();



        String TotalDays_for_next_birtday = DaysFormatter_for_next_birtday.print(periodDays_for_next_birtday);


        int daysInt_for_next_birtday = 0;
        try {
            daysInt_for_next_birtday = Integer.parseInt(TotalDays_for_next_birtday);
        } catch (NumberFormatException nfe) {
        }

        String String_for_days_for_next_birtday = "";



        ////////////////////// hide textViewNextBirthday ///////////////////////
        if (daysInt_for_next_birtday == 0) {
            // A zero count, which happens when the recurrence is today and at most one end is
            // counted, hides the next-birthday line. Its text is still set below.
            String_for_days_for_next_birtday = "";

            textViewNextBirthday.setVisibility(View.GONE);
        }else{
            textViewNextBirthday.setVisibility(View.VISIBLE);


            ////////////////////// для дней ///////////////////////

            if (daysInt_for_next_birtday == 1
                    || daysInt_for_next_birtday == 21
                    || daysInt_for_next_birtday == 31
                    || daysInt_for_next_birtday == 41
                    || daysInt_for_next_birtday == 51
                    || daysInt_for_next_birtday == 61
                    || daysInt_for_next_birtday == 71
                    || daysInt_for_next_birtday == 81
                    || daysInt_for_next_birtday == 91
                    || daysInt_for_next_birtday == 101
                    || daysInt_for_next_birtday == 121
                    || daysInt_for_next_birtday == 131
                    || daysInt_for_next_birtday == 141
                    || daysInt_for_next_birtday == 151
                    || daysInt_for_next_birtday == 161
                    || daysInt_for_next_birtday == 171
                    || daysInt_for_next_birtday == 181
                    || daysInt_for_next_birtday == 191
                    || daysInt_for_next_birtday == 201
                    || daysInt_for_next_birtday == 221
                    || daysInt_for_next_birtday == 231
                    || daysInt_for_next_birtday == 241
                    || daysInt_for_next_birtday == 251
                    || daysInt_for_next_birtday == 261
                    || daysInt_for_next_birtday == 271
                    || daysInt_for_next_birtday == 281
                    || daysInt_for_next_birtday == 291
                    || daysInt_for_next_birtday == 301
                    || daysInt_for_next_birtday == 321
                    || daysInt_for_next_birtday == 331
                    || daysInt_for_next_birtday == 341
                    || daysInt_for_next_birtday == 351
                    || daysInt_for_next_birtday == 361
                    || daysInt_for_next_birtday == 371
                    ) {
                // Counts ending in 1 up to 371 get time_day1, except 11, 111, 211 and 311, which
                // fall through to the other branches.
                String_for_days_for_next_birtday = getString(R.string.time_day1);
            } else {

                // Counts ending in 2, 3 or 4 up to 364 get time_day2, except the teens 12 to 14,
                // 112 to 114, 212 to 214 and 312 to 314. Every other count gets time_day5.
                if (daysInt_for_next_birtday == 2
                        || daysInt_for_next_birtday == 3
                        || daysInt_for_next_birtday == 4
                        || daysInt_for_next_birtday == 22
                        || daysInt_for_next_birtday == 23
                        || daysInt_for_next_birtday == 24
                        || daysInt_for_next_birtday == 32
                        || daysInt_for_next_birtday == 33
                        || daysInt_for_next_birtday == 34
                        || daysInt_for_next_birtday == 42
                        || daysInt_for_next_birtday == 43
                        || daysInt_for_next_birtday == 44
                        || daysInt_for_next_birtday == 52
                        || daysInt_for_next_birtday == 53
                        || daysInt_for_next_birtday == 54
                        || daysInt_for_next_birtday == 62
                        || daysInt_for_next_birtday == 63
                        || daysInt_for_next_birtday == 64
                        || daysInt_for_next_birtday == 72
                        || daysInt_for_next_birtday == 73
                        || daysInt_for_next_birtday == 74
                        || daysInt_for_next_birtday == 82
                        || daysInt_for_next_birtday == 83
                        || daysInt_for_next_birtday == 84
                        || daysInt_for_next_birtday == 92
                        || daysInt_for_next_birtday == 93
                        || daysInt_for_next_birtday == 94
                        || daysInt_for_next_birtday == 102
                        || daysInt_for_next_birtday == 103
                        || daysInt_for_next_birtday == 104
                        || daysInt_for_next_birtday == 122
                        || daysInt_for_next_birtday == 123
                        || daysInt_for_next_birtday == 124
                        || daysInt_for_next_birtday == 132
                        || daysInt_for_next_birtday == 133
                        || daysInt_for_next_birtday == 134
                        || daysInt_for_next_birtday == 142
                        || daysInt_for_next_birtday == 143
                        || daysInt_for_next_birtday == 144
                        || daysInt_for_next_birtday == 152
                        || daysInt_for_next_birtday == 153
                        || daysInt_for_next_birtday == 154
                        || daysInt_for_next_birtday == 162
                        || daysInt_for_next_birtday == 163
                        || daysInt_for_next_birtday == 164
                        || daysInt_for_next_birtday == 172
                        || daysInt_for_next_birtday == 173
                        || daysInt_for_next_birtday == 174
                        || daysInt_for_next_birtday == 182
                        || daysInt_for_next_birtday == 183
                        || daysInt_for_next_birtday == 184
                        || daysInt_for_next_birtday == 192
                        || daysInt_for_next_birtday == 193
                        || daysInt_for_next_birtday == 194
                        || daysInt_for_next_birtday == 202
                        || daysInt_for_next_birtday == 203
                        || daysInt_for_next_birtday == 204
                        || daysInt_for_next_birtday == 222
                        || daysInt_for_next_birtday == 223
                        || daysInt_for_next_birtday == 224
                        || daysInt_for_next_birtday == 232
                        || daysInt_for_next_birtday == 233
                        || daysInt_for_next_birtday == 234
                        || daysInt_for_next_birtday == 242
                        || daysInt_for_next_birtday == 243
                        || daysInt_for_next_birtday == 244
                        || daysInt_for_next_birtday == 252
                        || daysInt_for_next_birtday == 253
                        || daysInt_for_next_birtday == 254
                        || daysInt_for_next_birtday == 262
                        || daysInt_for_next_birtday == 263
                        || daysInt_for_next_birtday == 264
                        || daysInt_for_next_birtday == 272
                        || daysInt_for_next_birtday == 273
                        || daysInt_for_next_birtday == 274
                        || daysInt_for_next_birtday == 282
                        || daysInt_for_next_birtday == 283
                        || daysInt_for_next_birtday == 284
                        || daysInt_for_next_birtday == 292
                        || daysInt_for_next_birtday == 293
                        || daysInt_for_next_birtday == 294
                        || daysInt_for_next_birtday == 302
                        || daysInt_for_next_birtday == 303
                        || daysInt_for_next_birtday == 304
                        || daysInt_for_next_birtday == 322
                        || daysInt_for_next_birtday == 323
                        || daysInt_for_next_birtday == 324
                        || daysInt_for_next_birtday == 332
                        || daysInt_for_next_birtday == 333
                        || daysInt_for_next_birtday == 334
                        || daysInt_for_next_birtday == 342
                        || daysInt_for_next_birtday == 343
                        || daysInt_for_next_birtday == 344
                        || daysInt_for_next_birtday == 352
                        || daysInt_for_next_birtday == 353
                        || daysInt_for_next_birtday == 354
                        || daysInt_for_next_birtday == 362
                        || daysInt_for_next_birtday == 363
                        || daysInt_for_next_birtday == 364
                        ) {
                    String_for_days_for_next_birtday = getString(R.string.time_day2);
                } else {
                    String_for_days_for_next_birtday = getString(R.string.time_day5);
                }
            }
        }



        // The label, the printed count and the word form are upper-cased with the default locale.
        textViewNextBirthday.setText(getString(R.string.Next_Birthday).toUpperCase(Locale.getDefault()) + " " + TotalDays_for_next_birtday + " " + String_for_days_for_next_birtday.toUpperCase(Locale.getDefault()));
        // Lists ten consecutive recurrences starting at the next one. Each is derived from
        // FirstDate with withYear, so a 29 February date shows as 29 February in leap years and 28
        // February otherwise. Joda formats the month and weekday names in the default locale, and
        // the result is then upper-cased.
        textViewNextBirthday1.setText(FirstDate_for_next_birtday.toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()) + "\n"
                + FirstDate.withYear(FirstDate_year_for_next_birtday + 1).toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()) + "\n"
                + FirstDate.withYear(FirstDate_year_for_next_birtday + 2).toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()) + "\n"
                + FirstDate.withYear(FirstDate_year_for_next_birtday + 3).toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()) + "\n"
                + FirstDate.withYear(FirstDate_year_for_next_birtday + 4).toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()) + "\n"
                + FirstDate.withYear(FirstDate_year_for_next_birtday + 5).toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()) + "\n"
                + FirstDate.withYear(FirstDate_year_for_next_birtday + 6).toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()) + "\n"
                + FirstDate.withYear(FirstDate_year_for_next_birtday + 7).toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()) + "\n"
                + FirstDate.withYear(FirstDate_year_for_next_birtday + 8).toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()) + "\n"
                + FirstDate.withYear(FirstDate_year_for_next_birtday + 9).toString("dd MMMM yyyy, EEEE").toUpperCase(Locale.getDefault()));





    }
}
