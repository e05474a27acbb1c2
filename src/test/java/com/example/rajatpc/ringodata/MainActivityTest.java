package com.example.rajatpc.ringodata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("Ringodata", Context.MODE_PRIVATE);
    }

    @Test
    public void languageChoiceRestartsTheScreenInThatLanguage() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.englishlanguage));
        MainActivity english = next(main, MainActivity.class);
        assertEquals("englishselected", english.getIntent().getStringExtra("clickedvalue"));
        assertEquals("englishselected", preferences(english).getString("selectedlanguage", ""));
        assertTrue(((RadioButton) english.findViewById(R.id.englishlanguage)).isChecked());
        assertEquals("Register now", ((TextView) english.findViewById(R.id.registernow)).getText().toString());

        click(english.findViewById(R.id.denishlanguage));
        MainActivity danish = next(english, MainActivity.class);
        assertEquals("spenishselected", preferences(danish).getString("selectedlanguage", ""));
        assertTrue(((RadioButton) danish.findViewById(R.id.denishlanguage)).isChecked());
        assertEquals("Opret dig nu", ((TextView) danish.findViewById(R.id.registernow)).getText().toString());
    }

    @Test
    public void tabsListTheInfoTextsAndTheHighlightFollowsThePage() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        ListView ringo = main.findViewById(R.id.datalistforringo);
        waitForList(ringo, 3);
        assertEquals("About two", ringo.getAdapter().getItem(1));

        click(main.findViewById(R.id.btnprice));
        assertEquals(1, pager.getCurrentItem());
        assertHighlighted(main, R.id.btnprice);
        ListView price = main.findViewById(R.id.datalistforprice);
        waitForList(price, 2);
        assertEquals("Price one", price.getAdapter().getItem(0));

        pager.setCurrentItem(2);
        assertHighlighted(main, R.id.btncontact);
        ListView contact = main.findViewById(R.id.datalistforcontact);
        waitForList(contact, 1);
        assertEquals("Contact one", contact.getAdapter().getItem(0));

        pager.setCurrentItem(0);
        assertHighlighted(main, R.id.btnringodata);
    }

    static void assertHighlighted(MainActivity main, int selected) {
        for (int id : new int[]{R.id.btnringodata, R.id.btnprice, R.id.btncontact}) {
            Button button = main.findViewById(id);
            assertEquals(id == selected ? R.drawable.login_select_roundbtn : R.drawable.low_green_round_rect,
                    shadowOf(button.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void loginChecksItsFieldsAndOpensHomeByEmailOrMobile() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.btnlogin));
        assertEquals(main.getString(R.string.usernameerrror), error(main, R.id.txt_unameinlogin));
        type(main, R.id.txt_unameinlogin, "5550100111");
        click(main.findViewById(R.id.btnlogin));
        assertEquals(main.getString(R.string.passerror), error(main, R.id.txt_passwordinlogin));

        // ten characters go as Mobile_no
        type(main, R.id.txt_passwordinlogin, "pw1");
        click(main.findViewById(R.id.btnlogin));
        waitForToast(main.getString(R.string.loginsucess));
        HomewithDrawer home = next(main, HomewithDrawer.class);
        assertEquals("1", preferences(home).getString("register_id", ""));
        assertEquals("anna@example.com", preferences(home).getString("register_email", ""));
        assertTrue(preferences(home).getBoolean("Islogin", false));

        // anything else goes as Email
        assertEquals("Bo", preferences(login("bo@example.com", "pw2")).getString("register_username", ""));
    }

    @Test
    public void loginFailuresShowTheirToasts() throws Exception {
        MainActivity main = startMain();
        type(main, R.id.txt_unameinlogin, "anna@example.com");
        type(main, R.id.txt_passwordinlogin, "wrong");
        click(main.findViewById(R.id.btnlogin));
        waitForToast(main.getString(R.string.activeregistration));
        assertFalse(main.isFinishing());

        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "<html>down</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            Prograssbar.url = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
            MainActivity other = startMain();
            type(other, R.id.txt_unameinlogin, "anna@example.com");
            type(other, R.id.txt_passwordinlogin, "pw1");
            click(other.findViewById(R.id.btnlogin));
            waitForToast(other.getString(R.string.tryagain));
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void forgotPasswordTellsWhetherTheMailWasSent() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.forgotpass));
        Dialog dialog = shownDialog();
        ((TextView) dialog.findViewById(R.id.emailedittext)).setText("bo@example.com");
        click(dialog.findViewById(R.id.okbtn));
        assertFalse(dialog.isShowing());
        waitForToast(main.getString(R.string.emailsend));

        click(main.findViewById(R.id.forgotpass));
        ((TextView) dialog.findViewById(R.id.emailedittext)).setText("nobody@example.com");
        click(dialog.findViewById(R.id.okbtn));
        waitForToast(main.getString(R.string.emailrong));
    }

    @Test
    public void loginWithoutConnectionShowsTheErrorDialog() throws Exception {
        MainActivity main = startMain();
        noConnection(main);
        type(main, R.id.txt_unameinlogin, "anna@example.com");
        type(main, R.id.txt_passwordinlogin, "pw1");
        click(main.findViewById(R.id.btnlogin));
        assertNoConnectionDialog(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
