package app.client;

import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Attendance;

import m.b;

import org.json.JSONObject;

/**
 * Fetches attendance and hands the parsed object to Attendance.showAttendance.
 */
public class AttendanceCallback implements m.d_2<j.j0>
{
    public final Attendance attendanceActivity;

    public AttendanceCallback(Attendance attendanceActivity) {
        this.attendanceActivity = attendanceActivity;
    }

    @Override
    public void b(b<j.j0> call, m.d0<j.j0> response) {
        try
        {
            String data = response.b.Q();
            // Parsing must succeed before showAttendance runs, because it reads attendanceJson.
            attendanceActivity.attendanceJson = new JSONObject(data);
            Log.d("me", data);
            Attendance.showAttendance(this.attendanceActivity);
        }
        catch (Exception e)
        {
            // Uses the activity as the toast context, not the application context.
            Toast.makeText(attendanceActivity, "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b<j.j0> call, Throwable t) {
        Toast.makeText(attendanceActivity, "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
    }
}
