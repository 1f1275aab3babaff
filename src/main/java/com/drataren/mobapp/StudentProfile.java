/*
 * Shows the signed-in student's profile from local storage. The saved auth token selects a
 * StudentRecord from StudentDatabase, and its fields are copied into the text views. The photo is
 * loaded over the network with Picasso from a URL built from the saved domain and the record's
 * student id. Lookup and URL building happen before the try block, so only failures while filling
 * the views or starting the image load are shown as a toast.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.student.session.StudentDatabase;
import app.client.SessionPrefs;
import app.student.model.StudentRecord;

public class StudentProfile extends AppCompatActivity {

    public Context context;
    public CircleImageView profileImage;
    /**
     * One text view per StudentRecord field, each set once in onCreate.
     */
    public TextView studentName,fatherName, motherName,
            mobileNo, address, loginId,
            dateOfBirth,gender,nationality,religion,cast;
    public TextView enrollmentId;
    public TextView batch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        getSupportActionBar().hide();

        context = this;
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        studentName = (TextView) findViewById(R.id.student_name);
        TextView student = (TextView) findViewById(R.id.student);
        batch = (TextView) findViewById(R.id.batch);
        enrollmentId = findViewById(R.id.enrollment_id);
        fatherName= (TextView) findViewById(R.id.father_name);
        motherName= (TextView) findViewById(R.id.mother_name);
        mobileNo= (TextView) findViewById(R.id.mobile_no);
        address= (TextView) findViewById(R.id.address);
        loginId= (TextView) findViewById(R.id.login_id);
        dateOfBirth= (TextView) findViewById(R.id.date_of_birth);
        gender= (TextView) findViewById(R.id.gender);
        cast= (TextView) findViewById(R.id.cast);
        nationality= (TextView) findViewById(R.id.nationlity);
        religion= (TextView) findViewById(R.id.relign);

        String authToken = SessionPrefs.getAuthToken(context);

        // Records are looked up by the current auth token, so the profile belongs to whoever is
        // signed in.
        StudentDatabase db = new StudentDatabase(context);
        StudentRecord studentRecord = db.getStudentByToken(authToken);

        // The picture URL is the saved domain plus a fixed path plus the record's student id.
        String url = SessionPrefs.getSavedDomain(context) + "/MobAPI/mProfile/ProfilePic/"+studentRecord.studentId;
        // With a saved domain D and student id 12, the URL is D/MobAPI/mProfile/ProfilePic/12.
        Log.d("json", url);
        Log.d("FullName", studentRecord.fullName);

        try {
            studentName.setText(studentRecord.fullName);
            batch.setText(studentRecord.batchName);
            enrollmentId.setText(studentRecord.enrollmentNo);
            fatherName.setText(studentRecord.fatherName);
            motherName.setText(studentRecord.motherName);
            // The mobile number shown is the father's number from the record.
            mobileNo.setText(studentRecord.fatherMobileNo);
            address.setText(studentRecord.address);
            loginId.setText(studentRecord.loginId);
            dateOfBirth.setText(studentRecord.dob);
            gender.setText(studentRecord.gender);
            cast.setText(studentRecord.caste);
            nationality.setText(studentRecord.nationality);
            religion.setText(studentRecord.religion);
            RequestCreator request = Picasso.get().load(url);
            // The placeholder drawable shows until the network image is loaded.
            request.placeholder(R.drawable.deva);
            // No callback is given, so success or failure of the image load is not reported.
            request.into(profileImage, null);
        } catch (Exception ex) {
            // Fields set before the exception keep their values; the toast shows the exception
            // message.
            Toast.makeText(this, ex.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }
}
