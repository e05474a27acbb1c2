/*
 * Holds the base address used by the web-service screens and one static dialog slot, which holds
 * either a progress spinner or a registration notice.
 */
package com.example.rajatpc.ringodata;

import android.app.Dialog;
import android.content.Context;

public class Prograssbar {


    static String url = "http://service.example/json_ringoapi/";

    private static Dialog dialog;

    Context con;

    public static void showdialog(Context con) {
        dialog = new Dialog(con, R.style.NewDialog);
        dialog.setContentView(R.layout.progressbar);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();




    }

    public static void dissmissdialog() {

        // Dismisses whichever dialog was created last. A show method must run first, because
        // dialog is null until then.
        dialog.dismiss();

    }

    public static void showregisterdialog(Context con) {
        dialog = new Dialog(con, R.style.NewDialog);
        dialog.setContentView(R.layout.dailogforregistration);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

    }


}
