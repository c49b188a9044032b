package pro.valritec.dayscalculator;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Fragment 5 - Pregnancy calculations.
 */

public class Fragment5_Pregnancy extends Fragment {
    private DatePicker datePicker1;
    private View ViewDatePickers;
    private TextView textView6;
    private TextView textView8;
    private TextView textView10;
    private TextView TextView_TODAY;
    private TextView textView_Message;
    private TextView textView_Date_of_birth;
    private Switch switch_Compact_view;
    private LinearLayout LinearLayout_left;
    private LinearLayout LinearLayout_TODAY;
    private TextView textViewDAYS;
    private NumberPicker numberPickerDays;
    private DateTime FirstDate;
    private DateTime ToodayDate;
    private TextView textViewResult;
    private int FirstDate_year, FirstDate_month,FirstDate_day;
    private int Cycle;
    Calendar FirstDateCalendar;
    private Boolean isRemember_date = false;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment5_pregnancy, container, false);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        //init TextView
        textViewResult = rootView.findViewById(R.id.textViewResult);
        textViewDAYS = rootView.findViewById(R.id.textViewDAYS);
        textView_Date_of_birth = rootView.findViewById(R.id.textView_Date_of_birth);
        textView6 = rootView.findViewById(R.id.textView6);
        textView8 = rootView.findViewById(R.id.textView8);
        textView10 = rootView.findViewById(R.id.textView10);
        textView_Message = rootView.findViewById(R.id.textView_Message);
        TextView_TODAY = rootView.findViewById(R.id.TextView_TODAY);
        //Switch
        switch_Compact_view = rootView.findViewById(R.id.switch_Compact_view);
        //LinearLayout
        LinearLayout_left = rootView.findViewById(R.id.LinearLayout_left);
        LinearLayout_TODAY = rootView.findViewById(R.id.LinearLayout_TODAY);
        //DatePickers
        datePicker1 = rootView.findViewById(R.id.datePicker1);
        ViewDatePickers = rootView.findViewById(R.id.ViewDatePickers);

        numberPickerDays = rootView.findViewById(R.id.numberPickerDays);
        // The picker allows cycles of 20 to 46 days. In the plural switches below, 21, 31 and 41
        // take time_day1, 22-24, 32-34 and 42-44 take time_day2, the rest the default time_day5.
        numberPickerDays.setMaxValue(46);
        numberPickerDays.setMinValue(20);
        numberPickerDays.setWrapSelectorWheel(false);

        // This local shadows the field of the same name, so the parse below fills only this local.
        // The field itself is never assigned in this class.
        Calendar FirstDateCalendar = Calendar.getInstance();

        // The preference key starts with a Cyrillic "С", unlike the field name. Writes in the
        // value-change listener use the same key; a Latin "C" would be a different key and would
        // read back the default 28.
        Cycle =prefs.getInt("Сycle", 28); //Cycle (Menstruation)
        numberPickerDays.setValue(Cycle);

        //Edit text DAYS, Cycle (Menstruation)
        textViewDAYS.setText(R.string.time_day5); /* Default */
        switch (Cycle){
            case 0: textViewDAYS.setText(R.string.time_day5); break; //Error Cycle (Menstruation)
            default: //other values
                textViewDAYS.setText(R.string.time_day5); break;
            case 1: //1, 21, 31 or 41 days
            case 31: case 41:
            case 21: textViewDAYS.setText(R.string.time_day1); break;
            case 32: case 33: case 34: case 42: case 43: case 44:
            case 2: // 2-4, 22-24, 32-34 or 42-44 days
            case 3:
            case 4:
            case 22:
            case 23:
            case 24:
                textViewDAYS.setText(R.string.time_day2); break;
            case 5: //5 and more, except for 21-24, 31-34 and 41-44 days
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
                textViewDAYS.setText(R.string.time_day5); break;//5 and more days

        }

        // Present/current date. Separately get year, month, day.
        final Calendar CurrentValritecCalendar = Calendar.getInstance();
        int year = CurrentValritecCalendar.get(Calendar.YEAR);
        int month = CurrentValritecCalendar.get(Calendar.MONTH);
        int day = CurrentValritecCalendar.get(Calendar.DAY_OF_MONTH);
        month = month +1;

        //Parce today's date to String
        String datetooday = year +"-"+month+"-"+day;
        //Parce String to Calendar
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The string is built without zero padding (for example "2024-3-7"). SimpleDateFormat
            // is lenient by default, so this still parses. The result is not used after this.
            FirstDateCalendar.setTime(sdf.parse(datetooday));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //Parce Calendar to Joda Date
        FirstDate = new DateTime(year, month, day, 0, 0, 0, 0, DateTimeZone.UTC);
        // "Today" is fixed when the view is created. If the fragment stays open past midnight,
        // every count keeps measuring from the old day until the view is recreated.
        ToodayDate= FirstDate;

        isRemember_date = prefs.getBoolean("Remember_date", false);
        // Stored date parts only take effect when "Remember_date" is on; with it off the picker
        // always starts at today.
        if (isRemember_date) {
            FirstDate_year = prefs.getInt("Remember_Fragment5_FirstDate_year", year);
            FirstDate_month = prefs.getInt("Remember_Fragment5_FirstDate_month", month);
            FirstDate_day = prefs.getInt("Remember_Fragment5_FirstDate_day", day);
        }else{
            FirstDate_year = year;
            FirstDate_month = month;
            FirstDate_day = day;
        }

        // Called before datePicker1.init so the fields show a value at once. On first open, with
        // today as the first date, days passed is 0 and the TODAY block is hidden.
        result();

        // DatePicker months are 0-based while the fields hold 1-based months, hence the -1 here
        // and the +1 in the listener.
        datePicker1.init(FirstDate_year, FirstDate_month-1, FirstDate_day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                FirstDate_year = year;
                FirstDate_month = monthOfYear+1;
                FirstDate_day = dayOfMonth;
                result();
            }
        });

        // Each change is written to preferences at once, so the chosen cycle outlives the
        // fragment. result() then redraws with the new value.
        numberPickerDays.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPicker picker, int oldnumberPickerValue, int numberPickerValue) {
                Cycle = numberPickerValue;
                prefs.edit().putInt("Сycle", Cycle).commit();

                textViewDAYS.setText(R.string.time_day5); //Default
                switch (Cycle){
                    case 0: textViewDAYS.setText(R.string.time_day5); break; //Error Cycle (Menstruations)
                    default: //other values
                        textViewDAYS.setText(R.string.time_day5); break;
                    case 1: //1, 21, 31 or 41 days
                    // Only 1, 21, 31, 41 and 2-4, 22-24, 32-34, 42-44 get their own plural
                    // forms; every other value ends on time_day5, the same as the first switch in
                    // onCreateView.
                    case 31: case 41:
                    case 21: textViewDAYS.setText(R.string.time_day1); break;
                    case 32: case 33: case 34: case 42: case 43: case 44:
                    case 2: // 2-4, 22-24, 32-34 or 42-44 days
                    case 3:
                    case 4:
                    case 22:
                    case 23:
                    case 24:
                        textViewDAYS.setText(R.string.time_day2); break;
                    case 5: //5 and more, except for 21-24, 31-34 and 41-44 days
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
                        textViewDAYS.setText(R.string.time_day5); break;//5 and more days

                }
                result();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to compact view when the preference has never been set.
        Boolean isCompact_view = prefs.getBoolean("Compact_view_Fragment5_Pregnancy", true);

        //Switch - compact View ON or OFF
        if (isCompact_view) {
            datePicker1.setCalendarViewShown(false);
            switch_Compact_view.setChecked(true);
        } else {
            datePicker1.setCalendarViewShown(true);
            switch_Compact_view.setChecked(false);
        }
        // Listener. Switch - compact View ON or OFF
        switch_Compact_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    datePicker1.setCalendarViewShown(false);
                    prefs.edit().putBoolean("Compact_view_Fragment5_Pregnancy", true).apply();
                } else {
                    datePicker1.setCalendarViewShown(true);
                    prefs.edit().putBoolean("Compact_view_Fragment5_Pregnancy", false).apply();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void result(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Each part is committed separately. A new date from the picker is saved with every
        // redraw.
        if(isRemember_date) {
            //Remember date of last first day of period
            prefs.edit().putInt("Remember_Fragment5_FirstDate_year", FirstDate_year).commit();
            prefs.edit().putInt("Remember_Fragment5_FirstDate_month", FirstDate_month).commit();
            prefs.edit().putInt("Remember_Fragment5_FirstDate_day", FirstDate_day).commit();
        }

        FirstDate = new DateTime(FirstDate_year, FirstDate_month, FirstDate_day, 0, 0, 0, 0, DateTimeZone.UTC);

        //Calculate date of birth (free text)
        DateTime Date_of_birth = FirstDate.plusDays(Cycle + 280 -28);
        textView_Date_of_birth.setText(Date_of_birth.toString("dd MMMM yyyy, EEEE"));

        //Calculate date of birth (left separate years and months to UI).
        //Relative to the date of visit
        Period period = new Period(ToodayDate, Date_of_birth, PeriodType.yearMonthDay());
        //years
        PeriodFormatter formatterYears = new PeriodFormatterBuilder().appendYears().toFormatter();
        //months
        PeriodFormatter formatterMonths = new PeriodFormatterBuilder().appendMonths().toFormatter();
        //days
        PeriodFormatter formatterDays = new PeriodFormatterBuilder().appendDays().toFormatter();

        String yearsString = formatterYears.print(period);
        String monthsString = formatterMonths.print(period);
        String daysString = formatterDays.print(period);

        //String to integer
        int yearsInt = 0;
        int monthsInt = 0;
        int daysInt = 0;

        try {
            yearsInt = Integer.parseInt(yearsString);
        } catch (NumberFormatException ignored) {
        }
        try {
            monthsInt = Integer.parseInt(monthsString);
        } catch (NumberFormatException ignored) {
        }

        try {
            daysInt = Integer.parseInt(daysString);
        } catch (NumberFormatException ignored) {
        }

        // Remaining months = years*12 + months. For example, 0 years 9 months 3 days shows 9.
        textView6.setText(String.valueOf(yearsInt*12+monthsInt)); //Moonth. Remaining period.

        //Calculate of birth in Total days. Relative to the date of visit
        Period periodDays = new Period(ToodayDate, Date_of_birth, PeriodType.days());
        PeriodFormatter DaysFormatter = new PeriodFormatterBuilder().appendDays().toFormatter();

        String TotalDays = DaysFormatter.print(periodDays);

        int TotalDaysInt = 0;
        try {
            TotalDaysInt = Integer.parseInt(TotalDays);
        } catch (NumberFormatException ignored) {
        }

        textView8.setText(String.valueOf(TotalDaysInt)); //Total days
        textView10.setText(String.valueOf(TotalDaysInt/7)); //Total weeks

        //Calculate Current day from input FirstDate of pregnancy
        Period period_days = new Period(FirstDate, ToodayDate, PeriodType.days());
        PeriodFormatter period_days_Formatter = new PeriodFormatterBuilder().appendDays().toFormatter();

        String period_days_Passed = period_days_Formatter.print(period_days); // days string

        int days_PassedInt = 0; //days int
        try {
            days_PassedInt = Integer.parseInt(period_days_Passed);
        } catch (NumberFormatException ignored) {
        }
        int weeks_PassedInt = days_PassedInt/7; //weeks int
        int days_PassedInt_left = days_PassedInt-weeks_PassedInt*7; //Rest in the days. Week is filled completely.

        //Add required lexical unit per days and weeks
        String String_for_weeks_Passed ="";
        String String_for_days_Passed_left ="";
        String String_for_trimestr ="";

        //Check
        switch (weeks_PassedInt) {
            case 0: String_for_weeks_Passed = ""; break; //0 weeks
                            /* How many weeks passed */
            default : // weeks
                String_for_weeks_Passed = ""; break;//x weeks
            case 1: //1 week
            case 21: // мод 21
            case 31: // мод 31
            case 41: String_for_weeks_Passed = getString(R.string.time_week1); break;
            case 2: //2 week
            case 3: //3 week
            case 4: //4 week
            case 22: // мод 22-24
            case 23:
            case 24:
            case 32: // ; мод 32-34
            case 33:
            case 34:
                String_for_weeks_Passed = getString(R.string.time_week2); break;
            case 5: //5 and more,except for 21-24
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
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                String_for_weeks_Passed = getString(R.string.time_week5); break;

        }

        // days_PassedInt_left is 0..6 when days_PassedInt >= 0. With a first date in the future,
        // days_PassedInt is negative and the remainder is negative too, so no case matches and ""
        // is kept.
        switch (days_PassedInt_left) {
            case 0: String_for_days_Passed_left = ""; break; //Zero days
            case 1: String_for_days_Passed_left = getString(R.string.time_day1); break; //1 day
            case 2: //2 or 3 or 4 days
            case 3:
            case 4:
                String_for_days_Passed_left = getString(R.string.time_day2); break;
            case 5: //5 and more days
            case 6:
            case 7:
                String_for_days_Passed_left = getString(R.string.time_day5); break;//5 and more days
        }

        //Remove exception = Zero of weeks
        if (weeks_PassedInt == 0){
            String_for_weeks_Passed = "";
        } else {
            String_for_weeks_Passed = String.valueOf(weeks_PassedInt)+ " " + String_for_weeks_Passed;
        }

            //Remove exception = Zero of days
        if (days_PassedInt_left == 0){
            String_for_days_Passed_left = "";
        } else {
            String_for_days_Passed_left = String.valueOf(days_PassedInt_left)+ " " + String_for_days_Passed_left;
        }

        // Define trimestr
        int trimestr_duration = (Cycle + 280 -28)/3;
        // Days passed divided by the trimester length. Once days_PassedInt reaches
        // 3*trimestr_duration, trimestr is 3 or more and none of the checks below match, so
        // String_for_trimestr stays "".
        int trimestr = days_PassedInt/trimestr_duration; //calculation

        if (trimestr < 1) String_for_trimestr = "1 "+getString(R.string.trimester); //1 trimestr
        if (trimestr == 1) String_for_trimestr = "2 "+getString(R.string.trimester); //2 trimestr
        if (trimestr == 2) String_for_trimestr = "3 "+getString(R.string.trimester); //3 trimestr

        // Add spaces and the "and" separator of Day/Week.
        String DayWeekSeparator ="";
        // The "and" separator appears only when both a week part and a day part are shown. For
        // example, 10 days gives "1 week and 3 days".
        if (weeks_PassedInt!=0 && days_PassedInt_left!=0){
            DayWeekSeparator=" "+getString(R.string.Separator_and)+" ";
        }
        //Сollect the parts of the string and calculating
        TextView_TODAY.setText(String_for_trimestr //X trimestr
                                +" ("+ String_for_weeks_Passed // Y weeks
                                +DayWeekSeparator // Add spaces and the "and" separator of Day/Week.
                                + String_for_days_Passed_left+")"); // Z days

        //Remove other text
        if (TotalDaysInt < 0) {
            textView_Message.setText(getString(R.string.Contact_doctor));
            LinearLayout_left.setVisibility(View.GONE);
            LinearLayout_TODAY.setVisibility(View.GONE);
        } else {
            textView_Message.setText("");
            LinearLayout_left.setVisibility(View.VISIBLE);
            LinearLayout_TODAY.setVisibility(View.VISIBLE);
        }

        // This runs after the block above and may show LinearLayout_TODAY again even when
        // TotalDaysInt is negative.
        if (days_PassedInt <= 0) {
            LinearLayout_TODAY.setVisibility(View.GONE);
        } else {
            LinearLayout_TODAY.setVisibility(View.VISIBLE);
        }

        // daysInt is only the day part of the yearMonthDay period, so it can be negative only when
        // the due date lies before today.
        if (daysInt < 0) {
            LinearLayout_TODAY.setVisibility(View.GONE);
        }

            /* How many weeks passed */
        if (weeks_PassedInt > 41) {
            LinearLayout_TODAY.setVisibility(View.GONE);
        }

    }//result
}
