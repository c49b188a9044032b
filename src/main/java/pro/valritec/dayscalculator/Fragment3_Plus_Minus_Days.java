/*
 * Shows the date reached by adding to or subtracting from a picked start date a count of days,
 * months and years, and offers to put that date in the device calendar as an event. onCreateView
 * restores the pickers, the plus/minus choice, the end-day option and, if enabled, the remembered
 * start date from default SharedPreferences. It then wires listeners that write each change back
 * to preferences and call result(). result() rebuilds FirstDate from the start-date fields, shifts
 * it and shows it. The reminder button sends the current texts and FirstDate to the calendar, and
 * onResume toggles the compact picker mode.
 */
package pro.valritec.dayscalculator;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class Fragment3_Plus_Minus_Days extends Fragment {

    /**
     * Holds the shifted result date after each result() call, not the start date; the reminder
     * button reads it as the event day.
     */
    private DateTime FirstDate;
    /**
     * Mirror the three number pickers and are saved under "PlusMinusDays", "PlusMinusMonths" and
     * "PlusMinusYears"; result() reads these fields, not the pickers.
     */
    private int PlusMinusDays,PlusMinusMonths,PlusMinusYears;
    private RadioButton radioPlus, radioMinus;
    private TextView textViewResult, textViewDAYS, textViewMONTHS, textViewYEARS;
    private CheckBox checkBoxPlusOneDay;
    private Switch switch_Compact_view;
    private NumberPicker numberPickerDays, numberPickerMonths, numberPickerYears;
    // Date from DatePickers
    private DatePicker datePicker1;
    /**
     * Start date chosen in datePicker1, with a one-based month (January = 1), which is what
     * LocalDate in result() expects.
     */
    private int FirstDate_day, FirstDate_month, FirstDate_year;
    Calendar FirstDateCalendar;
    private ImageView imageViewReminder, imageButtonClear, imageButtonInput;
    // Date to reminders
    private String String_imageViewReminder_PlusMinus = " + ";
    /**
     * Start date as "dd.MM.yyyy", refreshed by every result() call before the date is shifted.
     */
    private String String_imageViewReminder_Date = "";
    String String_imageViewReminder_Days = "";
    /**
     * Either empty or the end-day option's label in brackets, matching the checkbox state.
     */
    private String String_imageView_checkBoxPlusOneDay = "";
    /**
     * Read once from "Remember_date" in onCreateView; when true, result() saves the start date so
     * the next launch restores it.
     */
    private Boolean isRemember_date = false; //запоминать ли дату

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.fragment3_plus_minus_days, container, false);


        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        imageViewReminder = rootView.findViewById(R.id.imageViewReminder);

        textViewResult = rootView.findViewById(R.id.textViewResult);
        textViewDAYS = rootView.findViewById(R.id.textViewDAYS);
        textViewMONTHS = rootView.findViewById(R.id.textViewMONTHS);
        textViewYEARS = rootView.findViewById(R.id.textViewYEARS);

        imageButtonClear = rootView.findViewById(R.id.imageButtonClear);
        imageButtonInput = rootView.findViewById(R.id.imageButtonInput);

	    switch_Compact_view = rootView.findViewById(R.id.switch_Compact_view);

        datePicker1 = rootView.findViewById(R.id.datePicker1);
        checkBoxPlusOneDay = rootView.findViewById(R.id.checkBoxPlusOneDay);

	    numberPickerDays = rootView.findViewById(R.id.numberPickerDays);
	    // Each picker runs 0..999 without wrapping, so scrolling stops at both ends instead of
	    // jumping from 999 to 0.
	    numberPickerDays.setMaxValue(999);
	    numberPickerDays.setMinValue(0);
	    numberPickerDays.setWrapSelectorWheel(false);
	    numberPickerMonths = rootView.findViewById(R.id.numberPickerMonths);
	    numberPickerMonths.setMaxValue(999);
	    numberPickerMonths.setMinValue(0);
	    numberPickerMonths.setWrapSelectorWheel(false);
	    numberPickerYears = rootView.findViewById(R.id.numberPickerYears);
	    numberPickerYears.setMaxValue(999);
	    numberPickerYears.setMinValue(0);
	    numberPickerYears.setWrapSelectorWheel(false);

        radioPlus = rootView.findViewById(R.id.radioPlus);
        radioMinus = rootView.findViewById(R.id.radioMinus);

        Calendar FirstDateCalendar = Calendar.getInstance();


        //Restore values
	    PlusMinusDays = prefs.getInt("PlusMinusDays", 1);
	    PlusMinusMonths = prefs.getInt("PlusMinusMonths", 0);
	    PlusMinusYears = prefs.getInt("PlusMinusYears", 0);
	    numberPickerDays.setValue(PlusMinusDays);
	    numberPickerMonths.setValue(PlusMinusMonths);
	    numberPickerYears.setValue(PlusMinusYears);
	    //Restore integer units (and numbers to reminders)
	    textViewDAYS.setText(R.string.time_day5);
	    // Picks one of three labels by count: 1 and 21 get time_day1; 2–4 and 22–24 get time_day2;
	    // 0, 5–20 and 25–30 get time_day5. Counts above 30 match no case and keep the time_day5
	    // label set just before. The same table is repeated for months, years and each picker
	    // listener.
	    switch (PlusMinusDays) {
		    case 0: textViewDAYS.setText(R.string.time_day5); break;
		    case 21:	case 1: textViewDAYS.setText(R.string.time_day1); break; //Only 1-st units
		    case 22:	case 23:	case 24:
		    case 4:	case 3:	case 2: textViewDAYS.setText(R.string.time_day2); break;
		    case 30:	case 29:	case 28:	case 27:	case 26:	case 25:
		    case 20:	case 19:	case 18:	case 17:	case 16:	case 15:
		    case 14:	case 13:	case 12:	case 11:	case 10:
		    case 9:	case 8:	case 7:	case 6:	case 5: textViewDAYS.setText(R.string.time_day5); break; // 5..20, 25..30
	    }
	    textViewMONTHS.setText(R.string.time_month5);
	    switch (PlusMinusMonths) {
		    case 0: textViewMONTHS.setText(R.string.time_month5); break;
		    case 21:	case 1: textViewMONTHS.setText(R.string.time_month1); break; //Only 1-st units
		    case 22:	case 23:	case 24:
		    case 4:	case 3:	case 2: textViewMONTHS.setText(R.string.time_month2); break;
		    case 30:	case 29:	case 28:	case 27:	case 26:	case 25:
		    case 20:	case 19:	case 18:	case 17:	case 16:	case 15:
		    case 14:	case 13:	case 12:	case 11:	case 10:
		    case 9:	case 8:	case 7:	case 6:	case 5: textViewMONTHS.setText(R.string.time_month5); break; // 5..20, 25..30
	    }
	    textViewYEARS.setText(R.string.time_year5);
	    switch (PlusMinusYears) {
		    case 0: textViewYEARS.setText(R.string.time_year5); break;
		    case 21:	case 1: textViewYEARS.setText(R.string.time_year1); break; //Only 1-st units
		    case 22:	case 23:	case 24:
		    case 4:	case 3:	case 2: textViewYEARS.setText(R.string.time_year2); break;
		    case 30:	case 29:	case 28:	case 27:	case 26:	case 25:
		    case 20:	case 19:	case 18:	case 17:	case 16:	case 15:
		    case 14:	case 13:	case 12:	case 11:	case 10:
		    case 9:	case 8:	case 7:	case 6:	case 5: textViewYEARS.setText(R.string.time_year5); break; // 5..20, 25..30
	    }

	    //Restore plus/minus
        if (prefs.getInt("radioAdd", 1) == 1) { // checked -- plus
            radioPlus.setChecked(true);
            radioMinus.setChecked(false);
        } else { // unchecked -- minus
            radioPlus.setChecked(false);
            radioMinus.setChecked(true);
            String_imageViewReminder_PlusMinus = " - ";
        }

	    //Restore checkBoxPlusOneDay
        if (prefs.getInt("checkBoxPlusOneDay", 0) == 1) { // checked
            checkBoxPlusOneDay.setChecked(true);
            String_imageView_checkBoxPlusOneDay = " ("+getString(R.string.Options_Add_one_day_at_the_end)+")";
        } else { // unchecked
            checkBoxPlusOneDay.setChecked(false);
            String_imageView_checkBoxPlusOneDay = "";
        }

        Calendar CurrentValritecCalendar = Calendar.getInstance();
        // Today's date
        int year = CurrentValritecCalendar.get(Calendar.YEAR);
        int month = CurrentValritecCalendar.get(Calendar.MONTH);
        int day = CurrentValritecCalendar.get(Calendar.DAY_OF_MONTH);
	    // Example: in March Calendar.MONTH gives 2, so month becomes 3, the form LocalDate and the
	    // date fields use.
	    month = month + 1; // Calendar months are zero-based
        String datetooday = year + "-" + month + "-" + day;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            FirstDateCalendar.setTime(sdf.parse(datetooday));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // FirstDate starts as today at midnight in the default time zone; result() soon replaces
        // it.
        FirstDate = new LocalDate(year, month, day).toDateTimeAtStartOfDay();
	    isRemember_date = prefs.getBoolean("Remember_date", false);
        // With remembering on, the saved keys are read, and today's values are used as fallbacks
        // when a key was never written.
        if (isRemember_date) {
	        FirstDate_year = prefs.getInt("Remember_Fragment3_FirstDate_year", year);
	        FirstDate_month = prefs.getInt("Remember_Fragment3_FirstDate_month", month);
	        FirstDate_day = prefs.getInt("Remember_Fragment3_FirstDate_day", day);
        } else {
	        FirstDate_year = year;
	        FirstDate_month = month;
	        FirstDate_day = day;
        }


	    // Must run after the date fields, radio buttons and checkbox preference are restored,
	    // since result() reads all of them to show the first result.
	    result();

        radioPlus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
	            // Saves the choice for the next launch; result() itself decides the direction from
	            // radioPlus.isChecked().
	            prefs.edit().putInt("radioAdd", 1).commit();
	            String_imageViewReminder_PlusMinus = " + ";
	            result();
            }
        });
        radioMinus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
	            prefs.edit().putInt("radioAdd", 0).commit();
	            String_imageViewReminder_PlusMinus = " - ";
	            result();
            }
        });

        // The preference is written before result() is called because result() reads
        // "checkBoxPlusOneDay" from preferences. Reversing the order would compute with the old
        // setting.
        checkBoxPlusOneDay.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                if (((CheckBox) v).isChecked()) {
                    String_imageView_checkBoxPlusOneDay = " ("+getString(R.string.Options_Add_one_day_at_the_end)+")";
                    prefs.edit().putInt("checkBoxPlusOneDay", 1).commit();
                } else {
                    String_imageView_checkBoxPlusOneDay = "";
                    prefs.edit().putInt("checkBoxPlusOneDay", 0).commit();
                }
	            result();
            }
        });

        // The picker opens on the restored start date; each change updates the one-based fields
        // and recomputes.
        datePicker1.init(FirstDate_year, FirstDate_month-1, FirstDate_day, new DatePicker.OnDateChangedListener() { //datePicker.init(... monthOfYear ...) - need for -1. Jan on getDatePicker=0
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                //last date to reminder
                FirstDate_year = year;
	            FirstDate_month = monthOfYear + 1; // DatePicker months are zero-based
	            FirstDate_day = dayOfMonth;
	            result();
            }
        });

	    numberPickerDays.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
		    @Override
		    public void onValueChange(NumberPicker picker, int oldnumberPickerValue, int numberPickerValue) {
			    // The new value is stored in the field and preferences before the label and result
			    // are updated.
			    PlusMinusDays = numberPickerValue;
			    prefs.edit().putInt("PlusMinusDays", PlusMinusDays).commit();
			    textViewDAYS.setText(R.string.time_day5);
			    switch (PlusMinusDays) {
				    case 0: textViewDAYS.setText(R.string.time_day5); break;
				    case 21:	case 1: textViewDAYS.setText(R.string.time_day1); break; //Only 1-st units
				    case 22:	case 23:	case 24:
				    case 4:	case 3:	case 2: textViewDAYS.setText(R.string.time_day2); break;
				    case 30:	case 29:	case 28:	case 27:	case 26:	case 25:
				    case 20:	case 19:	case 18:	case 17:	case 16:	case 15:
				    case 14:	case 13:	case 12:	case 11:	case 10:
				    case 9:	case 8:	case 7:	case 6:	case 5: textViewDAYS.setText(R.string.time_day5); break; // 5..20, 25..30
			    }
			    result();
		    }
	    });

	    numberPickerMonths.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
		    @Override
		    public void onValueChange(NumberPicker picker, int oldnumberPickerValue, int numberPickerValue) {
			    PlusMinusMonths = numberPickerValue;
			    prefs.edit().putInt("PlusMinusMonths", PlusMinusMonths).commit();
			    textViewMONTHS.setText(R.string.time_month5);
			    switch (PlusMinusMonths) {
				    case 0: textViewMONTHS.setText(R.string.time_month5); break;
				    case 21:	case 1: textViewMONTHS.setText(R.string.time_month1); break; //Only 1-st units
				    case 22:	case 23:	case 24:
				    case 4:	case 3:	case 2: textViewMONTHS.setText(R.string.time_month2); break;
				    case 30:	case 29:	case 28:	case 27:	case 26:	case 25:
				    case 20:	case 19:	case 18:	case 17:	case 16:	case 15:
				    case 14:	case 13:	case 12:	case 11:	case 10:
				    case 9:	case 8:	case 7:	case 6:	case 5: textViewMONTHS.setText(R.string.time_month5); break; // 5..20, 25..30
			    }
			    result();
		    }
	    });

	    numberPickerYears.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
		    @Override
		    public void onValueChange(NumberPicker picker, int oldnumberPickerValue, int numberPickerValue) {
			    PlusMinusYears = numberPickerValue;
			    prefs.edit().putInt("PlusMinusYears", PlusMinusYears).commit();
			    textViewYEARS.setText(R.string.time_year5);
			    switch (PlusMinusYears) {
				    case 0: textViewYEARS.setText(R.string.time_year5); break;
				    case 21:	case 1: textViewYEARS.setText(R.string.time_year1); break; //Only 1-st units
				    case 22:	case 23:	case 24:
				    case 4:	case 3:	case 2: textViewYEARS.setText(R.string.time_year2); break;
				    case 30:	case 29:	case 28:	case 27:	case 26:	case 25:
				    case 20:	case 19:	case 18:	case 17:	case 16:	case 15:
				    case 14:	case 13:	case 12:	case 11:	case 10:
				    case 9:	case 8:	case 7:	case 6:	case 5: textViewYEARS.setText(R.string.time_year5); break; // 5..20, 25..30
			    }
			    result();
		    }
	    });

        imageButtonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

	            // Setting the value in code does not fire OnValueChangeListener, so the fields,
	            // the unit labels, the preferences and the result are updated by hand below.
	            numberPickerDays.setValue(0);
	            numberPickerMonths.setValue(0);
	            numberPickerYears.setValue(0);
	            textViewDAYS.setText(R.string.time_day5);
	            textViewMONTHS.setText(R.string.time_month5);
	            textViewYEARS.setText(R.string.time_year5);
	            // Zero counts make result() show the start date unchanged, unless the end-day
	            // option is on. Then it shows the day before in plus mode, or the day after in
	            // minus mode.
	            PlusMinusDays = 0;
	            PlusMinusMonths = 0;
	            PlusMinusYears = 0;

	            prefs.edit().putInt("PlusMinusDays", PlusMinusDays).commit();
	            prefs.edit().putInt("PlusMinusMonths", PlusMinusMonths).commit();
	            prefs.edit().putInt("PlusMinusYears", PlusMinusYears).commit();

	            result();

            }
        });

        imageButtonInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
	            // Lets the user type a day count directly; pressing OK replaces all three counts
	            // with that number of days and zero months and years.
	            final Dialog dialog = new Dialog(getActivity());
	            dialog.setTitle(R.string.Title_Date_days);
	            dialog.setContentView(R.layout.input_dialog);

	            final EditText editText_input = dialog.findViewById(R.id.editText_input);

	            ImageView imageButtonInput_ok = dialog.findViewById(R.id.imageButtonInput_ok);
	            imageButtonInput_ok.setOnClickListener(new View.OnClickListener() {
	            	@Override
		            public void onClick(View v) {
	            		String Days_string = editText_input.getText().toString();
			            // Stays 0 when the text is empty or not an integer, so bad input clears
			            // the days instead of failing.
			            int Days_int = 0;
			            try {
				            Days_int = Integer.parseInt(Days_string);
			            } catch (NumberFormatException e) {
			            }
			            numberPickerDays.setValue(Days_int);
			            numberPickerMonths.setValue(0);
			            numberPickerYears.setValue(0);
			            // The unit labels follow the same table as the pickers' listeners.
			            textViewDAYS.setText(Days_int == 1 || Days_int == 21 ? R.string.time_day1
					            : (Days_int >= 2 && Days_int <= 4) || (Days_int >= 22 && Days_int <= 24) ? R.string.time_day2 : R.string.time_day5);
			            textViewMONTHS.setText(R.string.time_month5);
			            textViewYEARS.setText(R.string.time_year5);
			            PlusMinusDays = Days_int;
			            PlusMinusMonths = 0;
			            PlusMinusYears = 0;
			            prefs.edit().putInt("PlusMinusDays", PlusMinusDays).commit();
			            prefs.edit().putInt("PlusMinusMonths", PlusMinusMonths).commit();
			            prefs.edit().putInt("PlusMinusYears", PlusMinusYears).commit();
			            // The dialog is closed before result() refreshes the shown date.
			            dialog.cancel();
			            result();
		            }
	            });
	            dialog.show();
            }
        });

        imageViewReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
	            // The labels already match their counts, so each non-zero part reads like "10
	            // <label> 2 <label> ", and zero parts are left out.
	            CharSequence String_textViewDAYS = textViewDAYS.getText();
	            CharSequence String_textViewMONTHS = textViewMONTHS.getText();
	            CharSequence String_textViewYEARS = textViewYEARS.getText();
	            String PlusMinusDaysMonthsYears = "";
	            if (PlusMinusDays != 0) PlusMinusDaysMonthsYears = PlusMinusDaysMonthsYears + String.valueOf(PlusMinusDays) + " " + String_textViewDAYS + " ";
	            if (PlusMinusMonths != 0) PlusMinusDaysMonthsYears = PlusMinusDaysMonthsYears + String.valueOf(PlusMinusMonths) + " " + String_textViewMONTHS + " ";
	            if (PlusMinusYears != 0) PlusMinusDaysMonthsYears = PlusMinusDaysMonthsYears + String.valueOf(PlusMinusYears) + " " + String_textViewYEARS;

	            Intent intent;
	            // With "BuyProVersion" set to 1 the event is offered each time with no count, and
	            // runs 6:00 to 7:10 on the result date.
	            if (prefs.getInt("BuyProVersion", 0) == 1) {
		            // ACTION_INSERT on Events.CONTENT_URI opens a calendar app's new-event screen
		            // with these fields filled in. The text, such as "01.03.2024 + 10 <label>",
		            // goes in the location field.
		            intent = new Intent(Intent.ACTION_INSERT)
				            .setData(Events.CONTENT_URI)
				            .putExtra(Events.EVENT_LOCATION, String_imageViewReminder_Date+String_imageViewReminder_PlusMinus+PlusMinusDaysMonthsYears+String_imageView_checkBoxPlusOneDay)
				            .putExtra(Events.DESCRIPTION, getString(R.string.app_name))
				            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, FirstDate.getMillis()+6*3600000)//from 0 -> +6 : 6AM
				            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME,   FirstDate.getMillis()+7*3600000+600000) //to 7:10 AM
				            .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY); //Events.AVAILABILITY = 0
		            startActivity(intent);
	            } else {
		            // The counter is raised and saved before it is checked, so presses 1 through
		            // 10 open the calendar and press 11 and later only show the message. Those
		            // presses still increase the stored count.
		            int NumberOfRemindersRuns = prefs.getInt("NumberOfRemindersRuns", 0);
		            NumberOfRemindersRuns = NumberOfRemindersRuns + 1;
		            prefs.edit().putInt("NumberOfRemindersRuns", NumberOfRemindersRuns).commit();

		            if (NumberOfRemindersRuns < 11) {
			            // This event runs 7:00 to 7:10 on the result date, using the same text as
			            // above.
			            intent = new Intent(Intent.ACTION_INSERT)
					            .setData(Events.CONTENT_URI)
					            .putExtra(Events.EVENT_LOCATION, String_imageViewReminder_Date + String_imageViewReminder_PlusMinus + PlusMinusDaysMonthsYears + String_imageView_checkBoxPlusOneDay)
					            .putExtra(Events.DESCRIPTION, getString(R.string.app_name))
					            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, FirstDate.getMillis()+7*3600000)//from 0 -> +7 : 7AM
					            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME,   FirstDate.getMillis()+7*3600000+600000) //to 7:10 AM
					            .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY); //Events.AVAILABILITY = 0
			            startActivity(intent);

			            // On presses 7 to 10 a toast shows how many presses remain, 10 − count, so
			            // press 7 shows 3 and press 10 shows 0.
			            switch (NumberOfRemindersRuns) {
				            case 7: case 8: case 9: case 10:
					            Toast.makeText(getActivity(), getString(R.string.sys_left)+" "+String.valueOf(10-NumberOfRemindersRuns), Toast.LENGTH_SHORT).show();
					            break;
			            }

		            } else {
			            // Shown once the ten free presses are used up.
			            Toast toast = Toast.makeText(getActivity(), getString(R.string.sys_only_after_donation), Toast.LENGTH_SHORT);
			            // A text toast has no view for apps that target API 30 or later, so the
			            // text is centred and the icon added only where the toast has a view.
			            if (toast.getView() != null) {
			            TextView vi = toast.getView().findViewById(android.R.id.message);
			            if (vi != null) vi.setGravity(Gravity.CENTER);

			            // The toast view is cast to LinearLayout so the error icon can be put
			            // first, before the message.
			            LinearLayout toastView = (LinearLayout) toast.getView();
			            ImageView Myimage = new ImageView(getActivity());
			            Myimage.setImageResource(R.drawable.ic_error);
			            toastView.addView(Myimage, 0);
			            }
			            toast.show();
		            }
	            }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        // The compact setting is applied here on every resume so the picker mode matches the
        // stored choice whenever the fragment returns.
        super.onResume();

        //Compact view and regular view toggle
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Compact mode is on by default and hides the picker's calendar view.
        Boolean isCompact_view = prefs.getBoolean("Compact_view_Fragment3_Plus_Minus_Days", true);

        // The switch is set before the listener below is attached. On a later resume the earlier
        // listener is still in place and writes back the same value.
        if (isCompact_view) {
            datePicker1.setCalendarViewShown(false);
            switch_Compact_view.setChecked(true);
        } else {
            datePicker1.setCalendarViewShown(true);
            switch_Compact_view.setChecked(false);
        }
        // A new listener replaces the previous one on each resume; apply() saves in the
        // background, unlike the commit() calls elsewhere.
        switch_Compact_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    datePicker1.setCalendarViewShown(false);
                    prefs.edit().putBoolean("Compact_view_Fragment3_Plus_Minus_Days", true).apply();
                } else {
                    datePicker1.setCalendarViewShown(true);
                    prefs.edit().putBoolean("Compact_view_Fragment3_Plus_Minus_Days", false).apply();
                }
            }
        });
    }

    /**
     * Recomputes and shows the result date from the start-date fields, the three counts, the radio
     * buttons and the "checkBoxPlusOneDay" preference. Every listener calls it after updating its
     * own state, and it saves the start date when remembering is on.
     */
    private void result() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (isRemember_date) {
	        prefs.edit().putInt("Remember_Fragment3_FirstDate_year", FirstDate_year).commit();
	        prefs.edit().putInt("Remember_Fragment3_FirstDate_month", FirstDate_month).commit();
	        prefs.edit().putInt("Remember_Fragment3_FirstDate_day", FirstDate_day).commit();
        }
        // Rebuilt from the start fields on each call; FirstDate holds the previous result, so
        // shifting it again would pile up changes.
        FirstDate = new LocalDate(FirstDate_year, FirstDate_month, FirstDate_day).toDateTimeAtStartOfDay();

	    //Start date for reminder
	    String_imageViewReminder_Date = FirstDate.toString("dd.MM.yyyy");

	    if (radioPlus.isChecked()) {
		    // Mirrors the plus/minus choice as 1 or 0 under "CheckBoxAdd" each time the result is
		    // computed.
		    prefs.edit().putInt("CheckBoxAdd", 1).commit();
		    //Add days, then months, then years
		    if (prefs.getInt("checkBoxPlusOneDay", 0) == 1) {
			    //the end day is counted as well
			    FirstDate = FirstDate.plusDays(PlusMinusDays - 1);
			    // Days are applied first, then months, then years, and the order changes results
			    // near month ends. Example: 30 Jan plus 1 day and 1 month gives 31 Jan, then 28
			    // Feb in a non-leap year, since Joda clamps to the last valid day. Doing months
			    // first would give 28 Feb, then 1 Mar.
			    FirstDate = FirstDate.plusMonths(PlusMinusMonths);
			    FirstDate = FirstDate.plusYears(PlusMinusYears);
		    } else {
			    // Example: 1 March plus 10 days gives 11 March; with the end-day option the code
			    // adds 9 days instead, giving 10 March.
			    FirstDate = FirstDate.plusDays(PlusMinusDays);
			    FirstDate = FirstDate.plusMonths(PlusMinusMonths);
			    FirstDate = FirstDate.plusYears(PlusMinusYears);
		    }
	    } else {
		    prefs.edit().putInt("CheckBoxAdd", 0).commit();
		    //Subtract days, then months, then years
		    if (prefs.getInt("checkBoxPlusOneDay", 0) == 1) {
			    //the end day is counted as well
			    FirstDate = FirstDate.minusDays(PlusMinusDays - 1);
			    // In minus mode the end-day option subtracts one day fewer: 1 March minus 10 days
			    // gives 20 February in a non-leap year, not 19 February.
			    FirstDate = FirstDate.minusMonths(PlusMinusMonths);
			    FirstDate = FirstDate.minusYears(PlusMinusYears);
		    } else {
			    FirstDate = FirstDate.minusDays(PlusMinusDays);
			    FirstDate = FirstDate.minusMonths(PlusMinusMonths);
			    FirstDate = FirstDate.minusYears(PlusMinusYears);
		    }
	    }
	    // Shows the day, full month name, year and weekday, using the device's default locale.
	    textViewResult.setText(FirstDate.toString("dd MMMM yyyy, EEEE"));
    }
}
