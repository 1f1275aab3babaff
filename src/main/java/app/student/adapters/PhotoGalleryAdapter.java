/*
 * Feeds a RecyclerView from a JSON array of albums. Each item shows the album's Name as a caption
 * and a thumbnail that Picasso loads. onCreateViewHolder builds holders that report taps to the
 * PhotoClickListener by adapter position. onBindViewHolder fills a holder from the array entry at
 * that position. context holds the same activity and is used to look up the saved domain. The
 * photo and id fields are overwritten on each bind.
 */
package app.student.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drataren.mobapp.R;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import app.client.SessionPrefs;

public class PhotoGalleryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public Context context;
    public JSONObject photo;
    public JSONArray photos;
    public PhotoClickListener listener;
    public String id;

    public PhotoGalleryAdapter(Activity activity, JSONArray arr,PhotoClickListener listener) {
        this.activity = activity;
        this.context = activity;
        this.photos=arr;
        this.listener = listener;
    }

    // Creates the row holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new PhotoViewHolder(view,listener);
    }

    // Binds the album at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // The placeholder goes in first, so a recycled holder loses its old image even when a
        // later step fails.
        holder.thumbnail.setImageResource(R.drawable.deva);
        try {
            photo = photos.getJSONObject(position);
            holder.caption.setText(photo.getString("Name"));
            // The URL is the saved domain, then /MobAPI/mGallery/PhotoThumb/, then the album's
            // Thumb value. For example, a Thumb of 7 ends the URL with /PhotoThumb/7.
            id = SessionPrefs.getSavedDomain(context);
            id+="/MobAPI/mGallery/PhotoThumb/";
            id+= photo.getString("Thumb");
            Picasso.get().load(id).into(holder.thumbnail,null);
        } catch (final Exception e) {
            // A missing Name or Thumb, or an index past the array, stops the binding and shows the
            // message in a short toast. The holder keeps the placeholder.
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Number of albums
    @Override
    public int getItemCount() {
        // The count is read from the array's current length on every call.
        return photos.length();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView caption;
        public ImageView thumbnail;
        public PhotoClickListener listener;
        public PhotoViewHolder(View itemView, PhotoClickListener listener) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_recyclerview_item);
            caption = (TextView) itemView.findViewById(R.id.txt_recyclerview_item);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // While an item is being removed or laid out this can be NO_POSITION (-1), and it is
            // passed on as is.
            listener.onPhotoClick(getAdapterPosition());
        }
    }

    /**
     * Callback that receives the tapped album's adapter position.
     */
    public interface PhotoClickListener{
        void onPhotoClick(int position);
    }
}
