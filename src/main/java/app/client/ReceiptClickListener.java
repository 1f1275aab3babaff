/*
 * Opens a tapped fee receipt. The list position picks the receipt id, which is appended to the
 * GetReceiptView URL under the saved domain and passed as the url extra to FeeReceiptShow, started
 * from the fragment.
 */
package app.client;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobapp.FeeReceiptShow;

import java.util.ArrayList;

public class ReceiptClickListener implements AdapterView.OnItemClickListener {
    public final FeeReceiptsFragment fragment;
    public final ArrayList ids;

    public ReceiptClickListener(FeeReceiptsFragment fragment, ArrayList ids) {
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must index ids in step with the adapter's rows: row 0 with id 17 gives
        // domain/MobAPI/mFee/GetReceiptView?id=17.
        String receiptUrl = SessionPrefs.getSavedDomain(fragment.context) + "/MobAPI/mFee/GetReceiptView?id=" + (String) ids.get(position);
        Log.d("rock", receiptUrl);
        Intent intent = new Intent(fragment.context, FeeReceiptShow.class);
        intent.putExtra("url", receiptUrl);
        fragment.startActivity(intent);
    }
}
