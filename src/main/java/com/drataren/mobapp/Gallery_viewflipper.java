/*
 * Shows an album's photos in a ViewFlipper with swipe navigation and lets the user save the shown
 * photo as a PNG. onCreate reads the album id, title and starting position from the intent extras
 * and queues the photo list request with a GalleryCallback for this activity. Each call to
 * addImageToFlipper adds one view and rebuilds the gesture detector; onTouchEvent passes touches
 * to that detector, and FlingListener turns horizontal flings into next or previous. The download
 * button reads the displayed child index and looks up the same index in images.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import app.client.ApiClient;
import app.client.GalleryCallback;
import app.client.SessionPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

public class Gallery_viewflipper extends AppCompatActivity {


    public ViewFlipper viewFlipper;
    public ArrayList<ImageView> images = new ArrayList<>();
    public ArrayList<String> imageNames = new ArrayList<String>();
    public Button download;
    public String title;
    public JSONArray imagesJson;
    /**
     * Index of the photo to show first, taken from the "position" extra.
     */
    public int position;
    public Context context;

    public GestureDetector gestureDetector;

    public String albumId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewflipper);
        viewFlipper = findViewById(R.id.myviewFliper);
        download = findViewById(R.id.btn_gallery_pic_download);

        albumId = getIntent().getExtras().getString("id");

        title = getIntent().getExtras().getString("title");
        setTitle(title);
        position = getIntent().getExtras().getInt("position");
        context = this;
        Toast.makeText(this, title, Toast.LENGTH_LONG).show();

        ApiClient.init(SessionPrefs.getSavedDomain(context)).getApiService().getAlbumPhotoList(SessionPrefs.getAuthToken(context), albumId).enqueue(new GalleryCallback(this));

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on images holding the views in the same order as the flipper's children,
                // and on each view holding a BitmapDrawable; otherwise the cast fails.
                int current = viewFlipper.getDisplayedChild();
                BitmapDrawable bd = (BitmapDrawable) images.get(current).getDrawable();
                Bitmap bitmap = bd.getBitmap();
                File sdCardDirectory = Environment.getExternalStorageDirectory();
                File dir = new File(sdCardDirectory.getAbsolutePath() + "/Student Care System/");
                boolean success = true;
                dir.mkdirs();
                // The file name is the title with spaces replaced by underscores, plus the child
                // index, so title "Sports Meet" at child 2 saves as Sports_Meet2.png and
                // overwrites any earlier save of that photo.
                String newString = title.replaceAll(" ", "_");
                File file = new File(dir, newString + current + ".png");

                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    // If flush or close throws, the catch below closes the stream.
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    success = false;
                    Toast.makeText(Gallery_viewflipper.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    success = false;
                    Toast.makeText(Gallery_viewflipper.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    try { fOut.close(); } catch (IOException ignored) { }
                }

                if (success) {
                    // On success the media scanner is told about the new file so that gallery apps
                    // list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } else {
                    Toast.makeText(getApplicationContext(), "Error during image saving", Toast.LENGTH_LONG).show();
                }

            }

        });


    }

    public static void addImageToFlipper(Gallery_viewflipper object, ImageView imageView) {
        object.viewFlipper.addView(imageView);
        // Runs once per added image; setDisplayedChild wraps an index beyond the current child
        // count to 0, so position 3 shows the first photo until the fourth view exists.
        object.viewFlipper.setDisplayedChild(object.position);

        object.viewFlipper.setInAnimation(object, android.R.anim.slide_in_left);
        object.viewFlipper.setOutAnimation(object, android.R.anim.slide_out_right);
        // These fade animations replace the slide ones set just above, so flips fade.
        object.viewFlipper.setInAnimation(object, android.R.anim.fade_in);
        object.viewFlipper.setOutAnimation(object, android.R.anim.fade_out);
        FlingListener gestureListener = object.new FlingListener();
        // Each call creates a new detector, and onTouchEvent uses the latest one.
        object.gestureDetector = new GestureDetector(object, gestureListener);
    }

    public class FlingListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A fling that ends left of where it started shows the next photo, and one that ends
            // to the right shows the previous; a fling with the same start and end x does neither.
            if (e1.getX() > e2.getX()) {
                viewFlipper.showNext();
            }

            if (e1.getX() < e2.getX()) {
                viewFlipper.showPrevious();
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gesture, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and triggers nothing further.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        // the detector is created only once the images have been loaded
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(touchevent);
        }

        return super.onTouchEvent(touchevent);

    }

}
