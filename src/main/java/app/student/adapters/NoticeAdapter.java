/*
 * Shows notices, each row with its Type, SentTime and Message. The string list given to the
 * superclass sets the row count. The row content is read from the JSONArray nt at the same
 * position, so both must line up entry for entry.
 */
package app.student.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.drataren.mobapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeAdapter extends ArrayAdapter{
    public Activity activity;
    public TextView type;
    public TextView sent;
    public TextView description;
    public JSONArray notices;
    public JSONObject notice;

    public NoticeAdapter(Activity activity, ArrayList<String> notices,JSONArray nt){
        super(activity,R.layout.custom_message_notice_list, notices);
        this.activity=activity;
        this.notices=nt;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=activity.getLayoutInflater();
        convertView  = layoutInflater.inflate(R.layout.custom_message_notice_list,null);
        // These TextView fields are overwritten on every getView call, so they only point at the
        // most recently built row.
        type=convertView.findViewById(R.id.txt_message_notice_type);
        sent=convertView.findViewById(R.id.txt_message_notice_date);
        description=convertView.findViewById(R.id.txt_message_notice_description);
        try {
            notice = notices.getJSONObject(position);
            type.setText(notice.getString("Type"));
            sent.setText(notice.getString("SentTime"));
            description.setText(notice.getString("Message"));
        }
        catch(final Exception e){
            Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return convertView;
    }
}
