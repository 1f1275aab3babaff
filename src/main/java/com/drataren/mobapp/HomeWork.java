/*
 * Lists homework entries and opens the chosen one according to its type. onCreate shows the loader
 * and requests the homework list; the response body is parsed into homeWorkJson and passed to
 * showHomeWork, which fills titles and binds HomeworkAdapter with the titles and the full array. A
 * tapped row is looked up in homeWorkJson by its position, so the adapter's rows must keep the
 * array's order. Type "0" and any type other than "2" open HomeWorkShow, while type "2" hands a
 * PDF link to another app.
 */
package com.drataren.mobapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.client.ApiClient;
import app.client.HomeworkAdapter;
import app.client.LoadingDialog;
import app.client.SessionPrefs;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWork extends AppCompatActivity {

    public ListView listView;

    public Context context;

    public ArrayList<String> titles = new ArrayList<>();

    public JSONArray homeWorkJson;
    public void showHomeWork(JSONArray homeWorkJson) {
        String data = "";
        // Titles are added one per entry; a missing field stops the loop at that entry, and the
        // adapter is still set with the titles gathered so far.
        try {
            for (int i = 0; i < homeWorkJson.length(); i++) {
                JSONObject parent = homeWorkJson.getJSONObject(i);
                data = "";
                data += " Title: " + parent.getString("Title");
                data += "\n" + "Date" + parent.getString("Date");
                data += "\n" + parent.getString("Content");
                titles.add(parent.getString("Title"));
            }
        } catch (Exception e) {
            Toast.makeText(this, "error in pasing", Toast.LENGTH_SHORT).show();
        }

        dataLoader.dismiss();
        // Set the adapter to the list view
        HomeworkAdapter adapter = new HomeworkAdapter(this, titles, homeWorkJson);
        listView.setAdapter(adapter);
        // Asks for external storage write access, with request code 1, whenever it has not been
        // granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(HomeWork.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }


    }

    /**
     * Holds the last download link built for a type "0" entry and starts out empty.
     */
    public String selectedUrl = "";

    public String selectedDate;

    public LoadingDialog dataLoader = LoadingDialog.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        setTitle("Student Home Work");

        dataLoader.show(this);
        listView = findViewById(R.id.mysecondlist);


        context = this;


        String auth_token = SessionPrefs.getAuthToken(this);

        ApiClient.init(SessionPrefs.getSavedDomain(context)).getApiService().getHomework(auth_token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for a non-success response, so that case ends in the catch,
                    // which shows a toast and dismisses the loader.
                    String json = response.body().string();
                    homeWorkJson = new JSONArray(json);
                    showHomeWork(homeWorkJson);

                } catch (Exception e) {
                    Toast.makeText(HomeWork.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    dataLoader.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(HomeWork.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dataLoader.dismiss();
            }
        });
        listView.setOnItemClickListener((adapterView, view, position, l) -> {
            try {

                // Before the list arrives homeWorkJson is null, so a tap ends in the outer catch's
                // toast.
                JSONObject cvf_object = homeWorkJson.getJSONObject(position);
                String type = cvf_object.getString("Type");
                if (type.equalsIgnoreCase("0")) {
                    String url = cvf_object.getString("Id");
                    // The download link is the saved domain, then the path, then the entry's Id,
                    // so Id 57 gives <domain>/MobAPI/mHomeWork/Download/57.
                    selectedUrl = SessionPrefs.getSavedDomain(context) + "/MobAPI/mHomeWork/Download/" + url;


                    Intent seconIntent = new Intent(HomeWork.this, HomeWorkShow.class);
                    seconIntent.putExtra("picurl", selectedUrl);

                    seconIntent.putExtra("type", type);
                    try {

                        // If Date is missing, selectedDate keeps its value from an earlier tap,
                        // which is null on the first tap.
                        selectedDate = homeWorkJson.getJSONObject(position).getString("Date");
                    } catch (Exception e) {
                        Toast.makeText(HomeWork.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    seconIntent.putExtra("date", selectedDate);

                    startActivity(seconIntent);

                } else {
                    if (type.equalsIgnoreCase("2")) {
                        String url = cvf_object.getString("Id");
                        String pdfUrl = SessionPrefs.getSavedDomain(context) + "/MobAPI/mHomeWork/Download/" + url;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        dataLoader.dismiss();
                        // The same download path is opened as application/pdf by whichever app
                        // handles that type.
                        intent.setDataAndType(Uri.parse(pdfUrl), "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            // If no app can open a PDF, the tap only says so.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(HomeWork.this, "No app found to open the PDF", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Other types carry their text in Content, which HomeWorkShow receives
                        // directly instead of a URL.
                        String content = cvf_object.getString("Content");
                        Intent np = new Intent(this, HomeWorkShow.class);
                        np.putExtra("content", content);

                        np.putExtra("type", type);
                        startActivity(np);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(HomeWork.this, "" + "Oops! An error has occurred." + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dataLoader!=null)
            dataLoader.dismiss();
    }

}
