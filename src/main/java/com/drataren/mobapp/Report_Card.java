/*
 * Shows the assessment types of the current result and opens mark sheets for the current and
 * previous sessions. onCreate shows the loader and starts two requests that run independently. The
 * session-list response fills sessionId and prevSessionId and reveals the matching buttons. The
 * assessment-list response goes to ReportCardCallback, and populateTypes then turns data's "Types"
 * array into list rows. Tapping a row opens Report_Card_Show, and the two buttons open
 * MarksheetShow with one of the stored session ids.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.client.LoadingDialog;
import app.client.SessionPrefs;
import app.client.ReportCardCallback;
import app.client.ApiClient;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

public class Report_Card extends AppCompatActivity implements View.OnClickListener{

    public String authToken;
    public ListView reportCardListview;
    /**
     * Row labels in the same order as data's "Types" entries, so a list position is also an index
     * into that array.
     */
    public ArrayList<String> typeNames = new ArrayList<>();
    public JSONObject data;
    /**
     * Shared by both responses: the session callback stores the session array here, and
     * populateTypes later stores the "Types" array.
     */
    public JSONArray types;
    public String jsonData;
    public Context context = this;
    public LoadingDialog loader = LoadingDialog.getInstance();

    public LinearLayout btnShowMarkSheet;
    public LinearLayout btnShowPreMarkSheet;
    /**
     * Default used until the session list arrives; the mark sheet button stays hidden until then.
     */
    public Integer sessionId = 0;
    /**
     * Stays -1 unless the session list has at least two entries.
     */
    public Integer prevSessionId = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report__card);

        loader.show(this);

        authToken = SessionPrefs.getAuthToken(context);
        reportCardListview = findViewById(R.id.report_card_listview);
        btnShowMarkSheet = findViewById(R.id.btn_show_mark_sheet);
        btnShowPreMarkSheet = findViewById(R.id.btn_show_pre_mark_sheet);

        setTitle("Result");

        // Both buttons start hidden so neither can be tapped before its session id is known.
        btnShowMarkSheet.setVisibility(View.GONE);
        btnShowPreMarkSheet.setVisibility(View.GONE);

        String domain = SessionPrefs.getSavedDomain(context);
        ApiClient.init(domain).getApiService().getSessionIdList(authToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String jsonData = response.body().string();
                    Log.d("JSON STRING", jsonData);
                    types = new JSONArray(jsonData);
                    Integer count = types.length();
                    // An empty array makes this throw before the count checks; the empty catch
                    // swallows it, so both buttons stay hidden.
                    Log.d("Id", types.getJSONObject(0).get("Id").toString());
                    // The last session is the current one, the one before it the previous one
                    if (count>=1) {
                          // Sessions are read from the end of the array, so with ids 5, 7 and 9
                          // this gives sessionId 9 and prevSessionId 7.
                          sessionId = Integer.parseInt(types.getJSONObject(types.length() - 1).getString("Id"));
                          btnShowMarkSheet.setVisibility(View.VISIBLE);
                        Log.d("SESSION ID", sessionId.toString() + "");
                    }
                    if (count>=2) {
                        prevSessionId = Integer.parseInt(types.getJSONObject(types.length() - 2).getString("Id"));
                        btnShowPreMarkSheet.setVisibility(View.VISIBLE);

                        Log.d("PREV SESSION ID", prevSessionId.toString() + "");}

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


        reportCardListview.setOnItemClickListener((adapterView, view, position, i) -> {
            try {
                // Reads data directly rather than the shared types field, because the session
                // response may have overwritten that field.
                String id = data.getJSONArray("Types").getJSONObject(position).getString("Id");
                Intent intent = new Intent(Report_Card.this, Report_Card_Show.class);
                intent.putExtra("id", id);
                // Report_Card_Show parses this extra as an object with an "AllMarks" array and
                // keeps the entries whose "Type" equals the id.
                intent.putExtra("json_data", jsonData);
                intent.putExtra("pa", typeNames.get(position));
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(Report_Card.this, ex.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        });
        // This response is not ordered against the session request, so either one may finish
        // first.
        ApiClient.init(domain).getApiService().getAssessmentList(authToken).enqueue(new ReportCardCallback(this));
    }

    /**
     * Static and given the activity, so a callback can fill it; data must already hold the
     * response object with a "Types" array. Each call appends to typeNames without clearing it.
     */
    public static void populateTypes(Report_Card card) {
        try {
            card.types = card.data.getJSONArray("Types");
            for (int i = 0;i < card.types.length(); i++) {
                JSONObject current = card.types.getJSONObject(i);
                card.typeNames.add(current.getString("Name"));
            }

            // The loading dialog is dismissed here on success, and in the catch on a parse error.
            card.loader.dismiss();
            // Names are shown in the custom text view row layout, one row per type.
            ArrayAdapter<String> typesAdapter = new ArrayAdapter<String>(card.getApplicationContext(),
                    R.layout.my_custom_textview, card.typeNames);
            card.reportCardListview.setAdapter(typesAdapter);
        } catch (Exception ex) {
            // A missing "Types" or "Name" key ends up here; the toast shows the parse message and
            // the list keeps no adapter.
            Toast.makeText(card.getApplicationContext(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            card.loader.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

        // Sends sessionId, which is the last entry of the session list once that response has
        // arrived.
        Intent intent = new Intent(this,MarksheetShow.class);
        intent.putExtra("sesid",sessionId);
        startActivity(intent);
    }

    /**
     * Same as onClick but sends prevSessionId, the second-to-last session.
     */
    public void onClickPrevMarkSheet(View v) {
        Intent intent = new Intent(this,MarksheetShow.class);
        intent.putExtra("sesid",prevSessionId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Dismisses the loader in case the activity closes before populateTypes runs.
        loader.dismiss();
        super.onDestroy();
    }
    }
