/*
 * Logs a student in after resolving the school's server address from a school code. The code comes
 * from one of three sources, recorded in the static loginType: a deep link's query string (LINK),
 * the static qrUri filled by a QR scan (QR), or the school code field and login button (BUTTON).
 * fetchSchoolUrl asks the shared RetrofitClient for app info, saves the returned erpurl as the
 * domain, then calls attemptLogin with credentials chosen by loginType. attemptLogin enqueues a
 * token request handled by LoginCallback, and saveRecord stores a student once per username and
 * school code. If a token and a domain are already saved and no login source is set, onCreate
 * opens MainActivity straight away.
 */
package com.drataren.mobapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.client.ActionKind;
import app.client.ApiClient;
import app.client.ApiService;
import app.client.LoginCallback;
import app.client.RetrofitClient;
import app.client.SessionPrefs;
import app.student.model.StudentRecord;
import app.student.session.StudentDatabase;

import okhttp3.ResponseBody;

import retrofit2.Response;

import org.json.JSONObject;

public class Login extends AppCompatActivity {

    public Context context;
    public EditText usernameField, passwordField, schoolCodeField;
    public Button loginButton;
    public Button scanButton;
    public TextView alreadyLoginText;
    public String username;
    public String password;
    public String schoolCode;
    public Uri linkUri;
    public ProgressBar progressBar;
    /**
     * Both fields are static, so they persist across Login instances; the QR flow relies on this
     * when the scanner returns to a fresh Login with the "ok" extra.
     */
    public static Uri qrUri;
    public static ActionKind loginType;
    /**
     * Part of the auto-login condition below; false unless other code sets it.
     */
    public boolean autoLoginSkipped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = this;

        progressBar = findViewById(R.id.progressBar);
        scanButton = findViewById(R.id.btn_scan_QR_code);
        usernameField = findViewById(R.id.et_username);
        passwordField = findViewById(R.id.et_password);
        schoolCodeField = findViewById(R.id.et_school_code);
        loginButton = findViewById(R.id.btn_login);
        alreadyLoginText = findViewById(R.id.txt_already_login);
        alreadyLoginText.setVisibility(View.GONE);

        linkUri = getIntent().getData();

        // Because loginType is static, it can still hold the source of an earlier attempt when
        // this activity is recreated.
        if (null != loginType) {
            Toast.makeText(this, "Hurr::"+loginType, Toast.LENGTH_SHORT).show();
            Log.d("LOGIN_TYPE", "LOGIN BY ::" + loginType.toString());
        }

        // A deep link is checked first, so it wins over a pending QR login.
        if (linkUri != null) {

            progressBar.setVisibility(View.VISIBLE); //enable progress icon
            Login.loginType = ActionKind.LINK;
            String schoolCode = linkUri.getQueryParameter("SchoolCode");
            fetchSchoolUrl(schoolCode);
        } else if (loginType != null && loginType.equals(ActionKind.QR)) {

            String data = getIntent().getStringExtra("ok");
            // The QR path proceeds only when the caller passed the extra "ok" with the value "ok"
            // in any case, and qrUri must already hold the scanned URI.
            if (data != null && !data.isEmpty() && (data.equalsIgnoreCase("ok"))) {

                String schoolCode = qrUri.getQueryParameter("SchoolCode");

                if (schoolCode != null) {
                    fetchSchoolUrl(schoolCode);
                    Log.d("QR-CODE_DATA", "QR Code Data Saved");
                }
            }

        }



        scanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                Login.loginType = ActionKind.QR;

                int permissionCheck = ContextCompat.checkSelfPermission(Login.this, Manifest.permission.CAMERA);
                // Without camera permission, this only requests it with request code 1; the
                // scanner is not started here, and the progress bar stays visible.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Login.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent i = new Intent(Login.this, QR_code_scan.class);
                    startActivity(i);

                }
            }
        });

        //Hide already logged in text for username text field User focusing on text field
        usernameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    alreadyLoginText.setVisibility(View.GONE);
                }
            }
        });

        //Hide already logged in text for password field User focusing on text field
        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    alreadyLoginText.setVisibility(View.GONE);
                }
            }
        });

        //Hide already logged in text for schoolCode field User focusing on text field
        schoolCodeField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    alreadyLoginText.setVisibility(View.GONE);
                }
            }
        });
        // Auto-login requires a stored token, a non-empty saved domain, no pending login source,
        // and not being in the add-new-user flow from MainActivity.
        if (SessionPrefs.getAuthToken(this) != null && !MainActivity.addingNewUser && !autoLoginSkipped && loginType ==null && !SessionPrefs.getSavedDomain(this).isEmpty()) {

            Intent intent = new Intent(this, MainActivity.class);

            intent.putExtra("token", SessionPrefs.getAuthToken(this));
            startActivity(intent);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank school code is rejected locally, and no network call is made.
                if (schoolCodeField.getText().toString().isEmpty()) {
                    alreadyLoginText.setText("School code should not be blank");
                    alreadyLoginText.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE); //enable progress icon
                    Login.loginType = ActionKind.BUTTON;
                    fetchSchoolUrl(schoolCodeField.getText().toString());
                }
            }

        });
    }


    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and any below it in the same task, instead of
        // returning to an earlier screen.
        finishAffinity();
    }

    /**
     * The school code is kept in a field so saveRecord can look up existing students by username
     * and code.
     */
    public final void fetchSchoolUrl(String schoolCode) {

        this.schoolCode = schoolCode;

        // lazily create the shared client
        RetrofitClient retrofitClient;
        // Creation is guarded by the class lock, so concurrent calls here build at most one
        // client.
        synchronized (RetrofitClient.class) {
            if (RetrofitClient.instance == null) {
                RetrofitClient.instance = new RetrofitClient();
            }
            retrofitClient = RetrofitClient.instance;
        }

        retrofit2.Call<ResponseBody> studentsCall = retrofitClient.retrofit.create(ApiService.class).getAppInfo(schoolCode);
        Log.d("me", "Result:");
        studentsCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // For a non-success HTTP status, body() is null; the resulting exception falls
                    // to the catch below, which only shows a toast.
                    String resultApi = response.body().string();
                    JSONObject resultObj = new JSONObject(resultApi);
                    String result = resultObj.getString("result");

                    Log.d("URL_FETCHED", resultApi+ " result:" + result);

                    // Any result other than "ok", compared ignoring case, is reported as an
                    // invalid school code.
                    if(result.equalsIgnoreCase("ok")){
                        Log.d("URL_SAVING", "Started :" + resultObj.getString("erpurl"));
                        try {
                            // A failure to save the domain is only logged; login continues against
                            // whatever domain is already saved.
                            SessionPrefs.saveDomain(context, resultObj.getString("erpurl"));
                        }catch (Exception ex){
                            Log.d("ERROR", "message: " + ex.getMessage());
                        }

                        Log.d("ERP_URL", "" +SessionPrefs.getSavedDomain(context));

                        if(loginType == ActionKind.LINK){ //logging via URL
                            Login.this.attemptLogin(Login.this,linkUri.getQueryParameter("user"),linkUri.getQueryParameter("password"));

                        }else if(loginType == ActionKind.BUTTON){
                            // These two values are discarded because attemptLogin reads the
                            // username and password fields whenever loginType is BUTTON.
                            Login.this.attemptLogin(Login.this,"uuuuuuuuuuuuuu","pppppppppppppppp");
                        }
                        else if(loginType == ActionKind.QR){
                            Login.this.attemptLogin(Login.this,Login.qrUri.getQueryParameter("user"),Login.qrUri.getQueryParameter("password"));
                        }


                    }else{ //if URL fetching fails
                        alreadyLoginText.setText("Invalid School Code");
                        alreadyLoginText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Toast.makeText(Login.this, "catch: "+e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
               Toast.makeText(Login.this, "Error: Please try again"+t.getMessage(), Toast.LENGTH_SHORT).show();
               progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static, taking the activity as self; it records the credentials on the activity so
     * LoginCallback and saveRecord can read them.
     */
    public static void attemptLogin(Login self, String username, String password) {

        self.username = username;
        self.password = password;

        // For button logins, the typed fields override the passed arguments.
        if (loginType == ActionKind.BUTTON) {
            self.username = self.usernameField.getText().toString();

            self.password = self.passwordField.getText().toString();
        }

        try {
            // The base URL comes from the domain just saved by fetchSchoolUrl, so this must run
            // after that save.
            retrofit2.Call<ResponseBody> studentsCall = ApiClient.init(SessionPrefs.getSavedDomain(self.context)).getApiService().getToken(self.username, self.password);
            Log.d("USER_PASSWORD",self.username);

            studentsCall.enqueue(new LoginCallback(self));
        } catch (Exception error) {
            // If building the request throws, the error is only logged and no request is sent.
            Log.d("ERROR", "New Error occurred" + error.getMessage());
        }
    }

    /**
     * Returns true only when a new record was actually inserted. A student already stored for this
     * username and school code, a message equal to "Go to hell!" ignoring case, or any thrown
     * exception all yield false.
     */
    public static boolean saveRecord(Login self, StudentRecord record) {
        boolean isSaved = false;
        try {
            StudentDatabase database = new StudentDatabase(self);

            //Save only students not stored yet, and skip records marked "Go to hell!"

            if (database.getStudentByLogin(self.username, self.schoolCode) == null && !record.message.equalsIgnoreCase("Go to hell!")) {
                isSaved = database.insertStudent(record);
            }
            return isSaved;
        } catch (Exception e) {
            Log.d("SAVE_ERROR", "Not Saved. " + e.getMessage());
        }
        return isSaved;
    }
}
