/*
 * Checks the attendance calendar against the stub school server. The test fetches the same month's
 * reply itself over java.net.http, using the screen's saved token, and derives the expected counts
 * and day marks from it. It compares these with the three count labels and with the icons on the
 * visible calendar page, first for this month and then after the previous-month button.
 */
package com.drataren.mobapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.client.SessionPrefs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.YearMonth;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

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
public class AttendanceTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = AppHost.host();
    }

    /** The server's answer for a month: present, absent, Sunday and holiday days. */
    private JsonObject reply(Attendance screen, YearMonth month) throws Exception {
        // Month is sent as 1 to 12 with the full year, so March 2025 becomes month=3&year=2025.
        HttpRequest ask = HttpRequest.newBuilder(URI.create(server.url() + "/MobAPI/mAttendance/GetAttendance?month="
                + month.getMonthValue() + "&year=" + month.getYear())).header("Authorization", SessionPrefs.getAuthToken(screen)).build();
        return JsonParser.parseString(HttpClient.newHttpClient().send(ask, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static Set<Integer> days(JsonObject reply, String... keys) {
        // A set, so a day listed twice under the given keys counts once.
        Set<Integer> days = new HashSet<>();
        for (String key : keys) {
            reply.getAsJsonArray(key).forEach(d -> days.add(d.getAsInt()));
        }
        return days;
    }

    /** Sundays and holidays count once each. */
    private static String counts(JsonObject reply) {
        // For example, suns [2, 9] and hols [9, 15] give Holidays - 3, since day 9 counts once.
        return "Present - " + days(reply, "atts").size() + ", Absent - " + days(reply, "abs").size()
                + ", Holidays - " + days(reply, "suns", "hols").size();
    }

    private static String counts(Attendance screen) {
        return screen.presentText.getText() + ", " + screen.absentText.getText() + ", " + screen.holidayText.getText();
    }

    /** A day in two lists keeps its first mark. */
    private static Map<Integer, Integer> marks(JsonObject reply) {
        Map<Integer, Integer> marks = new TreeMap<>();
        // The order sets the priority: a day in both atts and abs keeps the present mark, and
        // Sundays and holidays only mark days not already marked.
        days(reply, "atts").forEach(d -> marks.putIfAbsent(d, R.drawable.present_symble));
        days(reply, "abs").forEach(d -> marks.putIfAbsent(d, R.drawable.absent_symble));
        days(reply, "suns", "hols").forEach(d -> marks.putIfAbsent(d, R.drawable.holiday_symble));
        return marks;
    }

    /** The marks on the shown page's own month, from its first "1" to the next. */
    private static Map<Integer, Integer> marks(Attendance screen) {
        ViewGroup pager = screen.calendarView.findViewById(com.applandeo.materialcalendarview.R.id.calendarViewPager);
        ViewGroup grid = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the pager child whose left edge equals the pager's scroll offset;
            // the other children are pages kept beside it.
            grid = pager.getChildAt(i).getLeft() == pager.getScrollX() ? (ViewGroup) pager.getChildAt(i) : grid;
        }
        Map<Integer, Integer> marks = new TreeMap<>();
        // A month grid also holds days from the neighbouring months. For a grid reading 28 29 30 1
        // … 31 1 2, the leading 28 to 30 have firsts 0 and the trailing 1 2 have firsts 2, so both
        // groups are skipped.
        int firsts = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            int day = Integer.parseInt(((TextView) cell.findViewById(com.applandeo.materialcalendarview.R.id.dayLabel)).getText().toString());
            firsts += day == 1 ? 1 : 0;
            ImageView icon = cell.findViewById(com.applandeo.materialcalendarview.R.id.dayIcon);
            if (firsts == 1 && icon.getDrawable() != null) {
                // getCreatedFromResId recovers the drawable's resource id so it can be compared
                // with the R.drawable values that marks(reply) builds.
                marks.put(day, shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        return marks;
    }

    @Test
    public void marksAndCountsThisMonthThenThePreviousOne() throws Exception {
        Attendance screen = (Attendance) Screens.open("Attendance");
        JsonObject now = reply(screen, YearMonth.now());
        // The screen's reply arrives asynchronously, so the test polls until the labels match. The
        // failure message holds the labels as read before the wait.
        assertTrue(counts(screen), AppHost.idleUntil(() -> counts(screen).equals(counts(now))));
        assertEquals(marks(now), marks(screen));

        // This is the calendar library's own button; the click moves the pager, and the screen
        // must then load the month before.
        screen.calendarView.findViewById(com.applandeo.materialcalendarview.R.id.previousButton).performClick();
        JsonObject before = reply(screen, YearMonth.now().minusMonths(1));
        assertTrue(counts(screen), AppHost.idleUntil(() -> counts(screen).equals(counts(before))));
        assertEquals(marks(before), marks(screen));
    }
}
