/*
 * Loads ringodata text from its endpoint when the view is created and lists it one line per row,
 * reading the Ringodata array and its ringodata field. Only a reply with success 1 fills the list.
 * Exceptions and network errors are printed and leave the list empty.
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

public class Rigodatafragment extends Fragment {
    /**
     * Joined to the base address in Prograssbar when the fragment instance is created.
     */
    String ringodatadataurl= Prograssbar.url+"json_ringodata.php";

    ListView list;
    String ringodatatext;
    String[] splittext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View ringoview=inflater.inflate(R.layout.ringodatafragment,container,false);

        list=(ListView)ringoview.findViewById(R.id.datalistforringo);

        // The request starts only after list is bound, because the response handler sets its
        // adapter.
        ringodataresponse();

        return ringoview;
    }

    public void ringodataresponse() {

        // The queue comes from the application object, and the cast requires that object to be an
        // ApplicationBean.
        RequestQueue queue = ((ApplicationBean) getActivity().getApplicationContext()).getRequestqueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ringodatadataurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jOb = new JSONObject(response);
                    int value = jOb.getInt("success");
                    System.out.println("sucessssssssssssssssssssssssss of ringodata isss....." + value);
                    if (value == 1) {


                        JSONArray array = new JSONArray(jOb.getString("Ringodata"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);

                            // Each element overwrites ringodatatext, so only the last element's
                            // text is listed. With an empty array it stays null on a first load,
                            // and the length call below then throws into the catch.
                            ringodatatext = object.getString("ringodata");
                        }

                        for (int j = 0; j < ringodatatext.length(); j++) {
                            splittext = ringodatatext.split("\n");
                        }


                        // A new adapter is made for each reply. For text "x\n\ny", split gives
                        // three rows, the middle one empty, since split keeps inner empty strings
                        // and drops only trailing ones.
                        AdapterforAllstaticData adapter=new AdapterforAllstaticData(getActivity(),splittext);
                        list.setAdapter(adapter);


                    }


                } catch (Exception e) {

                    System.out.println("exception in main for ringo........" + e);


                }


            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println("====================got error in home for ringo.... =========================" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // No form fields are sent with this POST.
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

        };

        // Each attempt waits up to 3000 ms, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 3000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        queue.add(stringRequest);
    }
}
