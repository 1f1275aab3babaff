/*
 * Builds menu rows from MenuItem2 entries, each with a round icon and a title. The list given to
 * the superclass is also kept in items, which getView reads by position.
 */
package app.student.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drataren.mobapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.student.model.MenuItem2;

public class MenuAdapter extends ArrayAdapter {
    public Activity activity;
    public List<MenuItem2> items;

    public MenuAdapter(Activity activity, List<MenuItem2> items) {
        super(activity, R.layout.custom_list_view, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=activity.getLayoutInflater();
        convertView = layoutInflater.inflate(R.layout.custom_list_view,null);
        CircleImageView iconIv =  convertView.findViewById(R.id.circleimageview);
        TextView textView =  convertView.findViewById(R.id.textview);
        TextView alertMsg =  convertView.findViewById(R.id.tv_menu_notification_highlighter);
        MenuItem2 item = items.get(position);
        // iconRes is an Integer that is unboxed here, so a null value throws a
        // NullPointerException.
        iconIv.setImageResource(item.iconRes);
        textView.setText(item.title);
        // The notification highlighter is hidden on every row and still takes its layout space.
        alertMsg.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
