/*
 * Retrofit callback for the toppers list. It parses the body into the Toppers screen's toppers
 * JSON array, then calls Toppers.loadToppers with that screen. Parse errors and request failures
 * show a toast and dismiss the screen's loader.
 */
package app.client;

import android.widget.Toast;

import com.drataren.mobapp.Toppers;

import org.json.JSONArray;

public class ToppersCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final Toppers toppers;

    public ToppersCallback(Toppers toppers) {
        this.toppers = toppers;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            String jsonData = response.body().string();
            // Stored before loadToppers runs, because that method receives the whole screen rather
            // than the array.
            toppers.toppers = new JSONArray(jsonData);
            Toppers.loadToppers(toppers);
        }
        catch (Exception e)
        {
            Toast.makeText(toppers, "catch "+ e.getMessage(), Toast.LENGTH_SHORT).show();
            // Dismissed here because an exception thrown before loadToppers skips that call.
            toppers.loader.dismiss();
        }
    }
    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        Toast.makeText(toppers, "failure"+ t.getMessage(), Toast.LENGTH_SHORT).show();
        toppers.loader.dismiss();
    }
}
