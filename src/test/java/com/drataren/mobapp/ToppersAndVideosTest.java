/*
 * Checks two list screens reached from tiles: Toppers shows each topper's name and percentage with
 * the class on a second line, and Kids_Korner numbers its videos from 1 and opens a tapped one as
 * a YouTube watch URL through ACTION_VIEW.
 */
package com.drataren.mobapp;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToppersAndVideosTest {
    @Before
    public void setUp() {
        AppHost.host();
    }

    /**
     * Builds the row at the position through the adapter and returns the text of the TextView with
     * that id.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheToppersWithTheirPercentages() throws Exception {
        Toppers toppers = (Toppers) Screens.open("Toppers");
        ListView list = toppers.toppersListview;
        // Both lists fill only once the server answers, so each test waits for an adapter first.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        // Each row reads as name, a hyphen, the percentage, a line break and the class.
        assertEquals("Riya Verma-97.4\nX-A", text(list, 0, R.id.custom_listview_topper_text));
        assertEquals("Kabir Singh-96.8\nXII-B", text(list, 1, R.id.custom_listview_topper_text));
    }

    @Test
    public void playsTheTappedVideoOnYouTube() throws Exception {
        Kids_Korner kids = (Kids_Korner) Screens.open("Kids Corner");
        ListView list = kids.videoList;
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        // Video numbers start from 1, not 0.
        assertEquals("1", text(list, 0, R.id.txt_kids_corner_video_no));
        assertEquals("Counting with shapes", text(list, 0, R.id.txt_kids_corner_video_name));
        assertEquals("The water cycle", text(list, 1, R.id.txt_kids_corner_video_name));

        // Tapping position 1, the second video, must open its watch URL, with the video's id in
        // the v parameter.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent video = Screens.nextStarted(kids);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=stubvid0002"), video.getData());
    }
}
