/*
 * Shows the student records the user can switch between: full name, father's name, batch and a
 * profile picture. The picture URL uses each record's own url field rather than the saved domain.
 * The superclass gets layout id 0 because getView always inflates its own layout.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import app.student.model.StudentRecord;

public class UserSwitchAdapter extends ArrayAdapter {
    public Activity activity;
    public List<StudentRecord> users;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        convertView = layoutInflater.inflate(R.layout.custom_layout_for_user_switch,null);
        CircleImageView profilePic = convertView.findViewById(R.id.user_switch_profile_pic);
        TextView name = convertView.findViewById(R.id.name_user_switch_dialog);
        TextView fatherName = convertView.findViewById(R.id.father_name_user_switch);
        TextView batch = convertView.findViewById(R.id.batch_user_switch);
        // users is the same list given to the superclass, so the position indexes both.
        StudentRecord user = users.get(position);
        name.setText(user.fullName);
        fatherName.setText(user.fatherName);
        batch.setText(user.batchName);
        // The path is the record's url, then /MobAPI/mProfile/ProfilePic/, then studentId. For
        // example, studentId 17 ends the path with /ProfilePic/17.
        String path = user.url+"/MobAPI/mProfile/ProfilePic/"+user.studentId;
        RequestCreator request = Picasso.get().load(path);
        // The placeholder is set on the request before into() starts the load, so it shows until
        // the picture arrives or if it fails.
        request.placeholder(R.drawable.deva);
        request.into(profilePic,null);
        return convertView;
    }

    public UserSwitchAdapter(Activity activity, List<StudentRecord> users) {
        // Layout id 0 is passed because the superclass never builds the rows; the overridden
        // getView always inflates custom_layout_for_user_switch.
        super(activity,0,users);
        this.users = users;
        this.activity = activity;
    }
}
