/*
 * Shows subject and mark pairs from two parallel lists. subjects is given to the superclass, so it
 * sets the row count, and marks needs at least that many entries. Rows alternate between two blues
 * by the parity of their position.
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

public class MarksAdapter extends ArrayAdapter {
    public Activity activity;
    public ArrayList<String> subjects;
    public ArrayList<String> marks;

    public MarksAdapter(Activity activity,ArrayList<String> subjects,ArrayList<String> marks) {
        super(activity,R.layout.custom_marks_layout,subjects);
        this.activity=activity;
        this.subjects=subjects;
        this.marks=marks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=activity.getLayoutInflater();
        convertView=layoutInflater.inflate(R.layout.custom_marks_layout,null);
        // Positions 0, 2, 4 get the first colour, and odd positions get the second.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#6285e7"));
        }
        else
            convertView.setBackgroundColor(Color.parseColor("#4863af"));
        TextView subject = convertView.findViewById(R.id.txt_custom_marks_layout_subject);
        TextView mark = convertView.findViewById(R.id.txt_custom_marks_layout_marks);

        subject.setText(subjects.get(position));
        mark.setText(marks.get(position));
        return convertView;
    }
}
