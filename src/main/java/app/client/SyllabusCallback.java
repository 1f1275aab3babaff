/*
 * Retrofit callback for the syllabus document list. The body, already converted to a list of
 * Attachment, is stored in fragment.documents, then the loader is dismissed and an
 * AttachmentAdapter with the docs_row layout is bound to the fragment's list view. Any exception,
 * and any request failure, shows the same generic error toast.
 */
package app.client;

import android.widget.Toast;

import com.drataren.mobapp.R;

import app.student.adapters.AttachmentAdapter;
import app.student.model.Attachment;

import java.util.List;

public class SyllabusCallback implements retrofit2.Callback<List<Attachment>> {
    public final SyllabusFragment fragment;

    public SyllabusCallback(SyllabusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<List<Attachment>> call, retrofit2.Response<List<Attachment>> response) {
        try {
            List<Attachment> Documents = response.body();
            try {
                // Stored before the adapter is built, because SyllabusFragment's click handler
                // reads documents by the tapped position.
                fragment.documents = Documents;
                // The loader closes here on success and in onFailure when the request fails.
                fragment.loader.dismiss();
                AttachmentAdapter adapter = new AttachmentAdapter(fragment.context, R.layout.docs_row, fragment.documents);
                fragment.listView.setAdapter(adapter);
            } catch (Exception e) {
                Toast.makeText(fragment.getActivity(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<List<Attachment>> call, Throwable t) {
        // Dismissed before the toast so the spinner does not stay up after a failed request.
        fragment.loader.dismiss();
        Toast.makeText(fragment.getActivity(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
    }
}
