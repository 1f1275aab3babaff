package app.client;

import android.widget.Toast;

import com.drataren.mobapp.Toppers;

import org.json.JSONArray;

/**
 * Parses the toppers reply into a JSONArray on the activity and asks it to render.
 */
public class ToppersCallback implements m.d_2<j.j0> {
    public final Toppers toppers;

    public ToppersCallback(Toppers toppers) {
        this.toppers = toppers;
    }

    @Override
    public void b(m.b<j.j0> call, m.d0<j.j0> response) {
        try
        {
            String jsonData = response.b.Q();
            toppers.toppers = new JSONArray(jsonData);
            Toppers.loadToppers(toppers);
        }
        catch (Exception e)
        {
            // The "catch" and "failure" prefixes tell a parse error apart from a transport error
            // in the toast.
            Toast.makeText(toppers, "catch "+ e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void a(m.b<j.j0> call, Throwable t) {
        Toast.makeText(toppers, "failure"+ t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
