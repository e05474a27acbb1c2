/*
 * Runs the login screen: it restores and switches the app language, shows three tabbed pages in a
 * ViewPager, and sends login and forgot-password requests. The language choice travels two ways:
 * as the "clickedvalue" extra of a restarted instance, and as the "selectedlanguage" key in the
 * "Ringodata" preferences. Each language click restarts the activity through the two-argument
 * onConfigurationChanged. The login click copies the typed values into fields that loginresponse's
 * getParams reads later, when Volley builds the POST body, and a successful login stores the
 * user's details and an Islogin flag before opening HomewithDrawer.
 */
package com.example.rajatpc.ringodata;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * View references, the preferences editor and the last typed login values are kept as fields so
 * the anonymous listeners and Volley callbacks created in onCreate and the request methods can all
 * reach them.
 */
public class MainActivity extends AppCompatActivity {


    ToggleButton switchcompact;
    ImageView login;
    RadioButton english, denish;
    TextView registernow, forgotpass;
    ViewPager viewpager;
    AdapterforTabinMainActivity tabadapter;
    EditText name, pass, emailinforgot;
    /**
     * Device token read from the "register_gcmid" key; it is sent as Device_tocken with every
     * login and is "" when nothing is stored.
     */
    String gcmid;
    Button ringobtn, pricebtn, contactbtn, btnforforgot;
    //  for Dialog
    Dialog dialog;
    SharedPreferences preferences;
    /**
     * One editor is shared by every write in this class, and each group of puts ends with commit,
     * which writes synchronously.
     */
    SharedPreferences.Editor editor;
    //   for login
    String username, password, emailtextforforgot;
    /**
     * Username length at the last login click; getParams reads it to choose between Mobile_no and
     * Email.
     */
    int length;

    // for email pattern
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Both endpoint URLs are concatenated once, at field initialization, from the static base in
     * Prograssbar.
     */
    String moduleurl = Prograssbar.url + "json_login.php";

    String forgotpassurl = Prograssbar.url + "forgotpassword.php";
    /**
     * Last language code set by a language action; it is passed to onConfigurationChanged as the
     * extra for the restarted instance and saved under "selectedlanguage".
     */
    String isclickable = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().hide();
        // Every key in this class lives in the "Ringodata" file.
        preferences = getSharedPreferences("Ringodata", MODE_PRIVATE);
        editor = preferences.edit();
        // getting the stored gcmid from preference
        gcmid = preferences.getString("register_gcmid", "");
        System.out.println("=================gcm id................" + gcmid);

        english = (RadioButton) findViewById(R.id.englishlanguage);
        denish = (RadioButton) findViewById(R.id.denishlanguage);
        login = (ImageView) findViewById(R.id.btnlogin);

        // getting selected language from the intent extras
        if (getIntent().getExtras() != null) {
            // A restarted instance carries the chosen code here, and it is written to preferences
            // before the preference read below, so the extra wins over any older stored value.
            String value = getIntent().getExtras().getString("clickedvalue");
            editor.putString("selectedlanguage", value);
            editor.commit();
            System.out.println("Selected value from home is......." + value);
            // checking selected language
            if (value.equals("spenishselected")) {
                System.out.println("spenish is selscete.............");

                denish.setSelected(true);
                denish.setChecked(true);
            } else if (value.equals("englishselected")) {
                System.out.println("english is selscete.............");

                english.setSelected(true);
                english.setChecked(true);
            } else {
                System.out.println("no one is selscete.............");
                denish.setSelected(false);
                denish.setChecked(false);
                english.setSelected(false);
                english.setChecked(false);
            }
        }

        // getting preference value for selected language
        String selectedlanguage = preferences.getString("selectedlanguage", "");
        System.out.println(".......preference value for selected language in main............." + selectedlanguage);
        // checking the preference value
        if (selectedlanguage != null) {

            // Writes back the value just read, so this step leaves the stored value unchanged.
            editor.putString("selectedlanguage", selectedlanguage);
            editor.commit();

            if (selectedlanguage.equals("spenishselected")) {
                // Only this branch caps the login image, at 75 by 75.
                login.setMaxHeight(75);
                login.setMaxWidth(75);
                denish.setSelected(true);
                denish.setChecked(true);
            } else if (selectedlanguage.equals("englishselected")) {
                english.setSelected(true);
                english.setChecked(true);
            } else {
                denish.setSelected(true);
                denish.setChecked(true);
                english.setSelected(false);
                english.setChecked(false);
            }
        }
        // default language (Danish) when neither language button is clickable
        if (denish.isClickable() || english.isClickable()) {
        } else {
            login.setMaxHeight(80);
            login.setMaxWidth(80);
            System.out.println(" English choose default......");
            Locale locale = new Locale("da");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            isclickable = "nooneselected";
            // onConfigurationChanged starts a new instance and finishes this one, but execution
            // continues here, so the preference write below still runs.
            onConfigurationChanged(config, isclickable);
            editor.putString("selectedlanguage", isclickable);
            editor.commit();
        }
        // language changer for Danish
        denish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                denish.setSelected(true);
                denish.setChecked(true);
                System.out.println(" spenish choose......");
                // The "da" locale is pushed into the base context's resources, and the restart
                // that follows inflates the layout again so the new strings appear.
                Locale locale = new Locale("da");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                isclickable = "spenishselected";
                onConfigurationChanged(config, isclickable);
                editor.putString("selectedlanguage", isclickable);
                editor.commit();
            }
        });
        // language changer for english
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the denish listener, only setChecked is called here; the restarted
                // instance rebuilds both button states from the extra anyway.
                english.setChecked(true);
                System.out.println(" English choose......");
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                isclickable = "englishselected";
                onConfigurationChanged(config, isclickable);
                editor.putString("selectedlanguage", isclickable);
                editor.commit();
            }
        });


        registernow = (TextView) findViewById(R.id.registernow);
        forgotpass = (TextView) findViewById(R.id.forgotpass);
        name = (EditText) findViewById(R.id.txt_unameinlogin);
        pass = (EditText) findViewById(R.id.txt_passwordinlogin);
        ringobtn = (Button) findViewById(R.id.btnringodata);
        pricebtn = (Button) findViewById(R.id.btnprice);
        contactbtn = (Button) findViewById(R.id.btncontact);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tabadapter = new AdapterforTabinMainActivity(getSupportFragmentManager());

        viewpager.setAdapter(tabadapter);

        // The three buttons map to pages 0, 1 and 2. Each click selects its page, gives its own
        // button login_select_roundbtn and gives the other two low_green_round_rect.
        ringobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewpager.setCurrentItem(0);
                ringobtn.setBackgroundResource(R.drawable.login_select_roundbtn);
                contactbtn.setBackgroundResource(R.drawable.low_green_round_rect);
                pricebtn.setBackgroundResource(R.drawable.low_green_round_rect);
            }
        });

        pricebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);

                ringobtn.setBackgroundResource(R.drawable.low_green_round_rect);
                pricebtn.setBackgroundResource(R.drawable.login_select_roundbtn);
                contactbtn.setBackgroundResource(R.drawable.low_green_round_rect);


            }
        });
        contactbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(2);
                ringobtn.setBackgroundResource(R.drawable.low_green_round_rect);
                contactbtn.setBackgroundResource(R.drawable.login_select_roundbtn);
                pricebtn.setBackgroundResource(R.drawable.low_green_round_rect);


            }
        });
        // Keeps the button highlight in step when the user swipes instead of clicking; a position
        // other than 0, 1 or 2 falls back to highlighting ringobtn.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ringobtn.setBackgroundResource(R.drawable.login_select_roundbtn);
                    contactbtn.setBackgroundResource(R.drawable.low_green_round_rect);
                    pricebtn.setBackgroundResource(R.drawable.low_green_round_rect);

                } else if (position == 1) {
                    ringobtn.setBackgroundResource(R.drawable.low_green_round_rect);
                    pricebtn.setBackgroundResource(R.drawable.login_select_roundbtn);
                    contactbtn.setBackgroundResource(R.drawable.low_green_round_rect);
                } else if (position == 2) {
                    ringobtn.setBackgroundResource(R.drawable.low_green_round_rect);
                    contactbtn.setBackgroundResource(R.drawable.login_select_roundbtn);
                    pricebtn.setBackgroundResource(R.drawable.low_green_round_rect);
                } else {
                    ringobtn.setBackgroundResource(R.drawable.login_select_roundbtn);
                    contactbtn.setBackgroundResource(R.drawable.low_green_round_rect);
                    pricebtn.setBackgroundResource(R.drawable.low_green_round_rect);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // register btn
        registernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RegistreActivity, and finish removes the login screen from the back stack.
                Intent i = new Intent(MainActivity.this, RegistreActivity.class);
                startActivity(i);
                finish();
            }
        });

        // for forgot pass dialog
        dialog = new Dialog(MainActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.forgotpassdialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        btnforforgot = (Button) dialog.findViewById(R.id.okbtn);
        emailinforgot = (EditText) dialog.findViewById(R.id.emailedittext);
        // forgot pass btn
        forgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        btnforforgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("inside dialog dissmiss........");
                // The email is kept in a field because forgotpassresponse's getParams reads it
                // when the request body is built.
                emailtextforforgot = emailinforgot.getText().toString();
                forgotpassresponse();
                // The dialog closes at once while the request runs asynchronously; its outcome is
                // shown later as a toast.
                dialog.dismiss();


            }
        });

        // data for login
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                username = name.getText().toString();
                password = pass.getText().toString();
                // getParams uses this stored length. Input of exactly 10 characters without an "@"
                // goes as Mobile_no, for example "9876543210". Anything else goes as Email.
                length = username.length();
                // The checks run in order and stop at the first failure, so an empty password is
                // flagged only once the username is non-empty.
                if (username.isEmpty()) {
                    name.setError(getResources().getString(R.string.usernameerrror));
                } else if (password.isEmpty()) {
                    pass.setError(getResources().getString(R.string.passerror));
                } else {
                    // With no connection, no request is sent and CheckInternetConnection's error
                    // dialog is shown instead.
                    if (CheckInternetConnection.isConnectionAvailable(MainActivity.this)) {
                        loginresponse();
                    } else {
                        CheckInternetConnection.showerrordialog(MainActivity.this);

                    }
                } // else end here
            } // login onclick here
        });


    }


    //    configuration change fun for Danish and English
    public void onConfigurationChanged(Configuration newConfig, String clicked) {
        super.onConfigurationChanged(newConfig);
        getBaseContext().getResources().updateConfiguration(newConfig,
                getBaseContext().getResources().getDisplayMetrics());


        // restart this activity so the new language is applied
        Intent refresh = new Intent(getApplicationContext(), MainActivity.class);

        refresh.putExtra("clickedvalue", clicked);
        // FLAG_ACTIVITY_NO_ANIMATION together with overridePendingTransition(0, 0) keeps the
        // restart from showing a transition.
        refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(refresh);
        finish();
    }

    // for login Response
    public void loginresponse() {
        RequestQueue queue = ((ApplicationBean) getApplicationContext()).getRequestqueue();
        Prograssbar.showregisterdialog(MainActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, moduleurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A non-JSON body or a missing "success" key throws here and ends in
                            // the catch below with the tryagain toast.
                            JSONObject jOb = new JSONObject(response);
                            int value = jOb.getInt("success");
                            System.out.println("sucesssssssssssssss of home--------------" + value);

                            // Only a success value of 1 logs the user in; any other number, such
                            // as 0, shows activeregistration.
                            if (value == 1) {
                                Prograssbar.dissmissdialog();
                                // message and company are read and discarded, but getString throws
                                // when a key is missing, so a success reply lacking any of the six
                                // keys goes to the catch.
                                jOb.getString("message");
                               String userid = jOb.getString("user_id");
                                String name =jOb.getString("name");
                                String email =jOb.getString("email");
                                jOb.getString("company");
                                String mobile =jOb.getString("mobile_no");

                                System.out.println("--------------user is of user------------------" + userid);
                                // These writes run only after all keys were read, so a reply with
                                // a missing key stores nothing.
                                editor.putString("register_id",userid);
                                editor.putString("register_username",name);
                                editor.putString("register_email",email);
                                editor.putString("register_mobile",mobile);
                                editor.putBoolean("Islogin", true);
                                editor.commit();
                                // show msg toast on sucessful login
                                Toast.makeText(MainActivity.this, getString(R.string.loginsucess), Toast.LENGTH_LONG).show();

                                // redirect to HomewithDrawer after login
                                Intent home = new Intent(MainActivity.this, HomewithDrawer.class);
                                // finish removes the login screen, so pressing back in
                                // HomewithDrawer does not return here.
                                startActivity(home);
                                finish();
                            }
                            // any other success value: registration not active
                            else {
                                Prograssbar.dissmissdialog();
                                Toast.makeText(MainActivity.this, getString(R.string.activeregistration), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Prograssbar.dissmissdialog();
                            Toast.makeText(MainActivity.this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();
                            System.out.println("Exception in login ......." + e);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Prograssbar.dissmissdialog();
                Toast.makeText(MainActivity.this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();
                System.out.println("====================got error in login=========================" + error);
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // a 10 character username that is not an email is treated as a mobile number
                if (length == 10 && !username.contains("@")) {
                    params.put("Mobile_no", username);
                    params.put("Password", password);
                    params.put("Device_type", "Android");
                    params.put("Device_tocken", gcmid);

                } else {
                    params.put("Email", username);
                    params.put("Password", password);
                    params.put("Device_type", "Android");
                    params.put("Device_tocken", gcmid);

                }
                return params;

            }
        };
        // 20000 ms per attempt, with Volley's default retry count and backoff multiplier, so a
        // slow server can receive the login post more than once.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);


        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }

    //    for forgotpass Response
    public void forgotpassresponse() {
        RequestQueue queue = ((ApplicationBean) getApplicationContext()).getRequestqueue();
        Prograssbar.showdialog(MainActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, forgotpassurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jOb = new JSONObject(response);
                            int value = jOb.getInt("success");

                            if (value == 1) {
                                Prograssbar.dissmissdialog();
                                jOb.getString("message");
                                Toast.makeText(MainActivity.this, getString(R.string.emailsend), Toast.LENGTH_LONG).show();


                            } else {
                                Prograssbar.dissmissdialog();
                                Toast.makeText(MainActivity.this, getString(R.string.emailrong), Toast.LENGTH_LONG).show();


                            }

                        } catch (Exception e) {
                            Prograssbar.dissmissdialog();
                            Toast.makeText(MainActivity.this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();


                            System.out.println("Exception in main for forgot pass .......");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Prograssbar.dissmissdialog();
                System.out.println("====================got error in main for forgotpass=========================" + error);
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Email", emailtextforforgot);

                return params;

            }
        };
        // Half the login timeout: 10000 ms per attempt, with Volley's default retries and backoff.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);


        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }


}
