/*
 * Shows the extra fields of one spreadsheet row as a list of label and value pairs. It reads the
 * row list held by ApplicationBean, pairs 18 localized labels with the extra1 to extra18 values by
 * position, and hands both arrays to Adapterforotherdata. The file id and name received as extras
 * go back unchanged to AfterHomeActivity through both the toolbar arrow and the back key.
 */
package com.example.rajatpc.ringodata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class OtherdataActivity extends AppCompatActivity {

    /**
     * One row's values; the loop in onCreate fills them, and they stay null when the list is
     * empty.
     */
    String fileid, extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9, extra10, extra11, extra12, filename, username, useremail, usermobile, userbusiness, extra13, extra14, extra15, extra16, extra17, extra18;
    ApplicationBean appbean;
    ArrayList<BeanforExcelfilelist> list;
    ListView listView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherdata);

        appbean = (ApplicationBean) getApplicationContext();

        getSupportActionBar().hide();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is never installed as the support action bar, so its arrow is handled by the
        // navigation listener below.
        toolbar.setTitle(R.string.otherdata);
        toolbar.setNavigationIcon(R.mipmap.ic_backarrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Without extras, fileid and filename stay null, and null is then forwarded on the way
        // back.
        if (getIntent().getExtras() != null) {
            fileid = getIntent().getExtras().getString("selectedfileid");
            filename = getIntent().getExtras().getString("filename");
        }
        // action bar back button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(OtherdataActivity.this, AfterHomeActivity.class);
                i.putExtra("selectedfileid", fileid);
                i.putExtra("filename", filename);
                startActivity(i);
                finish();

            }
        });

        System.out.println(fileid + "----------value from adapter in otherdata activity is---------" + filename);
        // The rows come from the shared ApplicationBean rather than from the intent.
        list = appbean.getExceldatalist();
        //    varibale for getting data from bean using their getter method
        System.out.println("=============list size===============" + list.size());
        // Each pass overwrites the same fields, so after the loop they hold the last row's values;
        // with three rows, only index 2 is shown. username, email, mobile and business are only
        // printed.
        for (int i = 0; i < list.size(); i++) {


            username = list.get(i).getUsername();
            useremail = list.get(i).getEmail();
            usermobile = list.get(i).getMobile();
            userbusiness = list.get(i).getBusiness();
            extra1 = list.get(i).getExtra1();
            extra2 = list.get(i).getExtra2();
            extra3 = list.get(i).getExtra3();
            extra4 = list.get(i).getExtra4();
            extra5 = list.get(i).getExtra5();
            extra6 = list.get(i).getExtra6();
            extra7 = list.get(i).getExtra7();
            extra8 = list.get(i).getExtra8();
            extra9 = list.get(i).getExtra9();
            extra10 = list.get(i).getExtra10();
            extra11 = list.get(i).getExtra11();
            extra12 = list.get(i).getExtra12();
            extra13 = list.get(i).getExtra13();
            extra14 = list.get(i).getExtra14();
            extra15 = list.get(i).getExtra15();
            extra16 = list.get(i).getExtra16();
            extra17 = list.get(i).getExtra17();
            extra18 = list.get(i).getExtra18();

            System.out.println(usermobile + "-------------------array-----------------------" + useremail);
            System.out.println(username + "-------------------array-----------------------" + userbusiness);
            System.out.println(extra1 + "-------------------array-----------------------" + extra6);

        }
        // Labels and values are matched by index, so both arrays must keep the same 18-entry
        // order: the extra1 label at 0 pairs with the extra1 value at 0, through extra18 at 17.
        String[] otherdatafield = {getResources().getString(R.string.extra1), getResources().getString(R.string.extra2), getResources().getString(R.string.extra3), getResources().getString(R.string.extra4), getResources().getString(R.string.extra5),
                getResources().getString(R.string.extra6), getResources().getString(R.string.extra7), getResources().getString(R.string.extra8), getResources().getString(R.string.extra9),
                getResources().getString(R.string.extra10), getResources().getString(R.string.extra11),
                getResources().getString(R.string.extra12), getResources().getString(R.string.extra13), getResources().getString(R.string.extra14),
                getResources().getString(R.string.extra15), getResources().getString(R.string.extra16), getResources().getString(R.string.extra17),
                getResources().getString(R.string.extra18)};
        String[] secondfield = {extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9,
                extra10, extra11, extra12, extra13, extra14, extra15, extra16, extra17, extra18};
        listView = (ListView) findViewById(R.id.listofotherdata);
        Adapterforotherdata other = new Adapterforotherdata(this, otherdatafield, secondfield);
        listView.setAdapter(other);


    }


    @Override
    public void onBackPressed() {
        Intent i = new Intent(OtherdataActivity.this, AfterHomeActivity.class);
        i.putExtra("selectedfileid", fileid);
        i.putExtra("filename", filename);
        startActivity(i);
        finish();

    }


}
