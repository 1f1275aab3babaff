package app.client;

import android.widget.Toast;

import com.drataren.mobapp.Report_Card;

import m.b;

import org.json.JSONObject;

/**
 * b stores the raw body on the activity before parsing, so jsonData is set even when the JSON is
 * invalid.
 */
public class ReportCardCallback implements m.d_2<j.j0>
{
    public final Report_Card reportCardActivity;

    public ReportCardCallback(Report_Card ReportCardActivity) {
        this.reportCardActivity = ReportCardActivity;
    }

    @Override
    public void b(b<j.j0> call, m.d0<j.j0> response) {
        try
        {
            reportCardActivity.jsonData = response.b.Q();

            reportCardActivity.data = new JSONObject(reportCardActivity.jsonData);
            // populateTypes runs only after data parsed as a JSON object.
            Report_Card.populateTypes(reportCardActivity);
        }
        catch (Exception e)
        {
            // A failure from parsing or from populateTypes ends up in this one generic toast.
            Toast.makeText(reportCardActivity.getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b<j.j0> call, Throwable t) {
        Toast.makeText(reportCardActivity.getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
    }
}
