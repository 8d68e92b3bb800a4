package com.mibevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;


import app.web.ConfigResponseListener;
import com.sun.net.httpserver.HttpsServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import setup.SetupServer;

/** The start: the setup call, its answer, and the main page's load. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for work that other threads hand to it. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 200 rounds of 50 ms, about ten seconds, before the assertion
        // fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Sleeping first gives the other thread time to post its work before the looper runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void setupAnswerLoadsTheBaseAddress() throws Exception {
        // The server must be up before the activity starts, since the setup call is made during
        // the start.
        HttpsServer server = SetupServer.start();
        try {
            MainActivity activity = start();
            idleUntil(() -> shadowOf(activity.mainWebView).getLastLoadedUrl() != null);
            assertEquals("https://www.estateapp.example/", shadowOf(activity.mainWebView).getLastLoadedUrl());
            assertEquals("https://www.estateapp.example/", activity.settings.getBaseUrl());
            assertEquals(View.GONE, activity.updateLayout.getVisibility());
        } finally {
            // The server is stopped even on failure, so the next test's server can start.
            server.stop(0);
        }
    }

    @Test
    public void serverDownShowsCantConnect() throws Exception {
        // No server is started here, so the setup call fails.
        MainActivity activity = start();
        idleUntil(() -> activity.cantConnectLayout.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.cantConnectToSV), activity.cantConnectTextFa.getText().toString());
    }

    @Test
    public void lowerVersionShowsTheUpdateAndItsStoreLink() {
        MainActivity activity = start();
        // minVersion 2 is above the installed version here, so the update path runs.
        new ConfigResponseListener(0, activity).a("{\"baseUrl\":\"https://www.estateapp.example/\",\"minVersion\":2,"
                + "\"updateNote\":\"new version\",\"storeUrl\":\"https://store.example/app\"}");
        assertEquals(View.VISIBLE, activity.updateLayout.getVisibility());
        assertEquals("new version", activity.updateNoteText.getText().toString());
        activity.updateButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/app", store.getDataString());
    }

    @Test
    public void unreadableAnswerShowsCantConnect() {
        MainActivity activity = start();
        // The layout is cleared first, since the start's own setup call may already have shown it.
        activity.cantConnectLayout.setVisibility(View.GONE);
        new ConfigResponseListener(0, activity).a("<html>busy</html>");
        assertEquals(View.VISIBLE, activity.cantConnectLayout.getVisibility());
        assertEquals(activity.getString(R.string.cantConnectToSV), activity.cantConnectTextFa.getText().toString());
    }

    @Test
    public void noNetworkShowsLostNet() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the lost-net text shows during the start without any waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.cantConnectLayout.getVisibility());
        assertEquals(activity.getString(R.string.lostnet), activity.cantConnectTextFa.getText().toString());
    }

    @Test
    public void loadedPageHidesSplashAndAppliesTheSavedTheme() {
        MainActivity activity = start();
        activity.settings.preferences.edit().putString("setColorMode", "dark").putString("setBackColor", "#123456").apply();
        activity.cantConnectLayout.setVisibility(View.GONE); // the setup call's own outcome is not under test here
        // This address carries the marker that pageWithoutTheMarkerShowsCantConnect leaves out.
        activity.mainWebView.loadUrl("https://www.estateapp.example/#Android Native");
        // Progress 100 counts as loaded. It hides the splash and loading layouts and applies the
        // saved dark colours.
        shadowOf(activity.mainWebView).getWebChromeClient().onProgressChanged(activity.mainWebView, 100);
        assertEquals(View.GONE, activity.splashLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.cantConnectLayout.getVisibility());
        assertEquals(Color.parseColor("#123456"), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void pageWithoutTheMarkerShowsCantConnect() {
        MainActivity activity = start();
        activity.cantConnectLayout.setVisibility(View.GONE);
        // A load with no address and a load of a foreign address both show can't connect.
        shadowOf(activity.mainWebView).getWebChromeClient().onProgressChanged(activity.mainWebView, 100); // no title
        assertEquals(View.VISIBLE, activity.cantConnectLayout.getVisibility());

        activity.cantConnectLayout.setVisibility(View.GONE);
        activity.mainWebView.loadUrl("https://elsewhere.example/");
        shadowOf(activity.mainWebView).getWebChromeClient().onProgressChanged(activity.mainWebView, 100);
        assertEquals(View.VISIBLE, activity.cantConnectLayout.getVisibility());
        assertEquals(activity.getString(R.string.cantConnectToSV), activity.cantConnectTextFa.getText().toString());
    }

    @Test
    public void loadErrorShowsNoNetAndTryReloads() {
        MainActivity activity = start();
        // Any load error on page 1 shows no-net. The try button reloads and hides it again.
        shadowOf(activity.mainWebView).getWebViewClient().onReceivedError(activity.mainWebView, -2, "offline", "https://www.estateapp.example/");
        assertEquals(View.VISIBLE, activity.noNetLayout.getVisibility());
        activity.tryButton.performClick();
        assertEquals(1, shadowOf(activity.mainWebView).getReloadInvocations());
        assertEquals(View.GONE, activity.noNetLayout.getVisibility());
    }
}
