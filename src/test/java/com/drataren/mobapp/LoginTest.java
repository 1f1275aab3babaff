/*
 * Drives the Login activity under Robolectric through its sign-in paths: typing into the fields
 * and clicking the button, opening a view link that carries the school code, user and password as
 * query parameters, and inputs that must fail. A successful sign-in is judged by what Login leaves
 * behind: the MainActivity intent it starts, the token and domain saved in SessionPrefs, and the
 * student row in StudentDatabase that the token keys. setUp clears the static sign-in flags on
 * Login and MainActivity so that no earlier test's mode carries over.
 */
package com.drataren.mobapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.client.SessionPrefs;
import app.student.session.StudentDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import school.stub.AppHost;
import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Kept from AppHost.host so that the domain Login saves can be compared with the server's url.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        // host starts the server only on its first call but builds a new RetrofitClient pointed at
        // it on every call.
        server = AppHost.host();
        // These fields are static, so they are reset here rather than left over from an earlier
        // test.
        Login.loginType = null;
        Login.qrUri = null;
        MainActivity.addingNewUser = false;
    }

    /** Signs in with the button as a user does, and returns the started MainActivity intent. */
    static Intent signIn(String code, String user, String password) {
        // setup runs create, start and resume, so the views and their listeners exist before the
        // fields are filled.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_school_code)).setText(code);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click sends the sign-in request; nextStarted then idles the main looper until Login
        // starts an activity, and returns null if none starts within ten seconds.
        login.findViewById(R.id.btn_login).performClick();
        return Screens.nextStarted(login);
    }

    @Test
    public void signsInWithTheButton() {
        Intent main = signIn("GVS101", "aarav", "aarav@123");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // This second Login is never started; it serves only as a Context for reading the prefs
        // and database that the first one wrote.
        Login login = Robolectric.buildActivity(Login.class).get();
        String token = SessionPrefs.getAuthToken(login);
        // The saved token must be 36 characters of lower-case hex digits and hyphens, and the same
        // string Login passed to MainActivity as the token extra.
        assertTrue(token.matches("[0-9a-f-]{36}"));
        assertEquals(token, main.getStringExtra("token"));
        assertEquals(server.url(), SessionPrefs.getSavedDomain(login));
        assertEquals("Aarav Kumar Sharma", new StudentDatabase(login).getStudentByToken(token).fullName);
    }

    @Test
    public void signsInFromALink() {
        // Building Login with this intent makes it sign in from the link's query with no click at
        // all.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://appcode.campus-app.example/?SchoolCode=GVS101&user=diya&password=diya@456"));
        Login login = Robolectric.buildActivity(Login.class, link).setup().get();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
        assertEquals("Diya Mehta", new StudentDatabase(login).getStudentByToken(SessionPrefs.getAuthToken(login)).fullName);
    }

    @Test
    public void showsEachSignInError() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // This one TextView carries both field-check messages checked below.
        TextView message = login.findViewById(R.id.txt_already_login);
        ((EditText) login.findViewById(R.id.et_school_code)).setText("NOPE");
        login.findViewById(R.id.btn_login).performClick();
        // An unknown code is reported only after the server answers, so the test idles until the
        // text appears, then requires the spinner to be hidden.
        assertTrue(AppHost.idleUntil(() -> message.getText().toString().equals("Invalid School Code")));
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, login.progressBar.getVisibility());

        ((EditText) login.findViewById(R.id.et_school_code)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        // A blank code is rejected without any request: the message is read right after the click,
        // with no idling.
        assertEquals("School code should not be blank", message.getText().toString());

        ((EditText) login.findViewById(R.id.et_school_code)).setText("GVS101");
        ((EditText) login.findViewById(R.id.et_username)).setText("aarav");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A good code with a wrong password is reported by toast instead of the TextView, and no
        // activity may be started.
        assertTrue(AppHost.idleUntil(() -> "Incorrect username/password.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
