/*
 * Shows a fixed array of term strings as list rows, one text view per item, and recycles rows
 * through a Holder kept in each row's tag.
 */
package com.example.rajatpc.ringodata;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class AdaperforTerms extends BaseAdapter {
    Context con;
    String[] teremsarray;
    /**
     * The activity is kept as the context because getView casts it to Activity to reach its layout
     * inflater.
     */
    public AdaperforTerms(RegistreActivity termsActivity, String[] list) {
        con=termsActivity;
        teremsarray=list;

    }

    @Override
    public int getCount() {
        // The row count is the array length, so a null array passed to the constructor fails here.
        return teremsarray.length;
    }

    @Override
    public Object getItem(int position) {
        return teremsarray[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        View row=convertView;
        // Inflation and the view lookup happen only for new rows; a recycled row returns its
        // Holder from the tag.
        if(row==null)
        {
            row=((Activity)con).getLayoutInflater().inflate(R.layout.listofterms,parent,false);
            holder=new Holder();
            holder.text=(TextView)row.findViewById(R.id.datavaluetextinterms);
            row.setTag(holder);

        }
        else
            holder=(Holder)row.getTag();

        System.out.println(teremsarray[position]+"size of list is in adapter..........."+teremsarray.length);
        holder.text.setText(teremsarray[position]);
        return row;
    }
    class Holder
    {
      private   TextView text;
    }
}
