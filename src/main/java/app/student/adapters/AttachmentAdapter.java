/*
 * Renders a list of attachments with one row per item, showing the attachment name and a pdf icon.
 * The same list given to the superclass is kept in items and read by position, so the row count
 * and the row content come from one list. getView inflates a new row on every call.
 */
package app.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobapp.R;

import java.util.List;

import app.student.model.Attachment;

public class AttachmentAdapter extends ArrayAdapter<Attachment> {
    public Context context;
    public List<Attachment> items;
    public int layoutId;

    public AttachmentAdapter(Context context, int layoutId, List<Attachment> items) {
        super(context, layoutId, items);
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new row is inflated on each call, and convertView is not used.
        View itemView = layoutInflater.inflate(layoutId, parent, false);
        TextView textView =  itemView.findViewById(R.id.tv_subject);
        ImageView imageView =  itemView.findViewById(R.id.imageView);
        Attachment attachment = items.get(position);
        textView.setText(attachment.name);
        // The icon starts hidden but keeps its space. The check is case-sensitive, so "PDF" or a
        // null extension leaves it hidden.
        imageView.setVisibility(View.INVISIBLE);
        if (attachment.extension!=null) {
            if (attachment.extension.equals("pdf")) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
        return itemView;
    }
}
