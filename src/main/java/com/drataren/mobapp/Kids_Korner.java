/*
 * Lists videos fetched from the school server and binds them to a list view. onCreate shows the
 * loader and builds an API client on the saved domain. It then enqueues getVideos with the stored
 * auth token, handing this activity to a KidsKornerCallback. The static populateVideos turns the
 * activity's videos array into matching id and name lists, dismisses the loader, and binds the
 * adapter and click listener. The videos field must therefore be filled before populateVideos
 * runs.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.client.LoadingDialog;
import app.client.ApiClient;
import app.client.KidsKornerCallback;
import app.client.KidsKornerClickListener;
import app.client.SessionPrefs;
import app.student.adapters.KidsCornerAdapter;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Kids_Korner extends AppCompatActivity {

    public ListView videoList;
    public Context context;

    public LoadingDialog loader = LoadingDialog.getInstance();

    public JSONArray videos;
    public JSONObject currentVideo;

    /**
     * Index i in the id list matches index i in the name list. If parsing throws partway through,
     * the entries read so far are still bound and the error is shown as a toast.
     */
    public static void populateVideos(final Kids_Korner self)  {
        ArrayList<String> list = new ArrayList<>();
        final ArrayList<String> my_video_id_list = new ArrayList<>();
        final ArrayList<String> my_video_name_list = new ArrayList<>();

        try {

            for (int i = 0; i < self.videos.length(); i++) {
                // currentVideo is overwritten on each pass, so afterwards it holds the last object
                // read.
                self.currentVideo = self.videos.getJSONObject(i);
                my_video_id_list.add(self.currentVideo.getString("VideoId"));
                my_video_name_list.add(self.currentVideo.getString("Name"));
            }

        } catch (Exception e) {
            Toast.makeText(self, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The loader is dismissed whether parsing succeeded or not.
        self.loader.dismiss();
        KidsCornerAdapter adapter = new KidsCornerAdapter(self,my_video_name_list);
        self.videoList.setAdapter(adapter);

        // The listener receives only the ids; a tapped row position maps to its id because both
        // lists were filled in the same order.
        self.videoList.setOnItemClickListener(new KidsKornerClickListener(self,my_video_id_list));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids__korner);

        this.setTitle("Kids Corner");

        this.loader.show(this);
        this.context = this;

        videoList = (ListView) findViewById(R.id.listview_kids_korner_videos);

        String token = SessionPrefs.getAuthToken(this.context);

        // The base URL comes from the domain saved at login, so this screen depends on Login
        // having stored it.
        retrofit2.Call<ResponseBody> studentsCall = ApiClient.init(SessionPrefs.getSavedDomain(this.context)).getApiService().getVideos(token);
        Log.d("dddd", SessionPrefs.getSavedDomain(this.context));
        studentsCall.enqueue(new KidsKornerCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            this.loader.dismiss();
        }
    }
}
