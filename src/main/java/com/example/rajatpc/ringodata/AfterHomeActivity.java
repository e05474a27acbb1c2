/*
 * Shows the records of one spreadsheet file, picked on the previous screen, as a list, and lets
 * the user call, text, email, annotate or hide a record. onCreate reads the user id from the
 * "Ringodata" preferences and the file id and name from the launching intent, then responsedata()
 * posts the file id and fills the list with the records whose Hide_value is 0. Tapping a row
 * stores that row's phone and email in fields, which the option dialog's buttons read later. The
 * note button leads to reviewresponse(), and the hide button posts a hide request and then
 * restarts the activity so the list reloads; all three requests go through the application's
 * single Volley queue.
 */
package com.example.rajatpc.ringodata;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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

//this activity show data's according to file list selected in before home screen
public class AfterHomeActivity extends AppCompatActivity{
    /**
     * mobileno and recordemailid hold the contact details of the last tapped row, and notetext
     * holds the text captured by the note dialog's OK button; the dialog buttons and both request
     * bodies read these fields, so they only carry a record's values after a row has been tapped.
     */
    String userid,userid2,usermobile,selectedfileid,moduleurl,mobileno,recordemailid,notetext,hideurl,selectedfilename;
    RadioButton callbtn,smsbtn,emailbtn,notebtn,hidebtn;
    EditText note;
    int Hide_value=0,hidevalue;
    Button servicebtn,contactbtn;
    Toolbar toolbar;
    RelativeLayout invisible;
    TextView nodata,contact;
    ApplicationBean appbean;
    String reviewurl;
    Dialog dialog,reviewdialog;
    BeanforExcelfilelist beanlist;
    /**
     * Filled by responsedata() and given to the adapter as is, so a row's position in the ListView
     * is also its index here.
     */
    ArrayList<BeanforExcelfilelist> list;
    SharedPreferences preference;
    SharedPreferences.Editor editor;
    ListView listoffile;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_home);
        // Each endpoint is Prograssbar.url plus a script name; the request parameters are sent in
        // the POST body built by each getParams().
        moduleurl= Prograssbar.url +"json_excelrecordlist.php?";

        reviewurl=Prograssbar.url +"json_userexcelnote.php?";
        hideurl=Prograssbar.url +"json_hideexcelsheetdata.php?";
        // This is the value posted as Hide_value by the hide button; responsedata() only shows
        // records whose Hide_value is 0, so a record hidden this way drops out on the next load.
        hidevalue=1;
        listoffile=(ListView)findViewById(R.id.list);
        nodata=(TextView)findViewById(R.id.nodatafound);
        preference=getSharedPreferences("Ringodata",MODE_PRIVATE);
        editor=preference.edit();
        // Both values fall back to an empty string when nothing was saved under these keys.
        userid=preference.getString("register_id","");
        usermobile=preference.getString("register_mobile","");

        // getExtras() returns null when the launching intent carries no extras, and this line then
        // throws, so callers must always put "selectedfileid" and "filename".
        selectedfileid=getIntent().getExtras().getString("selectedfileid");
        selectedfilename=getIntent().getExtras().getString("filename");
        System.out.println(selectedfileid+"selected file id is in afterhome activity is.........."+userid);
        getSupportActionBar().hide();
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(selectedfilename);
        toolbar.setNavigationIcon(R.mipmap.ic_backarrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar back arrow behaves like onBackPressed: it opens HomewithDrawer and finishes
        // this screen instead of returning to the previous one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AfterHomeActivity.this,HomewithDrawer.class);
                startActivity(i);
                finish();
            }
        });
        list=new ArrayList<BeanforExcelfilelist>();

        listoffile=(ListView)findViewById(R.id.list);
        listoffile.setSelector(R.drawable.listselector);
        // The response is delivered asynchronously on the main thread after onCreate returns, so
        // the listeners wired below are in place by then. The call also assigns appbean, which the
        // hide button uses later.
        responsedata();
//for call sms and email options
        dialog=new Dialog(this,R.style.NewDialog);
        dialog.setContentView(R.layout.menuinafterhomedialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        callbtn=(RadioButton)dialog.findViewById(R.id.callradiobutton);
        smsbtn=(RadioButton)dialog.findViewById(R.id.smsradiobutton);
        emailbtn=(RadioButton)dialog.findViewById(R.id.emailradiobutton);
        notebtn=(RadioButton)dialog.findViewById(R.id.noteradiobutton);
        hidebtn=(RadioButton)dialog.findViewById(R.id.hideradio);
        listoffile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing list by position is valid because the adapter is backed by this same
                // list, which has already been filtered.
                mobileno=list.get(position).getMobile();
                recordemailid=list.get(position).getEmail();

                dialog.show();
                // Only the currently visible child views are reset, because a ListView recycles
                // its row views; the tapped row is then given the selector background.
                for(int a=0;a<parent.getChildCount();a++){
                    parent.getChildAt(a).setBackgroundResource(R.drawable.listselector);
                }
                view.setBackgroundResource(R.drawable.listselector);

            }
        });
        callbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",mobileno,null));
                startActivity(phoneIntent);
            }
        });
        smsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The "smsto" URI opens a messaging app addressed to the row's number, with an
                // empty body already filled in.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "smsto",mobileno, null));
                sendIntent.putExtra("sms_body", "");
                startActivity(sendIntent);
            }
        });
        emailbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // EXTRA_EMAIL takes an array of addresses, and the "message/rfc822" type limits
                // the chooser to apps that handle email.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{recordemailid});
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, getString(R.string.chooseemailclient)));
            }
        });
        reviewdialog=new Dialog(this,R.style.NewDialog);
        reviewdialog.setContentView(R.layout.dialogforreview);
        reviewdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The note dialog's EditText; its text is copied into notetext when OK is pressed.
        note=(EditText)reviewdialog.findViewById(R.id.reviewtext);
        Button ok=(Button)reviewdialog.findViewById(R.id.okbtninreview);
        notebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reviewdialog.show();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notetext=note.getText().toString();
                // An empty note shows an error and keeps the dialog open; a note made only of
                // spaces passes, since only isEmpty() is checked.
                if(notetext.isEmpty()){
                    note.setError(getString(R.string.noteerror));
                }else {
                    // notetext was copied before the field is cleared, and reviewresponse() reads
                    // the field when Volley builds the body, so clearing the EditText does not
                    // empty the posted note.
                    reviewdialog.dismiss();
                    reviewresponse();
                    note.getText().clear();
                }
            }
        });




        contactbtn=(Button)findViewById(R.id.contactbtninfile);
        servicebtn=(Button)findViewById(R.id.servicebtninfile);
        contactbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed number, not the selected record's number.
                String mobileno="004512345678";
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",mobileno,null));
                startActivity(phoneIntent);

            }
        });
        servicebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The support address comes from a string resource, not from the record.
                String emailid=getString(R.string.ringodataemail);
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailid});
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, getString(R.string.chooseemailclient)));
            }
        });
        hidebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses appbean as set by responsedata() during onCreate.
                RequestQueue queue = appbean.getRequestqueue();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, hideurl,
                        new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String response) {


                                try
                                {
                                    JSONObject jOb=new JSONObject(response);
                                    int val=jOb.getInt("success");

                                    System.out.println("sucessssssssssssssssssssssssss in afterhome for review"+val);
                                    // A success of 1 shows the submitted message; any other value
                                    // shows the not-submitted message.
                                    if(val==1){
                                        Prograssbar.dissmissdialog();
                                        Toast.makeText(AfterHomeActivity.this, getString(R.string.recordsubmitted), Toast.LENGTH_LONG).show();

                                    }else{
                                        Prograssbar.dissmissdialog();
                                        Toast.makeText(AfterHomeActivity.this, getString(R.string.recordnotsubmitted), Toast.LENGTH_LONG).show();
                                    }



                                }catch(Exception e){
                                    Prograssbar.dissmissdialog();
                                    System.out.println("exception in afterhome activity for review........"+e);
                                }
                                // restart the activity once the server has answered, so the list is reloaded
                                Intent intent = getIntent();
                                // Finishing and then starting the same intent recreates the screen
                                // with the same extras, so responsedata() runs again and the
                                // record now flagged with Hide_value 1 is filtered out. This also
                                // runs after a parse exception, but not after a network error.
                                finish();
                                startActivity(intent);
                            }
                        },
                        new Response.ErrorListener()
                        {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Prograssbar.dissmissdialog();
                                System.out.println("====================got error in afterhome activity for review.... ========================="+error);
                            }
                        }) {

                    @Override
                    protected Map<String, String> getParams()
                    {
                        // Posting parameters to hide url
                        Map<String, String> params = new HashMap<String, String>();
                        // The record is identified to the server by the last tapped row's phone
                        // number, together with the user and file ids.
                        params.put("Mobileno",mobileno);
                        params.put("Hide_value",String.valueOf(hidevalue));
                        params.put("User_id",userid);
                        params.put("Excel_id",selectedfileid);

                        return params;
                    }

                };
                // 10-second socket timeout with Volley's default retry count and backoff
                // multiplier.
                int socketTimeout = 10000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                stringRequest.setRetryPolicy(policy);
                queue.add(stringRequest);
                // The option dialog closes as soon as the request is queued, before any answer
                // arrives.
                dialog.dismiss();
            }
        });

    }

    /**
     * Posts the selected file id and, when status_code is 1, turns each visible record into a
     * BeanforExcelfilelist, stores the list on ApplicationBean and sets the adapter; any other
     * status shows the no-data text.
     */
    public void responsedata() {
        //calling application bean file for accessing data of selected activity
        appbean = (ApplicationBean) getApplicationContext();

        // RequestQueue initialized
        RequestQueue queue = appbean.getRequestqueue();
        // The loading dialog shown here is dismissed on each outcome: success, other status, parse
        // failure and network error.
        Prograssbar.showdialog(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, moduleurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("responce", "" + response);
                        // Parsing json
                        try {
                            JSONObject jOb = new JSONObject(response);
                            int StatusCode = jOb.getInt("status_code");
                            Log.e("Status code", "::" + StatusCode);

                            System.out.println("sucessssssssssssssssssssssssss in afterhome" + StatusCode);
                            if (StatusCode == 1) {
                                Prograssbar.dissmissdialog();
                                // The record array is read as a string and then parsed again as a
                                // JSONArray.
                                JSONArray array = new JSONArray(jOb.getString("Recordlist"));
                                Log.e("Recordlist size", "::" + array.length());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // getInt throws if a record lacks Hide_value, which sends the
                                    // whole parse to the catch block; rows added before that stay
                                    // in the list but no adapter is set, so nothing is shown.
                                    int hide_value=object.getInt("Hide_value");

                                    // only records that are not hidden are shown
                                    if(hide_value==0){
                                        // Each getString throws if its key is missing, with the
                                        // same effect; note that the key "Before tax" contains a
                                        // space.
                                        String xlmobile  = object.getString("Mobileno");
                                        String xlemail = object.getString("Email");
                                        String xlusername = object.getString("Name");
                                        String xlbusiness = object.getString("Business");
                                        String xlextra1 = object.getString("Address");
                                        String xlextra2 = object.getString("ZIPcode");
                                        String xlextra3 = object.getString("By");
                                        String xlextra4 = object.getString("VATnumber");
                                        String xlextra5 = object.getString("Type");
                                        String xlextra6 = object.getString("Industry");
                                        String xlextra7 = object.getString("Employees");
                                        String xlextra8 = object.getString("www");
                                        String xlextra9 = object.getString("Startdate");
                                        String xlextra10 = object.getString("SalesManager");
                                        String xlextra11 = object.getString("FinanceManager");
                                        String xlextra12 = object.getString("ITManager");
                                        String xlextra13 = object.getString("Turnover");
                                        String xlextra14 = object.getString("Profit");
                                        String xlextra15 = object.getString("Before tax");
                                        String xlextra16 = object.getString("Result");
                                        String xlextra17 = object.getString("Equity");
                                        String xlextra18 = object.getString("Balance");

//storing strings in bean file
                                        beanlist=new BeanforExcelfilelist();
                                        beanlist.setMobile(xlmobile);
                                        beanlist.setEmail(xlemail);
                                        beanlist.setUsername(xlusername);
                                        beanlist.setBusiness(xlbusiness);
                                        beanlist.setExtra1(xlextra1);
                                        beanlist.setExtra2(xlextra2);
                                        beanlist.setExtra3(xlextra3);
                                        beanlist.setExtra4(xlextra4);
                                        beanlist.setExtra5(xlextra5);
                                        beanlist.setExtra6(xlextra6);
                                        beanlist.setExtra7(xlextra7);
                                        beanlist.setExtra8(xlextra8);
                                        beanlist.setExtra9(xlextra9);
                                        beanlist.setExtra10(xlextra10);
                                        beanlist.setExtra11(xlextra11);
                                        beanlist.setExtra12(xlextra12);
                                        beanlist.setExtra13(xlextra13);
                                        beanlist.setExtra14(xlextra14);
                                        beanlist.setExtra15(xlextra15);
                                        beanlist.setExtra16(xlextra16);
                                        beanlist.setExtra17(xlextra17);
                                        beanlist.setExtra18(xlextra18);
                                        // The list is never cleared here; it is filled once per
                                        // activity instance, and the hide path builds a new
                                        // instance.
                                        list.add(beanlist);
                                    }
                                }
// storing arraylist to global class ApplicationBean
                                appbean.setExceldatalist(list);

                                // setting adapter to listview
                                AdapterforAfterHome adapterforAfterHome = new AdapterforAfterHome(AfterHomeActivity.this, list,selectedfileid,selectedfilename);
                                // The same list object is both stored on ApplicationBean and used
                                // by the adapter.
                                listoffile.setAdapter(adapterforAfterHome);

                            } else {
                                // Any status_code other than 1 swaps the list for the no-data
                                // text.
                                Prograssbar.dissmissdialog();
                                nodata.setVisibility(View.VISIBLE);
                                listoffile.setVisibility(View.GONE);

                            }

                        } catch (Exception e) {
                            // A parse failure only closes the loader, so neither the list nor the
                            // no-data text changes.
                            Prograssbar.dissmissdialog();
                            System.out.println("exception in afterhome activity........" + e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error also only closes the loader and logs the error.
                        Prograssbar.dissmissdialog();
                        System.out.println("====================got error in after home activity.... =========================" + error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to record list url
                Map<String, String> params = new HashMap<String, String>();
                // Only the file id is posted; the record list does not depend on the user id.
                params.put("Excel_id", selectedfileid);

                return params;
            }

        };
        // 20-second timeout, twice the one used by the note and hide requests.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }
    @Override
    public void onBackPressed() {
        // Dismissing first closes the loader if a request is still pending, then the screen
        // returns to HomewithDrawer as the toolbar arrow does.
        Prograssbar.dissmissdialog();
        Intent i=new Intent(AfterHomeActivity.this,HomewithDrawer.class);
        startActivity(i);
        finish();

    }
/**
 * Posts the note typed in the note dialog for the last tapped record, using the shared queue and
 * the loading dialog.
 */
public void reviewresponse(){
    //calling application bean file for accessing data of selected activity
    appbean = (ApplicationBean) getApplicationContext();

    // RequestQueue initialized
    RequestQueue queue = appbean.getRequestqueue();
    Prograssbar.showdialog(this);

    StringRequest stringRequest = new StringRequest(Request.Method.POST, reviewurl,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Parsing json
                    try {
                        JSONObject jOb = new JSONObject(response);
                        int val = jOb.getInt("success");

                        System.out.println("sucessssssssssssssssssssssssss in afterhome for review" + val);
                        // A success of 1 shows a confirmation toast; any other value only closes
                        // the loader, with no message.
                        if (val == 1) {
                            Prograssbar.dissmissdialog();
                            Toast.makeText(AfterHomeActivity.this, getString(R.string.notemate), Toast.LENGTH_LONG).show();


                        } else {
                            Prograssbar.dissmissdialog();


                        }

                    } catch (Exception e) {
                        Prograssbar.dissmissdialog();
                        System.out.println("exception in afterhome activity for review........" + e);
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Prograssbar.dissmissdialog();
                    System.out.println("====================got error in afterhome activity for review.... =========================" + error);
                }
            }) {

        @Override
        protected Map<String, String> getParams() {
            // Posting parameters to note url
            Map<String, String> params = new HashMap<String, String>();
            // mobileno comes from the last tapped row and notetext from the OK handler, both read
            // when the body is built.
            params.put("Mobileno", mobileno);
            params.put("Note", notetext);
            params.put("User_id", userid);
            params.put("Excel_id",selectedfileid);

            return params;
        }

    };
    int socketTimeout = 10000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    stringRequest.setRetryPolicy(policy);
    queue.add(stringRequest);
}
}
