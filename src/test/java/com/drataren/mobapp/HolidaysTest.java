/*
 * Opens the holidays screen against the stub server and reads every row of its list, checking both
 * the order of the texts and which rows are month headers.
 */
package com.drataren.mobapp;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HolidaysTest {
    @Before
    public void setUp() {
        AppHost.host();
    }

    @Test
    public void listsHolidaysUnderTheirMonths() throws Exception {
        Holidays holidays = (Holidays) Screens.open("Holidays");
        ListView list = holidays.listView;
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null));
        List<String> rows = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.new_holiday_listview);
            rows.add(row.getText().toString());
            // Headers are told apart only by their white text colour; the holiday rows use some
            // other colour.
            if (row.getCurrentTextColor() == Color.WHITE) {
                headers.add(row.getText().toString());
            }
        }
        // A holiday row is the name, a colon, then day-month, with a range written from-to, as in
        // Holi : 14-03 to 15-03. Each row follows the header of its month, and months without
        // holidays get no header.
        assertEquals(Arrays.asList("January", "New Year's Day : 01-01", "Republic Day : 26-01",
                "March", "Holi : 14-03 to 15-03", "June", "Summer Vacation : 01-06 to 10-06",
                "August", "Independence Day : 15-08", "October", "Gandhi Jayanti : 02-10", "Diwali : 20-10 to 22-10",
                "December", "Christmas : 25-12"), rows);
        assertEquals(Arrays.asList("January", "March", "June", "August", "October", "December"), headers);
    }
}
