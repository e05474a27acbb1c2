/*
 * Lists the spreadsheet files held by ApplicationBean on the home screen, filling each row with
 * the file's name, date, sender and id. The list reference is taken once in the constructor, so
 * each redraw shows what that same list object holds at the time.
 */
package com.example.rajatpc.ringodata;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterforListofHome extends BaseAdapter {
    Context con;
    ArrayList<BeanforExcelfilelist> beanlist;
    ApplicationBean appbean;
    public AdapterforListofHome(HomewithDrawer homewithDrawer) {
        con=homewithDrawer;
        appbean=(ApplicationBean)con.getApplicationContext();
        System.out.println("----call adapter classs.......");
        // The application's file list must be set before this adapter is built, because getCount
        // and getView use it without a null check.
        beanlist=appbean.getListofexcelsheet();

    }

    @Override
    public int getCount() {
        return beanlist.size();
    }

    @Override
    public Object getItem(int position) {
        return beanlist.get(position);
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
        // Views are looked up only when a row is first inflated; recycled rows reuse the Holder
        // stored in the tag.
        if(row==null)
        {
            row=((Activity)con).getLayoutInflater().inflate(R.layout.listoffileforhome,parent,false);
            holder=new Holder();
            holder.filename=(TextView)row.findViewById(R.id.filename);
            holder.dateofcreate=(TextView)row.findViewById(R.id.datevalue);
            holder.sendername=(TextView)row.findViewById(R.id.sendername);
            holder.fileid=(TextView)row.findViewById(R.id.fileidtext);
            row.setTag(holder);

        }
        else
            holder=(Holder)row.getTag();

        System.out.println("size of list is..........."+beanlist.size());
        // Logs every file name on each row bind, so drawing n rows logs n times n names.
        for(int i=0;i<beanlist.size();i++)
        {
            System.out.println("-------value in adapter is.........."+beanlist.get(i).getExcelsheetname());
        }
        holder.filename.setText(beanlist.get(position).getExcelsheetname());
        holder.dateofcreate.setText(beanlist.get(position).getDate());
        holder.sendername.setText(beanlist.get(position).getSendername());
        holder.fileid.setText(beanlist.get(position).getExcellid());
        return row;
    }
    class Holder
    {
        private   TextView filename,dateofcreate,sendername,fileid;
    }
}
