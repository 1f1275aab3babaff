/*
 * ArrayAdapter for the homework list. The superclass holds the titles list, which sets the row
 * count, while each row's title and date text come from the JSON object at the same position in
 * items. Each call inflates a new row from home_work_custom_listview.
 */
package app.client;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drataren.mobapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkAdapter extends ArrayAdapter
{
    public JSONArray items;
    public Activity activity;
    public JSONObject homework;
    public TextView homework_title;
    public TextView homework_date;

    /**
     * titles and json must share order and length. The row count comes from titles, so extra
     * titles give rows whose JSON lookup throws and shows a toast.
     */
    public HomeworkAdapter(Activity activity, ArrayList titles, JSONArray json)
    {
        super(activity, R.layout.home_work_custom_listview, titles);
        items = json;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // convertView is not reused; each row is inflated anew without a parent.
        final View row = layoutInflater.inflate(R.layout.home_work_custom_listview, null);
        final LinearLayout ll = row.findViewById(R.id.ll_box);
        homework_title = row.findViewById(R.id.homework_title);
        homework_date = row.findViewById(R.id.homework_date);

        // Only the first row gets its box margins set, to 18 on the left, top and right and 9 at
        // the bottom.
        if (position==0)
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
            params.setMargins(18,18,18,9);
            ll.setLayoutParams(params);
        }
        try {
            homework = items.getJSONObject(position);
            homework_title.setText(homework.getString("Title"));
            // Shows the raw Date string after the prefix Date:, with no formatting.
            homework_date.setText("Date:" + homework.getString("Date"));
        } catch (Exception e) {
            Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return row;
    }
}
