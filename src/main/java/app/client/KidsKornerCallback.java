/*
 * Retrofit callback for the video list on the Kids_Korner screen. It stores the body as a JSON
 * array in kidsKorner.videos and calls Kids_Korner.populateVideos. On a parse error or a request
 * failure it shows a toast and dismisses the screen's loader.
 */
package app.client;

import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Kids_Korner;

import org.json.JSONArray;

public class KidsKornerCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final Kids_Korner kidsKorner;

    public KidsKornerCallback(Kids_Korner kk) {
        this.kidsKorner = kk;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            Log.d("KKKKKKK", response.toString());
            // An OkHttp body can be read only once, so the string is kept and reused for both the
            // parse and the log.
            String jsonData = response.body().string();
            kidsKorner.videos = new JSONArray(jsonData);
            Log.d("videolist", jsonData);
            Kids_Korner.populateVideos(kidsKorner);
        }
        catch (Exception e)
        {
            Toast.makeText(kidsKorner.getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            // Dismissed here because an exception thrown before populateVideos skips that call.
            kidsKorner.loader.dismiss();
        }
    }
    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        Log.d("KKKKKKK", "DHAPPI");
        Toast.makeText(kidsKorner.getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
        kidsKorner.loader.dismiss();
    }
}
