package com.example.rajatpc.ringodata;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

//this class is an global class for accessing a data from anywhere in an activity in an application
public class ApplicationBean extends Application{

    /**
     * Both lists start empty, never null.
     */
    private ArrayList<BeanforExcelfilelist> listofexcelsheet = new ArrayList<BeanforExcelfilelist>();
    private ArrayList<BeanforExcelfilelist> exceldatalist = new ArrayList<BeanforExcelfilelist>();
    /**
     * One request queue for every screen: each queue starts dispatcher threads that run until the
     * app ends.
     */
    private RequestQueue requestqueue;


    public ArrayList<BeanforExcelfilelist> getListofexcelsheet() {
        return listofexcelsheet;
    }

    /**
     * The setters store the caller's reference, not a copy, so later changes by the caller show
     * through the getters.
     */
    public void setListofexcelsheet(ArrayList<BeanforExcelfilelist> listofexcelsheet) {
        this.listofexcelsheet = listofexcelsheet;
    }

    public ArrayList<BeanforExcelfilelist> getExceldatalist() {
        return exceldatalist;
    }

    public void setExceldatalist(ArrayList<BeanforExcelfilelist> exceldatalist) {
        this.exceldatalist = exceldatalist;
    }

    public RequestQueue getRequestqueue() {
        if (requestqueue == null) {
            requestqueue = Volley.newRequestQueue(this);
        }
        return requestqueue;
    }
}
