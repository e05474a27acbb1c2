/*
 * A base for Robolectric tests. Before each test it writes users, files, records and three text
 * pages into a temporary folder, starts RingoBackend on that folder and points Prograssbar.url at
 * it. After each test it stops the backend. waitFor alternates between running the main looper and
 * sleeping, so replies from the backend's HTTP thread get handled. next turns the intent a screen
 * last started into a created activity. login, type, click and sendNote drive the screens the way
 * a user would.
 */
package com.example.rajatpc.ringodata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ringobackend.RingoBackend;

/** Starts the backend stand-in on 127.0.0.1 with the tests' own data and points the app at it. */
public abstract class AppTest {
    /**
     * The header of every records file has 23 columns: four contact fields, the eighteen extra
     * fields and Hide_value last. A data row must match, for example 4 + 18 values + the flag.
     */
    static final String RECORDS = "Mobileno,Email,Name,Business,Address,ZIPcode,By,VATnumber,Type,Industry,"
            + "Employees,www,Startdate,SalesManager,FinanceManager,ITManager,Turnover,Profit,Before tax,Result,"
            + "Equity,Balance,Hide_value\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each test gets its own backend, because JUnit creates a new instance for every test.
     */
    RingoBackend backend;

    @Before
    public void startBackend() throws Exception {
        Path data = folder.getRoot().toPath();
        // Anna (user 1) owns file 7. Bo (user 2) owns nothing, which gives the empty home list.
        write(data, "users.csv", "user_id,name,email,password,company,mobile_no\n"
                + "1,Anna,anna@example.com,pw1,Anna ApS,5550100111\n2,Bo,bo@example.com,pw2,Bo A/S,5550100222\n");
        write(data, "files.csv", "execel_id,user_id,excelsheet_name,sender_name,excel_date\n"
                + "7,1,Leads North,Service,2026-12-01\n");
        // A records file is named after its file id. Mads' row ends in 1, which hides it, so file
        // 7 shows two rows.
        write(data, "records/7.csv", RECORDS
                + "5550100301,a@shop.example,Lise,Shop One," + values("a") + ",0\n"
                + "5550100302,b@shop.example,Mads,Shop Two," + values("b") + ",1\n"
                + "5550100303,c@shop.example,Sara,Shop Three," + values("c") + ",0\n");
        write(data, "ringodata.txt", "About one\nAbout two\nAbout three");
        write(data, "pricedata.txt", "Price one\nPrice two");
        write(data, "contactdata.txt", "Contact one");
        backend = new RingoBackend(data);
        // Port 0 lets the system choose a free port, and port() reads back the port that was
        // chosen.
        backend.start(0);
        // The URL is static, so it is set here, before any activity sends a request, and again for
        // every new backend port.
        Prograssbar.url = "http://127.0.0.1:" + backend.port() + "/json_ringoapi/";
    }

    // the eighteen other fields of a record: a1 .. a18
    static String values(String prefix) {
        // values("c") gives "c1,c2,...,c18". The first item adds an empty separator, so there is
        // no leading comma.
        StringBuilder out = new StringBuilder();
        for (int i = 1; i <= 18; i++) {
            out.append(i == 1 ? "" : ",").append(prefix).append(i);
        }
        return out.toString();
    }

    static void write(Path data, String name, String text) throws Exception {
        File file = data.resolve(name).toFile();
        // Creates the records subfolder when the name contains one, as "records/7.csv" does.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as replies from the backend arrive. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds with a 10 ms sleep each, so roughly ten seconds plus looper time
        // before the test fails.
        for (int i = 0; i < 1000; i++) {
            // Running the paused main looper lets callbacks run that were posted from network
            // threads. Without this, replies would never reach the screens.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void waitForList(ListView list, int count) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** The activity the given one started, created as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Robolectric records started intents instead of launching them. This takes one recorded
        // intent and gives null when there is none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The actual class name is the failure message, so a wrong screen shows up in the test
        // output.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        // setup takes the new activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(View view) {
        // Idling after the click runs anything the click posted before the caller checks the
        // result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field has no error set.
        return error == null ? null : error.toString();
    }

    /** The launcher activity, the login screen. */
    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs Anna in through the login screen and returns the home screen it opens. */
    static HomewithDrawer login() throws Exception {
        return login("anna@example.com", "pw1");
    }

    static HomewithDrawer login(String name, String password) throws Exception {
        MainActivity main = startMain();
        type(main, R.id.txt_unameinlogin, name);
        type(main, R.id.txt_passwordinlogin, password);
        click(main.findViewById(R.id.btnlogin));
        // The login screen finishes only after the backend accepts the password, so waiting on
        // isFinishing waits for that reply.
        waitFor(main::isFinishing);
        return next(main, HomewithDrawer.class);
    }

    static void noConnection(Context context) {
        // With a null active network, CheckInternetConnection.isConnectionAvailable returns false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The dialog shown last, which must still be showing. */
    static Dialog shownDialog() {
        // The latest dialog may already be closed. The assertion catches a test that reads a stale
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A note dialog (home or record) refuses an empty note with its error, then sends text. */
    static void sendNote(Dialog dialog, String text) {
        TextView note = dialog.findViewById(R.id.reviewtext);
        // The first click, with the field still empty, must show the noteerror message. Only then
        // is the text entered and sent.
        click(dialog.findViewById(R.id.okbtninreview));
        assertEquals(dialog.getContext().getString(R.string.noteerror), note.getError().toString());
        note.setText(text);
        click(dialog.findViewById(R.id.okbtninreview));
    }

    static void assertNoConnectionDialog(Context context) {
        Dialog dialog = shownDialog();
        // android.R.id.message is the message view of the AlertDialog built by showerrordialog.
        assertEquals(context.getString(R.string.nointernet),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
