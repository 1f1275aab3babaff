/*
 * Shows one fee receipt web page in a WebView, loading the URL passed as the "url" intent extra.
 * The loader shown in onCreate stays up until PageLoadClient reports that the page has finished,
 * and onDestroy dismisses it if the activity closes first.
 */
package com.drataren.mobapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.client.LoadingDialog;

public class FeeReceiptShow extends AppCompatActivity {

    public WebView webView;
    public class PageLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps link navigation inside this WebView instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            super.onPageStarted(view, url, facIcon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the loader once a page finishes; each later navigation also reaches this
            // point.
            dataLoader.dismiss();

        }
    }
    public LoadingDialog dataLoader = LoadingDialog.getInstance();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_receipt_show);
        setTitle("Fee Receipt");
        dataLoader.show(this);
        webView = findViewById(R.id.webview_fee_receipt_show);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageLoadClient());
        Intent extras = getIntent();
        String localurl = extras.getStringExtra("url");
        // Turns on pinch zoom and the on-screen zoom buttons for reading the receipt.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.loadUrl(localurl);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dataLoader!=null)
            dataLoader.dismiss();
    }
}
