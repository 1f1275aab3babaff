/*
 * Walks the photo gallery from the album grid to the photo grid, then to the swipeable viewer and
 * its save button, against the stub server. Along the way it checks the extras each screen hands
 * to the next. The other test opens the gallery with the server unreachable and checks that the
 * spinner still goes away.
 */
package com.drataren.mobapp;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Before
    public void setUp() {
        AppHost.host();
    }

    /** Waits for the grid to show count cells; returns the last caption. */
    private static String shown(RecyclerView grid, int count) {
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == count));
        // count - 1 is the last cell; with count 2 that is the second album or photo, which the
        // test then taps.
        return ((TextView) grid.getChildAt(count - 1).findViewById(R.id.txt_recyclerview_item)).getText().toString();
    }

    private static void swipe(Gallery_viewflipper flipper, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // One finger path in three events along the same y over 20 ms: a from larger than to moves
        // leftwards, and the reverse moves rightwards.
        flipper.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
        flipper.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
        flipper.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 300, 0));
    }

    @Test
    public void dropsTheSpinnerWhenTheServerIsAway() throws Exception {
        Screens.openWithTheServerAway("Photo Gallery");
        assertTrue(Screens.loaderGone());
    }

    @Test
    public void opensAnAlbumAPhotoAndSavesIt() throws Exception {
        PhotoGalleryMain albums = (PhotoGalleryMain) Screens.open("Photo Gallery");
        // Position 1 holds Sports Day, whose id 12 must arrive as a String extra.
        assertEquals("Sports Day", shown(albums.albumView, 2));
        albums.albumView.getChildAt(1).performClick();
        Intent album = shadowOf(albums).getNextStartedActivity();
        assertEquals("12", album.getStringExtra("album_id"));

        PhotoGallerySub photos = (PhotoGallerySub) AppHost.launch(album);
        assertEquals("Long jump", shown(photos.photoView, 2));
        photos.photoView.getChildAt(1).performClick();
        Intent photo = shadowOf(photos).getNextStartedActivity();
        assertEquals("12", photo.getStringExtra("id"));
        assertEquals("Sports Day", photo.getStringExtra("title"));
        // position is the tapped grid index read back as an int; the default -1 would show it was
        // missing.
        assertEquals(1, photo.getIntExtra("position", -1));

        Gallery_viewflipper flipper = (Gallery_viewflipper) AppHost.launch(photo);
        assertEquals("Sports Day", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.idleUntil(() -> flipper.images.size() == 2 && flipper.images.stream().allMatch(i -> i.getDrawable() != null)));
        assertEquals(2, flipper.viewFlipper.getChildCount());
        // The viewer opens on the tapped photo, index 1. A leftward swipe from 400 to 50 then
        // shows index 0, and a rightward swipe returns to 1.
        assertEquals(1, flipper.viewFlipper.getDisplayedChild());
        swipe(flipper, 400, 50);
        assertEquals(0, flipper.viewFlipper.getDisplayedChild());
        swipe(flipper, 50, 400);
        assertEquals(1, flipper.viewFlipper.getDisplayedChild());

        flipper.download.performClick();
        // The file name is the album title with its space turned into an underscore, followed by
        // 1, which here is both the shown index and the position extra: Sports Day gives
        // Sports_Day1.png.
        File saved = new File(Environment.getExternalStorageDirectory(), "Student Care System/Sports_Day1.png");
        assertTrue(saved.length() > 0);
        // The saved file is announced with a media-scanner broadcast whose data path equals the
        // file's path.
        Intent scan = shadowOf(flipper.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());
    }
}
