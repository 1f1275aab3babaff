package app.client;

import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Kids_Korner;

import org.json.JSONArray;

/**
 * Parses the video list reply and asks Kids_Korner to fill its list.
 */
public class KidsKornerCallback implements m.d_2<j.j0> {
    public final Kids_Korner kidsKorner;

    public KidsKornerCallback(Kids_Korner kk) {
        this.kidsKorner = kk;
    }

    @Override
    public void b(m.b<j.j0> call, m.d0<j.j0> response) {
        try
        {
            Log.d("KKKKKKK", response.toString());
            String jsonData = response.b.Q();
            // videos is replaced only after the body reads successfully; a parse error leaves the
            // old value.
            kidsKorner.videos = new JSONArray(jsonData);
            Log.d("videolist", jsonData);
            Kids_Korner.populateVideos(kidsKorner);
        }
        catch (Exception e)
        {
            // Parse errors and transport failures use the same toast format.
            Toast.makeText(kidsKorner.getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void a(m.b<j.j0> call, Throwable t) {
        Log.d("KKKKKKK", "DHAPPI");
        Toast.makeText(kidsKorner.getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
