/*
 * Retrofit callback for the fee receipts request. On a reply it parses the body as a JSON array
 * into the fragment's receipts field, then calls FeeReceiptsFragment.populateReceipts to fill the
 * list. Parse errors and request failures become short toasts on the fragment's context.
 */
package app.client;

import android.widget.Toast;

import org.json.JSONArray;

public class FeeReceiptsCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final FeeReceiptsFragment fragment;

    public FeeReceiptsCallback(FeeReceiptsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try
        {
            String jsonData = response.body().string();
            // The array must be stored on the fragment before populateReceipts runs, because that
            // method reads frag.receipts.
            fragment.receipts = new JSONArray(jsonData);
            FeeReceiptsFragment.populateReceipts(fragment);
        }
        catch (Exception e)
        {
            Toast.makeText(fragment.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        Toast.makeText(fragment.context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
