package app.client;

import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Holidays;

import org.json.JSONArray;

/**
 * Parses the holidays reply, then parses the fields and shows them.
 */
public class HolidaysCallback implements m.d_2<j.j0> {
    public final Holidays holidays;

    public HolidaysCallback(Holidays holidays) {
        this.holidays = holidays;
    }

    @Override
    public void b(m.b<j.j0> call, m.d0<j.j0> response) {
        try
        {
            String jsonData = response.b.Q();
            holidays.holidaysJson = new JSONArray(jsonData);
            Log.d("HOLIDAYS LIST", jsonData);
            //let's get the fields from the object....
            Holidays.parseHolidays(holidays);
            //Display them
            Holidays.showHolidays(holidays);
        }
        catch (Exception e)
        {
            // Any exception in parsing or display is reported with the same toast.
            Toast.makeText(holidays, "catch    "+ e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void a(m.b<j.j0> call, Throwable t) {
        Toast.makeText(holidays, "on failure    "+ t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
