/*
 * Opens Time_Tables from its tile and checks that it starts an ACTION_VIEW intent for aarav's
 * time-table PDF at the saved domain, then moves the ViewPager to its second page and waits until
 * ExamScheduleFragment shows an image.
 */
package com.drataren.mobapp;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.client.ExamScheduleFragment;
import app.client.SessionPrefs;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeTablesTest {
    @Before
    public void setUp() {
        AppHost.host();
    }

    @Test
    public void opensTheTimeTablePdfAndShowsTheExamSchedule() throws Exception {
        Time_Tables tables = (Time_Tables) Screens.open("Time Table");
        Intent pdf = Screens.nextStarted(tables);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // sid 1001 is the student id of aarav, the user Screens.open signs in as.
        assertEquals(Uri.parse(SessionPrefs.getSavedDomain(tables) + "/MobAPI/mDocument/GetTimeTable?sid=1001"), pdf.getData());
        assertEquals("application/pdf", pdf.getType());

        ((androidx.viewpager.widget.ViewPager) tables.findViewById(R.id.view_pager)).setCurrentItem(1);
        ExamScheduleFragment[] exams = new ExamScheduleFragment[1];
        // The fragment may be attached only after the page change, so each pass rescans the
        // fragment manager until its photoView has a drawable.
        assertTrue(AppHost.idleUntil(() -> {
            for (Fragment f : tables.getSupportFragmentManager().getFragments()) {
                if (f instanceof ExamScheduleFragment) {
                    exams[0] = (ExamScheduleFragment) f;
                }
            }
            return exams[0] != null && exams[0].photoView.getDrawable() != null;
        }));
        // The drawable must be 120 pixels wide.
        assertEquals(120, exams[0].photoView.getDrawable().getIntrinsicWidth());
    }
}
