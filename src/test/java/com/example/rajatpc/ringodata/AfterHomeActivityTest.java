/*
 * Robolectric tests of the screen that lists one file's records, reached through a real login
 * against the backend started by AppTest. openFile logs in as Anna and taps file 7, "Leads North".
 * Its records file holds Lise, Mads and Sara, but Mads is hidden, so the list settles at two rows:
 * Lise at position 0 and Sara at position 1. The row and recordDialog helpers build rows straight
 * from the adapter and click them. Each check waits on the main looper for the backend's reply.
 */
package com.example.rajatpc.ringodata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AfterHomeActivityTest extends AppTest {

    /** Logs in and taps the one file on the home screen. */
    AfterHomeActivity openFile() throws Exception {
        // Anna is user 1 and owns the only file in files.csv.
        HomewithDrawer home = login();
        ListView files = home.findViewById(R.id.listoffile);
        waitForList(files, 1);
        // Only position 0 is passed, with no view, so the home screen's click handler must work
        // from the position alone.
        files.performItemClick(null, 0, 0);
        AfterHomeActivity after = next(home, AfterHomeActivity.class);
        // Two rows, not three: Mads' row in records/7.csv has Hide_value 1.
        waitForList(after.findViewById(R.id.list), 2);
        return after;
    }

    static View row(AfterHomeActivity after, int position) {
        ListView list = after.findViewById(R.id.list);
        // The null convertView makes the adapter build a fresh row that is not attached to the
        // list. Its buttons can still be clicked directly.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row and returns the record dialog it opens. */
    static Dialog recordDialog(AfterHomeActivity after, int position) {
        ListView list = after.findViewById(R.id.list);
        // The built row is passed as the clicked view, with the same position, as a real tap would
        // pass it.
        list.performItemClick(row(after, position), position, 0);
        return shownDialog();
    }

    static void clickNavigation(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation icon is the toolbar's ImageButton child, so every such child is clicked.
        // That covers the icon wherever it sits among the children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
    }

    @Test
    public void aFileListsItsRecordsButTheHiddenOnes() throws Exception {
        AfterHomeActivity after = openFile();
        View row = row(after, 1);
        // Position 1 is Sara, the third line of the CSV, because the hidden second line is
        // skipped.
        assertEquals("Shop Three", HomewithDrawerTest.text(row, R.id.dynamicbusiness));
        assertEquals("5550100303", HomewithDrawerTest.text(row, R.id.mobileno));
        assertEquals("Sara", HomewithDrawerTest.text(row, R.id.name));
        assertEquals("c@shop.example", HomewithDrawerTest.text(row, R.id.useremail));
        // The toolbar title is the file name carried over from the home list.
        assertEquals("Leads North", ((Toolbar) after.findViewById(R.id.toolbar)).getTitle().toString());

        // Both the toolbar's navigation icon and the back key lead home. Each exit is checked from
        // a freshly opened file screen.
        clickNavigation(after);
        next(after, HomewithDrawer.class);
        AfterHomeActivity again = openFile();
        again.onBackPressed();
        next(again, HomewithDrawer.class);
    }

    @Test
    public void anUnknownFileShowsTheNoDataText() throws Exception {
        // File id 99 has no records file in the backend data. The activity is started straight
        // from an intent, without logging in.
        Intent intent = new Intent().putExtra("selectedfileid", "99").putExtra("filename", "None");
        AfterHomeActivity after = Robolectric.buildActivity(AfterHomeActivity.class, intent).setup().get();
        waitFor(() -> after.findViewById(R.id.nodatafound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, after.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void serviceButtonsMailAndCallTheService() throws Exception {
        // The file screen's service number "004512345678" differs from the home screen's
        // "005550100100". That is why the number is passed in.
        HomewithDrawerTest.assertMailsAndCallsTheService(openFile(), R.id.servicebtninfile, R.id.contactbtninfile,
                "004512345678");
    }

    @Test
    public void theRecordDialogCallsTextsAndMailsThatRecord() throws Exception {
        AfterHomeActivity after = openFile();
        click(recordDialog(after, 1).findViewById(R.id.callradiobutton));
        Intent call = shadowOf(after).getNextStartedActivity();
        // The record dialog's call option opens the dialer with Sara's number rather than placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550100303", call.getData().toString());

        click(recordDialog(after, 0).findViewById(R.id.smsradiobutton));
        Intent sms = shadowOf(after).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550100301", sms.getData().toString());

        click(recordDialog(after, 1).findViewById(R.id.emailradiobutton));
        // The mail intent arrives wrapped in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent email = shadowOf(after).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("c@shop.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The row's own call button dials that row's number without going through the dialog.
        click(row(after, 0).findViewById(R.id.callbutton));
        assertEquals("tel:5550100301", shadowOf(after).getNextStartedActivity().getData().toString());
    }

    static long volleyThreads() {
        // Counts the live Volley NetworkDispatcher threads. Starting a new RequestQueue starts
        // dispatchers of its own, so this count rises if any request builds its own queue.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void aNoteOnARecordIsKeptAndListed() throws Exception {
        AfterHomeActivity after = openFile();
        // The baseline is taken after the file has loaded, so only the note requests that follow
        // can change it.
        long threads = volleyThreads();
        View sara = row(after, 1);
        click(sara.findViewById(R.id.allnote));
        Dialog notes = shownDialog();
        // Sara has no notes yet, so the notes dialog ends on its empty text.
        waitFor(() -> notes.findViewById(R.id.nodatainnote).getVisibility() == View.VISIBLE);
        click(notes.findViewById(R.id.okbtninnote));
        assertFalse(notes.isShowing());

        ((ListView) after.findViewById(R.id.list)).performItemClick(sara, 1, 0);
        // The record dialog's note option opens a second dialog, and that second dialog is the one
        // sendNote fills.
        click(shownDialog().findViewById(R.id.noteradiobutton));
        sendNote(shownDialog(), "Call back Monday");
        waitForToast(after.getString(R.string.notemate));

        // the same dialog now lists the note
        click(sara.findViewById(R.id.allnote));
        // The list is looked up in the earlier notes dialog. Reopening the notes from Sara's row
        // therefore shows that same dialog again, now with one note.
        ListView list = notes.findViewById(R.id.allnote);
        waitForList(list, 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, notes.findViewById(R.id.nodatainnote).getVisibility());
        assertEquals("Call back Monday", HomewithDrawerTest.text(list.getAdapter().getView(0, null, list), R.id.notetext));
        // the other record has no notes
        click(row(after, 0).findViewById(R.id.allnote));
        // Lise's notes are loaded separately and come back empty. This shows that notes are kept
        // per record.
        Dialog other = shownDialog();
        waitFor(() -> other.findViewById(R.id.nodatainnote).getVisibility() == View.VISIBLE);
        // the requests share the app's queue and start no threads of their own
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void hidingARecordReloadsTheFileWithoutIt() throws Exception {
        AfterHomeActivity after = openFile();
        // performClick is called without idling, so the check below runs before any server reply
        // has been handled.
        recordDialog(after, 0).findViewById(R.id.hideradio).performClick();
        // the screen reloads only once the server has the row hidden
        assertNull(shadowOf(after).getNextStartedActivity());
        // The toast comes only after the backend confirms the hide. The reload is started after
        // that.
        waitForToast(after.getString(R.string.recordsubmitted));
        // The reload starts AfterHomeActivity anew for the same file.
        AfterHomeActivity reloaded = next(after, AfterHomeActivity.class);
        ListView list = reloaded.findViewById(R.id.list);
        waitForList(list, 1);
        // With Lise hidden and Mads already hidden, Sara is the only row left.
        assertEquals("Sara", HomewithDrawerTest.text(list.getAdapter().getView(0, null, list), R.id.name));
    }

    @Test
    public void otherDataShowsTheEighteenLabelledFields() throws Exception {
        AfterHomeActivity after = openFile();
        click(row(after, 1).findViewById(R.id.otherdata));
        OtherdataActivity other = next(after, OtherdataActivity.class);
        ListView list = other.findViewById(R.id.listofotherdata);
        // One row per extra field, in the order of the labels below.
        assertEquals(18, list.getAdapter().getCount());
        String[] labels = {"Address", "ZIP code", "City", "VAT number", "Type", "Industry", "Employees", "Website",
                "Start date", "Sales manager", "Finance manager", "IT manager", "Turnover", "Profit", "Before tax",
                "Result", "Equity", "Balance"};
        for (int i = 0; i < 18; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(labels[i], HomewithDrawerTest.text(row, R.id.firstfield));
            // Sara's extra values are "c1" to "c18", built by values("c"), and they line up one by
            // one with the labels.
            assertEquals("c" + (i + 1), HomewithDrawerTest.text(row, R.id.secondfield));
        }

        clickNavigation(other);
        // Leaving the other-data screen starts the file screen again. The file id must therefore
        // travel back in the intent, or the list could not reload.
        AfterHomeActivity back = next(other, AfterHomeActivity.class);
        assertEquals("7", back.getIntent().getStringExtra("selectedfileid"));
        waitForList(back.findViewById(R.id.list), 2);
        click(row(back, 0).findViewById(R.id.otherdata));
        OtherdataActivity first = next(back, OtherdataActivity.class);
        // The back key also returns to the file screen, and the file name travels back in the
        // intent as well.
        first.onBackPressed();
        assertEquals("Leads North", next(first, AfterHomeActivity.class).getIntent().getStringExtra("filename"));
    }

    @Test
    public void otherDataWithoutConnectionShowsTheErrorDialog() throws Exception {
        AfterHomeActivity after = openFile();
        // From here on, the screen sees no active network.
        noConnection(after);
        click(row(after, 1).findViewById(R.id.otherdata));
        assertNoConnectionDialog(after);
        // The other-data screen is not started when there is no connection.
        assertNull(shadowOf(after).getNextStartedActivity());
    }
}
