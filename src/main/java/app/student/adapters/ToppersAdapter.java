/*
 * Shows toppers with a name, percentage and batch text and a photo. The row count comes from the
 * students list given to the superclass. Each row's content comes from the toppers JSONArray at
 * the same position, so both need matching order and length. The photo URL is built from the saved
 * domain and the entry's tid.
 */
package app.student.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drataren.mobapp.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.client.SessionPrefs;

public class ToppersAdapter extends ArrayAdapter {
    public Activity activity;
    public JSONArray toppers;
    public ImageView photoView;
    public JSONObject topper;
    public TextView infoView;

    public ToppersAdapter(Activity activity, ArrayList<String> students, JSONArray toppers){
        super(activity,R.layout.custom_listview_for_toppers,students);
        this.activity=activity;
        this.toppers=toppers;
        // A list size is never negative, so the toast appears only when students is empty.
        if(students.size()<=0) {
            Toast.makeText(getContext(),"Image Not Uploaded",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        convertView = layoutInflater.inflate(R.layout.custom_listview_for_toppers,null);
        // These fields are replaced on every call and hold only the last row built.
        photoView = convertView.findViewById(R.id.custom_listview_topper_img);
        infoView = convertView.findViewById(R.id.custom_listview_topper_text);
        try {
            topper = toppers.getJSONObject(position);
            // For example, StudentName N, Percentage 95.2 and Batch 10-B give "N-95.2" on the
            // first line and "10-B" on the second.
            String text = topper.getString("StudentName")+"-"+topper.getString("Percentage");
            text+="\n"+topper.getString("Batch");
            infoView.setText(text);
            final String domain = SessionPrefs.getSavedDomain(activity);
            // The saved domain is followed by /Topper/GetTopperPhoto?tid= and the tid value taken
            // as a string from the JSON.
            String photoUrl = domain+"/Topper/GetTopperPhoto?tid="+topper.getString("tid");
            // Load callback does nothing on error or success
            Picasso.get().load(photoUrl).into(photoView, new Callback() {
                @Override
                public void onError(Exception e) {}

                @Override
                public void onSuccess() {}
            });
        }
        catch (final Exception e){
            Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return convertView;
    }
}
