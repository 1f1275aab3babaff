/*
 * Shows the syllabus and model paper documents and opens the one tapped. onCreateView shows the
 * loader, builds a full-screen dialog holding a PhotoView and a close button, and enqueues a
 * document list request that SyllabusCallback handles by filling documents and the list. A tap
 * picks the document at that position. An extension of pdf goes to an external viewer by
 * ACTION_VIEW on the download URL, any other extension is loaded by Picasso into the dialog's
 * photo view, and the dialog opens only after the image loads. A null extension is rejected with a
 * toast.
 */
package app.client;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.squareup.picasso.Picasso;

import com.github.chrisbanes.photoview.PhotoView;
import com.drataren.mobapp.R;

import app.student.model.Attachment;

import java.util.List;

public class SyllabusFragment extends Fragment {
    public Context context;
    public LoadingDialog loader = LoadingDialog.getInstance();
    public ListView listView;
    /**
     * Full-screen dialog built on each view creation and reused for every image tap; the close
     * button hides it without discarding it.
     */
    public Dialog dialog;
    /**
     * Set by SyllabusCallback and null until the list reply arrives.
     */
    public List<Attachment> documents;
    public PhotoView photoView;
    public Button closeButton;

    public SyllabusFragment(Context context) {
        this.context = context;
    }

    // The system recreates the fragment through this constructor; onAttach sets the context.
    public SyllabusFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loader.show(this.getActivity());
        View view = inflater.inflate(R.layout.fragment_syllabus, container, false);
        listView = view.findViewById(R.id.syllabus_listview);
        dialog = new Dialog(this.getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.setContentView(R.layout.syllabus_modelpaper_custom_dialog);
        // The dialog's views are looked up after setContentView, because findViewById on the
        // dialog searches the content set there.
        photoView = dialog.findViewById(R.id.img_syllabu_modelpaper_dialog);
        closeButton = dialog.findViewById(R.id.btn_syllabus_modelpaper_dialog_close);

        ApiClient.init(SessionPrefs.getSavedDomain(context))
                .getApiService()
                .getSyllabusDocs(SessionPrefs.getAuthToken(context))
                .enqueue(new SyllabusCallback(this));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // A tap before documents is set throws NullPointerException and ends in the
                    // catch toast, before the loader is shown.
                    Attachment doc = documents.get(i);
                    loader.show((SyllabusFragment.this).getActivity());
                    // For example, id 5 gives domain/MobAPI/mSyllabusModelPaper/Download/5. The
                    // extension field, not the URL, picks the viewer.
                    String fullUrl = SessionPrefs.getSavedDomain(context) + "/MobAPI/mSyllabusModelPaper/Download/" + doc.id;
                    if (doc.extension != null) {
                        // The match is exact and case-sensitive, so PDF or .pdf takes the image
                        // branch.
                        if (doc.extension.equals("pdf")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Dismissed before starting the viewer, because the PDF branch has no
                            // later callback that could close it.
                            loader.dismiss();
                            intent.setDataAndType(Uri.parse(fullUrl), "application/pdf");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // With no PDF viewer installed the tap only says so.
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "No app found to open the PDF", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Image path: the loader stays up until the load succeeds or fails.
                            Picasso.get().load(fullUrl).into(photoView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onError(Exception e) {
                                    loader.dismiss();
                                    Toast.makeText(context, "Oops! An error has occurred." + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess() {
                                    loader.dismiss();
                                    dialog.show();
                                }
                            });
                        }
                    } else {
                        Toast.makeText(context, "Invalid document!", Toast.LENGTH_SHORT).show();
                        loader.dismiss();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Oops! An error has occurred." + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Hides the dialog; the photo view keeps its image until the next load replaces it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the loader if the fragment is destroyed while the list or an image is still
        // loading.
        if (loader != null) {
            loader.dismiss();
        }
    }
}
