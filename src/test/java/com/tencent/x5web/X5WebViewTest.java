/*
 * A Robolectric test that builds an X5WebView in a plain Activity, loads one page and feeds it two
 * progress values. It then checks that the URL reached the underlying android.webkit.WebView and
 * that the listener saw show and then hide.
 */
package com.tencent.x5web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class X5WebViewTest {

    /** Without the X5 core the page goes to the system WebView, and progress drives the listener. */
    @Test
    public void loadsPageAndReportsProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        X5WebView webView = new X5WebView(activity);
        final List<String> events = new ArrayList<>();
        webView.setListener(new X5WebView.IProgressbarListener() {
            @Override
            public void onShowProgressbar() {
                events.add("show");
            }

            @Override
            public void onHideProgressbar() {
                events.add("hide");
            }
        });

        webView.loadUrl("https://api.school.example:8443/article.html?id=1");
        // Progress is fed by hand because Robolectric loads no page; 40 is expected to show the
        // bar and 100 to hide it.
        webView.onProgressChanged(webView, 40);
        webView.onProgressChanged(webView, 100);

        assertEquals("https://api.school.example:8443/article.html?id=1",
                shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
        assertEquals("[show, hide]", events.toString());
    }
}
