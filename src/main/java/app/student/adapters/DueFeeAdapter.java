/*
 * Shows one row per DueFee with its head and six amounts. The superclass is built with no backing
 * list, so getCount reports the size of fees and getView reads fees by position. The superclass's
 * own items are not used.
 */
package app.student.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drataren.mobapp.R;

import java.util.ArrayList;

import app.student.model.DueFee;

public class DueFeeAdapter extends ArrayAdapter<ArrayList<DueFee>> {
    public Activity activity;
    public ArrayList<DueFee> fees;

    public DueFeeAdapter(Activity activity, ArrayList<DueFee> fees) {
        super(activity,R.layout.custom_due_fee_list_view);
        this.activity=activity;
        this.fees=fees;
    }

    @Override
    public int getCount() {
        // The count must come from fees because the superclass list is empty. Without this
        // override the list would show no rows.
        return fees.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view=activity.getLayoutInflater().inflate(R.layout.custom_due_fee_list_view,null,true);
        TextView tvFeeHead,tvFee,tvMisc,tvDisc,tvTotal,tvPaid,tvDue;

        tvFeeHead=view.findViewById(R.id.tvFeeHead);
        tvFee=view.findViewById(R.id.tvFee);
        tvMisc=view.findViewById(R.id.tvMisc);
        tvDisc=view.findViewById(R.id.tvDisc);
        tvTotal=view.findViewById(R.id.tvTotal);
        tvPaid=view.findViewById(R.id.tvPaid);
        tvDue=view.findViewById(R.id.tvDue);

        DueFee fee = fees.get(position);

        // Each Float is truncated toward zero before display, so 1250.75 shows "1250" and -3.9
        // shows "-3". A null amount throws a NullPointerException when it is unboxed.
        int fee_i = fee.fee.intValue();
        tvFee.setText(fee_i+"");
        int misc_i = fee.misc.intValue();
        tvMisc.setText(misc_i+"");
        int disc_i = fee.discount.intValue();
        tvDisc.setText(disc_i+"");
        int total_i = fee.total.intValue();
        tvTotal.setText(total_i+"");
        int paid_i = fee.paid.intValue();
        tvPaid.setText(paid_i+"");
        int due_i = fee.due.intValue();
        tvDue.setText(due_i+"");

        tvFeeHead.setText(fee.head);

        return view;
    }
}
