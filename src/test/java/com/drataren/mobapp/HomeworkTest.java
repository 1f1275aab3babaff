/*
 * Tests the homework list against the stub server. An image item opens HomeWorkShow with a picture
 * URL, a PDF item fires a view intent for a PDF viewer, and a text item shows its text. Other
 * tests point the saved domain at a closed port to check that the loading spinner is dismissed on
 * failure, and save a homework image from its long-press menu.
 */
package com.drataren.mobapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.client.SessionPrefs;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
    @Before
    public void setUp() {
        AppHost.host();
    }

    private static Intent tap(HomeWork homework, int position) {
        ListView list = homework.listView;
        // A fresh row view is built for the click, and the position is passed as the row id as
        // well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return Screens.nextStarted(homework);
    }

    @Test
    public void listsHomeworkAndOpensEachKind() throws Exception {
        HomeWork homework = (HomeWork) Screens.open("Homework");
        assertTrue(AppHost.idleUntil(() -> homework.listView.getAdapter() != null));
        assertEquals(3, homework.listView.getAdapter().getCount());
        View row = homework.listView.getAdapter().getView(1, null, homework.listView);
        assertEquals("Fractions worksheet", ((TextView) row.findViewById(R.id.homework_title)).getText().toString());
        assertEquals("Date:13-05-2025", ((TextView) row.findViewById(R.id.homework_date)).getText().toString());
        // Attachments download from this path plus the item's id: 301 for the image row and 302
        // for the PDF row.
        String downloads = SessionPrefs.getSavedDomain(homework) + "/MobAPI/mHomeWork/Download/";

        Intent image = tap(homework, 0);
        assertEquals(HomeWorkShow.class.getName(), image.getComponent().getClassName());
        assertEquals(downloads + "301", image.getStringExtra("picurl"));
        // The image row's type arrives as the String "0", along with its date.
        assertEquals("0", image.getStringExtra("type"));
        assertEquals("12-05-2025", image.getStringExtra("date"));

        Intent pdf = tap(homework, 1);
        // A PDF is not shown in the app; the tap yields an ACTION_VIEW intent carrying the
        // download URL and the application/pdf type.
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(Uri.parse(downloads + "302"), pdf.getData());
        assertEquals("application/pdf", pdf.getType());

        HomeWorkShow text = (HomeWorkShow) AppHost.launch(tap(homework, 2));
        assertEquals("Write 200 words about your school.", text.contentText.getText().toString());
    }

    @Test
    public void dropsTheSpinnerWhenTheServerIsAway() throws Exception {
        MainActivity main = Screens.signedIn("aarav", "aarav@123");
        HomeWork homework = (HomeWork) AppHost.launch(Screens.tapTile(main, "Homework"));
        AppHost.idleUntil(() -> homework.listView.getAdapter() != null);
        // Only the saved domain changes, after the list has loaded, so the next request from a
        // tapped row goes to port 1 on the loopback address.
        SessionPrefs.saveDomain(main, "http://127.0.0.1:1");
        AppHost.launch(tap(homework, 0));
        assertTrue(Screens.loaderGone());
        // A failed image load must both dismiss the loader and show this toast.
        assertEquals("Error during image loading", ShadowToast.getTextOfLatestToast());

        // Reopening the list with the same unreachable domain covers the list request's own
        // failure path.
        AppHost.launch(Screens.tapTile(main, "Homework"));
        assertTrue(Screens.loaderGone());
    }

    @Test
    public void savesTheHomeworkImageFromItsLongPressMenu() throws Exception {
        HomeWork homework = (HomeWork) Screens.open("Homework");
        AppHost.idleUntil(() -> homework.listView.getAdapter() != null);
        HomeWorkShow show = (HomeWorkShow) AppHost.launch(tap(homework, 0));
        assertTrue(AppHost.idleUntil(() -> show.photoView.getDrawable() != null));

        assertTrue(show.photoView.performLongClick());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        show.downloadCard.performClick();
        assertEquals("Image saved to gallery under Student Care System Folder", ShadowToast.getTextOfLatestToast());
        // The saved name is Homweork_ followed by the date extra of the tapped row, 12-05-2025.
        File saved = new File(Environment.getExternalStorageDirectory(), "Student Care System/Homweork_12-05-2025.png");
        assertTrue(saved.length() > 0);
        Intent scan = shadowOf(show.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // Here the whole file URI is compared, not just its path.
        assertEquals(Uri.fromFile(saved), scan.getData());
    }
}
