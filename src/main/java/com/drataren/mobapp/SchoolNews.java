/*
 * Shows the school's news page as HTML inside a WebView. onCreate starts the news request, and
 * NewsCallback gets the response. loadContent reads the "content" string of newsData, so newsData
 * must be set before it is called. Links are then loaded inside the same WebView.
 */
package com.drataren.mobapp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.client.SessionPrefs;
import app.client.ApiClient;
import app.client.NewsCallback;

import org.json.JSONObject;

public class SchoolNews extends AppCompatActivity {

    /**
     * Response object whose "content" field holds the HTML to show.
     */
    public JSONObject newsData;

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news);
        webView = (WebView) findViewById(R.id.webview_school_news);
        String domain = SessionPrefs.getSavedDomain(this);
        ApiClient.init(domain).getApiService().getSchoolNews().enqueue(new NewsCallback(this));
    }

    /**
     * Static and given the activity, so a callback can use it. The WebView settings are applied
     * each time it runs.
     */
    public static void loadContent(SchoolNews news) {
        try {
            String content = news.newsData.getString("content");
            // Enable JavaScript
            news.webView.getSettings().setJavaScriptEnabled(true);
            // Stop the web page from opening in an external browser
            news.webView.setWebViewClient(news.new NewsWebViewClient());
            // Load the page content
            news.webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
            // Show the buttons you can click to zoom in and out.
            news.webView.getSettings().setBuiltInZoomControls(true);
            // Hide the on-screen zoom controls
            news.webView.getSettings().setDisplayZoomControls(false);
        } catch (Exception ex) {
            // A missing newsData or "content" key ends here with a generic toast.
            Toast.makeText(news.getApplicationContext(), "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-static so it can be built from a SchoolNews instance. The two page callbacks only defer
     * to the default behaviour.
     */
    public class NewsWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Do not allow opening the content in an external web browser.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
