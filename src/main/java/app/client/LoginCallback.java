package app.client;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.drataren.mobapp.Login;

import retrofit2.Call;

import org.json.JSONObject;

/**
 * Retrofit callback for the login request: onResponse handles a delivered response, onFailure a
 * transport failure.
 */
public class LoginCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final Login login; // To access context & views

    public LoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        try {
            String jsonResponse = response.body().string();
            JSONObject obj = new JSONObject(jsonResponse);
            String studentToken = obj.getString("Token");
            Log.d("Token", "Token received");

            // The token is accepted only when it looks like a GUID, optionally in braces; any
            // other value counts as a failed login.
            if (studentToken.matches("(\\{){0,1}[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}(\\}){0,1}")) {
                // Save token in prefs
                SessionPrefs.saveAuthToken(login.context, studentToken);

                // Initialize API and get student data
                Login activity = login;
                // Reads the token back from prefs just saved, so the follow-up request uses the
                // stored value.
                String authToken = SessionPrefs.getAuthToken(activity.context);
                ApiClient.init(SessionPrefs.getSavedDomain(activity.context))
                        .getApiService()
                        .getStudent(authToken)
                        .enqueue(new StudentDataCallback(activity ,authToken));

                Log.d("REGEX", "Matched");
            } else {
                Toast.makeText(login.context, "Incorrect username/password.", Toast.LENGTH_LONG).show();
            }

            // Hidden on matched and unmatched tokens, and below when parsing throws or the call
            // fails.
            login.progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            // A missing "Token" key or a non-JSON body lands here.
            e.printStackTrace();
            Toast.makeText(login.context, "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
            login.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> tCall, Throwable throwable) {
        Toast.makeText(login.getApplicationContext(),
                "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        login.progressBar.setVisibility(View.GONE);
    }
}
