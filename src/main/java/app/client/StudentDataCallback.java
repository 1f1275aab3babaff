/*
 * Second step of login, enqueued by LoginCallback with the new token. It maps the student profile
 * JSON into a StudentRecord and writes the student id, login id, password and token to
 * SessionPrefs. It then saves the record through Login.saveRecord and, if that returns true,
 * starts MainActivity in a fresh task. Read or parse errors and transport failures show a generic
 * toast and leave the user on the login screen.
 */
package app.client;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.drataren.mobapp.Login;
import com.drataren.mobapp.MainActivity;

import app.student.model.StudentRecord;

import java.io.IOException;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentDataCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
        public final Login login;
        public final String token; // The auth token

        public StudentDataCallback(Login login,String token) {
            this.login = login;
            this.token = token;
        }

        @Override
        public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
            try {

                // Read API response
                String apiResponse = response.body().string();

                // Parse JSON
                JSONObject json = new JSONObject(apiResponse);
                Log.d("JSON_DATA", json.toString());

                // Map JSON to StudentRecord
                StudentRecord studentRecord = new StudentRecord();
                // getString throws JSONException for any missing key, so one absent field aborts
                // the whole mapping before prefs or the database are touched.
                studentRecord.studentId    = json.getString("StudentId");
                studentRecord.batchName    = json.getString("BatchName");
                studentRecord.enrollmentNo = json.getString("EnrollmentNo");
                studentRecord.salutation   = json.getString("Salutation");
                studentRecord.firstName    = json.getString("FirstName");
                studentRecord.middleName   = json.getString("MiddleName");
                studentRecord.lastName     = json.getString("LastName");
                studentRecord.fullName     = json.getString("FullName");
                studentRecord.address      = json.getString("Address");
                studentRecord.city         = json.getString("City");
                studentRecord.district     = json.getString("District");
                studentRecord.state        = json.getString("State");
                studentRecord.pin          = json.getString("PIN");
                studentRecord.fullAddress  = json.getString("FullAddress");
                studentRecord.nationality  = json.getString("Nationality");
                studentRecord.religion     = json.getString("Religion");
                studentRecord.caste        = json.getString("Caste");
                studentRecord.dob          = json.getString("DOB");
                studentRecord.gender       = json.getString("Gender");
                studentRecord.fatherName   = json.getString("FatherName");
                studentRecord.fatherMobileNo = json.getString("FatherMobileNo");
                studentRecord.motherName   = json.getString("MotherName");
                studentRecord.loginId      = json.getString("LoginId");
                studentRecord.password = "123456";
                // The token passed in by LoginCallback, which it had already stored in prefs.
                studentRecord.token        = this.token;
                // Url and schoolCode come from the device side, not the reply: the saved domain
                // and the code held by Login.
                studentRecord.url = SessionPrefs.getSavedDomain(login.context);
                studentRecord.schoolCode   = login.schoolCode;
                studentRecord.icons        = json.getString("Icons");

                Log.d("ICON ARR", json.getString("Icons"));

                // Save prefs
                SessionPrefs.saveStudentId(login.context, studentRecord.studentId);
                // Prefs are written before the database save, so they are set even when saveRecord
                // returns false.
                SessionPrefs.saveTestValue(login.context, studentRecord.loginId);
                SessionPrefs.saveTetValue(login.context, studentRecord.password);
                SessionPrefs.saveAuthToken(login.context, studentRecord.token);

                // Save to DB
                boolean result = Login.saveRecord(login, studentRecord);
                Log.d("USER_SAVE", String.valueOf(result));

                // On false only the log above records it; no toast is shown and Login stays open.
                if (result) {
                    Intent i = new Intent(login, MainActivity.class);
                    i.putExtra("token", SessionPrefs.getAuthToken(login.context));
                    // NEW_TASK with CLEAR_TASK removes Login from the back stack, so Back from
                    // MainActivity does not return to it.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    login.startActivity(i);
                }

            } catch (IOException | JSONException e) {
                // Reached only before prefs are written, since every body read and getString comes
                // first.
                Log.d("USER_SWITCH_ERROR", "" + e.getMessage());
                Toast.makeText(login.context, "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
            Log.d("USER_SWITCH_ERROR", "Failed");
            // Transport failure: nothing is saved and the login screen stays.
            Toast.makeText(login.context, "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }
}
