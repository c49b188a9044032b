/*
 * Shows the span between two picked dates as years-months-days, total months, total days, whole
 * weeks, the middle date and, when its check box is ticked, the count of Monday-to-Friday days.
 * onCreateView restores the two endpoint flags from default SharedPreferences, and also the two
 * dates if the remember option is on. It then runs result() once and wires the pickers and check
 * boxes so that each change updates the int date fields or flags and calls result() again.
 * result() is the one place that turns those ints into UTC-midnight Joda dates, orders them,
 * applies the endpoint flags and writes every output TextView. onResume separately restores and
 * saves two layout switches: calendar view shown or hidden, and horizontal or vertical
 * arrangement.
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

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class Fragment1_Time_between_dates extends Fragment {

	/**
	 * Rebuilt from the int date fields at the start of every result() call, so their values
	 * between calls matter only inside that method.
	 */
	private DateTime FirstDate, SecondDate;
	private DatePicker datePicker1, datePicker2;
	private CheckBox checkBoxNumberOfWorkingDays, checkBoxdatePicker1, checkBoxdatePicker2;
	/**
	 * 1 means the check box is ticked and 0 means it is not; result() reads these ints rather than
	 * the check boxes, so both must change together.
	 */
	private int CheckBoxPlusMinus_FirstDate = 1, CheckBoxPlusMinus_SecondDate = 0;
	private TextView textView8, textView11, textView6, textView10, textView4, textViewOnlyWorkingDays, TextView_MiddleDate;
	Calendar FirstDateCalendar, SecondDateCalendar;
	private View ViewDatePickers;
	private LinearLayout LinearLayoutDatePickers, LinearLayout_switch_Compact_view_horizontal;
	private Switch switch_Compact_view, switch_Compact_view_horizontal;
	/**
	 * Months here run 1 to 12, as Joda expects. The date pickers use 0 to 11, so every hand-off to
	 * or from a picker shifts the month by one.
	 */
	private int FirstDate_year, FirstDate_month, FirstDate_day, SecondDate_year, SecondDate_month, SecondDate_day;
	/**
	 * Read once per view creation; result() checks it to decide whether the current dates are
	 * written back to preferences.
	 */
	private Boolean isRemember_date = false;
	
	 @Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
	// attachToRoot is false because the Fragment framework adds the returned view to the container
	// itself.
	View rootView = inflater.inflate(R.layout.fragment1_time_between_dates, container, false);
	
// Final so the anonymous listeners below can use the same preferences object.
final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	
	
	textView4 = (TextView) rootView.findViewById(R.id.textView4);
	textView6  = (TextView) rootView.findViewById(R.id.textView6);
	textView8 = (TextView) rootView.findViewById(R.id.textView8);
	textView10 = (TextView) rootView.findViewById(R.id.textView10);
	textView11 = (TextView) rootView.findViewById(R.id.textView11);
	textViewOnlyWorkingDays = (TextView) rootView.findViewById(R.id.textViewOnlyWorkingDays);
	TextView_MiddleDate = (TextView) rootView.findViewById(R.id.TextView_MiddleDate);
	datePicker1 = (DatePicker) rootView.findViewById(R.id.datePicker1);
	datePicker2 = (DatePicker) rootView.findViewById(R.id.datePicker2);
	checkBoxdatePicker1 = (CheckBox) rootView.findViewById(R.id.checkBoxdatePicker1);
	checkBoxdatePicker2 = (CheckBox) rootView.findViewById(R.id.checkBoxdatePicker2);
	checkBoxNumberOfWorkingDays = (CheckBox) rootView.findViewById(R.id.checkBoxNumberOfWorkingDays);
	LinearLayoutDatePickers = (LinearLayout) rootView.findViewById(R.id.LinearLayoutDatePickers);
	LinearLayout_switch_Compact_view_horizontal = (LinearLayout) rootView.findViewById(R.id.LinearLayout_switch_Compact_view_horizontal);
	ViewDatePickers = rootView.findViewById(R.id.ViewDatePickers);
	switch_Compact_view = (Switch) rootView.findViewById(R.id.switch_Compact_view);
	switch_Compact_view_horizontal = (Switch) rootView.findViewById(R.id.switch_Compact_view_horizontal);
	Calendar FirstDateCalendar = Calendar.getInstance(); 
	Calendar SecondDateCalendar = Calendar.getInstance(); 
	
	// With no stored value the first date is treated as ticked and the second as not, so the
	// default span counts exactly one endpoint.
	if (prefs.getInt("CheckBoxPlusMinus_FirstDate", 1) == 1) {checkBoxdatePicker1.setChecked(true); CheckBoxPlusMinus_FirstDate = 1;} else {
		checkBoxdatePicker1.setChecked(false); CheckBoxPlusMinus_FirstDate = 0;
	}
	
	if (prefs.getInt("CheckBoxPlusMinus_SecondDate", 0) == 1) {checkBoxdatePicker2.setChecked(true); CheckBoxPlusMinus_SecondDate = 1;} else {
		checkBoxdatePicker2.setChecked(false); CheckBoxPlusMinus_SecondDate = 0;
	}
	
	
	
	Calendar CurrentValritecCalendar = Calendar.getInstance();
	// Calendar.MONTH is 0-based, which is why month+1 is used wherever a 1-to-12 month is needed
	// below.
	int year 	= CurrentValritecCalendar.get(CurrentValritecCalendar.YEAR);
	int month	= CurrentValritecCalendar.get(CurrentValritecCalendar.MONTH);
	int day		= CurrentValritecCalendar.get(CurrentValritecCalendar.DATE);
	
	String datetooday = String.valueOf(year)+'-'+String.valueOf(month+1)+'-'+String.valueOf(day);	
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	// A ParseException is only printed, and the method carries on with the calendars unchanged.
	try {
		FirstDateCalendar.setTime(sdf.parse(datetooday));
		SecondDateCalendar.setTime(sdf.parse(datetooday));
	} catch (ParseException e) {
		e.printStackTrace();
	}
		// These are placeholders at today's midnight in UTC. result() rebuilds both dates from the
		// int fields before using them.
		FirstDate = new DateTime(year, month+1, day, 0, 0, 0, 0, DateTimeZone.UTC);
		SecondDate = new DateTime(year, month+1, day, 0, 0, 0, 0, DateTimeZone.UTC);
		
	isRemember_date = prefs.getBoolean("Remember_date", false);
	
		// Each stored field falls back to today's value on its own, so a partly stored date mixes
		// saved and current parts.
		if (isRemember_date) {
			FirstDate_year = prefs.getInt("Remember_Fragment1_FirstDate_year", year);
			FirstDate_month = prefs.getInt("Remember_Fragment1_FirstDate_month", month+1);
			FirstDate_day = prefs.getInt("Remember_Fragment1_FirstDate_day", day);
			SecondDate_year = prefs.getInt("Remember_Fragment1_SecondDate_year", year);
			SecondDate_month = prefs.getInt("Remember_Fragment1_SecondDate_month", month+1);
			SecondDate_day = prefs.getInt("Remember_Fragment1_SecondDate_day", day);
		} else {
			FirstDate_year = SecondDate_year = year;
			FirstDate_month = SecondDate_month = month+1;
			FirstDate_day = SecondDate_day = day;
		}

		// Runs before the pickers are initialised, so the flags and the six int date fields must
		// already be set above; result() reads nothing from the pickers.
		result();	 


// A click listener sees the box already toggled, so isChecked() gives the new state. commit()
// writes synchronously before the recount.
checkBoxdatePicker1.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
		    if (((CheckBox)v).isChecked()) {
		    	CheckBoxPlusMinus_FirstDate = 1;
		    	prefs.edit().putInt("CheckBoxPlusMinus_FirstDate", 1).commit();
		    }
		    else {
		    	CheckBoxPlusMinus_FirstDate = 0;
		    	prefs.edit().putInt("CheckBoxPlusMinus_FirstDate", 0).commit();
		    }
		    result();
	   }			
});

checkBoxdatePicker2.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
		    if (((CheckBox)v).isChecked()){
		    	CheckBoxPlusMinus_SecondDate = 1;
		    	prefs.edit().putInt("CheckBoxPlusMinus_SecondDate", 1).commit();
		    } else {
		    	CheckBoxPlusMinus_SecondDate = 0;
		    	prefs.edit().putInt("CheckBoxPlusMinus_SecondDate", 0).commit();
		    }
		    result();
	   }			
});

// This box is not saved; result() reads its current state directly on each call.
checkBoxNumberOfWorkingDays.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
		    result();	
	   }			
});

// The stored 1-to-12 month is lowered by one for the picker and raised by one in the listener. For
// example, a stored 3 shows as picker month 2 and comes back as 3.
datePicker1.init(FirstDate_year, FirstDate_month-1, FirstDate_day, new DatePicker.OnDateChangedListener() {	 
	 public void onDateChanged(DatePicker view, int year, int monthOfYear,	int dayOfMonth) {
	    	 FirstDate_year = year;
	    	 FirstDate_month = monthOfYear+1;
	    	 FirstDate_day = dayOfMonth;
	    	 result();
	 }
});

datePicker2.init(SecondDate_year, SecondDate_month-1, SecondDate_day, new DatePicker.OnDateChangedListener() {	 
	 public void onDateChanged(DatePicker view, int year, int monthOfYear,	int dayOfMonth) {
	    	 SecondDate_year = year;
	    	 SecondDate_month = monthOfYear+1;
	    	 SecondDate_day = dayOfMonth;
	    	 result();
	 }
});

	                              
return rootView;
	
}

	 /**
	  * Each switch gets its checked state from preferences before its listener is attached, so
	  * restoring it here does not run the listener on the first resume. Every resume attaches
	  * fresh listeners, which replace the earlier ones.
	  */
	 @Override
	public void onResume() {
		super.onResume();

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		Boolean isCompact_view;
		// Compact view is the default; in that mode both pickers hide their calendar view.
		isCompact_view = prefs.getBoolean("Compact_view_Fragment1_Time_between_dates", true);
		
		if (isCompact_view) {
			datePicker1.setCalendarViewShown(false);
			datePicker2.setCalendarViewShown(false);
			switch_Compact_view.setChecked(true);
		} else {
			datePicker1.setCalendarViewShown(true);
			datePicker2.setCalendarViewShown(true);
			switch_Compact_view.setChecked(false);
		}
		
		Boolean is_Compact_view_horizontal;
		// Vertical arrangement is the default when nothing is stored.
		is_Compact_view_horizontal = prefs.getBoolean("switch_Compact_view_horizontal", false);
		
		if (is_Compact_view_horizontal) {
			LinearLayout_switch_Compact_view_horizontal.setOrientation(LinearLayout.HORIZONTAL);
			switch_Compact_view_horizontal.setChecked(true);
		} else {
			LinearLayout_switch_Compact_view_horizontal.setOrientation(LinearLayout.VERTICAL);
			switch_Compact_view_horizontal.setChecked(false);
		}
				
		        switch_Compact_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		            @Override
		            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		                if(isChecked){

		            		datePicker1.setCalendarViewShown(false);
		            		datePicker2.setCalendarViewShown(false);
		            		// These layout choices are saved with apply(), which writes in the
		            		// background, unlike the commit() calls used for the flags and dates.
		            		prefs.edit().putBoolean("Compact_view_Fragment1_Time_between_dates", true).apply();
		                } else {
		            		datePicker1.setCalendarViewShown(true);
		            		datePicker2.setCalendarViewShown(true);
		            		prefs.edit().putBoolean("Compact_view_Fragment1_Time_between_dates", false).apply();
		                }
		            }
		        });
		        
		        
		        switch_Compact_view_horizontal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		            @Override
		            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		                if(isChecked){

		                	LinearLayout_switch_Compact_view_horizontal.setOrientation(LinearLayout.HORIZONTAL);
		            		prefs.edit().putBoolean("switch_Compact_view_horizontal", true).apply();
		                } else {
		                	LinearLayout_switch_Compact_view_horizontal.setOrientation(LinearLayout.VERTICAL);
		            		prefs.edit().putBoolean("switch_Compact_view_horizontal", false).apply();
		                }
		            }
		        });
		
	}	 


    /**
     * Recomputes every output from the int date fields and the two flags. It is called once from
     * onCreateView and again from each picker and check-box listener, and its results are written
     * straight into the text views.
     */
    private void result() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		// Six separate edits, each committed synchronously, keep the saved dates in step with the
		// pickers on every recount.
		if (isRemember_date) {
			prefs.edit().putInt("Remember_Fragment1_FirstDate_year", FirstDate_year).commit();
			prefs.edit().putInt("Remember_Fragment1_FirstDate_month", FirstDate_month).commit();
			prefs.edit().putInt("Remember_Fragment1_FirstDate_day", FirstDate_day).commit();
			prefs.edit().putInt("Remember_Fragment1_SecondDate_year", SecondDate_year).commit();
			prefs.edit().putInt("Remember_Fragment1_SecondDate_month", SecondDate_month).commit();
			prefs.edit().putInt("Remember_Fragment1_SecondDate_day", SecondDate_day).commit();
		}

		
    	// Both dates are midnight in UTC, so later day arithmetic is not shifted by local zone
    	// rules.
    	FirstDate = new DateTime(FirstDate_year, FirstDate_month, FirstDate_day, 0,0,0,0, DateTimeZone.UTC);
    	SecondDate = new DateTime(SecondDate_year, SecondDate_month, SecondDate_day, 0,0,0,0, DateTimeZone.UTC);

   	 	// The dates are midnights in UTC, which every day has (a daylight-saving change can skip a
   	 	// local midnight), so the zone offset added here is 0 and they compare as calendar days.
   	 	long mlsFirstDateCalendar = FirstDate.getMillis()+FirstDate.getZone().getOffset(FirstDate.getMillis());
   	 	long mlsSecondDateCalendar = SecondDate.getMillis()+SecondDate.getZone().getOffset(SecondDate.getMillis());

		// Equal dates fall into the third branch with FirstDate as BigDate, giving a zero-length
		// span before any adjustment.
		DateTime BigDate = null, SmallDate = null;
		
		if (mlsFirstDateCalendar > mlsSecondDateCalendar) {
		BigDate  = FirstDate;
		SmallDate  = SecondDate;
		}
		
		if (mlsSecondDateCalendar > mlsFirstDateCalendar) {
			BigDate  = SecondDate;
			SmallDate  = FirstDate;
		}
		
		if (mlsFirstDateCalendar == mlsSecondDateCalendar ) {
			BigDate  = FirstDate;
			SmallDate  = SecondDate;
		} 
		
		if (CheckBoxPlusMinus_FirstDate == 1 && CheckBoxPlusMinus_SecondDate == 0) {
		}
		
		if (CheckBoxPlusMinus_FirstDate == 0 && CheckBoxPlusMinus_SecondDate == 1) {
		}
		
		// Example: from day 1 to day 10 of a month the raw span is 9 days. With both boxes ticked
		// BigDate moves to day 11 and the count is 10; with one box it stays 9; with none it drops
		// to 8. Every adjustment lands on BigDate whichever picker it came from, so only the
		// number of ticked boxes matters.
		if (CheckBoxPlusMinus_FirstDate == 1 && CheckBoxPlusMinus_SecondDate == 1) {
			BigDate  = BigDate.plusDays(1);
		}
		
		if (CheckBoxPlusMinus_FirstDate == 0 && CheckBoxPlusMinus_SecondDate == 0) {
			long mlsBigDate = BigDate.getMillis()+BigDate.getZone().getOffset(BigDate.getMillis());
			long mlsSmallDate = SmallDate.getMillis()+SmallDate.getZone().getOffset(SmallDate.getMillis());
			// The minus is skipped for equal dates, so the span stays 0 instead of leaving
			// SmallDate after BigDate.
			if (mlsBigDate > mlsSmallDate) {
				BigDate  = BigDate.minusDays(1);
			}
		}
		
		Period period;
	    // A yearMonthDay period fills whole years first, then whole months, then leftover days.
	    // For example, day 5 of one month to day 8 of the next month gives 0 years, 1 month, 3
	    // days, and a 14-month span gives 1 year 2 months.
	    period = new Period(SmallDate, BigDate, PeriodType.yearMonthDay());
	    // One formatter per field, so each string holds a single number that can be parsed back to
	    // an int.
	    PeriodFormatter formatterYears = new PeriodFormatterBuilder()
		.appendYears().toFormatter();
	    PeriodFormatter formatterMonths = new PeriodFormatterBuilder()
	    .appendMonths().toFormatter();
	    PeriodFormatter formatterDays = new PeriodFormatterBuilder()
	    .appendDays().toFormatter(); 
		
	    String yearsString, monthsString, daysString; 
	    yearsString = formatterYears.print(period);
	    monthsString = formatterMonths.print(period);
	    daysString = formatterDays.print(period);
	
	    int yearsInt = 0, monthsInt = 0, daysInt = 0; 
	    
	    // If a formatter prints nothing or a non-number, the exception is swallowed and the count
	    // stays 0.
	    try {
	    	yearsInt = Integer.parseInt (yearsString);
	    } catch (NumberFormatException nfe) {			    	
	    }
	    
	    try {
	    	monthsInt = Integer.parseInt (monthsString);
	    } catch (NumberFormatException nfe) {			    	
	    }
	    
	    try {
	    	daysInt = Integer.parseInt (daysString);
	    } catch (NumberFormatException nfe) {			    	
	    }
	    
	    String String_for_years = "", String_for_months = "", String_for_days = "";
	    
	    // Plural form of the unit word depends on the last digits of the number
	    String_for_years = getString(R.string.time_year5);
	    
	    // Each switch matches only its own values, so at most one replaces the default. Counts
	    // ending in 1 get time_year1 and counts ending in 2 to 4 get time_year2, for 1 to 4, 21 to
	    // 104 and 121 to 204. 11 to 14 and 111 to 114 keep time_year5. For example, 23 gives
	    // time_year2, while 12 and 25 keep time_year5.
	    switch (yearsInt){
	    case 0:String_for_years = "";break;
	    case 1:String_for_years = getString(R.string.time_year1);break;
	    case 2:String_for_years = getString(R.string.time_year2);break;
	    case 3:String_for_years = getString(R.string.time_year2);break;
	    case 4:String_for_years = getString(R.string.time_year2);break;			    			    			    		
	    }
	    
	    switch (yearsInt){
	    case 21:String_for_years = getString(R.string.time_year1);break;
	    case 22:String_for_years = getString(R.string.time_year2);break;
	    case 23:String_for_years = getString(R.string.time_year2);break;
	    case 24:String_for_years = getString(R.string.time_year2);break;		
	    }
	    
	    switch (yearsInt){
	    case 31:String_for_years = getString(R.string.time_year1);break;
	    case 32:String_for_years = getString(R.string.time_year2);break;
	    case 33:String_for_years = getString(R.string.time_year2);break;
	    case 34:String_for_years = getString(R.string.time_year2);break;		
	    }
	    
	    switch (yearsInt){
	    case 41:String_for_years = getString(R.string.time_year1);break;
	    case 42:String_for_years = getString(R.string.time_year2);break;
	    case 43:String_for_years = getString(R.string.time_year2);break;
	    case 44:String_for_years = getString(R.string.time_year2);break;		
	    }
	    
	    switch (yearsInt){
	    case 51:String_for_years = getString(R.string.time_year1);break;
	    case 52:String_for_years = getString(R.string.time_year2);break;
	    case 53:String_for_years = getString(R.string.time_year2);break;
	    case 54:String_for_years = getString(R.string.time_year2);break;		
	    }
	    
	    switch (yearsInt){
	    case 61:String_for_years = getString(R.string.time_year1);break;
	    case 62:String_for_years = getString(R.string.time_year2);break;
	    case 63:String_for_years = getString(R.string.time_year2);break;
	    case 64:String_for_years = getString(R.string.time_year2);break;		
	    }
	    
	    switch (yearsInt){
	    case 71:String_for_years = getString(R.string.time_year1);break;
	    case 72:String_for_years = getString(R.string.time_year2);break;
	    case 73:String_for_years = getString(R.string.time_year2);break;
	    case 74:String_for_years = getString(R.string.time_year2);break;		
	    }
	    
	    switch (yearsInt){
	    case 81:String_for_years = getString(R.string.time_year1);break;
	    case 82:String_for_years = getString(R.string.time_year2);break;
	    case 83:String_for_years = getString(R.string.time_year2);break;
	    case 84:String_for_years = getString(R.string.time_year2);break;		
	    }
	    
	    switch (yearsInt){
	    case 91:String_for_years = getString(R.string.time_year1);break;
	    case 92:String_for_years = getString(R.string.time_year2);break;
	    case 93:String_for_years = getString(R.string.time_year2);break;
	    case 94:String_for_years = getString(R.string.time_year2);break;		
	    }
	    
	    switch (yearsInt){
	    case 101:String_for_years = getString(R.string.time_year1);break;
	    case 102:String_for_years = getString(R.string.time_year2);break;
	    case 103:String_for_years = getString(R.string.time_year2);break;
	    case 104:String_for_years = getString(R.string.time_year2);break;		
	    }
	    
	    	switch (yearsInt){
	    	case 121:String_for_years = getString(R.string.time_year1);break;
	    	case 122:String_for_years = getString(R.string.time_year2);break;
	    	case 123:String_for_years = getString(R.string.time_year2);break;
	    	case 124:String_for_years = getString(R.string.time_year2);break;		
	    	}
	    
	    	switch (yearsInt){
	    		case 131:String_for_years = getString(R.string.time_year1);break;
	    		case 132:String_for_years = getString(R.string.time_year2);break;
	    		case 133:String_for_years = getString(R.string.time_year2);break;
	    		case 134:String_for_years = getString(R.string.time_year2);break;		
	    	}
	    	
	    	switch (yearsInt){
	    		case 141:String_for_years = getString(R.string.time_year1);break;
	    		case 142:String_for_years = getString(R.string.time_year2);break;
	    		case 143:String_for_years = getString(R.string.time_year2);break;
	    		case 144:String_for_years = getString(R.string.time_year2);break;		
	    	}

	    	switch (yearsInt){
	    		case 151:String_for_years = getString(R.string.time_year1);break;
	    		case 152:String_for_years = getString(R.string.time_year2);break;
	    		case 153:String_for_years = getString(R.string.time_year2);break;
	    		case 154:String_for_years = getString(R.string.time_year2);break;		
	    	}
	    	
	    	switch (yearsInt){
	    		case 161:String_for_years = getString(R.string.time_year1);break;
	    		case 162:String_for_years = getString(R.string.time_year2);break;
	    		case 163:String_for_years = getString(R.string.time_year2);break;
	    		case 164:String_for_years = getString(R.string.time_year2);break;		
	    	}
	    	
	    	switch (yearsInt){
	    		case 171:String_for_years = getString(R.string.time_year1);break;
	    		case 172:String_for_years = getString(R.string.time_year2);break;
	    		case 173:String_for_years = getString(R.string.time_year2);break;
	    		case 174:String_for_years = getString(R.string.time_year2);break;		
	    	}
	    	
	    	switch (yearsInt){
	    		case 181:String_for_years = getString(R.string.time_year1);break;
	    		case 182:String_for_years = getString(R.string.time_year2);break;
	    		case 183:String_for_years = getString(R.string.time_year2);break;
	    		case 184:String_for_years = getString(R.string.time_year2);break;		
	    	}
	    	
	    	switch (yearsInt){
	    		case 191:String_for_years = getString(R.string.time_year1);break;
	    		case 192:String_for_years = getString(R.string.time_year2);break;
	    		case 193:String_for_years = getString(R.string.time_year2);break;
	    		case 194:String_for_years = getString(R.string.time_year2);break;		
	    	}
	    	
	    	switch (yearsInt){
	    		case 201:String_for_years = getString(R.string.time_year1);break;
	    		case 202:String_for_years = getString(R.string.time_year2);break;
	    		case 203:String_for_years = getString(R.string.time_year2);break;
	    		case 204:String_for_years = getString(R.string.time_year2);break;		
	    	}
	    	
	    // Whole years absorb every 12 months, so monthsInt runs 0 to 11 and each value has a case:
	    // 1 uses time_month1, 2 to 4 use time_month2, and 5 to 11 use time_month5.
	    switch (monthsInt){
	    case 0:String_for_months = "";break;
	    case 1:String_for_months = getString(R.string.time_month1);break;
	    case 2:String_for_months = getString(R.string.time_month2);break;
	    case 3:String_for_months = getString(R.string.time_month2);break;
	    case 4:String_for_months = getString(R.string.time_month2);break;
	    case 5:String_for_months = getString(R.string.time_month5);break;
	    case 6:String_for_months = getString(R.string.time_month5);break;
	    case 7:String_for_months = getString(R.string.time_month5);break;
	    case 8:String_for_months = getString(R.string.time_month5);break;
	    case 9:String_for_months = getString(R.string.time_month5);break;
	    case 10:String_for_months = getString(R.string.time_month5);break;
	    case 11:String_for_months = getString(R.string.time_month5);break; 
	    }



	    
	    // Every remainder from 0 to 30 is listed. Counts ending in 1 (1, 21) use time_day1, those
	    // ending in 2 to 4 use time_day2, and 5 to 20, 25 to 30 use time_day5.
	    switch (daysInt){
	    case 0:String_for_days = "";break;
	    case 1:String_for_days = getString(R.string.time_day1);break;
	    case 2:String_for_days = getString(R.string.time_day2);break;
	    case 3:String_for_days = getString(R.string.time_day2);break;
	    case 4:String_for_days = getString(R.string.time_day2);break;
	    case 5:String_for_days = getString(R.string.time_day5);break;
	    case 6:String_for_days = getString(R.string.time_day5);break;
	    case 7:String_for_days = getString(R.string.time_day5);break;
	    case 8:String_for_days = getString(R.string.time_day5);break;
	    case 9:String_for_days = getString(R.string.time_day5);break;
	    case 10:String_for_days = getString(R.string.time_day5);break;
	    case 11:String_for_days = getString(R.string.time_day5);break;
	    case 12:String_for_days = getString(R.string.time_day5);break;
	    case 13:String_for_days = getString(R.string.time_day5);break;
	    case 14:String_for_days = getString(R.string.time_day5);break;
	    case 15:String_for_days = getString(R.string.time_day5);break;
	    case 16:String_for_days = getString(R.string.time_day5);break;
	    case 17:String_for_days = getString(R.string.time_day5);break;
	    case 18:String_for_days = getString(R.string.time_day5);break;
	    case 19:String_for_days = getString(R.string.time_day5);break;
	    case 20:String_for_days = getString(R.string.time_day5);break;
	    case 21:String_for_days = getString(R.string.time_day1);break;
	    case 22:String_for_days = getString(R.string.time_day2);break;
	    case 23:String_for_days = getString(R.string.time_day2);break;
	    case 24:String_for_days = getString(R.string.time_day2);break;
	    case 25:String_for_days = getString(R.string.time_day5);break;
	    case 26:String_for_days = getString(R.string.time_day5);break;
	    case 27:String_for_days = getString(R.string.time_day5);break;
	    case 28:String_for_days = getString(R.string.time_day5);break;
	    case 29:String_for_days = getString(R.string.time_day5);break;
	    case 30:String_for_days = getString(R.string.time_day5);break;
	    }

	    // Zero parts become empty. The number shown comes from the formatted string, and the word
	    // chosen above is appended after a space.
	    if (yearsInt == 0) 
	    	String_for_years = "";
	    else
	    	String_for_years = yearsString+" "+String_for_years;
	    
	    if (monthsInt == 0)
	    	String_for_months = "";
	    else
	    	String_for_months = monthsString+" "+String_for_months;
	    
	    if (daysInt == 0)
	    	String_for_days = "";
	    else
	    	String_for_days = daysString+" "+String_for_days;

	    int TotalDaysInt = 0;
	    
	    // Parts are always joined with two spaces, so empty parts leave extra blanks. With only
	    // days the text starts with two spaces.
	    textView11.setText(String_for_years +" "+String_for_months+" "+String_for_days);
	    textView4.setText(String.valueOf(yearsInt));
	    // Total whole months: for example, 2 years 3 months shows 27.
	    textView6.setText(String.valueOf(yearsInt*12 + monthsInt));
	    
	    Period periodDays;
	    // The whole span counted in days alone, unlike daysInt, which is only the remainder after
	    // years and months. For example, 1 month 3 days across a 30-day month is 33 here.
	    periodDays = new Period(SmallDate, BigDate, PeriodType.days());
	    PeriodFormatter DaysFormatter = new PeriodFormatterBuilder()
		.appendDays().toFormatter();
	    String TotalDays = DaysFormatter.print(periodDays); 
	    
	    	    
	    try {
	    	TotalDaysInt = Integer.parseInt (TotalDays);
	    } catch (NumberFormatException nfe) {			    	
	    }
	    
	    // The printed string is shown as is, while TotalDaysInt falls back to 0 if it cannot be
	    // parsed.
	    textView8.setText(TotalDays);
	    
	    // Integer division drops partial weeks, so 20 days shows 2.
	    textView10.setText(String.valueOf(TotalDaysInt/7));
	    
	    // Half the adjusted span, rounded down: 9 days gives 4, so the middle date is SmallDate
	    // plus 4 days. Ticking or unticking an endpoint box can therefore move it.
	    int MiddleDateOfTotalDaysInt = TotalDaysInt/2;
	    
	   
	    DateTime MiddleDate = SmallDate.plusDays(MiddleDateOfTotalDaysInt);
	    // Pattern prints the two-digit day, full month name, year and full weekday name.
	    TextView_MiddleDate.setText(MiddleDate.toString("dd MMMM yyyy, EEEE"));
	    
	    // Counts over the adjusted span from SmallDate up to but not including BigDate, so the
	    // endpoint boxes also change this count.
	    if (checkBoxNumberOfWorkingDays.isChecked()) {	
	    	DateTime start = SmallDate;
	    	DateTime end = BigDate;

	    	// The loop cursor; start and end themselves are not changed.
	    	DateTime weekday = start;
	    	int NumberOfWorkingDays = 0;

	    	// Start on a weekend: jump to the next Monday; then count weekdays, skipping Sat/Sun after Friday
	    	if (start.getDayOfWeek() == DateTimeConstants.SATURDAY || start.getDayOfWeek() == DateTimeConstants.SUNDAY) 
	    		weekday = weekday.plusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY);
	    	
	    		// From Friday the loop jumps 3 days to Monday, so only Monday to Friday are
	    		// counted. For example, a Monday start with an end on the next Monday counts 5.
	    		while (weekday.isBefore(end)) {
	    			NumberOfWorkingDays++;
	    				// Example: a Friday start with the end on the following Tuesday counts
	    				// Friday, jumps to Monday, counts it, then stops at Tuesday, giving 2.
	    				if(weekday.getDayOfWeek() == DateTimeConstants.FRIDAY) weekday = weekday.plusDays(3);
	    				else weekday = weekday.plusDays(1);
	    			}
	    		
	    		// Visibility changes only for a nonzero count; on zero it keeps its current state
	    		// while the text below still updates.
	    		if (NumberOfWorkingDays != 0) textViewOnlyWorkingDays.setVisibility(View.VISIBLE);
	    		
	    		textViewOnlyWorkingDays.setText("("+String.valueOf(NumberOfWorkingDays)+" "+getString(R.string.OnlyWorkingDaysText)+")");
	    	
	    } else textViewOnlyWorkingDays.setVisibility(View.GONE);

	    
    }

}
