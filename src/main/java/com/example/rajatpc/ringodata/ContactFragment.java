/*
 * Loads a block of contact text from the server and shows it as a list, one line per row.
 * onCreateView inflates the layout, builds the endpoint URL and calls contactresponse(), which
 * posts an empty request on the application's shared Volley queue. When success is 1, the
 * "contactdata" text is split at newlines and handed to AdapterforAllstaticData.
 */
package com.example.rajatpc.ringodata;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactFragment extends Fragment {
    String contactdata,contactdataurl;
    String[] splittext;
    ListView list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contactview=inflater.inflate(R.layout.contactfragment,container,false);
        contactdataurl= Prograssbar.url +"json_contactdata.php";
        list=(ListView)contactview.findViewById(R.id.datalistforcontact);
        // The request starts before the view is returned, but the response is handled later on the
        // main thread, after list is assigned.
        contactresponse();
        return contactview;
    }
    public void contactresponse(){
        //volley operation

        RequestQueue queue = ((ApplicationBean) getActivity().getApplicationContext()).getRequestqueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, contactdataurl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Parsing json
                        try
                        {
                            JSONObject jOb=new JSONObject(response);
                            int val=jOb.getInt("success");

                            System.out.println("sucessssssssssssssssssssssssss of contact isss....."+val);
                            if(val==1){
                                JSONArray array = new JSONArray(jOb.getString("Contactdata"));
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Each pass overwrites contactdata, so after the loop it holds
                                    // only the last record's text.
                                    contactdata = object.getString("contactdata");




                            }for(int j=0;j<contactdata.length();j++){
                                    splittext=contactdata.split("\n");
                            }

                                AdapterforAllstaticData adapter=new AdapterforAllstaticData(getActivity(),splittext);
                                list.setAdapter(adapter);



                            }



                        }catch(Exception e){
                            // Parse failures and a missing key only log; the list stays empty.
                            System.out.println("exception in main for contact........"+e);
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("====================got error in main for contact.... ========================="+error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams()
            {
                // no parameters are posted
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

        };
        // 3-second socket timeout, the shortest of these screens, with default retries and
        // backoff.
        int socketTimeout = 3000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }
}
