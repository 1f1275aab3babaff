/*
 * Lists holidays grouped under headings. onCreate shows the loader and queues the holiday request
 * with a HolidaysCallback for this activity. parseHolidays turns holidaysJson into heading and
 * holiday strings, and showHolidays dismisses the loader and binds headers and sub_headers to the
 * list through HolidayAdapter.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.client.ApiClient;
import app.client.HolidaysCallback;
import app.client.LoadingDialog;
import app.client.SessionPrefs;
import app.student.adapters.HolidayAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Holidays extends AppCompatActivity {

    public ListView listView;
    public JSONArray holidaysJson;
    public ArrayList<String> rows = new ArrayList<>();

    public ArrayList<String> headers = new ArrayList<>();
    public ArrayList<String> sub_headers = new ArrayList<>();
    public Context context = this;

    public LoadingDialog dataLoader = LoadingDialog.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holidays);
        setTitle("Holidays List");
        dataLoader.show(this);
        String auth_token = SessionPrefs.getAuthToken(context);

        ApiClient.init(SessionPrefs.getSavedDomain(context)).getApiService().getHoliday(auth_token).enqueue(new HolidaysCallback(this));


        listView = findViewById(R.id.holidayListview);

    }

    public static void parseHolidays(Holidays object) {
        String data = "";
        JSONArray holidays;

        try {
            // Each element is a group object with a "Key" heading and a "Value" array of holidays;
            // the heading goes into all three lists and each holiday line into rows and
            // sub_headers only, so sub_headers interleaves each heading with its holidays.
            for (int i = 0; i < object.holidaysJson.length(); i++) {
                JSONObject parent = object.holidaysJson.getJSONObject(i);

                holidays = parent.getJSONArray("Value");
                data = "";
                data += parent.getString("Key");

                // The lists only grow, so parsing twice on the same instance repeats every entry.
                object.rows.add(data);
                object.headers.add(data);
                object.sub_headers.add(data);
                for (int j = 0; j < holidays.length(); j++) {
                    JSONObject child = holidays.getJSONObject(j);
                    data = "";
                    data += child.getString("HolidayName");
                    String date1 = child.getString("StartDate");
                    String date2 = child.getString("EndDate");
                    // A one-day holiday reads "Name : start"; when StartDate and EndDate differ it
                    // reads "Name : start to end".
                    data += " : " + date1 + (date1.equals(date2) ? "" : " to " + date2);
                    object.rows.add(data);
                    object.sub_headers.add(data);

                    Log.d("STOREDATA", data);

                }

            }

        } catch (Exception e) {
            // A missing key stops parsing at that entry; the toast shows the last string built,
            // and entries already added stay in the lists.
            Toast.makeText(object, "parsing error"+data, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showHolidays(Holidays object) {
        Log.d("header", String.valueOf(object.headers));
        Log.d("subheader", String.valueOf(object.sub_headers));
        // The loader closes before the adapter is set, even when parsing stopped early.
        object.dataLoader.dismiss();
        HolidayAdapter adapter = new HolidayAdapter(object, object.headers, object.sub_headers);

        // Set the adapter to the list view
        object.listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dataLoader!=null)
            dataLoader.dismiss();
    }
}
