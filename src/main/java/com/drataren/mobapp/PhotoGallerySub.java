package com.drataren.mobapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.ApiClient;
import app.client.LoadingDialog;
import app.client.PhotoListCallback;
import app.client.SessionPrefs;
import app.student.adapters.GalleryAdapter;

import org.json.JSONArray;

/**
 * Grid of the photos of one album, given by the "album_id" and "album_name" extras;
 * PhotoListCallback fills photos and sets the adapter. A tap on a photo opens Gallery_viewflipper
 * at that photo.
 */
public class PhotoGallerySub extends AppCompatActivity implements GalleryAdapter.GalleryClickListener {

    public Context context = this;
    public RecyclerView photoView;
    public JSONArray photos;
    public String albumId;
    public String albumName;
    public LoadingDialog loader = LoadingDialog.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_sub);
        // Both extras are put by PhotoGalleryMain.onPhotoClick under these exact keys.
        albumId = getIntent().getStringExtra("album_id");
        albumName = getIntent().getStringExtra("album_name");
        setTitle(albumName);
        loader.show(this);
        photoView = findViewById(R.id.photo_recyclerview);
        photoView.setLayoutManager(new GridLayoutManager(this, 2));

        String auth_token = SessionPrefs.getAuthToken(context);
        // The album id from the extra selects which photos the server returns.
        ApiClient.init(SessionPrefs.getSavedDomain(context)).getApiService().getAlbumPhotoList(auth_token, albumId).enqueue(new PhotoListCallback(this));
    }

    @Override
    public void onGalleryClick(int position) {
        // Gallery_viewflipper reads "id" and "title" as Strings and "position" as an int.
        Intent intent = new Intent(this, Gallery_viewflipper.class);
        // The viewer gets the album and the tapped grid index, not the photo itself. It opens at
        // that index, so both lists must share one order.
        intent.putExtra("id", albumId);
        intent.putExtra("title", albumName);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here in case the photo list never arrives.
        if (loader != null)
            loader.dismiss();
    }
}
