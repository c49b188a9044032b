/*
 * Shows the weekday name for a date chosen in a date picker. The picker starts on today, or on the
 * last saved date when the shared remember setting is on. onCreateView sets the shared
 * year/month/day fields and the starting label. The picker listener then updates those fields,
 * rebuilds the date, redraws the weekday and, when remembering is on, saves the date. onResume
 * matches the compact-view switch to its stored preference and stores later toggles.
 */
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
import android.widget.Switch;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Fragment4_Day_of_Week extends Fragment {
    int PlusMinusDays;
    Calendar FirstDateCalendar;
    private DateTime FirstDate;

    /**
     * One-based month, as Joda-Time expects. The picker works zero-based, and the code converts at
     * init and in its listener.
     */
    private int FirstDate_year;
    private int FirstDate_month;
    private int FirstDate_day;

    /**
     * Read from the same "Remember_date" setting as the other screen, but the date is saved under
     * this screen's own keys.
     */
    private Boolean isRemember_date = false;

    private Switch switch_Compact_view;

    private TextView textViewResult;

    private DatePicker datePicker1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment4_day_of_week, container, false);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        textViewResult = (TextView) rootView.findViewById(R.id.textViewResult);

        datePicker1 = (DatePicker) rootView.findViewById(R.id.datePicker1);

        switch_Compact_view = (Switch) rootView.findViewById(R.id.switch_Compact_view);

        final Calendar FirstDateCalendar = Calendar.getInstance();

        // Получить сегодняшнюю дату
        Calendar CurrentValritecCalendar = Calendar.getInstance();

        final int year = CurrentValritecCalendar.get(Calendar.YEAR);
        final int month = CurrentValritecCalendar.get(Calendar.MONTH);
        final int day = CurrentValritecCalendar.get(Calendar.DAY_OF_MONTH);

        // В joda time месяца начинаются с единицы.
        int month_joda = month + 1;

        // The string is not zero-padded, yet SimpleDateFormat still parses the short fields. On
        // failure the stack trace is printed and the Calendar keeps the time set by getInstance().
        String datetooday = year + "-" + month_joda
                + "-" + day;

        // Парсим дату в календарь
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            FirstDateCalendar.setTime(sdf.parse(datetooday));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Парсим дату в joda-time
        FirstDate = new DateTime(year, month_joda, day, 0, 0, 0, 0, DateTimeZone.UTC);

        isRemember_date = prefs.getBoolean("Remember_date", false);
        if (isRemember_date) {
            // Keys that were never written fall back to today's values.
            FirstDate_year = prefs.getInt("Remember_Fragment4_FirstDate_year", year);
            FirstDate_month = prefs.getInt("Remember_Fragment4_FirstDate_month", month_joda);
            FirstDate_day = prefs.getInt("Remember_Fragment4_FirstDate_day", day);
        } else {
            FirstDate_year = year;
            FirstDate_month = month_joda;
            FirstDate_day = day;
        }

        // The label starts on the picker's date: today, or the remembered date.
        FirstDate = new DateTime(FirstDate_year, FirstDate_month, FirstDate_day, 0, 0, 0, 0, DateTimeZone.UTC);
        // The "EEEE" pattern prints the full weekday name in the default locale, and it is then
        // upper-cased in that locale.
        textViewResult.setText(FirstDate.toString("EEEE").toUpperCase(Locale.getDefault()));

        // The picker's month is zero-based, so 1 is subtracted here and added back in the
        // listener.
        datePicker1.init(FirstDate_year, FirstDate_month - 1, FirstDate_day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                FirstDate_year = year;
                FirstDate_month = monthOfYear + 1; //joda time начало месяца с единицы
                FirstDate_day = dayOfMonth;

                // Midnight in UTC, which every day has. Only the calendar day matters for the weekday.
                FirstDate = new DateTime(FirstDate_year, FirstDate_month, FirstDate_day, 0, 0, 0, 0, DateTimeZone.UTC);

                textViewResult.setText(FirstDate.toString("EEEE").toUpperCase(Locale.getDefault()));

                //Сохраняем измененную дату
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The new date is saved only when remembering is on, with one synchronous commit
                // per field.
                if (isRemember_date) {
                    prefs.edit().putInt("Remember_Fragment4_FirstDate_year", FirstDate_year).commit();
                    prefs.edit().putInt("Remember_Fragment4_FirstDate_month", FirstDate_month).commit();
                    prefs.edit().putInt("Remember_Fragment4_FirstDate_day", FirstDate_day).commit();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // Compact view is on by default. Compact means the calendar grid is hidden and the switch
        // is shown checked.
        Boolean isCompact_view = prefs.getBoolean(
                "Compact_view_Fragment4_Day_of_Week", true);

        if (isCompact_view) {
            datePicker1.setCalendarViewShown(false);
            switch_Compact_view.setChecked(true);
        } else {
            datePicker1.setCalendarViewShown(true);
            switch_Compact_view.setChecked(false);
        }

        // The switch is set from the preference before this listener is attached, so the first
        // resume writes nothing back. Later toggles store the choice asynchronously with apply().
        switch_Compact_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    datePicker1.setCalendarViewShown(false);
                    prefs.edit()
                            .putBoolean(
                                    "Compact_view_Fragment4_Day_of_Week",
                                    true).apply();
                } else {
                    datePicker1.setCalendarViewShown(true);
                    prefs.edit()
                            .putBoolean(
                                    "Compact_view_Fragment4_Day_of_Week",
                                    false).apply();
                }
            }
        });

    }
}
