/*
 * Lists dates one row each and highlights every date that also appears in holidays. The dates list
 * is given to the superclass, so it alone sets the row count. holidays may have any length.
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

public class HolidayAdapter extends ArrayAdapter {
    public Activity activity;
    public ArrayList<String> holidays;
    public ArrayList<String> dates;

    public HolidayAdapter(Activity activity, ArrayList<String> holidays, ArrayList<String> dates) {
        super(activity, R.layout.new_holiday_custom_listview, dates);
        this.activity = activity;
        this.holidays = holidays;
        this.dates = dates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=activity.getLayoutInflater();
        convertView  = layoutInflater.inflate(R.layout.new_holiday_custom_listview,null);
        TextView holiday = convertView.findViewById(R.id.new_holiday_listview);
        // The default background is set before the loop, so rows that match nothing keep it.
        convertView.setBackgroundColor(Color.parseColor("#c2c3cf"));
        // Each row scans all holidays and compares them to its date as case-insensitive text. For
        // example, "01-01" does not match "1-1". Repeated matches only reapply the same style.
        for (int j=0;j<holidays.size();j++) {
            if (holidays.get(j).equalsIgnoreCase(dates.get(position))) {
                holiday.setTextColor(Color.WHITE);
                holiday.setTextSize(30);
                convertView.setBackgroundColor(Color.parseColor("#5a65f1"));
            }
        }
        holiday.setText(dates.get(position));
        return convertView;
    }
}
