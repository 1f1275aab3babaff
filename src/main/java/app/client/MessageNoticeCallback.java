/*
 * Takes the messages-and-notices reply, stores it as a JSON array on the Message_And_Notice screen
 * and has that screen display it; any failure closes the loader and shows a toast.
 */
package app.client;

import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Message_And_Notice;

import retrofit2.Call;

import org.json.JSONArray;

public class MessageNoticeCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final Message_And_Notice notice;

    public MessageNoticeCallback(Message_And_Notice notice) {
        this.notice = notice;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try {
            // Dismissed first so the loader closes even when reading or parsing below throws.
            notice.loader.dismiss();

            // Parse the raw JSON response
            String jsonResponse = response.body().string();
            // The body must be a top-level JSON array; otherwise JSONException skips the display
            // and messages keeps its old value.
            notice.messages = new JSONArray(jsonResponse);
            Log.d("MESSAGE AND NOTICE", jsonResponse);

            // Show the loaded messages
            Message_And_Notice.displayMessages(notice);
        } catch (Exception e) {
            Toast.makeText(notice.getApplicationContext(),
                    "Oops! An error has occurred.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        notice.loader.dismiss();
        Toast.makeText(notice.getApplicationContext(),
                "Oops! An error has occurred.",
                Toast.LENGTH_SHORT).show();
    }
}
