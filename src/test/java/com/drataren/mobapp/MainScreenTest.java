/*
 * Checks the grid of menu tiles that MainActivity builds from a student's icon list, refreshed
 * from the server through IconListCallback or read from StudentDatabase when the server cannot be
 * reached. Most tests sign in through LoginTest.signIn, seed or clear saved state using a bare
 * Login as a Context, and then launch MainActivity with the intent Login produced. Tile captions
 * are read by asking the grid's adapter for each position's view.
 */
package com.drataren.mobapp;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.client.IconListCallback;
import app.client.SessionPrefs;
import app.student.session.StudentDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        AppHost.host();
        Login.loginType = null;
        MainActivity.addingNewUser = false;
    }

    /**
     * Returns the caption of every tile in grid order, building each view through the adapter.
     */
    static List<String> labels(MainActivity main) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < main.menuGrid.getCount(); i++) {
            labels.add(((TextView) main.menuGrid.getAdapter().getView(i, null, main.menuGrid)
                    .findViewById(R.id.textview)).getText().toString());
        }
        return labels;
    }

    @Test
    public void showsTheTilesRefreshedFromTheServer() throws Exception {
        Intent intent = LoginTest.signIn("GVS101", "diya", "diya@456");
        Login login = Screens.build(Login.class);
        // Seeding the list [1, 5] for student 1002 lets the later checks show that the server's
        // list replaced the stored one.
        new StudentDatabase(login).saveIcons("1002", "[1, 5]");
        MainActivity main = (MainActivity) AppHost.launch(intent);
        List<String> expected = Arrays.asList("Profile", "Homework", "Attendance", "Holidays", "Time Table",
                "Photo Gallery", "Fees", "Report Card", "Messages,\nNotice", "School News");
        // The refresh arrives asynchronously, so the looper runs until all ten tiles exist.
        AppHost.idleUntil(() -> main.menuGrid.getCount() == expected.size());
        assertEquals(expected, labels(main));
        // After the refresh the stored list holds the server's ten ids, one for each of the ten
        // tiles.
        assertEquals("[1, 2, 3, 4, 6, 7, 8, 10, 13, 18]",
                new StudentDatabase(login).getStudentByToken(SessionPrefs.getAuthToken(login)).icons);
    }

    @Test
    public void refreshesTheTilesWithTheTokenItWasStartedWithWhenNoneIsSaved() throws Exception {
        Intent intent = LoginTest.signIn("GVS101", "diya", "diya@456");
        Login login = Screens.build(Login.class);
        new StudentDatabase(login).saveIcons("1002", "[1, 5]");
        // With no token saved, the refresh can use only the token in MainActivity's launch intent;
        // reaching ten tiles shows that it did.
        SessionPrefs.saveAuthToken(login, null);
        MainActivity main = (MainActivity) AppHost.launch(intent);
        assertTrue(AppHost.idleUntil(() -> main.menuGrid.getCount() == 10));
    }

    @Test
    public void anEmptyIconListFromTheServerLeavesNoTiles() throws Exception {
        MainActivity main = Screens.signedIn("aarav", "aarav@123");
        // The callback is called directly with a null Call and a success body whose Icons value is
        // an empty JSON array; the grid must then have no tiles.
        new IconListCallback(main, main.token).onResponse(null, Response.success(
                ResponseBody.create(MediaType.get("application/json"), "{\"StudentId\": \"1001\", \"Icons\": \"[]\"}")));
        assertEquals(0, main.menuGrid.getCount());
    }

    @Test
    public void aTileOpensItsScreenAndVoiceSmsNothing() throws Exception {
        MainActivity main = Screens.signedIn("aarav", "aarav@123");
        assertEquals(Holidays.class.getName(), Screens.tapTile(main, "Holidays").getComponent().getClassName());
        // tapTile throws when no tile has the label, so null here means the VOICE SMS tile exists
        // but starts nothing.
        assertNull(Screens.tapTile(main, "VOICE SMS"));
    }

    @Test
    public void backWithTheDrawerOpenClosesItAndStays() throws Exception {
        MainActivity main = Screens.signedIn("aarav", "aarav@123");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Robolectric draws no frames: each frame's computeScroll moves the closing drawer.
        assertTrue(AppHost.idleUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        }));
        // Back with the drawer open must close it and leave the activity running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void parsesTheStoredIconListWhenTheServerIsAway() throws Exception {
        Intent intent = LoginTest.signIn("GVS101", "diya", "diya@456");
        Login login = Screens.build(Login.class);
        // Saving the loopback address at port 1 as the domain makes the refresh fail, so the tiles
        // come from the stored list.
        SessionPrefs.saveDomain(login, "http://127.0.0.1:1");
        // The list has spaces and a repeated id: exactly two Bus GPS tiles show each number is
        // trimmed, the duplicate 17 is kept and 99 adds no tile.
        new StudentDatabase(login).saveIcons("1002", "[ 17,99, 17 ]");
        assertEquals(Arrays.asList("Bus GPS,\nLocation", "Bus GPS,\nLocation"), labels((MainActivity) AppHost.launch(intent)));
        new StudentDatabase(login).saveIcons("1002", "[]");
        // An empty stored list yields no tiles, and the latest toast must be the error message.
        assertEquals(0, ((MainActivity) AppHost.launch(intent)).menuGrid.getCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops! An error has occurred."));
    }
}
