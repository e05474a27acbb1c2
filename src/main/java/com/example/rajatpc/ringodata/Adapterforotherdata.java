/*
 * Shows two parallel string arrays side by side, one row per index, with the first array's entry
 * in the left field and the second's in the right. The row count comes from the first array only,
 * so the second array must be at least as long or getView throws.
 */
package com.example.rajatpc.ringodata;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class Adapterforotherdata extends BaseAdapter {
    Context con;
    ApplicationBean appbean;
    String[] otherdatafield;
    String[] secondfield;
    public Adapterforotherdata(OtherdataActivity otherdataActivity, String[] otherdatafield, String[] secondfield) {
        con=otherdataActivity;
        this.otherdatafield=otherdatafield;
        appbean=(ApplicationBean)con.getApplicationContext();
        this.secondfield=secondfield;

    }

    @Override
    public int getCount() {
        // For example, a first array of 5 names and a second of 5 values gives 5 rows, while a
        // second array of 4 fails on the fifth row.
        return otherdatafield.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns only the first-array entry for a position.
        return otherdatafield[position] ;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        View row=convertView;
        // New rows are inflated and their two TextViews cached in a Holder tag; recycled rows
        // reuse them.
        if(row==null)
        {
            row=((Activity)con).getLayoutInflater().inflate(R.layout.listofotherdata,parent,false);
            holder=new Holder();
            holder.firstfield=(TextView)row.findViewById(R.id.firstfield);
            holder.secondfield=(TextView)row.findViewById(R.id.secondfield);
            row.setTag(holder);

        }
        else
            holder=(Holder)row.getTag();

        System.out.println(secondfield[position] +"size of list is in adapter...........");
        holder.firstfield.setText(otherdatafield[position]);
        holder.secondfield.setText(secondfield[position]);
        return row;
    }
    class Holder
    {
        private   TextView firstfield,secondfield;
    }
}
