/*
 * Lists the rows of one selected spreadsheet file, each with mobile, email, name and business, and
 * wires three actions on each row. The call icon opens the phone dialer with the row's number. The
 * other-data button copies every field of the row into a new bean, stores it in the
 * application-wide ApplicationBean and moves to OtherdataActivity. The notes button posts the file
 * id, the row's mobile number and the user id to a server script and fills a dialog list from the
 * reply. The note dialog and its views are held in fields that getView rebuilds, and noteresponse
 * reads them when the reply arrives.
 */
package com.example.rajatpc.ringodata;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class AdapterforAfterHome extends BaseAdapter {
    AfterHomeActivity con;
    ArrayList<BeanforExcelfilelist> list;
    SharedPreferences preference;
    /**
     * Registration id read from shared preferences in the constructor and sent as User_id with
     * every note request.
     */
    String userid;
    BeanforExcelfilelist beanlist;
    ArrayList<BeanforExcelfilelist> selectedlist;
    ApplicationBean appbean;
    /**
     * Id and name of the file whose rows are shown; both go to OtherdataActivity as extras, and
     * the id is also sent as Excel_id in note requests.
     */
    String selectedfileid;
    String selectedfilename;
    /**
     * The note endpoint is formed by appending the script name to the base address in
     * Prograssbar.url.
     */
    String url = Prograssbar.url + "json_displayrecordnote.php";
    ListView listofnote;
    TextView nodatainnote;
    Dialog notedialog;
    Button ok;
    /**
     * Notes from the latest reply; the list is cleared on each notes click and refilled in
     * onResponse, then wrapped in a new AdapterforAllNote.
     */
    ArrayList<BeanforExcelfilelist> notelist = new ArrayList<BeanforExcelfilelist>();

    /**
     * The constructor casts getApplicationContext() to ApplicationBean, so the app's application
     * class must be that type.
     */
    public AdapterforAfterHome(AfterHomeActivity afterHomeActivity, ArrayList<BeanforExcelfilelist> alreadyfetchlist, String fileid, String filename) {
        con = afterHomeActivity;
        this.selectedfilename = filename;
        this.selectedfileid = fileid;
        this.list = alreadyfetchlist;
        appbean = (ApplicationBean) con.getApplicationContext();
        preference = con.getSharedPreferences("Ringodata", Context.MODE_PRIVATE);
        userid = preference.getString("register_id", "");
        System.out.println(userid + "..................inside after adapter value from afterhome for file.............." + fileid);
    }

    @Override
    public int getCount() {
        System.out.println("----inside getcount in adapter--------");
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View row = convertView;
        // A recycled row already carries its Holder as its tag, so findViewById runs only when a
        // row is first inflated.
        if (row == null) {
            row = con.getLayoutInflater().inflate(R.layout.listforafterhome, parent, false);
            holder = new Holder();
            holder.businessname = (TextView) row.findViewById(R.id.dynamicbusiness);
            holder.mobileno = (TextView) row.findViewById(R.id.mobileno);
            holder.name = (TextView) row.findViewById(R.id.name);
            holder.callbtn = (ImageView) row.findViewById(R.id.callbutton);
            holder.email = (TextView) row.findViewById(R.id.useremail);
            holder.otherdata = (Button) row.findViewById(R.id.otherdata);
            holder.notedata = (Button) row.findViewById(R.id.allnote);
            row.setTag(holder);

        } else
            holder = (Holder) row.getTag();
        // A fresh list is made on each bind, and an other-data click adds one copied bean to
        // whichever list is current at click time.
        selectedlist = new ArrayList<BeanforExcelfilelist>();
        holder.otherdata.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Without a connection the click only shows the
                                                    // shared error dialog, and nothing is copied or
                                                    // started.
                                                    if (CheckInternetConnection.isConnectionAvailable(con)) {
                                                        System.out.println(list.get(position).getUsername() + "..............position of button clicked and get data of specific user here...." + position + "========================" + list.get(position).getEmail());
                                                        System.out.println(list.get(position).getBusiness() + "..............position of button clicked and get data of specific user here...." + list.get(position).getMobile());
                                                        Intent otherdata = new Intent(con, OtherdataActivity.class);
                                                        otherdata.putExtra("selectedfileid", selectedfileid);
                                                        otherdata.putExtra("filename", selectedfilename);
                                                        // The row is copied field by field: the four main
                                                        // fields plus extra1 through extra18.
                                                        // OtherdataActivity therefore receives a new bean,
                                                        // not the list's own object.
                                                        BeanforExcelfilelist bean = new BeanforExcelfilelist();
                                                        bean.setMobile(list.get(position).getMobile());
                                                        bean.setEmail(list.get(position).getEmail());
                                                        bean.setUsername(list.get(position).getUsername());
                                                        bean.setBusiness(list.get(position).getBusiness());
                                                        bean.setExtra1(list.get(position).getExtra1());
                                                        bean.setExtra2(list.get(position).getExtra2());
                                                        bean.setExtra3(list.get(position).getExtra3());
                                                        bean.setExtra4(list.get(position).getExtra4());
                                                        bean.setExtra5(list.get(position).getExtra5());
                                                        bean.setExtra6(list.get(position).getExtra6());
                                                        bean.setExtra7(list.get(position).getExtra7());
                                                        bean.setExtra8(list.get(position).getExtra8());
                                                        bean.setExtra9(list.get(position).getExtra9());
                                                        bean.setExtra10(list.get(position).getExtra10());
                                                        bean.setExtra11(list.get(position).getExtra11());
                                                        bean.setExtra12(list.get(position).getExtra12());
                                                        bean.setExtra13(list.get(position).getExtra13());
                                                        bean.setExtra14(list.get(position).getExtra14());
                                                        bean.setExtra15(list.get(position).getExtra15());
                                                        bean.setExtra16(list.get(position).getExtra16());
                                                        bean.setExtra17(list.get(position).getExtra17());
                                                        bean.setExtra18(list.get(position).getExtra18());
                                                        selectedlist.add(bean);
                                                        // Only the file id and name travel in the intent;
                                                        // the row data reaches OtherdataActivity through
                                                        // appbean's excel data list. startActivity only
                                                        // schedules the launch, so the list is stored before
                                                        // the new activity is created.
                                                        con.startActivity(otherdata);
                                                        con.finish();
                                                        appbean.setExceldatalist(selectedlist);
                                                    } else
                                                        CheckInternetConnection.showerrordialog(con);
                                                }
                                            }

        );

        // A new dialog, with its OK button, note list and no-data text, is built on every bind and
        // stored in fields. At click time notedialog therefore refers to the one built by the most
        // recent getView call.
        notedialog = new Dialog(con, R.style.NewDialog);
        notedialog.setContentView(R.layout.dialogforalllistofusernote);
        notedialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ok = (Button) notedialog.findViewById(R.id.okbtninnote);
        listofnote = (ListView) notedialog.findViewById(R.id.allnote);
        nodatainnote = (TextView) notedialog.findViewById(R.id.nodatainnote);
        holder.notedata.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // The request is only queued here. Volley delivers
                                                   // the reply later on the main thread, so the clear
                                                   // on the next line runs first and the reply fills an
                                                   // emptied notelist.
                                                   noteresponse(position);
                                                   notelist.clear();
                                                   notedialog.show();
                                               }
                                           }

        );

        ok.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      // Closing the dialog also dismisses the progress dialog, in
                                      // case the reply has not arrived yet.
                                      notedialog.dismiss();
                                      Prograssbar.dissmissdialog();
                                  }
                              }

        );

        // appbean's excel data list must be set before rows are drawn, since its size is read on
        // every bind.
        System.out.println(list.get(position).getUsername() + "size of list is in adapter..........." + appbean.getExceldatalist().size());
        holder.mobileno.setText(list.get(position).getMobile());
        holder.email.setText(list.get(position).getEmail());
        holder.name.setText(list.get(position).getUsername());
        holder.businessname.setText(list.get(position).getBusiness());
        holder.callbtn.setOnClickListener(new View.OnClickListener() {
                                              // The number is captured when the listener is
                                              // created, and each bind sets a new listener, so a
                                              // recycled row dials the number of the row it now
                                              // shows.
                                              String mobileno = list.get(position).getMobile();

                                              @Override
                                              public void onClick(View v) {
                                                  System.out.println("mobile no is.........." + mobileno);
                                                  // ACTION_DIAL only opens the dialer with the number
                                                  // filled in; the user still places the call.
                                                  Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                                                          Uri.fromParts("tel", mobileno, null));
                                                  con.startActivity(phoneIntent);
                                              }
                                          }

        );
        return row;
    }

    class Holder {
        private TextView mobileno, businessname, email, name;
        private ImageView callbtn;
        private Button otherdata, notedata;
    }

    /**
     * Posts a note query for the row at selectedposition and shows the progress dialog until a
     * reply, an error or a parse failure dismisses it. Parameters are read in getParams when
     * Volley builds the body, so list must still hold that position then.
     */
    public void noteresponse(final int selectedposition) {
        System.out.println("-----------------call service of note----");
        RequestQueue queue = appbean.getRequestqueue();
        System.out.println("=========queue============" + queue);
        Prograssbar.showdialog(con);
        System.out.println("----------progress------------");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jOb = new JSONObject(response);
                    // The integer success field decides the branch; a missing field or non-JSON
                    // reply throws and lands in the catch.
                    int value = jOb.getInt("success");
                    System.out.println("sucessssssssssssssssssssssssss in afterhome adapter for note" + value);
                    // For example, a reply with success 1 and a Note array of two objects, each
                    // with a note field, yields two beans in notelist, each with only its note
                    // set.
                    if (value == 1) {
                        Prograssbar.dissmissdialog();
                        JSONArray array = new JSONArray(jOb.getString("Note"));
                        for (int i = 0; i < array.length(); i++) {
                            String note = array.getJSONObject(i).getString("note");
                            System.out.println("------------user not list---------------" + note);
                            beanlist = new BeanforExcelfilelist();
                            beanlist.setUsernote(note);
                            notelist.add(beanlist);
                        }

                        AdapterforAllNote adapterforallnote = new AdapterforAllNote(con, notelist);
                        listofnote.setAdapter(adapterforallnote);
                        // an earlier empty reply may have swapped the list for the no-data text
                        nodatainnote.setVisibility(View.GONE);
                        listofnote.setVisibility(View.VISIBLE);
                    } else {
                        // Any success value other than 1 counts as no notes: the list is hidden
                        // and the no-data text is shown in its place.
                        Prograssbar.dissmissdialog();
                        System.out.println(listofnote + "-----------inside elaseeeeeeee=-----------" + nodatainnote);
                        nodatainnote.setVisibility(View.VISIBLE);
                        listofnote.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // A malformed reply only closes the progress dialog, leaving the note dialog's
                    // list as it was.
                    Prograssbar.dissmissdialog();
                    System.out.println("exception in afterhome activity adapter for note........" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error or timeout only the progress dialog is closed; the note
                // dialog stays open with whatever it last showed.
                Prograssbar.dissmissdialog();
                System.out.println("====================got error in after home adapter for noteactivity.... =========================" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                String mobileno = list.get(selectedposition).getMobile();
                Map<String, String> params = new HashMap<String, String>();
                params.put("Excel_id", selectedfileid);
                params.put("Mobile_no", mobileno);
                params.put("User_id", userid);
                return params;
            }
        };
        // Each attempt may wait 15 seconds, and Volley's default retry count and backoff
        // multiplier apply on top. A failing request can therefore take longer than 15 seconds
        // before onErrorResponse runs.
        int socketTimeout = 15000;//15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }
}
