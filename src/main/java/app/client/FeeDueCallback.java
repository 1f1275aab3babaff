/*
 * Turns the fee-due JSON into rows for the fragment's list. onResponse reads the "Dues" array and
 * builds one DueFee per entry. It also adds every column into a running "Total" row, then shows
 * the rows through a DueFeeAdapter on listView. Every path ends by dismissing the fragment's
 * loader.
 */
package app.client;

import android.util.Log;
import android.widget.Toast;

import app.student.adapters.DueFeeAdapter;
import app.student.model.DueFee;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeDueCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    public final DueDetailsFragment feeActivity;

    public FeeDueCallback(DueDetailsFragment feeActivity) {
        this.feeActivity = feeActivity;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            JSONObject jsonObject = new JSONObject(response.body().string());

            // A missing "Dues" key throws, and a non-array value fails the cast. Both end in the
            // catch, which dismisses the loader.
            JSONArray feeDues =(JSONArray) jsonObject.get("Dues");

            Log.d("DUE FEE",feeDues.toString());

            ArrayList<DueFee> dueFees = new ArrayList<>();

            // The sum row starts at zero in every column and is appended after the loop, so it is
            // always the last item. An empty Dues array yields a single Total row of zeros.
            DueFee sum = new DueFee();
            sum.head = "Total";
            sum.fee = 0f;
            sum.misc = 0f;
            sum.discount = 0f;
            sum.total = 0f;
            sum.paid = 0f;
            sum.due = 0f;

            // Example: two entries with Fee 100 and 250.5 give sum.fee 350.5, and the list holds 3
            // items.
            for(int i = 0; i < feeDues.length(); i++) {
                JSONObject jObject = feeDues.getJSONObject(i);
                DueFee df = new DueFee();

                df.head = jObject.getString("HeadName");
                // getDouble also accepts numeric strings, but a missing key throws. The result is
                // narrowed to float, so large amounts may lose precision.
                df.fee = (float) jObject.getDouble("Fee");
                df.misc = (float) jObject.getDouble("Misc");
                df.discount = (float) jObject.getDouble("Disc");
                df.total = (float) jObject.getDouble("Total");
                df.paid = (float) jObject.getDouble("Paid");
                df.due = (float) jObject.getDouble("Due");

                sum.fee += df.fee;
                sum.misc += df.misc;
                sum.discount += df.discount;
                sum.total += df.total;
                sum.paid += df.paid;
                sum.due += df.due;

                dueFees.add(df);
            }

            dueFees.add(sum);
            // The loader closes before the adapter is built, so an exception after this point
            // still reaches the catch, which dismisses it again.
            feeActivity.loader.dismiss();
            // getActivity() provides the context for the adapter and the toasts.
            DueFeeAdapter adapter = new DueFeeAdapter(feeActivity.getActivity(), dueFees);
            feeActivity.listView.setAdapter(adapter);

            Log.d("LIST","Total SIZE :" + dueFees.size());
        }
        catch (Exception e)
        {
            // The message is appended with no separator after the fixed text.
            Toast.makeText(feeActivity.getActivity(), "Oops! An error has occurred." + e.getMessage(), Toast.LENGTH_SHORT).show();
            feeActivity.loader.dismiss();
            Log.d("ERROR", "Oops! An error has occurred." + e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        Toast.makeText(feeActivity.getActivity(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        feeActivity.loader.dismiss();
    }
}
