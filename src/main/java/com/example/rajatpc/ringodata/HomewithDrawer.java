/*
 * Shows the signed-in user's home screen. It reads the saved id, name and email from private
 * preferences and shows them in the toolbar and drawer header, then POSTs the user id to fetch a
 * list of spreadsheet entries, which are parsed into beans, stored on the application object and
 * shown in a list. Tapping an entry passes its id and name to the next screen when a connection is
 * available. Buttons open an email chooser, the phone dialer and a note dialog whose text is
 * POSTed to a second endpoint; drawer items open settings, share text or log out. Both requests
 * use the application's shared queue and show a progress dialog that every response, error and
 * exception path dismisses.
 */
package com.example.rajatpc.ringodata;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomewithDrawer extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    SharedPreferences preference;
    SharedPreferences.Editor editor;
    /**
     * Both endpoints are built from the Prograssbar.url base; valueofsuggestion holds the note
     * text that the review request reads when it is sent.
     */
    String userid, username, moduleurl = Prograssbar.url + "json_excelsheetlist.php",reviewurl = Prograssbar.url + "json_usernote.php", valueofsuggestion;
    BeanforExcelfilelist beanlist;
    /**
     * Filled by fileresponse and read by the row click listener by position, so it relies on rows
     * being shown in the order entries are added here.
     */
    ArrayList<BeanforExcelfilelist> list;
    EditText suggestios;
    ListView listoffile;
    ApplicationBean appbean;
    TextView drawername, draweremail, nodata;
    String nav_user, nav_email;
    LayoutInflater inflater;
    Dialog dialog,dialogforreview;
    Button servicebtn, contactbtn,reviewbtn,okbtninreview;
    String valuefromsetting;
    int position;
    Button okindialog, cancleindialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homewith_drawer);

        // Missing keys fall back to an empty value rather than null, so userid is always a
        // non-null string when it is put in the request parameters.
        preference = getSharedPreferences("Ringodata", MODE_PRIVATE);
        // The editor is kept as a field so the logout handler can clear the login flag later.
        editor=preference.edit();
        //getting values from sharepreferences
        userid = preference.getString("register_id", "");
        System.out.println("user id in hom issssssssssssss==============" + userid);
        username = preference.getString("register_username", "");
        nav_user = preference.getString("register_username", "");
        nav_email = preference.getString("register_email", "");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        //Setting username with toolbar....
        toolbar.setTitle(username);
        setSupportActionBar(toolbar);

        //init buttons
        servicebtn = (Button) findViewById(R.id.servicebtn);
        contactbtn = (Button) findViewById(R.id.contactbtn);
        reviewbtn = (Button)findViewById(R.id.bynewlistbtn);
        //opening email client with on click listner
        servicebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String emailid = getString(R.string.ringodataemail);
                System.out.println("Email address for mail.............." + emailid);
                // The message/rfc822 type narrows the chooser to email apps; only the recipient is
                // filled in, with no subject or body.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailid});
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, getString(R.string.chooseemailclient)));
            }
        });
        //adding phone no with on click listner

        contactbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //contact number for phone dialer
                String mobileno = "005550100100";
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobileno, null));
                startActivity(phoneIntent);
            }
        });
        /*****************Implementation of review box**************************/
        dialogforreview = new Dialog(this, R.style.NewDialog);
        dialogforreview.setContentView(R.layout.dialogforreview);
        dialogforreview.getWindow().setBackgroundDrawableResource(R.color.transparent);
        reviewbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogforreview.show();
            }
        });
        //initalisation in dialog
        okbtninreview=(Button)dialogforreview.findViewById(R.id.okbtninreview);
        suggestios=(EditText)dialogforreview.findViewById(R.id.reviewtext);
        okbtninreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 //getting suggestio from userr
                valueofsuggestion = suggestios.getText().toString();
                // Empty text shows an error on the field and keeps the dialog open; text made only
                // of spaces is not empty and is sent.
                if (valueofsuggestion.isEmpty())
                    suggestios.setError(getString(R.string.noteerror));
                else {
                    // The note was already copied into valueofsuggestion, so clearing the field
                    // right after queuing the request does not change what getParams sends.
                    dialogforreview.dismiss();

                    //calling method for submitting the review..
                    reviewresponse();
                    //clearing here
                    suggestios.getText().clear();
                }
            }
        });
        /********************Review part end***********************************************/
        nodata=(TextView)findViewById(R.id.nodatafound);
        //arraylist for ExcelSheet file list
        list = new ArrayList<>();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncs the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        //initilize navigation view
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        //creating object of headerlayout
        View hView = navigationView.getHeaderView(0);
        // The header is the first view added to the navigation view, so index 0 holds the name and
        // email fields.
        drawername = (TextView) hView.findViewById(R.id.nav_username);
        draweremail = (TextView) hView.findViewById(R.id.nav_useremail);
        //setting username and email
        drawername.setText(nav_user);
        draweremail.setText(nav_email);

        listoffile = (ListView) findViewById(R.id.listoffile);

        //calling method for getting Excel sheet list
        fileresponse();

        listoffile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //storing name  and id of selected file in home actvity
                String fileid = list.get(position).getExcellid();
                String filename = list.get(position).getExcelsheetname();
                //checkign for internet connection

                if (CheckInternetConnection.isConnectionAvailable(HomewithDrawer.this)) {
                    Intent i = new Intent(HomewithDrawer.this, AfterHomeActivity.class);
                    i.putExtra("selectedfileid", fileid);
                    i.putExtra("filename", filename);
                    startActivity(i);
                    // Finishing removes this screen from the back stack, so leaving the next
                    // screen does not return here.
                    finish();
                } else {
                    CheckInternetConnection.showerrordialog(HomewithDrawer.this);
                }
            }
        });
        //Implementation of custom logout dialog
        dialog = new Dialog(this, R.style.NewDialog);
        // Only the layout and buttons are set up here; their click listeners are attached each
        // time logout is chosen from the drawer.
        dialog.setContentView(R.layout.logoutdialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        okindialog = (Button) dialog.findViewById(R.id.okbtn);
        cancleindialog = (Button) dialog.findViewById(R.id.canclebtn);
    }

    @Override
    public void onBackPressed() {
        // Closes any progress dialog still shown by a pending request before handling back; back
        // first closes an open drawer and only otherwise leaves the activity.
        Prograssbar.dissmissdialog();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homewith_drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        return super.onOptionsItemSelected(item);
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Settings replaces this screen rather than stacking on top of it.
        if (id == R.id.nav_settings) {
           //calling activty for setting
            Intent setting=new Intent(this,SettingActivity.class);
            startActivity(setting);
            finish();

        } else if (id == R.id.nav_logout) {

            dialog.show();
            // A view keeps one click listener, so attaching these on every logout choice replaces
            // the earlier ones instead of adding duplicates.
            okindialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(HomewithDrawer.this,(getString(R.string.logoutsucess)),Toast.LENGTH_LONG).show();
                    // Only the login flag is cleared; the stored id, name and email stay in
                    // preferences. commit writes synchronously before the login screen starts.
                    editor.putBoolean("Islogin",false);
                    editor.commit();
                    System.out.println(".........login data for logout is........."+preference.getBoolean("Islogin",false));
                    Intent login=new Intent(HomewithDrawer.this,MainActivity.class);
                    startActivity(login);
                    finish();
                }
            });
            cancleindialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else if (id == R.id.nav_share) {

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // The text/html type is used even though only plain share text is supplied.
            sharingIntent.setType("text/html");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharetext));
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        }
        // The drawer is closed for every item, including after finish for settings.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void fileresponse(){
        // Requires the application class to be ApplicationBean; otherwise this cast throws.
        appbean = (ApplicationBean) getApplicationContext();
        RequestQueue queue = appbean.getRequestqueue();
        // Shown before queuing; the success, failure, exception and error paths below each dismiss
        // it.
        Prograssbar.showdialog(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, moduleurl,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        try {
                            // Volley delivers the response on the main thread, so views and the
                            // adapter can be touched here directly.
                            JSONObject jOb = new JSONObject(response);
                            int value = jOb.getInt("success");
                            System.out.println("sucessssssssssssssssssssssssss in home" + value);
                            if (value == 1) {
                                // The list is read as a string and parsed again, so this accepts
                                // either a nested array or a field holding JSON text.
                                JSONArray array = new JSONArray(jOb.getString("ExcelsheetList"));
                                for (int i = 0; i < array.length(); i++) {
                                    // Each element needs all four keys; a missing one throws,
                                    // jumping to the catch with earlier entries already in the
                                    // list and no adapter set.
                                    JSONObject object = array.getJSONObject(i);
                                    String excelname = object.getString("excelsheet_name");
                                    String excelid = object.getString("execel_id");
                                    String sender = object.getString("sender_name");
                                    String date = object.getString("excel_date");

                                    beanlist = new BeanforExcelfilelist();
                                    beanlist.setExcelsheetname(excelname);
                                    beanlist.setExcellid(excelid);
                                    beanlist.setSendername(sender);
                                    beanlist.setDate(date);
                                    list.add(beanlist);
                                }
                                // The list is stored on the application object before the adapter
                                // is created from this activity.
                                appbean.setListofexcelsheet(list);
                                final AdapterforListofHome adapter = new AdapterforListofHome(HomewithDrawer.this);
                                listoffile.setAdapter(adapter);
                                Prograssbar.dissmissdialog();
                            } else {
                                // Any success value other than 1 hides the list and shows the
                                // no-data text.
                                Prograssbar.dissmissdialog();
                                nodata.setVisibility(View.VISIBLE);
                                listoffile.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            // A parse failure only closes the progress dialog; the no-data text is
                            // not shown.
                            Prograssbar.dissmissdialog();
                            System.out.println("exception in home activity........" + e);
                        }



                    }

                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached on network failure or when the timeout is hit after the retry;
                        // the list stays empty and no message is shown to the user.
                        Prograssbar.dissmissdialog();
                        System.out.println("====================got error in home activity.... =========================" + error);

                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {

                // Volley sends these as form fields in the POST body; the server receives only the
                // user id.
                Map<String, String> params = new HashMap<String, String>();
                // Post params to be sent to the server

                params.put("User_id", userid);
                return params;

            }

        };
        //this define time taken by volly for each request...
        int socketTimeout = 15000;//15 seconds
        // With Volley's default of one retry and a multiplier of 1, the timeout starts at 15000 ms
        // and grows by 15000 ms to 30000 ms for the retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }
    /**
     * Sends the user id and note, then shows a toast with the outcome on every path: submitted
     * only when success is 1, not submitted otherwise.
     */
    public void reviewresponse(){
        appbean = (ApplicationBean) getApplicationContext();
        RequestQueue queue = appbean.getRequestqueue();
        Prograssbar.showdialog(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, reviewurl,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jOb = new JSONObject(response);
                            int value = jOb.getInt("success");
                            System.out.println("sucessssssssssssssssssssssssss in home for review" + value);
                            if (value == 1) {
                                // The progress dialog is dismissed before each toast so the
                                // message is not hidden behind it.
                                Prograssbar.dissmissdialog();
                                Toast.makeText(HomewithDrawer.this,(getString(R.string.recordsubmitted)),Toast.LENGTH_LONG).show();

                            } else {
                                Prograssbar.dissmissdialog();
                                Toast.makeText(HomewithDrawer.this,(getString(R.string.recordnotsubmitted)),Toast.LENGTH_LONG).show();

                            }
                        } catch (Exception e) {
                            // A response that is not valid JSON or has no integer success field is
                            // reported to the user as not submitted.
                            Prograssbar.dissmissdialog();
                            Toast.makeText(HomewithDrawer.this,(getString(R.string.recordnotsubmitted)),Toast.LENGTH_LONG).show();
                            System.out.println("exception in home activity for review........" + e);
                        }



                    }

                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Prograssbar.dissmissdialog();
                        // Network errors and timeouts give the same not-submitted message as a
                        // server refusal.
                        Toast.makeText(HomewithDrawer.this,(getString(R.string.recordnotsubmitted)),Toast.LENGTH_LONG).show();
                        System.out.println("====================got error in home activity for review.... =========================" + error);

                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Post params to be sent to the server

                params.put("User_id", userid);
               // Read when the request is built for sending, taking the note saved in the OK click
               // handler.
               params.put("Note",valueofsuggestion);
                return params;

            }

        };
        //this define time taken by volly for each request...
        int socketTimeout = 10000;// 10 seconds
        // With one default retry and a multiplier of 1, the 10000 ms timeout grows to 20000 ms for
        // the retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

}
