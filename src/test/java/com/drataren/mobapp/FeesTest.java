/*
 * Robolectric tests of the fee screen's two tab pages against the stub server. On the receipts
 * page, a tapped row must open FeeReceiptShow on that receipt's URL. The dues page is checked cell
 * by cell for its first row and its total row.
 */
package com.drataren.mobapp;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.DueDetailsFragment;
import app.client.FeeReceiptsFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.stub.AppHost;
import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeesTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = AppHost.host();
    }

    private static <T extends Fragment> T page(FeeReceipt fees, Class<T> type) {
        // Waits for both tab fragments to be attached before picking one by class. The wait's
        // result is not asserted, so a timeout surfaces as a failing get().
        AppHost.idleUntil(() -> fees.getSupportFragmentManager().getFragments().size() == 2);
        return type.cast(fees.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static String texts(View row, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(' ').append(((TextView) row.findViewById(id)).getText());
        }
        // substring(1) drops the space the loop puts before the first text, which means ids must
        // not be empty.
        return shown.substring(1);
    }

    @Test
    public void opensATappedReceipt() throws Exception {
        FeeReceipt fees = (FeeReceipt) Screens.open("Fees");
        ListView list = page(fees, FeeReceiptsFragment.class).listView;
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null));
        assertEquals(3, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        // Cells are joined with single spaces, so the row reads receipt number, date, amount.
        assertEquals("5001 10-04-2025 16000", texts(first, R.id.txt_fee_receipt_no, R.id.txt_fee_receipt_date, R.id.txt_fee_receipt_amount));

        list.performItemClick(first, 0, 0);
        Intent receipt = shadowOf(fees).getNextStartedActivity();
        // The row's id 5001 is appended to the saved domain's receipt path, and the same string
        // must reach both the intent and the WebView unchanged.
        String url = server.url() + "/MobAPI/mFee/GetReceiptView?id=5001";
        assertEquals(url, receipt.getStringExtra("url"));
        FeeReceiptShow show = (FeeReceiptShow) AppHost.launch(receipt);
        assertEquals(url, shadowOf(show.webView).getLastLoadedUrl());
    }

    @Test
    public void listsTheDuesWithTheTotalRowLast() throws Exception {
        FeeReceipt fees = (FeeReceipt) Screens.open("Fees");
        ((TabLayout) fees.findViewById(R.id.tabs)).getTabAt(1).select();
        ListView list = page(fees, DueDetailsFragment.class).listView;
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null));
        // Four fee heads plus one total row, so the total sits at index 4.
        assertEquals(5, list.getCount());
        assertEquals("Tuition Fee 24000 0 2000 22000 16500 5500", texts(list.getAdapter().getView(0, null, list),
                R.id.tvFeeHead, R.id.tvFee, R.id.tvMisc, R.id.tvDisc, R.id.tvTotal, R.id.tvPaid, R.id.tvDue));
        // Total is Fee plus Misc minus Disc, and Due is Total minus Paid: 39500 + 700 − 2500 =
        // 37700 and 37700 − 29950 = 7750, as in the first row's 24000 − 2000 = 22000 and 22000 −
        // 16500 = 5500.
        assertEquals("Total 39500 700 2500 37700 29950 7750", texts(list.getAdapter().getView(4, null, list),
                R.id.tvFeeHead, R.id.tvFee, R.id.tvMisc, R.id.tvDisc, R.id.tvTotal, R.id.tvPaid, R.id.tvDue));
    }
}
