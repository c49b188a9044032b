/*
 * Shows the translation-help screen with two buttons. The download button opens the address kept
 * in a string resource. The send button starts a mail with a subject built from stored
 * preferences.
 */
package pro.valritec.dayscalculator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

/**
 *  Provide user interface for menu help to translate the application.
 *  Show the button to compose message with default application. Also a link to download the program
 */

public class MenuHelpTranslateActivity extends Activity {
	
	@Override	
	  protected void onCreate(Bundle savedInstanceState) {	
	    super.onCreate(savedInstanceState);
	    // The window feature must be requested before setContentView; asking later makes the
	    // platform throw.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.helptranslate);
	    
	    Button buttonDownload = (Button) findViewById(R.id.buttonDownload);
	    Button buttonSent = (Button) findViewById(R.id.buttonSent);
	    
	    final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	        
	    buttonDownload.setOnClickListener(new View.OnClickListener()
		{ public void onClick(View v) {   
		 	// The address comes from a string resource, so translations can point elsewhere.
		 	String url_Download = getString(R.string.sys_helptranslate_dropbox);
			         	 
		 	Intent intentDownload = new Intent(Intent.ACTION_VIEW);
		 	intentDownload.setData(Uri.parse(url_Download));
		 	startActivity(intentDownload);        	

	    }});
	        
	        buttonSent.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) {

		            final Intent i = new Intent(android.content.Intent.ACTION_SEND);
		            i.setType("message/rfc822");
		            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"author@mail.example"});
		            // " PRO" is added only when BuyProVersion holds exactly 1. For example, a run
		            // count of 7 without it gives "<app name> (ID7). <help text>".
		            if (pref.getInt("BuyProVersion", 0) == 1){
		            	i.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name) + " PRO"+ " (ID"
     	        			+ String.valueOf(pref.getInt("runCount", 0))
     	        			+ "). "
     	        		+ getString(R.string.sys_helptranslate));
					}else{
						i.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name)+ " (ID"
	     	        			+ String.valueOf(pref.getInt("runCount", 0))
	     	        			+ "). "
	     	        		+ getString(R.string.sys_helptranslate));
					}

		            // A missing mail client leads to the toast below, whose text is fixed in
		            // English rather than taken from resources.
		            try {

		                startActivity(Intent.createChooser(i, "Send your email in:"));
		            } catch (ActivityNotFoundException ex) {
		                Toast.makeText(getBaseContext(), "No installed email clients", Toast.LENGTH_SHORT).show();
		            }

		        }});

	  }//protected void onCreate

}//public class
