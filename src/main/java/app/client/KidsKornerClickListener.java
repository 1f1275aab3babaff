/*
 * Opens the tapped video. The list position indexes the video id list, and the id is appended to a
 * video watch URL that is sent as an ACTION_VIEW intent from the Kids_Korner screen.
 */
package app.client;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobapp.Kids_Korner;

import java.util.ArrayList;

public class KidsKornerClickListener implements AdapterView.OnItemClickListener {
    public final Kids_Korner kidsKorner;
    /**
     * Raw list whose entries are cast to String on use; a non-String entry throws
     * ClassCastException when tapped.
     */
    public final ArrayList videoIds;

    public KidsKornerClickListener(Kids_Korner kidsKorner, ArrayList vids) {
        this.kidsKorner = kidsKorner;
        this.videoIds = vids;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        final String path = "https://www.youtube.com/watch?v=" + (String) videoIds.get(i);
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
        kidsKorner.startActivity(intent);
    }
}
