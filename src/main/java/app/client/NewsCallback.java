package app.client;

import android.widget.Toast;

import com.drataren.mobapp.SchoolNews;

import m.b;

import org.json.JSONObject;

/**
 * This callback loads school news. Both a parse failure and a failed call show a "no news"
 * message, not an error.
 */
public class NewsCallback implements m.d_2<j.j0>
{
    public final SchoolNews schoolNewsActivity;

    public NewsCallback(SchoolNews schoolNewsActivity) {
        this.schoolNewsActivity = schoolNewsActivity;
    }

    @Override
    public void b(b<j.j0> call, m.d0<j.j0> response) {
        try
        {
            String data = response.b.Q();
            // loadContent reads newsData, so it must be assigned before loadContent is called.
            schoolNewsActivity.newsData = new JSONObject(data);
            SchoolNews.loadContent(schoolNewsActivity);
        }
        catch (Exception e)
        {
            // An exception thrown inside loadContent also lands here and is reported as no news.
            Toast.makeText(schoolNewsActivity.getApplicationContext(), "No news available.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b<j.j0> call, Throwable t) {
        Toast.makeText(schoolNewsActivity.getApplicationContext(), "No news available", Toast.LENGTH_SHORT).show();
    }
}
