/*
 * Shows the settings screen from the settings XML and gives its entries their actions. The theme
 * is read from the default preferences before the screen is created, and a language change is
 * handed to BaseController. The other entries restart the app, open the translation helper, open
 * the app's store page, share a link or compose a feedback mail. Every click listener returns
 * true, so the preference framework treats the click as handled.
 */
package pro.valritec.dayscalculator;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

public final class MainActivity extends PreferenceActivity {

	/**
	 * Built once in onCreate from a copy of the launching intent and fired later by the alarm that
	 * the restart entry sets.
	 */
	private PendingIntent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        //To Get "Theme"
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "Light" when no theme has been saved.
        String Theme = (prefs.getString("Theme", "Light"));
        
        // Both checks use contains and run in order, so a value holding both words ends on the
        // white theme.
        if (Theme.contains("Black")) setTheme(R.style.CustomThemeBlack);
        if (Theme.contains("Light")) setTheme(R.style.CustomThemeWhite);
        
        // setTheme has to run before super.onCreate, or the window is already styled with the
        // default theme.
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
		
        Preference restart = findPreference("restart");
        Preference HelpTranslate = findPreference("HelpTranslate");
        Preference rate = findPreference("rate");
        Preference social_share = findPreference("social_share");
        Preference feedback = findPreference("feedback");

		// The chosen language is kept by BaseController; StartActivity applies it on its next start.
		findPreference(BaseController.LANGUAGE).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Returning true below lets the framework save the newly chosen value as well.
				new BaseController(MainActivity.this).insertInfo((String) newValue);
				return true;
			}
		});
					
		//action on RESTART
		intent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getIntent()), 0);
			
		restart.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {

				// Schedules the stored PendingIntent about one second from now in wall-clock time,
				// so the app is launched again after the process has ended.
				AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);

				// CLEAR_TOP removes the activities above an existing StartActivity, and the EXIT
				// extra travels with this launch.
				Intent intent = new Intent(getApplicationContext(), StartActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);				
				
				startActivity(intent);
				
				// A second, plain launch of StartActivity is requested just before the process
				// ends.
				Intent intentq = new Intent(
                        getApplicationContext(), StartActivity.class);
 
                startActivity(intentq);
				// Ends the whole process at once; relaunching is then left to the alarm set above.
				System.exit(1);
				return true;
			}
		});
		
		//action on Help translate
		 HelpTranslate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			 public boolean onPreferenceClick(Preference preference) {
				 Intent i_HelpTranslateActivity = new Intent(MainActivity.this.getBaseContext(), MenuHelpTranslateActivity.class);
				 startActivityForResult(i_HelpTranslateActivity, 0);
				 return true;        	
       }
      });		
		
		//action on Rate the application
		 rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
             public boolean onPreferenceClick(Preference preference) {
                    // Builds the store page address from the running package's own name.
                    String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                    Intent i_rate = new Intent(Intent.ACTION_VIEW);
                    i_rate.setData(Uri.parse(url));
                    startActivity(i_rate);
                             return true;
            }
           });
		 
		 //action on Social share
		 social_share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			 public boolean onPreferenceClick(Preference preference) {
			 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			 
			 // The shared link uses a fixed package id instead of the running package's name.
			 String url = "https://play.google.com/store/apps/details?id=com.example.dayscalculator";
			 
			 sharingIntent.setType("text/plain");
			 sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.sys_subject_ShareWithFriend));
			                    
			 sharingIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.sys_ShareWithFriend_Hello)
			                                            + "!\n\n" 
			                                            + "\t"
			                                            + getString(R.string.sys_ShareWithFriend_text)
			                                            + ":\n\n" + url);
			                    
			 // An empty chooser title leaves the heading to the system.
			 startActivity(Intent.createChooser(sharingIntent, "")); 
			 return true;     	
	       }
	      });
		 
		 //action on Feedback. Send mail to appropriate mail service.
		 feedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
             public boolean onPreferenceClick(Preference preference) {
                    final Intent i_feedback = new Intent(Intent.ACTION_SEND);
         	        i_feedback.setType("message/rfc822");
         	        i_feedback.putExtra(Intent.EXTRA_EMAIL, new String[]{"author@mail.example"});
         	        // The subject carries the stored run count as an ID, or 0 when none is saved;
         	        // for example, a count of 12 gives "Feedback <app name> PRO (ID12). ".
         	        i_feedback.putExtra(Intent.EXTRA_SUBJECT,"Feedback "+getString(R.string.app_name) + " PRO (ID"
         	        			+ String.valueOf(prefs.getInt("runCount", 0))
         	        			+ "). ");        	         	  
         	        // When no app can take the mail intent, a short toast is shown and the click
         	        // still counts as handled.
         	        try {
         	            startActivity(Intent.createChooser(i_feedback, "Send your email in:"));
         	        } catch (ActivityNotFoundException ex) {
         	            Toast.makeText(getBaseContext(), getString(R.string.sys_NoEmailClients), Toast.LENGTH_SHORT).show();
         	        }
                         return true;
         }
        });
		
	}    
    
    }
