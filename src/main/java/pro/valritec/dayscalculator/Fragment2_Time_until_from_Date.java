/*
 * Shows the time between a date chosen in a date picker and today, as years, months and days,
 * total months, total days and full weeks, with a title saying whether the time is left, has
 * passed or is zero. onCreateView loads saved settings, fills the shared year/month/day fields for
 * both dates and calls result(). The two checkboxes and the picker then change those fields and
 * call result() again. result() is the one place that turns the fields into text, and it also
 * saves the picked date when remembering is on. onResume matches the compact-view switch to its
 * stored preference and keeps the two in step after that.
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
import android.widget.LinearLayout;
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

public class Fragment2_Time_until_from_Date extends Fragment {
    Calendar FirstDateCalendar;
    Calendar SecondDateCalendar;

    private CheckBox checkBoxdatePicker1;
    private CheckBox checkBoxdatePicker2;

    /**
     * Inclusion flags: 1 when that date's checkbox is ticked and the date counts as a whole day,
     * else 0. result() reads the pair: both 1 adds a day, both 0 drops a day, and one of each
     * keeps the plain difference. The defaults, first 1 and second 0, match the preference
     * defaults read in onCreateView.
     */
    private int CheckBoxPlusMinus_FirstDate = 1;
    private int CheckBoxPlusMinus_SecondDate = 0;

    private DateTime FirstDate;
    private DateTime SecondDate;

    /**
     * One-based month, as Joda-Time expects, so January is 1. The picker is zero-based, and the
     * code converts at init and in its listener.
     */
    private int FirstDate_year;
    private int FirstDate_month;
    private int FirstDate_day;

    /**
     * The second date is set only in onCreateView, always to today; no widget changes it later.
     */
    private int SecondDate_year;
    private int SecondDate_month;
    private int SecondDate_day;

    /**
     * Read from the shared "Remember_date" setting. When it is true, result() writes the first
     * date back to preferences on every recompute.
     */
    private Boolean isRemember_date = false;

    private Switch switch_Compact_view;
    private TextView textView4;
    private TextView textView6;
    private TextView textView8;
    private TextView textView10;
    private TextView textView11;
    private TextView title_until_from;
    private LinearLayout LinearLayout_help;

    private DatePicker datePicker1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment2_time_until_from_date, container, false);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        textView4 = (TextView) rootView.findViewById(R.id.textView4);
        textView6 = (TextView) rootView.findViewById(R.id.textView6);
        textView8 = (TextView) rootView.findViewById(R.id.textView8);
        textView10 = (TextView) rootView.findViewById(R.id.textView10);
        textView11 = (TextView) rootView.findViewById(R.id.textView11);
        LinearLayout_help = (LinearLayout) rootView.findViewById(R.id.LinearLayout_help);
        title_until_from = (TextView) rootView.findViewById(R.id.title_until_from);

        datePicker1 = (DatePicker) rootView.findViewById(R.id.datePicker1);
        checkBoxdatePicker1 = (CheckBox) rootView.findViewById(R.id.checkBoxdatePicker1);
        checkBoxdatePicker2 = (CheckBox) rootView.findViewById(R.id.checkBoxdatePicker2);

        final Calendar FirstDateCalendar = Calendar.getInstance();
        final Calendar SecondDateCalendar = Calendar.getInstance();

        switch_Compact_view = (Switch) rootView.findViewById(R.id.switch_Compact_view);

        // ПОДСКАЗКА
        // Используем счетчик запусков
        int count_runCount_Time_until_from_Date = prefs.getInt("runCount_Time_until_from_Date", 0);

        // Обновляем счетчик
        SharedPreferences.Editor editor = prefs.edit();
        // Counts how many times this view has been created. commit() writes synchronously, so the
        // new count is stored before the check below.
        count_runCount_Time_until_from_Date = count_runCount_Time_until_from_Date + 1;
        editor.putInt("runCount_Time_until_from_Date", count_runCount_Time_until_from_Date).commit();

        // Если количество запусков больше лимита то подсказку не показывать
        if (count_runCount_Time_until_from_Date > 3) {
            // The help panel shows on creations 1 to 3 and is hidden from the 4th on. A first
            // visit stores 0+1=1 and shows it; a fourth stores 3+1=4 and hides it.
            LinearLayout_help.setVisibility(View.GONE);
        } else {
            LinearLayout_help.setVisibility(View.VISIBLE);
        }

        // The checkbox and its flag are set from the stored value. When nothing is stored, the
        // first date is counted by default.
        int res_CheckBoxPlusMinus_FirstDate = prefs.getInt("CheckBoxPlusMinus_FirstDate_time_until_from_date", 1);
        if (res_CheckBoxPlusMinus_FirstDate == 1) {
            checkBoxdatePicker1.setChecked(true);
            CheckBoxPlusMinus_FirstDate = 1;
        } else {
            checkBoxdatePicker1.setChecked(false);
            CheckBoxPlusMinus_FirstDate = 0;
        }

        // The default here is 0, so by default the second date, today, is not counted.
        int res_CheckBoxPlusMinus_SecondDate = prefs.getInt("CheckBoxPlusMinus_SecondDate_time_until_from_date", 0);
        if (res_CheckBoxPlusMinus_SecondDate == 1) {
            checkBoxdatePicker2.setChecked(true);
            CheckBoxPlusMinus_SecondDate = 1;
        } else {
            checkBoxdatePicker2.setChecked(false);
            CheckBoxPlusMinus_SecondDate = 0;
        }

        // Получить сегодняшнюю дату
        Calendar CurrentValritecCalendar = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so in March month is 2 and month_joda below becomes 3.
        final int year = CurrentValritecCalendar.get(Calendar.YEAR);
        final int month = CurrentValritecCalendar.get(Calendar.MONTH);
        final int day = CurrentValritecCalendar.get(Calendar.DAY_OF_MONTH);

        // В joda time месяца начинаются с единицы.
        int month_joda = month + 1;

        // The string is not zero-padded, for example "-3-5" for the 5th of March. SimpleDateFormat
        // still parses the short numeric fields. On a ParseException the stack trace is printed
        // and the Calendars keep the time set by getInstance().
        String datetooday = year + "-" + month_joda
                + "-" + day;

        // Парсим дату в календарь
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            FirstDateCalendar.setTime(sdf.parse(datetooday));
            SecondDateCalendar.setTime(sdf.parse(datetooday));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Парсим дату в joda-time для корректного нахождения разности
        FirstDate = new DateTime(year, month_joda, day, 0, 0, 0, 0, DateTimeZone.UTC);
        SecondDate = new DateTime(year, month_joda, day, 0, 0, 0, 0, DateTimeZone.UTC);

        isRemember_date = prefs.getBoolean("Remember_date", false);
        if (isRemember_date) {
            // Keys that were never written fall back to today's values. The stored month is
            // one-based, the same form result() saves.
            FirstDate_year = prefs.getInt("Remember_Fragment2_FirstDate_year", year);
            FirstDate_month = prefs.getInt("Remember_Fragment2_FirstDate_month", month_joda);
            FirstDate_day = prefs.getInt("Remember_Fragment2_FirstDate_day", day);

            // The second date has no picker: it is always today, never a stored day.
            SecondDate_year = year;
            SecondDate_month = month_joda;
            SecondDate_day = day;
        } else {
            SecondDate_year = year;
            FirstDate_year = year;

            SecondDate_month = month_joda;
            FirstDate_month = month_joda;

            SecondDate_day = day;
            FirstDate_day = day;
        }

        // Fills every label once before any listener or the picker is set up. When remembering is
        // on, this also rewrites the values that were just loaded.
        result();

        // Обработчики событий чекбоксов
        View.OnClickListener oclCheckBoxFirstDate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick runs after the checkbox has toggled, so isChecked() gives the new state.
                // That state is saved synchronously and the result is recomputed.
                if (((CheckBox) v).isChecked()) {
                    CheckBoxPlusMinus_FirstDate = 1;
                    prefs.edit().putInt("CheckBoxPlusMinus_FirstDate_time_until_from_date", 1).commit();
                } else {
                    CheckBoxPlusMinus_FirstDate = 0;
                    prefs.edit().putInt("CheckBoxPlusMinus_FirstDate_time_until_from_date", 0).commit();
                }
                result();
            }
        };
        checkBoxdatePicker1.setOnClickListener(oclCheckBoxFirstDate);

        View.OnClickListener oclCheckBoxSecondDate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first checkbox, but under the second date's preference key.
                if (((CheckBox) v).isChecked()) {
                    CheckBoxPlusMinus_SecondDate = 1;
                    prefs.edit().putInt("CheckBoxPlusMinus_SecondDate_time_until_from_date", 1).commit();
                } else {
                    CheckBoxPlusMinus_SecondDate = 0;
                    prefs.edit().putInt("CheckBoxPlusMinus_SecondDate_time_until_from_date", 0).commit();
                }
                result();

            }
        };
        checkBoxdatePicker2.setOnClickListener(oclCheckBoxSecondDate);

        // The picker takes a zero-based month, so 1 is subtracted from the stored one-based value.
        // The listener converts back by adding 1.
        datePicker1.init(FirstDate_year, FirstDate_month - 1, FirstDate_day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                FirstDate_year = year;
                FirstDate_month = monthOfYear + 1; //joda time начало месяца с единицы
                FirstDate_day = dayOfMonth;

                result();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // Compact view is on by default. Compact means the picker's calendar grid is hidden and
        // the switch is shown checked.
        Boolean isCompact_view = prefs.getBoolean(
                "Compact_view_Fragment2_Time_until_from_Date", true);

        if (isCompact_view) {
            datePicker1.setCalendarViewShown(false);
            switch_Compact_view.setChecked(true);
        } else {
            datePicker1.setCalendarViewShown(true);
            switch_Compact_view.setChecked(false);
        }

        // The switch is set from the preference before this listener is attached. On the first
        // resume, that initial setChecked therefore writes nothing back. Later toggles store the
        // choice with apply(), which writes asynchronously.
        switch_Compact_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    datePicker1.setCalendarViewShown(false);
                    prefs.edit()
                            .putBoolean(
                                    "Compact_view_Fragment2_Time_until_from_Date",
                                    true).apply();
                } else {
                    datePicker1.setCalendarViewShown(true);
                    prefs.edit()
                            .putBoolean(
                                    "Compact_view_Fragment2_Time_until_from_Date",
                                    false).apply();
                }
            }
        });

    }

    /**
     * Recomputes and redraws every result field from the current year/month/day fields. It also
     * persists the picked date first when remembering is enabled.
     */
    private void result() {
        // The picked date is saved first, so the stored date always matches what the labels are
        // about to show. Each field is a separate synchronous commit.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (isRemember_date) {
            prefs.edit().putInt("Remember_Fragment2_FirstDate_year", FirstDate_year).commit();
            prefs.edit().putInt("Remember_Fragment2_FirstDate_month", FirstDate_month).commit();
            prefs.edit().putInt("Remember_Fragment2_FirstDate_day", FirstDate_day).commit();
        }

        // Midnight in UTC, which every day has (a daylight-saving change can skip a local
        // midnight). Building from fields (not from millis) keeps day arithmetic on calendar days.
        FirstDate = new DateTime(FirstDate_year, FirstDate_month, FirstDate_day, 0, 0, 0, 0, DateTimeZone.UTC);
        SecondDate = new DateTime(SecondDate_year, SecondDate_month, SecondDate_day, 0, 0, 0, 0, DateTimeZone.UTC);

        // Миллисекунды с поправкой на часовой пояс
        long mlsFirstDateCalendar = FirstDate.getMillis()
                + FirstDate.getZone().getOffset(FirstDate.getMillis());
        long mlsSecondDateCalendar = SecondDate.getMillis()
                + SecondDate.getZone().getOffset(SecondDate.getMillis());

        DateTime BigDate = null;
        DateTime SmallDate = null;
        // Exactly one of the three branches runs, so BigDate and SmallDate are always set after
        // them. The second date is today, so a later first date means time left, an earlier one
        // means time passed, and equal dates get the between-dates title.
        if (mlsFirstDateCalendar > mlsSecondDateCalendar) {
            BigDate = FirstDate;
            SmallDate = SecondDate;
            title_until_from.setText(getString(R.string.Ttime_left).toUpperCase(Locale.getDefault()));
        }
        if (mlsSecondDateCalendar > mlsFirstDateCalendar) {
            BigDate = SecondDate;
            SmallDate = FirstDate;
            title_until_from.setText(getString(R.string.Ttime_passed).toUpperCase(Locale.getDefault()));
        }
        if (mlsFirstDateCalendar == mlsSecondDateCalendar) {
            BigDate = FirstDate;
            SmallDate = SecondDate;
            title_until_from.setText(getString(R.string.Time_between_dates).toUpperCase(Locale.getDefault()));
        }

        if (CheckBoxPlusMinus_FirstDate == 1 && CheckBoxPlusMinus_SecondDate == 0) {
        }

        if (CheckBoxPlusMinus_FirstDate == 0 && CheckBoxPlusMinus_SecondDate == 1) {
        }

        // When both ends count, one day is added to the later date. Today to tomorrow then gives 2
        // days instead of 1, and equal dates give 1.
        if (CheckBoxPlusMinus_FirstDate == 1 && CheckBoxPlusMinus_SecondDate == 1) {
            assert BigDate != null;
            BigDate = BigDate.plusDays(1);
        }

        // When neither end counts, one day is dropped from the later date, but only if the dates
        // differ. Today to 3 days later gives 2. Equal dates stay at 0 and never go negative,
        // because SmallDate is never after BigDate.
        if (CheckBoxPlusMinus_FirstDate == 0 && CheckBoxPlusMinus_SecondDate == 0) {
            // Обе даты не включаются: если даты различаются, отнимаем один день
            assert BigDate != null;
            long mlsBigDate = BigDate.getMillis() + BigDate.getZone().getOffset(BigDate.getMillis());
            assert SmallDate != null;
            long mlsSmallDate = SmallDate.getMillis() + SmallDate.getZone().getOffset(SmallDate.getMillis());
            if (mlsBigDate > mlsSmallDate) {
                BigDate = BigDate.minusDays(1);
            }
        }

        // С помощью библиотеки находим период между двух дат.
        Period period = new Period(SmallDate, BigDate, PeriodType.yearMonthDay());

        // Вычисляем годы.
        PeriodFormatter formatterYears = new PeriodFormatterBuilder()
                .appendYears().toFormatter();
        // Вычисляем месяцы.
        PeriodFormatter formatterMonths = new PeriodFormatterBuilder()
                .appendMonths().toFormatter();
        // Вычисляем дни.
        PeriodFormatter formatterDays = new PeriodFormatterBuilder()
                .appendDays().toFormatter();

        // Each formatter prints only its own field. A string that is empty or not a number makes
        // parseInt throw, and that count then stays 0.
        String yearsString = formatterYears.print(period);
        String monthsString = formatterMonths.print(period);
        String daysString = formatterDays.print(period);

        int yearsInt = 0;
        int monthsInt = 0;
        int daysInt = 0;

        try {
            yearsInt = Integer.parseInt(yearsString);
        } catch (NumberFormatException e) {

        }
        try {
            monthsInt = Integer.parseInt(monthsString);
        } catch (NumberFormatException e) {

        }
        try {
            daysInt = Integer.parseInt(daysString);
        } catch (NumberFormatException e) {

        }

        String String_for_months = "";
        String String_for_days = "";
        // This default word applies to every year count the switch does not list, such as 5 to 20,
        // and to counts above 204.
        String String_for_years = getString(R.string.time_year5);

        // Определяем как правильно сказать: год, года, лет
        switch (yearsInt) {
            case 0:
                String_for_years = "";
                break;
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
            default:
                break;
        }

        // Определяем как правильно сказать: месяц, месяца, месяцев
        switch (monthsInt) {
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

        // Определяем как правильно сказать: день, дня, дней
        switch (daysInt) {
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
            default:
                break;
        }

        // Если в поле нет значения тогда оно пустое
        if (yearsInt == 0) {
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

        textView11.setText(String_for_years + " " + String_for_months + " " + String_for_days);

        textView4.setText(String.valueOf(yearsInt));

        // Years are turned into months and added, so 2 years 3 months shows 27.
        int totalmonths = yearsInt * 12 + monthsInt;
        textView6.setText(String.valueOf(totalmonths));

        // The same adjusted endpoints are measured as a single days field. Both are UTC midnights,
        // so every step is exactly one calendar day.
        Period periodDays = new Period(SmallDate, BigDate, PeriodType.days());

        PeriodFormatter DaysFormatter = new PeriodFormatterBuilder().appendDays().toFormatter();
        String TotalDays = DaysFormatter.print(periodDays);

        int TotalDaysInt = 0;
        try {
            TotalDaysInt = Integer.parseInt(TotalDays);
        } catch (NumberFormatException e) {
        }

        textView8.setText(TotalDays);

        // Integer division counts whole weeks only, so 20 days shows 2.
        textView10.setText(String.valueOf(TotalDaysInt / 7));

    }

}
