/*
 * Fetches the photo list of one album and shows it in the screen's photoView. The body is parsed
 * into a JSONArray and stored in photos. A GalleryAdapter over that array is then attached, with
 * the activity passed as both context and second argument. Any failure shows a toast and dismisses
 * the loader.
 */
package app.client;

import android.util.Log;
import android.widget.Toast;

import app.student.adapters.GalleryAdapter;

import com.drataren.mobapp.PhotoGallerySub;

import retrofit2.Call;

import org.json.JSONArray;

/**
 * This callback fills the photo grid of one album. onResponse handles a delivered response and onFailure a
 * failed call.
 */
public class PhotoListCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    public final PhotoGallerySub photoGalleryActivity;

    public PhotoListCallback(PhotoGallerySub photoGallerySubActivity) {
        this.photoGalleryActivity = photoGallerySubActivity;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try {
            String data = response.body().string();
            photoGalleryActivity.photos = new JSONArray(data);
            Log.d("ALBUM LIST           ", data);
            // The length check keeps getJSONObject(0) from throwing on an empty album. optString
            // yields an empty string when PhotoId is absent.
            if (photoGalleryActivity.photos.length() > 0) {
                Log.d("PHOTO ID", photoGalleryActivity.photos.getJSONObject(0).optString("PhotoId"));
            }
            photoGalleryActivity.loader.dismiss();
            // An empty array still builds an adapter, giving an empty grid with no error toast.
            GalleryAdapter adapter = new GalleryAdapter(photoGalleryActivity, photoGalleryActivity.photos, photoGalleryActivity);
            photoGalleryActivity.photoView.setAdapter(adapter);
        } catch (Exception e) {
            Toast.makeText(photoGalleryActivity.getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
            photoGalleryActivity.loader.dismiss();
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        Toast.makeText(photoGalleryActivity.getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        photoGalleryActivity.loader.dismiss();
    }
}
