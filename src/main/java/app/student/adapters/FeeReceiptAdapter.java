/*
 * Shows fee receipts from three parallel string lists, one row per index, with number, date and
 * amount on a fixed grey background. Only numbers is given to the superclass, so its size sets the
 * row count. dates and amounts need at least as many entries, or getView throws
 * IndexOutOfBoundsException for the extra positions.
 */
package app.student.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drataren.mobapp.R;

import java.util.ArrayList;

public class FeeReceiptAdapter extends ArrayAdapter {
    public ArrayList<String> numbers = new ArrayList<>();
    public ArrayList<String> dates  = new ArrayList<>();
    public ArrayList<String> amounts = new ArrayList<>();
    public Activity activity;

    public FeeReceiptAdapter(Activity activity,ArrayList<String> numbers,ArrayList<String> dates,ArrayList<String> amounts) {
        super(activity,R.layout.custom_layout_for_fee_receipt,numbers);
        this.numbers = numbers;
        this.dates = dates;
        this.amounts=amounts;
        this.activity = activity;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=activity.getLayoutInflater();
        // A new row is inflated for each position with no parent, and the recycled view passed in
        // is discarded.
        convertView = layoutInflater.inflate(R.layout.custom_layout_for_fee_receipt,null);
        TextView no = convertView.findViewById(R.id.txt_fee_receipt_no);
        TextView date = convertView.findViewById(R.id.txt_fee_receipt_date);
        TextView amount = convertView.findViewById(R.id.txt_fee_receipt_amount);
        no.setText(numbers.get(position));
        date.setText(dates.get(position));
        amount.setText(amounts.get(position));
        convertView.setBackgroundColor(Color.parseColor("#e3e4e5"));
        return convertView;
    }
}
