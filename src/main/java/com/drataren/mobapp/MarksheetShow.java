package com.drataren.mobapp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.client.LoadingDialog;
import app.client.SessionPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the mark sheet of the session given in the Integer "sesid" extra, as the ERP's page
 * inside a WebView with zoom controls, sending the saved token as the Authorization header.
 */
public class MarksheetShow extends AppCompatActivity {

    public WebView webView;
    /**
     * Shown in onCreate before the load starts, and dismissed by onPageFinished or, if the page
     * never finishes, by onDestroy.
     */
    public LoadingDialog dataLoader = LoadingDialog.getInstance();

    /**
     * Keeps every link inside this WebView and closes the loading dialog when a page finishes.
     */
    public class PageLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every followed link inside this WebView. The header map goes
            // only with the first load.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dataLoader.dismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marksheet_show);
        setTitle("Mark Sheet");
        dataLoader.show(this);
        webView = findViewById(R.id.webview_marksheet_show);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageLoadClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);

        // Report_Card puts the session id as an Integer; getIntExtra reads it back.
        int sesid = getIntent().getIntExtra("sesid", 0);
        String url = SessionPrefs.getSavedDomain(this) + "/MobAPI/mResult/MarkSheetView?sesid=" + sesid;
        Map<String, String> headers = new HashMap<>();
        String token = SessionPrefs.getAuthToken(this);
        // Only a null token drops the header; an empty saved token is still sent as an empty
        // Authorization value.
        if (token != null)
            headers.put("Authorization", token);
        webView.loadUrl(url, headers);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the screen goes before the page finishes loading.
        if (dataLoader != null)
            dataLoader.dismiss();
    }
}
