/*
 * Feeds a RecyclerView from a JSON array of photos. Each item shows a caption and a thumbnail that
 * Picasso loads over the network. onCreateViewHolder builds holders that pass taps to the supplied
 * GalleryClickListener with the adapter position. onBindViewHolder fills a holder from the array
 * entry at that position. The photo and id fields are scratch values that each bind overwrites.
 */
package app.student.adapters;

import android.app.Activity;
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

public class GalleryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public JSONObject photo;
    public JSONArray photos;
    public GalleryClickListener listener;
    public String id;

    public GalleryAdapter(Activity activity, JSONArray arr, GalleryClickListener listener) {
        this.activity = activity;
        this.photos=arr;
        this.listener = listener;
    }

    // Creates the row holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new GalleryViewHolder(view,listener);
    }

    // Binds the photo at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        // The placeholder is set before the try, so a recycled holder drops its old image even if
        // the lookup or load below fails.
        holder.thumbnail.setImageResource(R.drawable.deva);
        try {
            photo = photos.getJSONObject(position);
            holder.caption.setText(photo.getString("Caption"));
            // The URL is the saved domain, then /MobAPI/mGallery/PhotoThumb/, then the PhotoId.
            // For example, PhotoId 42 ends the URL with /PhotoThumb/42.
            id = SessionPrefs.getSavedDomain(activity);
            id+="/MobAPI/mGallery/PhotoThumb/";
            id+= photo.getString("PhotoId");
            Picasso.get().load(id).into(holder.thumbnail,null);
        } catch (final Exception e) {
            // A missing key or an out-of-range index skips the rest of the binding, and a short
            // toast shows "hi" plus the message. The item keeps the placeholder.
            Toast.makeText(activity, "hi" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Number of photos
    @Override
    public int getItemCount() {
        return photos.length();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView caption;
        public ImageView thumbnail;
        public GalleryClickListener listener;
        public GalleryViewHolder(View itemView, GalleryClickListener listener) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_recyclerview_item);
            caption = (TextView) itemView.findViewById(R.id.txt_recyclerview_item);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while an item is being removed or laid
            // out, and that value reaches the listener unchanged.
            listener.onGalleryClick(getAdapterPosition());
        }
    }

    /**
     * Callback that receives the tapped item's adapter position.
     */
    public interface GalleryClickListener{
        void onGalleryClick(int position);
    }
}
