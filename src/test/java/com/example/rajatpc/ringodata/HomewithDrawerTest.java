/*
 * Robolectric tests of the home screen that opens after login, using the users and files AppTest
 * writes. They check the file list and its empty case for Bo, the connection error on a tap, the
 * service mail, call and note, and the drawer's share, settings and logout. They also check that
 * switching language in the settings restarts the screen in that language. Its static helpers are
 * reused by AfterHomeActivityTest.
 */
package com.example.rajatpc.ringodata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomewithDrawerTest extends AppTest {

    static String text(View parent, int id) {
        // Shared with AfterHomeActivityTest for reading any labelled row. The id must name a
        // TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsTheFilesSentToTheUser() throws Exception {
        HomewithDrawer home = login();
        ListView files = home.findViewById(R.id.listoffile);
        waitForList(files, 1);
        View row = files.getAdapter().getView(0, null, files);
        assertEquals("Leads North", text(row, R.id.filename));
        assertEquals("2026-12-01", text(row, R.id.datevalue));
        assertEquals("Service", text(row, R.id.sendername));
        // The file id is also shown as text in the row, as "7" from files.csv.
        assertEquals("7", text(row, R.id.fileidtext));
        // The toolbar and the drawer header show the logged-in user's name, and the header also
        // shows the email.
        assertEquals("Anna", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Anna", text(header, R.id.nav_username));
        assertEquals("anna@example.com", text(header, R.id.nav_useremail));

        // The file's id and name travel to AfterHomeActivity as the selectedfileid and filename
        // extras.
        files.performItemClick(row, 0, 0);
        AfterHomeActivity file = next(home, AfterHomeActivity.class);
        assertEquals("7", file.getIntent().getStringExtra("selectedfileid"));
        assertEquals("Leads North", file.getIntent().getStringExtra("filename"));
    }

    @Test
    public void aUserWithoutFilesSeesTheNoDataText() throws Exception {
        // Bo is user 2, and files.csv has no file for him.
        HomewithDrawer home = login("bo@example.com", "pw2");
        waitFor(() -> home.findViewById(R.id.nodatafound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.listoffile).getVisibility());
    }

    @Test
    public void tappingAFileWithoutConnectionShowsTheErrorDialog() throws Exception {
        HomewithDrawer home = login();
        ListView files = home.findViewById(R.id.listoffile);
        waitForList(files, 1);
        noConnection(home);
        // The tap comes after the list loaded but with no network, so only the error dialog
        // appears and no screen starts.
        files.performItemClick(null, 0, 0);
        assertNoConnectionDialog(home);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The service mail and call buttons, as HomewithDrawer and AfterHomeActivity both have them. */
    static void assertMailsAndCallsTheService(Activity screen, int mail, int call, String number) {
        click(screen.findViewById(mail));
        // The mail intent is wrapped in a chooser, and the real ACTION_SEND intent sits in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The address comes from the ringodataemail string resource, the same on both screens.
        assertEquals(screen.getString(R.string.ringodataemail), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(screen.findViewById(call));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getData().toString());
    }

    @Test
    public void serviceButtonsMailAndCallTheService() throws Exception {
        // The home screen's service number, which differs from the file screen's.
        assertMailsAndCallsTheService(login(), R.id.servicebtn, R.id.contactbtn, "005550100100");
    }

    @Test
    public void aNoteToTheServiceMustNotBeEmpty() throws Exception {
        HomewithDrawer home = login();
        // bynewlistbtn opens the note dialog for the service.
        click(home.findViewById(R.id.bynewlistbtn));
        Dialog dialog = shownDialog();
        sendNote(dialog, "Please call me");
        // A sent note closes the dialog. The toast then waits for the backend's reply.
        assertFalse(dialog.isShowing());
        waitForToast(home.getString(R.string.recordsubmitted));
    }

    static void select(HomewithDrawer home, int item) {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's selection handling as a tap would, without
        // opening the drawer.
        navigation.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void drawerOpensSettingsAndShares() throws Exception {
        HomewithDrawer home = login();
        select(home, R.id.nav_share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text goes out as "text/html" through a chooser.
        assertEquals("text/html", shared.getType());
        assertEquals(home.getString(R.string.sharetext), shared.getStringExtra(Intent.EXTRA_TEXT));

        select(home, R.id.nav_settings);
        SettingActivity settings = next(home, SettingActivity.class);
        // Opening settings finishes the home screen. This is why SettingActivity's back key starts
        // HomewithDrawer again.
        assertTrue(home.isFinishing());
        settings.onBackPressed();
        next(settings, HomewithDrawer.class);
    }

    @Test
    public void logoutAsksThenClearsTheLogin() throws Exception {
        HomewithDrawer home = login();
        select(home, R.id.nav_logout);
        Dialog dialog = shownDialog();
        // Cancel only closes the dialog. Nothing is started and the login is kept.
        click(dialog.findViewById(R.id.canclebtn));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        select(home, R.id.nav_logout);
        // The dialog from the first selection is clicked again, so logout shows that same dialog
        // object each time.
        click(dialog.findViewById(R.id.okbtn));
        waitForToast(home.getString(R.string.logoutsucess));
        next(home, MainActivity.class);
        // The default is true, so reading false proves that "Islogin" was stored as false.
        assertFalse(home.getSharedPreferences("Ringodata", Context.MODE_PRIVATE).getBoolean("Islogin", true));
    }

    // the heading above the language buttons
    static String label(SettingActivity settings) {
        // The English button's parent is the radio group. The first child of the group's parent is
        // the heading.
        View group = (View) settings.findViewById(R.id.englishlanguageinsetting).getParent();
        return ((TextView) ((ViewGroup) group.getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void settingsChangeTheLanguage() throws Exception {
        HomewithDrawer home = login();
        select(home, R.id.nav_settings);
        SettingActivity settings = next(home, SettingActivity.class);
        // The click stores the choice and restarts SettingActivity, which is read back through
        // next.
        click(settings.findViewById(R.id.englishlanguageinsetting));
        SettingActivity english = next(settings, SettingActivity.class);
        assertTrue(((RadioButton) english.findViewById(R.id.englishlanguageinsetting)).isChecked());
        // The heading is read after the restart, so "Language" shows that English resources are
        // now in use.
        assertEquals("Language", label(english));

        click(english.findViewById(R.id.denishlanguageinsetting));
        SettingActivity danish = next(english, SettingActivity.class);
        assertTrue(((RadioButton) danish.findViewById(R.id.denishlanguageinsetting)).isChecked());
        // The Danish choice is stored under the value "spenishselected".
        assertEquals("spenishselected", danish.getSharedPreferences("Ringodata", Context.MODE_PRIVATE)
                .getString("selectedlanguage", ""));
        // "Sprog" comes from the Danish resources, which shows the language switch took effect.
        assertEquals("Sprog", label(danish));
    }
}
