/*
 * Album grid screen. onCreate shows the loader, sets up a two-column grid and queues getAlbumList
 * with the saved token; the callback stores the reply in albums. onPhotoClick maps a tapped grid
 * position back to that array, so the adapter's order must match the order of albums.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.AlbumListCallback;
import app.client.ApiClient;
import app.client.LoadingDialog;
import app.client.SessionPrefs;
import app.student.adapters.PhotoGalleryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid of the school's photo albums; AlbumListCallback fills albums and sets the adapter. A tap
 * on an album opens PhotoGallerySub with the album's id and name.
 */
public class PhotoGalleryMain extends AppCompatActivity implements PhotoGalleryAdapter.PhotoClickListener {

    public Context context = this;
    public RecyclerView albumView;
    public JSONArray albums;
    public LoadingDialog loader = LoadingDialog.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_main);
        setTitle("Photo Gallery");
        loader.show(this);
        albumView = findViewById(R.id.album_recyclerview);
        albumView.setLayoutManager(new GridLayoutManager(this, 2));

        String auth_token = SessionPrefs.getAuthToken(context);
        ApiClient.init(SessionPrefs.getSavedDomain(context)).getApiService().getAlbumList(auth_token).enqueue(new AlbumListCallback(this));
    }

    @Override
    public void onPhotoClick(int position) {
        try {
            // getJSONObject and getString throw when the position is out of range or AlbumId or
            // Name is missing, and a null albums throws too; the catch turns each case into a
            // toast and no screen opens.
            JSONObject album = albums.getJSONObject(position);
            Intent intent = new Intent(this, PhotoGallerySub.class);
            // The id travels as a String extra, for example "12" for the second album in
            // GalleryTest, and PhotoGallerySub reads it back with getStringExtra.
            intent.putExtra("album_id", album.getString("AlbumId"));
            intent.putExtra("album_name", album.getString("Name"));
            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null)
            loader.dismiss();
    }
}
