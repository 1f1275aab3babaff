package com.drataren.mobapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Scans a login QR code through the zxing-android-embedded scanner. The decoded text becomes
 * Login.qrUri and Login is started with extra "ok", where it reads SchoolCode, user and password
 * from that link; a cancelled scan just closes this screen.
 */
public class QR_code_scan extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation starts the scanner; a recreated screen waits for its result.
        if (savedInstanceState == null) {
            new IntentIntegrator(this).setDesiredBarcodeFormats(IntentIntegrator.QR_CODE).initiateScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result means this result is not the scanner's, so it goes to the superclass
        // unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String text = result.getContents();
        // Contents are null when the scan was cancelled.
        if (text != null) {
            // Login.loginType stays QR, as Login's scan button set it.
            Login.qrUri = Uri.parse(text);
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("ok", "ok");
            startActivity(intent);
        }
        // Runs on both paths, so this screen never stays behind Login on the back stack.
        finish();
    }
}
