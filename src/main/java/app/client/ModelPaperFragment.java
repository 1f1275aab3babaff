/*
 * Shows the model-paper attachments for the saved auth token and opens a tapped one. onCreateView
 * starts an asynchronous list request, and its ModelPaperListCallback later fills items and the
 * list adapter. The item click handler maps a position back to items and builds a download URL
 * from the saved domain. It then either hands PDFs to an outside viewer or loads other files with
 * Picasso into a fullscreen dialog. The shared loader is shown on a tap, dismissed by the branch
 * that finishes, and dismissed again in onDestroy.
 */
package app.client;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

public class ModelPaperFragment extends Fragment {
    /**
     * Set by ModelPaperListCallback to the same list the adapter shows, so a row position indexes
     * straight into it.
     */
    public List<Attachment> items;

    public LoadingDialog loader = LoadingDialog.getInstance();

    public Context context;

    public ListView listView;
    public PhotoView photoView;
    public Button closeButton;
    public Dialog dialog;

    /**
     * The context is kept from construction, or from onAttach when the fragment is recreated, and
     * used for prefs, toasts and starting activities.
     */
    public ModelPaperFragment(Context context) {
        this.context = context;
    }

    // The system recreates the fragment through this constructor; onAttach sets the context.
    public ModelPaperFragment() {
    }

    /**
     * Needed for the no-argument constructor, which leaves context unset; on attach the host's
     * context replaces whatever was passed in.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_model_paper, container, false);

       listView = (ListView) v.findViewById(R.id.modelpaper_listview);

        // The request below is asynchronous, so items and the adapter are set only later by
        // ModelPaperListCallback.
        Log.d("GET_DATA", SessionPrefs.getSavedDomain(this.context));

        // Get data using API service
        ApiClient.init(SessionPrefs.getSavedDomain(this.context))
                .getApiService()
                .getModelPapers(SessionPrefs.getAuthToken(this.context))
                .enqueue(new ModelPaperListCallback(ModelPaperFragment.this));

        // Built once per view and reused for every image tap; the close button only hides it.
        dialog = new Dialog(this.getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.setContentView(R.layout.syllabus_modelpaper_custom_dialog);

        photoView = (PhotoView) dialog.findViewById(R.id.img_syllabu_modelpaper_dialog);
        closeButton = (Button) dialog.findViewById(R.id.btn_syllabus_modelpaper_dialog_close);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                try{
                    Attachment attachment = items.get(position);

                    loader.show(ModelPaperFragment.this.getActivity());
                    // With saved domain D and attachment id 42 this gives
                    // D/MobAPI/mSyllabusModelPaper/Download/42.
                    String url = SessionPrefs.getSavedDomain(context) + "/MobAPI/mSyllabusModelPaper/Download/" + attachment.id;

                    // A null extension ends in the "Invalid document!" toast; the match below is
                    // case-sensitive, so "PDF" goes to the image branch.
                    if(attachment.extension != null){
                        // Check if file is .pdf or other
                        if(attachment.extension.equals("pdf")) {
                            // Redirecting to a PDF viewer to open the PDF file
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

                            // Closed before the viewer starts, since the file is not fetched here:
                            // the URL itself is handed over.
                            loader.dismiss();

                            pdfIntent.setDataAndType(Uri.parse(url), "application/pdf");
                            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // With no PDF viewer installed, a message says so.
                            try {
                                context.startActivity(pdfIntent);
                            } catch (ActivityNotFoundException ignored) {
                                Toast.makeText(context, "No app found to open the PDF", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // Picasso loads asynchronously; the dialog opens only after the image
                            // is in photoView, and a failed load just closes the loader.
                            Picasso.get().load(url).into(photoView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    loader.dismiss();
                                    dialog.show();
                                }

                                @Override
                                public void onError(Exception ex) {
                                    loader.dismiss();
                                }
                            });
                        }
                    }else {
                        Toast.makeText(context,"Invalid document!", Toast.LENGTH_SHORT).show();
                        loader.dismiss();
                    }
                }catch (Exception e) {
                    // items.get runs before loader.show, so an exception there leaves no loader
                    // open.
                    Toast.makeText(context, "Oops! An error has occurred." + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loader if the fragment goes away while a Picasso load is still pending.
        if (loader != null) {
            loader.dismiss();
        }

    }


}
