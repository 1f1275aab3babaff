package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the PhotoView library's zoomable image view (PhotoView 2.x is not served by any
 * registry here). It only shows the image: no pinch zoom, pan or double-tap. The app uses it
 * through layouts and new PhotoView(context, null), and calls only ImageView/View members on it.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Unlike PhotoView, neither constructor sets up a PhotoViewAttacher, and members such as
     * setScale or getAttacher are absent.
     */
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
