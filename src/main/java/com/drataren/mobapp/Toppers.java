/*
 * Lists the top students. onCreate shows the loader and requests the toppers list through
 * ToppersCallback. loadToppers expects the toppers array to be set already. It collects each
 * entry's "StudentName" and gives both the names and the full array to ToppersAdapter.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.client.LoadingDialog;
import app.client.SessionPrefs;
import app.client.ApiClient;
import app.client.ToppersCallback;
import app.student.adapters.ToppersAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Toppers extends AppCompatActivity {

    public Context context;
    /**
     * Filled in the same order as toppers, so index i of both refers to the same student; each
     * call appends without clearing.
     */
    public ArrayList<String> studentNames = new ArrayList<>();
    public JSONArray toppers;
    public ListView toppersListview;
    /**
     * Reused for each entry while looping; afterwards it holds the last entry.
     */
    public JSONObject currentTopper;
    public LoadingDialog loader = LoadingDialog.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toppers);
        setTitle("Toppers");

        loader.show(this);

        context = this;
        toppersListview = findViewById(R.id.topers_listview);

        String domain = SessionPrefs.getSavedDomain(context);
        ApiClient.init(domain).getApiService().getToppers().enqueue(new ToppersCallback(this));
    }

    // Update list views with the toppers.
    public static void loadToppers(Toppers activity) {
        try {
            for (int i = 0; i < activity.toppers.length(); i++) {
                activity.currentTopper = activity.toppers.getJSONObject(i);
                activity.studentNames.add(activity.currentTopper.getString("StudentName"));
            }
            Log.d("JSON", activity.toppers.toString());
            // The loader is dismissed before the adapter is attached, and also in the catch, so it
            // closes on success and on error.
            activity.loader.dismiss();
            // The adapter gets the names and the raw array, both in the same order.
            ToppersAdapter adapter = new ToppersAdapter(activity, activity.studentNames, activity.toppers);
            activity.toppersListview.setAdapter(adapter);
        } catch (Exception ex) {
            // A missing "StudentName" ends the loop here; names already collected stay, but no
            // adapter is attached.
            Toast.makeText(activity, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            activity.loader.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loader if the activity closes before loadToppers runs.
        if (loader != null)
            loader.dismiss();
    }
}
