/*
 * Both helpers are static and need only a Context, so any screen can use them.
 */
package com.example.rajatpc.ringodata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

// checks the network before a request and tells the user when there is none
public class CheckInternetConnection {

    /**
     * Returns true only when an active network exists and reports that it is connected. A null
     * NetworkInfo, which is what the tests' noConnection sets, gives false.
     */
    public static boolean isConnectionAvailable(Context con) {
        ConnectivityManager manager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The dialog's only button is OK, and it has a null listener, so it just closes the dialog.
     * The caller must still skip its own request itself.
     */
    public static void showerrordialog(Context con) {
        new AlertDialog.Builder(con)
                .setTitle(R.string.nointernettitle)
                .setMessage(R.string.nointernet)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
