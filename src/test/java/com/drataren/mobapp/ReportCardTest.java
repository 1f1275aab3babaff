/*
 * Walks the report card flow: Report_Card lists exam types from the server, a tapped type opens
 * Report_Card_Show with that type's id, and two buttons open MarksheetShow for the current and the
 * previous session. The marksheet is checked by the URL its WebView loads and by an Authorization
 * header carrying the saved token.
 */
package com.drataren.mobapp;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.client.SessionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.stub.AppHost;
import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportCardTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = AppHost.host();
    }

    @Test
    public void showsTheMarksOfATappedType() throws Exception {
        Report_Card card = (Report_Card) Screens.open("Report Card");
        ListView types = card.reportCardListview;
        assertTrue(AppHost.idleUntil(() -> types.getAdapter() != null));
        assertEquals(2, types.getCount());
        assertEquals("Half Yearly", types.getItemAtPosition(1));

        // Tapping row 0 sends its id, 81, as a string extra; Robolectric only records the intent,
        // so it is launched by hand.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals("81", intent.getStringExtra("id"));
        Report_Card_Show show = (Report_Card_Show) AppHost.launch(intent);
        assertEquals("Unit Test 1", show.paText.getText().toString());
        ListView marks = show.marksListview;
        assertEquals(3, marks.getCount());
        View row = marks.getAdapter().getView(2, null, marks);
        // Subject and marks are joined with a space only here, so both can be compared in one
        // assertion.
        assertEquals("Science 17/20", ((TextView) row.findViewById(R.id.txt_custom_marks_layout_subject)).getText() + " "
                + ((TextView) row.findViewById(R.id.txt_custom_marks_layout_marks)).getText());
    }

    @Test
    public void opensTheCurrentAndPreviousMarkSheets() throws Exception {
        Report_Card card = (Report_Card) Screens.open("Report Card");
        // The test waits until both buttons are visible before clicking them.
        assertTrue(AppHost.idleUntil(() -> card.btnShowMarkSheet.getVisibility() == View.VISIBLE
                && card.btnShowPreMarkSheet.getVisibility() == View.VISIBLE));
        card.btnShowPreMarkSheet.performClick();
        // The previous sheet carries sesid 7 and the current sheet 8; getIntExtra falls back to 0,
        // so a missing extra fails the check.
        assertEquals(7, shadowOf(card).getNextStartedActivity().getIntExtra("sesid", 0));
        card.btnShowMarkSheet.performClick();
        Intent current = shadowOf(card).getNextStartedActivity();
        assertEquals(8, current.getIntExtra("sesid", 0));

        MarksheetShow sheet = (MarksheetShow) AppHost.launch(current);
        // The marksheet URL is the saved server base plus the session id, and the raw token is
        // sent as the Authorization header.
        assertEquals(server.url() + "/MobAPI/mResult/MarkSheetView?sesid=8", shadowOf(sheet.webView).getLastLoadedUrl());
        assertEquals(SessionPrefs.getAuthToken(sheet), shadowOf(sheet.webView).getLastAdditionalHttpHeaders().get("Authorization"));
    }
}
