/*
 * Loads report card data for the Report_Card screen. After parsing, it hands off to the static
 * populateTypes. Errors show a toast and dismiss the loader, and the success path leaves the
 * loader to other code.
 */
package app.client;

import android.widget.Toast;

import com.drataren.mobapp.Report_Card;

import retrofit2.Call;

import org.json.JSONObject;

/**
 * onResponse stores the raw body on the activity before parsing, so jsonData is set even when the JSON is
 * invalid.
 */
public class ReportCardCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    public final Report_Card reportCardActivity;

    public ReportCardCallback(Report_Card ReportCardActivity) {
        this.reportCardActivity = ReportCardActivity;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            reportCardActivity.jsonData = response.body().string();

            reportCardActivity.data = new JSONObject(reportCardActivity.jsonData);
            // Exceptions thrown by populateTypes are caught below as well.
            Report_Card.populateTypes(reportCardActivity);
        }
        catch (Exception e)
        {
            Toast.makeText(reportCardActivity.getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
            reportCardActivity.loader.dismiss();
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        Toast.makeText(reportCardActivity.getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        reportCardActivity.loader.dismiss();
    }
}
