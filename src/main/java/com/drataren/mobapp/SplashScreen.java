package com.drataren.mobapp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import d.a.k.j_2;

import e.f.a.b.k.e0;
import e.f.a.b.k.i_2;
import e.f.a.b.k.k_2;
import e.f.a.d.a.a.a;
import e.f.a.d.a.a.e_2;
import e.f.a.d.a.a.u;
import app.client.SessionPrefs;

/**
 * Launch screen: checks for an app update, then after two seconds routes to login or the main
 * screen.
 */
public class SplashScreen extends j_2 {

    public TextView versionText;
    public Context context;
    // Starts the update flow when the update info reports an available, allowed update.
    public void startUpdateFlow(e.f.a.d.a.a.b appUpdateManager, int appUpdateRequestCode, a appUpdateInfo) {
        // Only proceeds when the update info's status field equals 2 and an update option of type
        // 1 is present.
        if (appUpdateInfo.a == 2 && appUpdateInfo.a(e.f.a.d.a.a.c_2.a(1)) != null) {
            try {
                appUpdateManager.b(appUpdateInfo, 1, SplashScreen.this, appUpdateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                // A failed update launch is only logged; the delayed navigation below still runs.
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int appUpdateRequestCode = 101;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        y().f();
        context = this;
        versionText = (TextView)findViewById(R.id.tvVersion);
        versionText.setText("V 2.1.1");

        u updateComponent;
        // Lazily creates one shared update component, locked on the class so concurrent creators
        // build it once.
        synchronized (e_2.class) {
            if (e_2.a == null) {
                Context applicationContext = context.getApplicationContext();
                // Prefers the application context so the component does not keep this activity
                // alive.
                e_2.a = new u(new e.f.a.d.a.a.j_2(applicationContext != null ? applicationContext : context));
            }
            updateComponent = e_2.a;
        }
        e.f.a.d.a.a.b appUpdateManager = (e.f.a.d.a.a.b) updateComponent.f.a();
        i_2<a> appUpdateInfoTask = appUpdateManager.a();
        ((e0<a>) appUpdateInfoTask).c(k_2.a, info -> startUpdateFlow(appUpdateManager, appUpdateRequestCode, info));

        // Navigation waits 2000 ms regardless of whether the update check has answered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String authToken = SessionPrefs.getAuthToken(getApplicationContext());
                // A null or empty token counts as signed out.
                if (authToken == null || authToken.isEmpty()) {
                    Intent homeIntent = new Intent(SplashScreen.this, Login.class);
                    startActivity(homeIntent);
                    finish();
                } else {
                    Intent homeIntent = new Intent(SplashScreen.this, MainActivity.class);
                    // Unlike the login path, the splash is not finished here, so Back from the
                    // main screen returns to it.
                    startActivity(homeIntent);
                }
            }
        }, 2000);
    }
}
