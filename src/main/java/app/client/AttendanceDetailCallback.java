/*
 * Parses attendance JSON into the same attendanceJson field and calls showAttendance, just as
 * AttendanceCallback does. Its error paths differ: they show the exception text and leave
 * dataLoader showing.
 */
package app.client;

import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Attendance;

import retrofit2.Call;

import org.json.JSONObject;

public class AttendanceDetailCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    public final Attendance attendanceActivity;

    public AttendanceDetailCallback(Attendance attendanceActivity) {
        this.attendanceActivity = attendanceActivity;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            String data = response.body().string();
            attendanceActivity.attendanceJson = new JSONObject(data);
            Log.d("me2", data);
            Attendance.showAttendance(this.attendanceActivity);
        }
        catch (Exception e)
        {
            // The toast reads "Catch " followed by the exception message, which may be null.
            Toast.makeText(attendanceActivity, "Catch " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        // Concatenating with "" turns a null message into the text "null".
        Toast.makeText(attendanceActivity.getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
