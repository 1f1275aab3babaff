/*
 * Receives the attachment list for ModelPaperFragment, already turned into Attachment objects by
 * Retrofit. It stores the list on the fragment, closes its loader and binds the list to the list
 * view through an AttachmentAdapter using the docs_row layout.
 */
package app.client;

import android.widget.Toast;

import com.drataren.mobapp.R;

import app.student.adapters.AttachmentAdapter;
import app.student.model.Attachment;

import java.util.List;

import retrofit2.Call;

public class ModelPaperListCallback implements retrofit2.Callback<List<Attachment>> {

    public final ModelPaperFragment fragment; // To access loader, context, listView, etc.

    public ModelPaperListCallback(ModelPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Attachment>> call, retrofit2.Response<List<Attachment>> response) {
        try {
            // Retrofit gives a null body for a non-2xx reply, so items may be null here.
            List<Attachment> items = response.body();

            try {
                // Save items to fragment
                fragment.items = items;

                // Dismiss loader
                fragment.loader.dismiss();

                // Setup adapter
                AttachmentAdapter ca = new AttachmentAdapter(fragment.context, R.layout.docs_row, fragment.items);
                // Passing fragment.items keeps the rows and the click handler's lookups on one
                // list.
                fragment.listView.setAdapter(ca);
            } catch (Exception e) {
                Toast.makeText(fragment.getActivity(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<Attachment>> call, Throwable t) {
        // On failure items stays unset and the list stays empty.
        fragment.loader.dismiss();
        Toast.makeText(fragment.getActivity(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
    }
}
