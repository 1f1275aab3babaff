/*
 * Shows the student's exam schedule, either handing a PDF to an external viewer or loading an
 * image into a zoomable PhotoView. onCreateView looks up the student record by the saved auth
 * token, builds a download URL from the saved domain and the student id, and enqueues an API
 * request for the same schedule. The reply's Content-Disposition header picks the branch: a file
 * name ending in pdf starts an ACTION_VIEW intent on the URL, and any other name has Picasso load
 * the image from the URL into the photo view. Errors inside the callback are shown as short
 * toasts.
 */
package app.client;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.squareup.picasso.Picasso;

import com.github.chrisbanes.photoview.PhotoView;
import com.drataren.mobapp.R;

import app.student.model.StudentRecord;
import app.student.session.StudentDatabase;

public class ExamScheduleFragment extends Fragment {
    /**
     * Instance from LoadingDialog.getInstance(); it is dismissed after the reply is handled, after
     * an image loads, and in onDestroy.
     */
    public LoadingDialog loader = LoadingDialog.getInstance();
    public Context context;
    public PhotoView photoView;
    public ExamScheduleFragment(Context context) {
        this.context = context;
    }

    // The system recreates the fragment through this constructor; onAttach sets the context.
    public ExamScheduleFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timetable, container, false);
        photoView = view.findViewById(R.id.img_time_table);

        StudentDatabase ss = new StudentDatabase(context);
        // Looks up the student by the saved token; if no record matches, studentId is null and the
        // request goes without sid.
        StudentRecord std = ss.getStudentByToken(SessionPrefs.getAuthToken(context));
        // The PDF intent and the Picasso load both use this URL, not the bytes from the API call.
        // For example, domain D and id 42 give D/MobAPI/mDocument/GetExamSchedule?sid=42.
        final String url = SessionPrefs.getSavedDomain(context) + "/MobAPI/mDocument/GetExamSchedule?sid=" + std.studentId;

        // A client is initialised on the saved domain on each view creation. Retrofit runs the
        // callback later on the main thread, after this method has set photoView and returned the
        // view.
        ApiClient.init(SessionPrefs.getSavedDomain(context))
                .getApiService()
                .getExamSchedule(std.studentId)
                .enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
                        try {
                            // file name from the raw response's Content-Disposition header
                            String fileName = response.headers().get("Content-Disposition").replace("attachment; filename=", "").replace("\"", "");
                            // Reads the whole body into memory; these bytes serve only for the
                            // size written to the log.
                            byte[] bytes = response.body().bytes();

                            // Only the suffix is checked, ignoring case, so EXAM.PDF counts as a
                            // PDF while exam.pdf.jpg goes to the image branch.
                            if (fileName.toLowerCase().endsWith("pdf"))
                            {
                                Log.d("FILE", "Filename:" + fileName + "   filesize:" + bytes.length);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url),"application/pdf");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Log.d("URL--->>", url);
                                try {
                                    // With no app that handles application/pdf, startActivity
                                    // throws ActivityNotFoundException, which is caught just below
                                    // so the user sees a toast instead of a crash.
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context, "No app found to open the PDF", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                // Picasso fetches the image itself from the URL, and onSuccess
                                // hides the loader.
                                Picasso.get().load(url).into(photoView, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onError(Exception e) {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        loader.dismiss();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception above, such as a missing header or an unreadable body,
                            // ends here and its message is shown.
                            Toast.makeText(context, "000:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs whether or not the try succeeded, so the loader goes away as soon
                        // as the reply is handled, before any image load has finished.
                        loader.dismiss();
                    }

                    @Override
                    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
                        // Network and conversion failures arrive here. Joining with the empty
                        // string turns a null message into the text null rather than throwing.
                        Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        Log.d("Time Table url", url);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the loader in case the fragment is destroyed before the reply arrives.
        if (loader != null) {
            loader.dismiss();
        }
    }
}
