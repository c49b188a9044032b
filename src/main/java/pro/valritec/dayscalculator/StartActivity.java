package pro.valritec.dayscalculator;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Locale;

/**
 * The launcher screen: a list of the six calculators and the settings. Tapping a calculator shows
 * it below the list, tapping the last entry opens the settings.
 */
public class StartActivity extends Activity {

    private String[] navMenuTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same theme rule as MainActivity; it has to come before super.onCreate.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Without a saved value the light theme applies. A value holding neither word sets no
        // theme here.
        String Theme = (prefs.getString("Theme", "Light"));

        if (Theme.contains("Black")) setTheme(R.style.CustomThemeBlack);
        // This check runs second, so a value holding both words ends on the white theme.
        if (Theme.contains("Light")) setTheme(R.style.CustomThemeWhite);

        super.onCreate(savedInstanceState);

        // The restart in MainActivity sends "EXIT" to close this screen before it starts anew.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            // The return also skips the run counter below, so an "EXIT" start is never counted.
            return;
        }

        // The number of starts is the ID that the feedback and help-translate mails show.
        prefs.edit().putInt("runCount", prefs.getInt("runCount", 0) + 1).commit();

        // The language chosen in the settings; an empty value keeps the device language.
        BaseController baseController = new BaseController(this);
        // The language is read only once the table holds rows.
        if (baseController.getCountElementTable() > 0) {
            String language = baseController.getInfo(BaseController.LANGUAGE);
            if (language != null && !language.isEmpty()) {
                Locale locale = new Locale(language);
                Locale.setDefault(locale);
                Configuration config = getResources().getConfiguration();
                config.setLocale(locale);
                // This has to run before setContentView and the string array lookup, or the list
                // and the screens would load in the old language.
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
        }

        setContentView(R.layout.activity_main);

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        ListView mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, navMenuTitles));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayView(position);
            }
        });

        // After a recreation the fragment manager puts back the screen that was shown. Replacing
        // it here would always jump back to the first calculator.
        if (savedInstanceState == null) {
            displayView(0);
        }
    }

    /**
     * Positions 0 to 5 follow the list order of the calculators. Any other position, which is the
     * settings entry at 6, starts MainActivity and leaves the shown screen and the title as they
     * were.
     */
    private void displayView(int position) {
        Fragment fragment;
        switch (position) {
            case 0: fragment = new Fragment1_Time_between_dates(); break;
            case 1: fragment = new Fragment2_Time_until_from_Date(); break;
            case 2: fragment = new Fragment3_Plus_Minus_Days(); break;
            case 3: fragment = new Fragment4_Day_of_Week(); break;
            case 4: fragment = new Fragment5_Pregnancy(); break;
            case 5: fragment = new Fragment6_Age(); break;
            default:
                startActivity(new Intent(this, MainActivity.class));
                return;
        }
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        // Only positions 0 to 5 reach this line, and they are the first entries of the array that
        // fills the list.
        setTitle(navMenuTitles[position]);
    }
}
