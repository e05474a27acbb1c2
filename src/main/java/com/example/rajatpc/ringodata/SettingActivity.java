package com.example.rajatpc.ringodata;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;

import java.util.Locale;

/**
 * Settings screen: the app's language, English or Danish, kept as "selectedlanguage" in the
 * "Ringodata" preferences like on the login and registration screens. Back returns home.
 */
public class SettingActivity extends AppCompatActivity {
    RadioButton english, denish;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        preferences = getSharedPreferences("Ringodata", MODE_PRIVATE);
        editor = preferences.edit();
        english = (RadioButton) findViewById(R.id.englishlanguageinsetting);
        denish = (RadioButton) findViewById(R.id.denishlanguageinsetting);

        // the restart passes the choice on; otherwise the stored one, Danish by default
        String value = preferences.getString("selectedlanguage", "");
        if (getIntent().getExtras() != null) {
            value = getIntent().getExtras().getString("clickedvalue");
        }
        if (value.equals("englishselected")) {
            english.setChecked(true);
        } else {
            denish.setChecked(true);
        }

        denish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changelanguage("da", "spenishselected");
            }
        });
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changelanguage("en", "englishselected");
            }
        });
    }

    // applies the chosen language, stores it and restarts this activity
    public void changelanguage(String language, String clicked) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        editor.putString("selectedlanguage", clicked);
        editor.commit();

        Intent refresh = new Intent(getApplicationContext(), SettingActivity.class);
        refresh.putExtra("clickedvalue", clicked);
        refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(refresh);
        finish();
    }

    @Override
    public void onBackPressed() {
        // HomewithDrawer finished itself when it opened the settings
        Intent home = new Intent(SettingActivity.this, HomewithDrawer.class);
        startActivity(home);
        finish();
    }
}
