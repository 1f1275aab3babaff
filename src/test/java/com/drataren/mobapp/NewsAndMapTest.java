/*
 * Covers two tiles from the main screen: Bus GPS opens MapsActivity, checked through its
 * placeholder text, and School News puts the server's news into a WebView as HTML, or shows a
 * toast when the request fails.
 */
package com.drataren.mobapp;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsAndMapTest {
    @Before
    public void setUp() {
        AppHost.host();
        Login.loginType = null;
        MainActivity.addingNewUser = false;
    }

    @Test
    public void busGpsShowsTheMapPlaceholder() throws Exception {
        MapsActivity maps = (MapsActivity) Screens.open("Bus GPS,\nLocation");
        assertEquals("Map", ((TextView) maps.findViewById(R.id.map_placeholder)).getText().toString());
    }

    @Test
    public void schoolNewsShowsTheServersNews() throws Exception {
        SchoolNews news = (SchoolNews) Screens.open("School News");
        ShadowWebView web = shadowOf(news.webView);
        // The news arrives asynchronously through loadDataWithBaseURL; the shadow records the last
        // call so its HTML can be searched.
        assertTrue(AppHost.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null));
        String html = web.getLastLoadDataWithBaseURL().data;
        // The HTML is the failure message, so a missing headline prints the whole page.
        assertTrue(html, html.contains("<h3>Science fair</h3>") && html.contains("<h3>New library hours</h3>"));
    }

    @Test
    public void schoolNewsSaysSoWhenTheServerIsAway() throws Exception {
        Screens.openWithTheServerAway("School News");
        assertTrue(AppHost.idleUntil(() -> "No news available".equals(ShadowToast.getTextOfLatestToast())));
    }
}
