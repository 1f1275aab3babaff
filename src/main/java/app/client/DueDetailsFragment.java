/*
 * Shows the fee dues list. onCreateView shows the loading dialog, inflates the layout, finds the
 * list view and enqueues a total-due request, and FeeDueCallback handles the reply with this
 * fragment. onDestroy dismisses the loader again so it does not outlive the screen.
 */
package app.client;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drataren.mobapp.R;

public class DueDetailsFragment extends Fragment {
    public Context context;
    /**
     * Instance from LoadingDialog.getInstance(); it is shown in onCreateView and dismissed in
     * onDestroy.
     */
    public LoadingDialog loader = LoadingDialog.getInstance();
    public ListView listView;
    public DueDetailsFragment(Context context) {
        this.context = context;
    }

    // The system recreates the fragment through this constructor; onAttach sets the context.
    public DueDetailsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loader.show(this.getActivity());
        View view = inflater.inflate(R.layout.fragment_duedetails, container, false);
        listView = view.findViewById(R.id.duedetails_listview);

        // The context must be set by now, by the constructor or by onAttach, because it supplies
        // both the saved domain and the auth token for the request.
        ApiClient.init(SessionPrefs.getSavedDomain(context))
            .getApiService()
            .getTotalDue(SessionPrefs.getAuthToken(context))
            .enqueue(new FeeDueCallback(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the loader in case the fragment is destroyed while the request is still
        // pending.
        if (loader != null) {
            loader.dismiss();
        }
    }
}
