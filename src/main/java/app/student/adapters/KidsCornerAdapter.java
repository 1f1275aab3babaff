/*
 * Shows a numbered list of video names. The row count comes from the names list given to the
 * superclass, and row backgrounds alternate between two blues.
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

public class KidsCornerAdapter extends ArrayAdapter{
    public ArrayList<String> videoNames = new ArrayList<>();
    public Activity activity;

    public KidsCornerAdapter(Activity activity, ArrayList<String> names){
        super(activity,R.layout.custom_layout_kids_corner,names);
        this.videoNames=names;
        this.activity=activity;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=activity.getLayoutInflater();
        convertView  = layoutInflater.inflate(R.layout.custom_layout_kids_corner,null);
        TextView no = convertView.findViewById(R.id.txt_kids_corner_video_no);
        TextView name = convertView.findViewById(R.id.txt_kids_corner_video_name);
        // The number shown is one-based, so position 0 shows "1" and position 4 shows "5".
        no.setText(""+(position + 1));
        name.setText(videoNames.get(position));
        // Even positions (the 1st, 3rd and 5th rows) get the light blue, and odd positions get the
        // darker blue.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#B3E5FC"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#03A9F4"));
        }
        return convertView;
    }
}
