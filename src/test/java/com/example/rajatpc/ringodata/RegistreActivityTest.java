package com.example.rajatpc.ringodata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistreActivityTest extends AppTest {

    /** "register now" on the login screen; the screen restarts itself once with its language. */
    static RegistreActivity open() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.registernow));
        return next(next(main, RegistreActivity.class), RegistreActivity.class);
    }

    @Test
    public void pushRegistrationMeetsThePlayServicesCheck() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.registernow));
        RegistreActivity first = next(main, RegistreActivity.class);
        // Robolectric has no Play services: the check shows their error dialog
        shownDialog();
        RegistreActivity restarted = next(first, RegistreActivity.class);
        assertEquals("nooneselected", restarted.getIntent().getStringExtra("clickedvalue"));
        assertTrue(((RadioButton) restarted.findViewById(R.id.denishlanguageinregister)).isChecked());
    }

    @Test
    public void languageChoiceRestartsTheScreenInThatLanguage() throws Exception {
        RegistreActivity register = open();
        click(register.findViewById(R.id.englishlanguageinregister));
        RegistreActivity english = next(register, RegistreActivity.class);
        assertTrue(((RadioButton) english.findViewById(R.id.englishlanguageinregister)).isChecked());
        assertEquals("Register", ((TextView) english.findViewById(R.id.imageView)).getText().toString());

        click(english.findViewById(R.id.denishlanguageinregister));
        RegistreActivity danish = next(english, RegistreActivity.class);
        assertEquals("spenishselected", danish.getSharedPreferences("Ringodata", Context.MODE_PRIVATE)
                .getString("selectedlanguage", ""));
        assertEquals("Opret", ((TextView) danish.findViewById(R.id.imageView)).getText().toString());
    }

    @Test
    public void registrationChecksItsFieldsInOrderThenRegisters() throws Exception {
        RegistreActivity register = open();
        Object[][] steps = {
                {R.id.txt_uname, R.string.usernameerrror, "Carl"},
                {R.id.txt_password, R.string.passerror, "pw3"},
                {R.id.txt_busness, R.string.companyerror, "Carl ApS"},
                {R.id.txt_email, R.string.emailerrror, "carl.example.com"},
                {R.id.txt_email, R.string.properemail, "carl@mail.Carl-2.dk"},
                {R.id.txt_mnumber, R.string.mobileerror, "5550100333"},
        };
        for (Object[] step : steps) {
            click(register.findViewById(R.id.imageView));
            assertEquals(register.getString((Integer) step[1]), error(register, (Integer) step[0]));
            type(register, (Integer) step[0], (String) step[2]);
        }
        click(register.findViewById(R.id.imageView));
        waitForToast(register.getString(R.string.agreeerror));

        click(register.findViewById(R.id.check));
        Dialog terms = shownDialog();
        assertEquals(14, ((ListView) terms.findViewById(R.id.listofterms)).getAdapter().getCount());
        click(terms.findViewById(R.id.okbtninterm));
        assertFalse(terms.isShowing());

        click(register.findViewById(R.id.imageView));
        waitForToast(register.getString(R.string.registersuccess));
        MainActivity main = next(register, MainActivity.class);
        assertEquals("carl@mail.Carl-2.dk", main.getSharedPreferences("Ringodata", Context.MODE_PRIVATE)
                .getString("register_email", ""));

        // the new user logs in
        type(main, R.id.txt_unameinlogin, "carl@mail.Carl-2.dk");
        type(main, R.id.txt_passwordinlogin, "pw3");
        click(main.findViewById(R.id.btnlogin));
        waitFor(main::isFinishing);
        next(main, HomewithDrawer.class);
    }

    @Test
    public void aTakenEmailOrNoConnectionStopsRegistration() throws Exception {
        RegistreActivity register = open();
        type(register, R.id.txt_uname, "Anna");
        type(register, R.id.txt_password, "pw");
        type(register, R.id.txt_busness, "Anna ApS");
        type(register, R.id.txt_email, "anna@example.com");
        type(register, R.id.txt_mnumber, "5550100999");
        click(register.findViewById(R.id.check));
        click(register.findViewById(R.id.imageView));
        waitForToast(register.getString(R.string.emailexist));
        assertNull(shadowOf(register).getNextStartedActivity());

        noConnection(register);
        click(register.findViewById(R.id.imageView));
        assertNoConnectionDialog(register);
    }

    @Test
    public void signInReturnsToLogin() throws Exception {
        RegistreActivity register = open();
        click(register.findViewById(R.id.textView3));
        next(register, MainActivity.class);
        assertTrue(register.isFinishing());
    }
}
