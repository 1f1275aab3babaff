package app.client;

import android.util.Log;
import android.widget.Toast;

import app.student.adapters.PhotoGalleryAdapter;

import com.drataren.mobapp.PhotoGalleryMain;

import retrofit2.Call;

import org.json.JSONArray;

/**
 * onResponse receives a delivered response and onFailure a failed call. Either way it reports back to the
 * gallery screen.
 */
public class AlbumListCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    public final PhotoGalleryMain galleryActivity;

    public AlbumListCallback(PhotoGalleryMain photoGalleryMainActivity) {
        this.galleryActivity = photoGalleryMainActivity;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            String data = response.body().string();
            // Bad JSON throws here, which skips setting the adapter; the catch dismisses the loader
            // and shows the toast.
            galleryActivity.albums = new JSONArray(data);
            Log.d("ALBUM LIST           ", data);
            galleryActivity.loader.dismiss();
            // The activity is passed twice, once as the adapter's context and once as its owner.
            PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(galleryActivity, galleryActivity.albums, galleryActivity);
            galleryActivity.albumView.setAdapter(adapter);
        }
        catch (Exception e)
        {
            galleryActivity.loader.dismiss();
            Toast.makeText(galleryActivity.getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        galleryActivity.loader.dismiss();
        Toast.makeText(galleryActivity.getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
    }
}
