/*
 * Robolectric tests of the account switcher behind the main screen's toolbar icon. setUp signs in
 * aarav, then adds diya, leaving both stored and diya's session current. Each test opens the
 * dialog's list and either switches to a row or deletes rows through the long-press confirmation.
 * It then checks the names listed, the next started screen, and which stored student the saved
 * token belongs to.
 */
package com.drataren.mobapp;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.client.SessionPrefs;
import app.student.session.StudentDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private MainActivity main;

    /** Signs in aarav, then adds diya through the accounts dialog; main is diya's main screen. */
    @Before
    public void setUp() throws Exception {
        AppHost.host();
        // Both values are static, so they are reset here; otherwise state from an earlier test in
        // the same process would carry into this one.
        Login.loginType = null;
        MainActivity.addingNewUser = false;
        MainActivity first = Screens.signedIn("aarav", "aarav@123");
        first.toolbarIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_add_new).performClick();
        // The add-new button must start Login and raise addingNewUser, so that the second sign-in
        // runs in add-account mode.
        assertEquals(Login.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MainActivity.addingNewUser);
        main = (MainActivity) AppHost.launch(LoginTest.signIn("GVS101", "diya", "diya@456"));
    }

    private ListView openAccounts() {
        main.toolbarIcon.performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.toolbar_dialog_list_view);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name_user_switch_dialog))
                    .getText().toString());
        }
        return names;
    }

    /** Long-presses a row and answers YES; returns the intent the main screen started, if any. */
    private Intent delete(ListView list, int position) {
        // The long-click listener is called directly with a freshly built row view, and the
        // position is also passed as the row id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete completes after the button tap, so the test waits for the confirm dialog to
        // close before reading the started intent.
        AppHost.idleUntil(() -> !confirm.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    private String nameOfSession() {
        // Looks up the saved token in the local student database and returns the fullName of the
        // matching record.
        return new StudentDatabase(main).getStudentByToken(SessionPrefs.getAuthToken(main)).fullName;
    }

    @Test
    public void listsTheStoredAccounts() {
        assertEquals(Arrays.asList("Aarav Kumar Sharma", "Diya Mehta"), names(openAccounts()));
    }

    @Test
    public void switchesToAnotherAccount() {
        ListView list = openAccounts();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Aarav Kumar Sharma", nameOfSession());
    }

    @Test
    public void deletingTheCurrentAccountMovesTheSessionOnThenClearsIt() {
        ListView list = openAccounts();
        // Row 1 is diya, the current account. Deleting it starts Login, leaves only aarav in the
        // list and moves the saved token to aarav's record.
        assertEquals(Login.class.getName(), delete(list, 1).getComponent().getClassName());
        assertEquals(Arrays.asList("Aarav Kumar Sharma"), names(list));
        assertEquals("Aarav Kumar Sharma", nameOfSession());

        // Deleting the last account also starts Login and empties the list, and both the saved
        // token and the saved domain read back as empty strings.
        assertEquals(Login.class.getName(), delete(list, 0).getComponent().getClassName());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("", SessionPrefs.getAuthToken(main));
        assertEquals("", SessionPrefs.getSavedDomain(main));
    }

    @Test
    public void deletingAnotherAccountKeepsTheSession() {
        ListView list = openAccounts();
        // aarav is not the current account, so deleting him starts no screen:
        // getNextStartedActivity returns null and diya stays signed in.
        assertNull(delete(list, 0));
        assertEquals(Arrays.asList("Diya Mehta"), names(list));
        assertEquals("Diya Mehta", nameOfSession());
    }
}
