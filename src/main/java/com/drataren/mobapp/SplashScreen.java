/*
 * Splash screen that shows a version label, checks the Play store for an immediate update and,
 * after two seconds, opens the login or main screen. The update check and the delayed navigation
 * run independently, so navigation goes ahead whatever the update check returns. The auth token
 * saved in SessionPrefs decides the target screen. The posted navigation is removed in onDestroy,
 * so leaving the splash early cancels it.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.client.SessionPrefs;

public class SplashScreen extends AppCompatActivity {

    public TextView versionText;
    public Context context;
    /**
     * Created while the activity is built on the main thread, so posted tasks run there.
     */
    public Handler handler = new Handler();
    // Starts the update flow when the update info reports an available, allowed update.
    public void startUpdateFlow(AppUpdateManager appUpdateManager, int appUpdateRequestCode, AppUpdateInfo appUpdateInfo) {
        // Only proceeds when an update is available and an immediate update is allowed.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // The request code links the result of the update flow to this request.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashScreen.this, appUpdateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Request code passed through to startUpdateFlow.
        int appUpdateRequestCode = 101;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();
        context = this;
        versionText = (TextView)findViewById(R.id.tvVersion);
        // The version label is fixed text and is not read from the installed package.
        versionText.setText("V 2.1.1");

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Only success is handled; if the update info fails, nothing happens and navigation still
        // follows the timer.
        appUpdateInfoTask.addOnSuccessListener(info -> startUpdateFlow(appUpdateManager, appUpdateRequestCode, info));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String authToken = SessionPrefs.getAuthToken(getApplicationContext());
                // A missing or empty token sends the user to Login; any other token goes to
                // MainActivity.
                if (authToken == null || authToken.isEmpty()) {
                    Intent homeIntent = new Intent(SplashScreen.this, Login.class);
                    startActivity(homeIntent);
                } else {
                    Intent homeIntent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(homeIntent);
                }
                // Finishing keeps the splash out of the back stack, so Back does not return to it.
                finish();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash early cancels the pending navigation.
        handler.removeCallbacksAndMessages(null);
    }
}
