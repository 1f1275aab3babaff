/*
 * Covers how the app starts: SplashScreen goes to Login or MainActivity after its delay, depending
 * on the saved token, and Login's QR path asks for the camera, opens QR_code_scan and signs in
 * from the scanned link. Scanner results are handed to QR_code_scan with receiveResult, and each
 * started intent is launched by hand. setUp resets the static sign-in flags as LoginTest does.
 */
package com.drataren.mobapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.client.SessionPrefs;

import com.google.zxing.client.android.Intents;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        AppHost.host();
        Login.loginType = null;
        Login.qrUri = null;
        MainActivity.addingNewUser = false;
    }

    /**
     * Builds a new splash, advances three seconds of main-looper time so its delayed start runs,
     * and returns the intent it started, or null if none.
     */
    private static Intent splashNext() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashGoesToLoginWithoutAToken() {
        assertEquals(Login.class.getName(), splashNext().getComponent().getClassName());
        // An empty saved token counts as no token, so Login opens again.
        SessionPrefs.saveAuthToken(RuntimeEnvironment.getApplication(), "");
        assertEquals(Login.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void splashGoesToTheMainScreenWithASavedToken() {
        // Signing in saves a token, which the next splash finds.
        LoginTest.signIn("GVS101", "aarav", "aarav@123");
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void signsInByQrCode() throws Exception {
        // With the camera already granted, the click needs no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.btn_scan_QR_code).performClick();
        // QR_code_scan starts the scanner as soon as it is launched, so its next started intent is
        // the scan request.
        QR_code_scan scan = (QR_code_scan) AppHost.launch(shadowOf(login).getNextStartedActivity());
        Intent scanner = shadowOf(scan).getNextStartedActivity();
        // A RESULT_OK reply carries the scanned link under Intents.Scan.RESULT, in the same form
        // as a sign-in link.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT,
                "https://appcode.campus-app.example/?SchoolCode=GVS101&user=aarav&password=aarav@123"));
        assertTrue(scan.isFinishing());
        Activity qrLogin = AppHost.launch(shadowOf(scan).getNextStartedActivity());
        // The latest toast must not contain the password taken from the link.
        assertFalse(ShadowToast.getTextOfLatestToast().contains("aarav@123"));
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(qrLogin).getComponent().getClassName());
    }

    @Test
    public void qrScanAsksForTheCameraAndStopsWhenCancelled() {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        login.findViewById(R.id.btn_scan_QR_code).performClick();
        // Without the permission, the click asks for the camera first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(login).getNextStartedActivity().getComponent()); // the permission request only
        controller.recreate(); // the login screen rotated while the permission is asked
        QR_code_scan scan = Robolectric.buildActivity(QR_code_scan.class).setup().get();
        // A cancelled result with no data must finish the scan screen and start nothing.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
