/*
 * Shows each note in the list it is given as one text row, inflating the listofallnote layout
 * through the owning AfterHomeActivity's inflater. It keeps the list passed to the constructor
 * rather than a copy, so rows always read the current contents of that list. Rows are recycled: a
 * new row stores a Holder as its tag, so later calls reach the note TextView without another
 * lookup.
 */
package com.example.rajatpc.ringodata;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per note of a record, as the notes dialog of AdapterforAfterHome lists them.
 */
public class AdapterforAllNote extends BaseAdapter {
    AfterHomeActivity con;
    ArrayList<BeanforExcelfilelist> notelist;

    public AdapterforAllNote(AfterHomeActivity afterHomeActivity, ArrayList<BeanforExcelfilelist> notelist) {
        con = afterHomeActivity;
        this.notelist = notelist;
    }

    @Override
    public int getCount() {
        return notelist.size();
    }

    @Override
    public Object getItem(int position) {
        return notelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View row = convertView;
        // A null convertView means there is no row to reuse, so one is inflated and given its
        // Holder. Otherwise the Holder saved on the reused row is taken back.
        if (row == null) {
            row = con.getLayoutInflater().inflate(R.layout.listofallnote, parent, false);
            holder = new Holder();
            holder.note = (TextView) row.findViewById(R.id.notetext);
            row.setTag(holder);
        } else
            holder = (Holder) row.getTag();

        // This runs for new and reused rows alike, so a recycled row never keeps the note of the
        // position it showed before.
        holder.note.setText(notelist.get(position).getUsernote());
        return row;
    }

    class Holder {
        private TextView note;
    }
}
