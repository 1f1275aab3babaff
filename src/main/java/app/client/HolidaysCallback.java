/*
 * Retrofit callback for the holiday list. It stores the body as a JSON array on the Holidays
 * screen, then calls parseHolidays and showHolidays on it, in that order. On an exception or a
 * request failure it shows a toast and dismisses the screen's dataLoader.
 */
package app.client;

import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Holidays;

import org.json.JSONArray;

public class HolidaysCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final Holidays holidays;

    public HolidaysCallback(Holidays holidays) {
        this.holidays = holidays;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            // The body string is kept so that the same text feeds both the parse and the log.
            String jsonData = response.body().string();
            holidays.holidaysJson = new JSONArray(jsonData);
            Log.d("HOLIDAYS LIST", jsonData);
            //let's get the fields from the object....
            Holidays.parseHolidays(holidays);
            //Display them
            Holidays.showHolidays(holidays);
        }
        catch (Exception e)
        {
            Toast.makeText(holidays, "catch    "+ e.getMessage(), Toast.LENGTH_SHORT).show();
            // Closes the loader on the error path so it does not stay on screen after a failed
            // parse or display.
            holidays.dataLoader.dismiss();
        }
    }
    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        Toast.makeText(holidays, "on failure    "+ t.getMessage(), Toast.LENGTH_SHORT).show();
        holidays.dataLoader.dismiss();
    }
}
