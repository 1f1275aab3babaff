/*
 * Loads the attendance JSON for the Attendance screen. onResponse stores the parsed object in
 * attendanceJson and then calls the static showAttendance. Any failure, including a parse error,
 * shows a toast and dismisses dataLoader. On success this class leaves dataLoader alone.
 */
package app.client;

import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Attendance;

import retrofit2.Call;

import org.json.JSONObject;

public class AttendanceCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    public final Attendance attendanceActivity;

    public AttendanceCallback(Attendance attendanceActivity) {
        this.attendanceActivity = attendanceActivity;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            // body() is null for a non-2xx response, so the string() call throws and the catch
            // reports the error.
            String data = response.body().string();
            attendanceActivity.attendanceJson = new JSONObject(data);
            Log.d("me", data);
            Attendance.showAttendance(this.attendanceActivity);
        }
        catch (Exception e)
        {
            Toast.makeText(attendanceActivity, "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
            attendanceActivity.dataLoader.dismiss();
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        Toast.makeText(attendanceActivity, "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        attendanceActivity.dataLoader.dismiss();
    }
}
