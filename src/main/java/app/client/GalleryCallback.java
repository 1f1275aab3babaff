/*
 * Retrofit callback that fills a Gallery_viewflipper screen with photos. The body is parsed as a
 * JSON array of objects carrying PhotoId, and each id becomes a ShowPhoto URL under the saved
 * domain, appended to gallery.imageNames. One ImageView is then created per URL, handed to Picasso
 * to load and added to gallery.images, and each image is passed to
 * Gallery_viewflipper.addImageToFlipper. Any exception stops the remaining steps and shows a
 * toast.
 */
package app.client;

import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import com.drataren.mobapp.Gallery_viewflipper;

import org.json.JSONArray;

public class GalleryCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final Gallery_viewflipper gallery;

    public GalleryCallback(Gallery_viewflipper gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            String jsonData = response.body().string();
            gallery.imagesJson = new JSONArray(jsonData);
            Log.d("ALBUM LIST           ", jsonData);
            // Reading element 0 for the log throws on an empty array, so an empty album goes
            // straight to the catch and no views are added.
            Log.d("PHOTO ID", gallery.imagesJson.getJSONObject(0).getString("PhotoId"));

            //collect the photo urls
            int size = gallery.imagesJson.length();

            for (int i=0;i<size;i++)
            {
                // For example, PhotoId 9 gives domain/MobAPI/mGallery/ShowPhoto/9.
                final String URL = SessionPrefs.getSavedDomain(gallery.context) + "/MobAPI/mGallery/ShowPhoto/" + gallery.imagesJson.getJSONObject(i).getString("PhotoId");
                gallery.imageNames.add(URL);
            }

            int i;
            for (i=0;i<gallery.imageNames.size();i++)
            {
                //create imageviews
                ImageView iv = new ImageView(gallery.getApplicationContext());
                // Picasso loads asynchronously, so each view reaches the flipper before its image
                // arrives; with a null callback, load results are not reported.
                Picasso.get().load(gallery.imageNames.get(i)).into(iv, null);
                gallery.images.add(iv);
            }

            for (i=0;i<gallery.images.size();i++)
            {
                Gallery_viewflipper.addImageToFlipper(gallery, gallery.images.get(i));
            }
        }
        catch (Exception e)
        {
            Toast.makeText(gallery, "catch :  "+ e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        Toast.makeText(gallery.getApplicationContext(), "failure"+ t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
