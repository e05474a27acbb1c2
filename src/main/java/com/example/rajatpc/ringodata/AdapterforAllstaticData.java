/*
 * Displays an array of text items, one per row in a single-text layout. It can be built from
 * either a MainActivity or a FragmentActivity; both constructors just store the context and the
 * array.
 */
package com.example.rajatpc.ringodata;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class AdapterforAllstaticData extends BaseAdapter {
    Context con;
    String[] splittext;
    public AdapterforAllstaticData(MainActivity mainActivity, String[] splittext) {
        con=mainActivity;
        this.splittext=splittext;

    }

    /**
     * The context must be an Activity, because getView casts it to reach the layout inflater.
     */
    public AdapterforAllstaticData(FragmentActivity activity, String[] splittext) {
        con=activity;
        this.splittext=splittext;
    }

    @Override
    public int getCount() {
        // The row count is the array length, so a null array fails here.
        return splittext.length;
    }

    @Override
    public Object getItem(int position) {
        return splittext[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        View row=convertView;
        // A new row is inflated and its TextView cached in a Holder tag; a recycled row reuses the
        // cached view.
        if(row==null)
        {
            row=((Activity)con).getLayoutInflater().inflate(R.layout.pricecontactandringodatalist,parent,false);
            holder=new Holder();
            holder.text=(TextView)row.findViewById(R.id.datavaluetext);
            row.setTag(holder);

        }
        else
            holder=(Holder)row.getTag();

        System.out.println(splittext[position]+"size of list is in adapter..........."+splittext.length);
        holder.text.setText(splittext[position]);
        return row;
    }
    class Holder
    {
      private   TextView text;
    }
}
