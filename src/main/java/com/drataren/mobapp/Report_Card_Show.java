/*
 * Lists the marks of one assessment type, using the type id, its label and the raw marks JSON
 * passed as intent extras. Each "AllMarks" entry whose "Type" matches the id adds a subject name
 * and a marks string to two parallel lists, and MarksAdapter shows them.
 */
package com.drataren.mobapp;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.student.adapters.MarksAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_Card_Show extends AppCompatActivity {

    public ListView marksListview;
    public TextView paText;
    public String typeId;
    public JSONObject marksData;
    public JSONArray allMarks;

    /**
     * Parallel to marks: index i of both lists describes the same subject.
     */
    public ArrayList<String> subjectNames = new ArrayList<>();
    public ArrayList<String> marks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report__card__show);

        setTitle("Result");

        marksListview = findViewById(R.id.marks_listview);
        paText = findViewById(R.id.txt_pa);

        String pa = getIntent().getExtras().getString("pa");
        // The label ("pa") is the type name from the list row that was tapped.
        paText.setText(pa);

        typeId = getIntent().getExtras().getString("id");
        String data = getIntent().getExtras().getString("json_data");

        // parse json data
        try {
            // If parsing fails, marksData stays null; the next block then throws and is caught, so
            // the adapter receives empty lists.
            marksData = new JSONObject(data);
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }

        try {
            allMarks = marksData.getJSONArray("AllMarks");
            for (int i = 0; i < allMarks.length(); i++) {
                JSONObject current = allMarks.getJSONObject(i);
                // The type is compared as text, ignoring case, against the id extra.
                if (current.getString("Type").equalsIgnoreCase(typeId)) {
                    subjectNames.add(current.getString("SubjectName"));
                    // For ObtainedMarks 42 and MaxMarks 50 the row shows "42/50".
                    String marksStr = current.getString("ObtainedMarks") + "/" + current.getString("MaxMarks");
                    marks.add(marksStr);
                }
            }
        } catch (Exception ex) {
            // Entries matched before the error are kept and are still shown.
            Toast.makeText(getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }

        MarksAdapter marksAdapter = new MarksAdapter(this, subjectNames, marks);
        marksListview.setAdapter(marksAdapter);
    }
}
