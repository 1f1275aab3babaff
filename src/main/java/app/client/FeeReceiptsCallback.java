package app.client;

import android.widget.Toast;

import org.json.JSONArray;

/**
 * Handles the fee receipts reply as raw text parsed into a JSONArray, then hands off to the
 * fragment to build the list.
 */
public class FeeReceiptsCallback implements m.d_2<j.j0> {
    public final FeeReceiptsFragment fragment;

    public FeeReceiptsCallback(FeeReceiptsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(m.b<j.j0> call, m.d0<j.j0> response) {
        try
        {
            // Any parse or body error lands in the catch, leaving receipts unchanged and the list
            // unpopulated.
            String jsonData = response.b.Q();
            fragment.receipts = new JSONArray(jsonData);
            FeeReceiptsFragment.populateReceipts(fragment);
        }
        catch (Exception e)
        {
            Toast.makeText(fragment.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void a(m.b<j.j0> call, Throwable t) {
        Toast.makeText(fragment.context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
