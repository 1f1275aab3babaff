package app.client;

import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Attendance;

import m.b;

import org.json.JSONObject;

/**
 * This mirrors AttendanceCallback, but its toasts show the exception message and not a fixed text.
 */
public class AttendanceDetailCallback implements m.d_2<j.j0>
{
    public final Attendance attendanceActivity;

    public AttendanceDetailCallback(Attendance attendanceActivity) {
        this.attendanceActivity = attendanceActivity;
    }

    @Override
    public void b(b<j.j0> call, m.d0<j.j0> response) {
        try
        {
            String data = response.b.Q();
            // The body must be a JSON object. A top-level array throws and ends in the catch.
            attendanceActivity.attendanceJson = new JSONObject(data);
            Log.d("me2", data);
            Attendance.showAttendance(this.attendanceActivity);
        }
        catch (Exception e)
        {
            Toast.makeText(attendanceActivity, "Catch " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b<j.j0> call, Throwable t) {
        // The "" prefix keeps a null message from reaching the toast, which shows "null" in that
        // case.
        Toast.makeText(attendanceActivity.getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
