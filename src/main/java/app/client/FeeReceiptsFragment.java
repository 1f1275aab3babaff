/*
 * Lists the student's fee receipts. onCreateView inflates the layout, takes the context from
 * getContext and enqueues a receipt list request handled by FeeReceiptsCallback, which stores the
 * JSON array in receipts and calls populateReceipts. That method splits the receipts into parallel
 * id, amount and date lists, dismisses the loader, binds a FeeReceiptAdapter and attaches a
 * ReceiptClickListener that opens the receipt for the tapped id.
 */
package app.client;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drataren.mobapp.R;

import app.student.adapters.FeeReceiptAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeReceiptsFragment extends Fragment {
     public Context context;
     public LoadingDialog loader = LoadingDialog.getInstance();
     /**
      * JSON array of receipt objects, set by FeeReceiptsCallback before populateReceipts reads it.
      */
     public JSONArray receipts;
     /**
      * Holds the receipt currently being read in populateReceipts' loop.
      */
     public JSONObject rec;
     public ListView listView;
    public FeeReceiptsFragment(Context context) {
        this.context = context;
    }

    // The system recreates the fragment through this constructor; onCreateView sets the context.
    public FeeReceiptsFragment() {
    }

    /**
     * Static and called from the callback; frag.listView must already be set by onCreateView.
     */
    public static void populateReceipts(FeeReceiptsFragment frag)
    {
        //one list each for ids, paid amounts and dates
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> amounts = new ArrayList<>();
        ArrayList<String> dates = new ArrayList<>();

        // Each receipt needs Id, Paid and ParsedDate. A missing key throws, stops the loop and
        // leaves only the receipts read before it. Because Id is read last, the three lists stay
        // the same length: a failure at index 2 of 5 keeps 2 rows.
        int size  = frag.receipts.length();
        try {
            for (int i=0;i<size;i++)
            {
                frag.rec = frag.receipts.getJSONObject(i);
                String paid = frag.rec.getString("Paid"), date = frag.rec.getString("ParsedDate");
                ids.add(frag.rec.getString("Id"));
                amounts.add(paid);
                dates.add(date);
            }
        } catch (Exception e) {
            Toast.makeText(frag.context, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        //stop showing dialog
        frag.loader.dismiss();
        //apply the arrays to receipt adapter
        FeeReceiptAdapter adapter = new FeeReceiptAdapter(frag.getActivity(),  ids, dates,  amounts);
        // The lists share indexes, so row n of the list view maps to ids.get(n) in the click
        // listener.
        frag.listView.setAdapter(adapter);
        //set an listener for the list....if someone clicks on the list this listener is invoked
        frag.listView.setOnItemClickListener(new ReceiptClickListener(frag, ids));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feereceipts, container, false);
        listView = view.findViewById(R.id.list_view_fee_receipt);
        // Overwrites any context from the constructor before it is used to read the token and the
        // domain.
        context = getContext();
        String token = SessionPrefs.getAuthToken(context);
        ApiClient.init(SessionPrefs.getSavedDomain(context))
            .getApiService()
            .getReceiptList(token)
            .enqueue(new FeeReceiptsCallback(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the loader if the fragment goes away before the receipts are populated.
        if (loader != null) {
            loader.dismiss();
        }
    }
}
