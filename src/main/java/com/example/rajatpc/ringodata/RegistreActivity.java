/*
 * Registers a new account. It validates the form, posts the fields to the registration endpoint
 * and, on success, stores them in the "Ringodata" preferences and opens MainActivity. It also
 * switches between Danish and English by updating the locale and restarting itself with a
 * "clickedvalue" extra, which the next onCreate reads to check the matching radio button. On a
 * launch with no extras it checks Play services and requests a GCM id on a background thread,
 * saved under register_gcmid. It writes selectedlanguage, the register_ fields and Isregister into
 * the shared preferences.
 */
package com.example.rajatpc.ringodata;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class RegistreActivity extends AppCompatActivity {


    /**
     * Accepts one or more letters, digits, dots, underscores or hyphens, then @, then one or more
     * labels each ending in a dot, then letters. Text with no dot after the @ fails.
     */
    String emailPattern = "[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+";
    TextView signin;

    EditText username,email,mobile,password,name,business,note;
    String usernametxt,nametxt,businesstxt,mobiletxt,emailtxt,passwordtxt,notetxt;
    Button register;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String date;


    GoogleCloudMessaging gcm;


    /**
     * Static, so a registered id stays readable across restarts of this activity within the
     * process. It stays empty until a registration succeeds.
     */
    static String regid = "";

    String SENDER_ID = "YOUR_GCM_SENDER_ID";

    String msg = "";
    String moduleurl=Prograssbar.url+"json_registration.php";
    CheckBox checkbox;
    RadioButton denish,english;

    Dialog termsdialog;

    /**
     * Carries the language choice, "spenishselected", "englishselected" or "nooneselected", into
     * both the restart extra and the selectedlanguage preference.
     */
    String isclickable="";
    Bundle extra;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registre);
        getSupportActionBar().hide();

        // Registration runs only when there are no extras, so the restart made by
        // onConfigurationChanged, which always adds clickedvalue, does not register again.
        extra = getIntent().getExtras();


        //check gcm play services
        if (extra == null) {
            // checkPlayServices may show a resolution dialog or finish the activity; in both cases
            // it returns false and no GCM work starts.
            if (checkPlayServices()) {
                //gcm device create
                gcm = GoogleCloudMessaging.getInstance(getApplicationContext());

                registerInBackground();

            } else {
                //else device not support
                Log.e("HOME", "No valid Google Play Services APK found.");
            }

        }
        english=(RadioButton)findViewById(R.id.englishlanguageinregister);
        denish=(RadioButton)findViewById(R.id.denishlanguageinregister);

        if (getIntent().getExtras() !=null) {
            String value=getIntent().getExtras().getString("clickedvalue");
            System.out.println("Selected value from home is......."+value);

            // "spenishselected" checks the denish button, whose handler uses locale "da". Any
            // value other than the two known ones, including "nooneselected", also checks denish
            // and clears english.
            if(value.equals("spenishselected")){
                System.out.println("spenish is selscete.............");
                denish.setSelected(true);
                denish.setChecked(true);

            }else if(value.equals("englishselected")){
                System.out.println("english is selscete.............");
                english.setSelected(true);
                english.setChecked(true);


            }else {
                System.out.println("no one is selscete.............");
                denish.setSelected(true);
                denish.setChecked(true);
                english.setSelected(false);
                english.setChecked(false);

            }
        }
        
         // The editor is kept in a field and reused by the language handlers and by
         // registerresponse.
         preferences= getSharedPreferences("Ringodata",MODE_PRIVATE);
        editor=preferences.edit();

        register=(Button)findViewById(R.id.imageView);
        username=(EditText)findViewById(R.id.txt_uname);
        email=(EditText)findViewById(R.id.txt_email);
        business=(EditText)findViewById(R.id.txt_busness);
        note=(EditText)findViewById(R.id.txt_note);
        name=(EditText)findViewById(R.id.txt_name);
        mobile=(EditText)findViewById(R.id.txt_mnumber);
        password=(EditText)findViewById(R.id.txt_password);
        signin=(TextView)findViewById(R.id.textView3);


        checkbox=(CheckBox)findViewById(R.id.check);

        // When extras are present, one of the branches above always checks a button, so this
        // branch runs only on a launch without extras. Trace: on a fresh launch neither button is
        // checked, so the locale becomes "da" and the activity restarts with clickedvalue
        // "nooneselected". The new instance then checks denish and skips this branch, which stops
        // further restarts.
        if(denish.isChecked() || english.isChecked()){

        }else {
            System.out.println(" English choose default......");
            Locale locale = new Locale("da");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;

            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            isclickable = "nooneselected";

            // onConfigurationChanged calls finish, but onCreate still runs to its end, so the
            // listeners and the terms dialog below are still set up on this instance.
            onConfigurationChanged(config, isclickable);
            // commit writes synchronously, so the choice is stored before this method goes on.
            editor.putString("selectedlanguage", isclickable);
            editor.commit();




        }

        // Clicking Danish always restarts the activity, even when Danish is already checked.
        denish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("====indside onclick of denish=========");
                denish.setSelected(true);
                denish.setChecked(true);
                System.out.println(" spenish clicked......");
                Locale locale = new Locale("da");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;

                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                isclickable="spenishselected";
                // The overload below restarts the activity with this value as clickedvalue, which
                // tells the next instance which button to check.
                onConfigurationChanged(config,isclickable);
                editor.putString("selectedlanguage",isclickable);
                editor.commit();




            }

        });

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("====indside onclick of english=========");
                english.setChecked(true);
                english.setSelected(true);
                System.out.println(" English clicked......");
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;

                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                isclickable="englishselected";
                // Uses the same restart path as the Danish handler, with "englishselected" so the
                // new instance checks english.
                onConfigurationChanged(config,isclickable);
                editor.putString("selectedlanguage",isclickable);
                editor.commit();



            }
        });



        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens MainActivity and finishes this one, so Back does not return to the form.
                Intent signin=new Intent(RegistreActivity.this,MainActivity.class);
                startActivity(signin);
                finish();

            }

        });



        // The fourteen terms are read from resources once, during onCreate, so they follow the
        // locale in effect at that point.
        String[] teremsarray=new String[]{this.getString(R.string.term1),this.getString(R.string.term2),this.getString(R.string.term3),this.getString(R.string.term4),this.getString(R.string.term5),this.getString(R.string.term6),this.getString(R.string.term7),
                this.getString(R.string.term8),this.getString(R.string.term9),this.getString(R.string.term10),this.getString(R.string.term11),this.getString(R.string.term12),this.getString(R.string.term13),this.getString(R.string.term14)};

        termsdialog = new Dialog(this,R.style.NewDialog);

        termsdialog.setContentView(R.layout.activity_terms);
        termsdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ListView termslist = (ListView) termsdialog.findViewById(R.id.listofterms);
        AdaperforTerms adapter=new AdaperforTerms(this,teremsarray);
        termslist.setAdapter(adapter);


        Button okinterm= (Button) termsdialog.findViewById(R.id.okbtninterm);

        // The CheckBox still toggles its own checked state on each click. This handler only shows
        // the terms, so a click that unchecks the box also opens them.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                termsdialog.show();




            }
        });
        okinterm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsdialog.dismiss();

            }
        });




        //register
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied into instance fields because getParams and the success
                // handler read it later, after this handler has returned.
                usernametxt = username.getText().toString();
                nametxt=name.getText().toString();
                emailtxt=email.getText().toString();
                businesstxt=business.getText().toString();
                notetxt=note.getText().toString();
                passwordtxt=password.getText().toString();
                mobiletxt=mobile.getText().toString();


                // Checks run in a fixed order and stop at the first failure, so one click flags at
                // most one field. Name and note are never checked and may be empty.
                if (usernametxt.isEmpty()) {
                    username.setError(getString(R.string.usernameerrror));
                }
                else if(passwordtxt.isEmpty()){
                    password.setError(getString(R.string.passerror));

                }
                else if(businesstxt.isEmpty()){
                    business.setError(getString(R.string.companyerror));

                }

                else if (emailtxt.isEmpty()) {
                    email.setError(getString(R.string.emailerrror));
                }
                else if (!emailtxt.matches(emailPattern)) {
                    email.setError(getString(R.string.properemail));
                }
                else if(mobiletxt.isEmpty()){
                    mobile.setError(getString(R.string.mobileerror));

                }else if(!checkbox.isChecked()){
                    Toast.makeText(RegistreActivity.this, getString(R.string.agreeerror), Toast.LENGTH_LONG).show();
                }

                else {

                    // The request is sent only when CheckInternetConnection reports a connection;
                    // otherwise its error dialog is shown and nothing is posted.
                    if(CheckInternetConnection.isConnectionAvailable(RegistreActivity.this)){
                        registerresponse();
                    }else {
                        CheckInternetConnection.showerrordialog(RegistreActivity.this);

                    }
                }

            }
        });

    }
    //applies the chosen language and restarts the activity
    public void onConfigurationChanged(Configuration newConfig,String clicked) {
        // This is an overload with an extra argument, not the framework callback. It calls the
        // framework version itself and is invoked directly by the language code in onCreate.
        super.onConfigurationChanged(newConfig);
        System.out.println("===============inside on click of on configuration......");
        getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());


        System.out.println("value from clicked method......"+clicked);

        // The restart carries clickedvalue so the new onCreate can check the matching radio
        // button. FLAG_ACTIVITY_NO_ANIMATION and overridePendingTransition(0, 0) keep the switch
        // from showing a transition.
        Intent refresh = new Intent(getApplicationContext(), RegistreActivity.class);
        refresh.putExtra("clickedvalue",clicked);
        refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(refresh);
        // Finishing here leaves only the restarted instance on the back stack.
        finish();


    }


    //check gcm play service
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Returns true only on SUCCESS. Both failure paths return false: one after showing the
        // library's resolution dialog with request code PLAY_SERVICES_RESOLUTION_REQUEST, the
        // other after finishing the activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.e("HOME", "This device is not supported.");
                System.out.println("checkplay()"+"This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    // register device and get gcm id
    private void registerInBackground() {
        // doInBackground runs the blocking gcm.register call off the main thread, and
        // onPostExecute then runs on the main thread.
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    // gcm is normally set in onCreate before this task starts; this covers a null
                    // field.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(RegistreActivity.this);
                    }
                    // On IOException, regid keeps its earlier value and nothing is written to
                    // preferences.
                    regid = gcm.register(SENDER_ID);


                    Log.e("regis id", ":" + regid);

                    System.out.println("===================register id is===============================" + regid);
                    // committed from here: this thread may run before onCreate has made editor
                    getSharedPreferences("Ringodata",MODE_PRIVATE).edit().putString("register_gcmid",regid).commit();

                } catch (IOException ex) {

                    msg = "Error :" + ex.getMessage();
                    System.out.println("error in device registration.........."+ex);

                }
                return msg;
            }

            @Override
            protected void onPostExecute(Object o) {
                System.out.println("registerid in post execute is......."+regid);

            }

        }.execute(null, null, null);
    }


    //registration web service
    public void registerresponse() {

        // The progress dialog shown here is dismissed at the start of both the response handler
        // and the error handler.
        RequestQueue queue = ((ApplicationBean) getApplicationContext()).getRequestqueue();
        Prograssbar.showdialog(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, moduleurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Prograssbar.dissmissdialog();


                try {


                        JSONObject jOb = new JSONObject(response);


                        int value = jOb.getInt("success");
                        System.out.println("sucessssssssssssssssssssssssss" + value);

                        // Any success value other than 1 is reported with the email-exists
                        // message, whatever the server's reason.
                        if (value == 1) {
                            String userid = jOb.getString("user_id");
                            System.out.println("user id for register is-----------------"+userid);

                            // The value is not kept, but a reply without message throws here. The
                            // catch then shows the try-again toast and nothing is saved.
                            jOb.getString("message");


                            // Saves the values captured at click time, plus Isregister true, and
                            // commits them before MainActivity is opened.
                            editor.putString("register_id",userid);
                            editor.putString("register_username",usernametxt);
                            editor.putString("register_password",passwordtxt);
                            editor.putString("register_company",businesstxt);
                            editor.putString("register_name",nametxt);
                            editor.putString("register_email",emailtxt);
                            editor.putString("register_mobile",mobiletxt);
                            editor.putString("register_note",notetxt);
                            editor.putBoolean("Isregister",true);
                            editor.commit();

                            Toast.makeText(RegistreActivity.this, getString(R.string.registersuccess), Toast.LENGTH_LONG).show();

                            Intent register=new Intent(RegistreActivity.this,MainActivity.class);
                            startActivity(register);
                            finish();

                        }else{
                            Prograssbar.dissmissdialog();
                            Toast.makeText(RegistreActivity.this, getString(R.string.emailexist), Toast.LENGTH_LONG).show();
                        }


                } catch (Exception e) {

                    Prograssbar.dissmissdialog();
                    Toast.makeText(RegistreActivity.this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();

                    System.out.println("exception in register activity........"+e.getMessage());


                }


            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Prograssbar.dissmissdialog();
                Toast.makeText(RegistreActivity.this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();
                System.out.println("====================got error in registration =========================" + error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // These keys and values form the POST body. An empty name or note is sent as an
                // empty string.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Uname",usernametxt);
                params.put("Email",emailtxt);
                params.put("Mobile_no",mobiletxt);
                params.put("Company",businesstxt);
                params.put("Name",nametxt);
                params.put("Note",notetxt);
                params.put("Password", passwordtxt);

                return params;
            }

        };

        // Each attempt waits up to 10000 ms, longer than the 3000 ms the list fragments use, with
        // Volley's default retry count and backoff.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        queue.add(stringRequest);
    }
}
