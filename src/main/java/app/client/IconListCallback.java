/*
 * Handles the reply to an icon-list request: it reads the body as a JSON object, stores its Icons
 * text on the local student row found by this callback's token, parses that text into integer
 * codes and hands them to MainActivity to build the menu grid. Read and parse errors, and
 * transport failures, are only logged, and the menu methods are then not called.
 */
package app.client;

import android.util.Log;

import com.drataren.mobapp.MainActivity;

import app.student.model.StudentRecord;
import app.student.session.StudentDatabase;

import java.io.IOException;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IconListCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    public final MainActivity activity; // The Activity context
    public final String token;          // Auth token

    public IconListCallback(MainActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try {
            // Read response
            String apiResponse = response.body().string();
            JSONObject json = new JSONObject(apiResponse);
            Log.d("JSON_DATA", json.toString());

            // Get key fields
            String studentId = json.getString("StudentId");
            String iconsJson = json.getString("Icons");
            Log.d("ICON ARR", json.getString("Icons"));

            // Save icons in DB
            StudentDatabase db = new StudentDatabase(activity.appContext);
            // The row is found by the token this callback was built with, and that row's stored
            // StudentId keys the update.
            StudentRecord studentRecord = db.getStudentByToken(token);
            db.saveIcons(studentRecord.studentId, iconsJson);

            Log.d("USER_SAVE", "true");

            // Parse icons array
            String cleaned = iconsJson.replaceAll("[\\p{Z}\\s]+", ""); // remove spaces
            cleaned = cleaned.substring(1, cleaned.length() - 1); // Remove [ and ]
            String[] arr = cleaned.isEmpty() ? new String[0] : cleaned.split(",");

            int[] iconArr = new int[arr.length];
            for (int i = 0; i < arr.length; i++) {
                // An empty list "[]" yields no elements, and so no tiles.
                iconArr[i] = Integer.parseInt(arr[i]);
            }

            Log.d("ICONS", "Total icons:" + iconArr.length);

            // Update UI
            activity.populateMenuItems(iconArr);
            activity.setupMenuGrid();

        } catch (IOException | JSONException e) {
            Log.d("USER_SWITCH_ERROR", "" + e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        // A transport failure is only logged, and no menu update happens.
        Log.d("USER_SWITCH_ERROR", "Failed");
    }
}
