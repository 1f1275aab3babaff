/*
 * Loads school news and passes it to the SchoolNews screen. onResponse stores the parsed
 * JSONObject in newsData and calls the static loadContent. Any error, or a failed call, shows a
 * "No news available" toast.
 */
package app.client;

import android.widget.Toast;

import com.drataren.mobapp.SchoolNews;

import retrofit2.Call;

import org.json.JSONObject;

public class NewsCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    public final SchoolNews schoolNewsActivity;

    public NewsCallback(SchoolNews schoolNewsActivity) {
        this.schoolNewsActivity = schoolNewsActivity;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            String data = response.body().string();
            schoolNewsActivity.newsData = new JSONObject(data);
            // An exception thrown inside loadContent also lands in the catch and shows the same
            // toast.
            SchoolNews.loadContent(schoolNewsActivity);
        }
        catch (Exception e)
        {
            Toast.makeText(schoolNewsActivity.getApplicationContext(), "No news available.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        Toast.makeText(schoolNewsActivity.getApplicationContext(), "No news available", Toast.LENGTH_SHORT).show();
    }
}
