package com.mibevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import banner.BannerView;
import broadcast.LocalBroadcaster;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The page's "Android" bridge, page 2, the back key, deep links, notifications and the font. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainActivity.WebBridge bridge;

    @Before
    public void start() {
        // setup() drives the activity to resumed, so its views and its bridge exist.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The bridge is the object registered under the name "Android" on the main web view.
        bridge = (MainActivity.WebBridge) shadowOf(activity.mainWebView).getJavascriptInterface("Android");
        // openWebLocal and deep links build their addresses on this saved one.
        activity.settings.preferences.edit().putString("baseUrl", "https://www.estateapp.example/").apply();
    }

    private BannerView lastBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A banner is taken to be the newest child of the content view.
        View last = content.getChildAt(content.getChildCount() - 1);
        assertTrue("no banner shows", last instanceof BannerView);
        return (BannerView) last;
    }

    private void assertBanner(String title, String text) {
        BannerView banner = lastBanner();
        assertEquals(title, banner.title.getText().toString());
        assertEquals(text, banner.text.getText().toString());
    }

    private boolean back() {
        // Only the key-down event is sent. Its return value is what the tests check.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Calls the bridge as the page does, from a thread of its own, then runs what it hands to the UI thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        Thread page = new Thread(call);
        page.start();
        // join makes sure the page thread has posted its work before idle runs it.
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastUrl(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void toastsShowBannersAndAlerts() throws InterruptedException {
        bridge.toastSuccess("Saved", "Your post is saved");
        assertBanner("Saved", "Your post is saved");
        bridge.toastErrors("Failed", "Try again");
        assertBanner("Failed", "Try again");

        // toastAlert hands its dialog to the UI thread, so it needs fromPage. The banners above
        // show at once.
        fromPage(() -> bridge.toastAlert("Note", "Read this", "OK"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void linksOpenOutside() {
        bridge.openWeb("https://other.example/page");
        assertEquals("https://other.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
        bridge.openWebLocal("rules");
        Intent local = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, local.getAction());
        // The path is appended straight to the saved base address, which ends in a slash.
        assertEquals("https://www.estateapp.example/rules", local.getDataString());
    }

    @Test
    public void reloadAndPushId() {
        bridge.reloadPage1("");
        assertEquals(1, shadowOf(activity.mainWebView).getReloadInvocations());
        String before = lastUrl(activity.mainWebView);
        // With no stored push id, updateFCM loads nothing.
        bridge.updateFCM("");
        assertEquals(before, lastUrl(activity.mainWebView));
        activity.settings.preferences.edit().putString("UserFCM_ID", "abc123").apply();
        bridge.updateFCM("");
        assertEquals("Javascript:updateFCM('abc123');", lastUrl(activity.mainWebView));
    }

    @Test
    public void colorModeIsSavedAndColoursTheBars() {
        bridge.setColorMode("dark", "#222244");
        assertEquals("dark", activity.settings.preferences.getString("setColorMode", null));
        // The given colour goes to the status bar as it is. Dark mode clears the light-status-bar
        // flag.
        assertEquals(Color.parseColor("#222244"), activity.getWindow().getStatusBarColor());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        bridge.setColorMode("light", "#fafafa");
        assertEquals(Color.parseColor("#fafafa"), activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void swalViewShowAndHide() {
        // The light mode's colour is what hiding the sweet alert must restore.
        bridge.setColorMode("light", "#fafafa");
        bridge.setStatusbarcolorSW("#333333");
        bridge.setSwalViewStatus("show");
        assertEquals(1, activity.sweetAlertOpen);
        assertEquals(Color.parseColor("#333333"), activity.getWindow().getStatusBarColor());
        bridge.setSwalViewStatus("hide");
        assertEquals(0, activity.sweetAlertOpen);
        assertEquals(Color.parseColor("#fafafa"), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void loaderDialogOpensAndCloses() throws InterruptedException {
        fromPage(() -> bridge.showLoaderDialog("Wait", "Sending"));
        assertTrue(activity.loadingDialog.isShowing());
        fromPage(() -> bridge.closeDialogLoders(""));
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void page2OpensLoadsAndCloses() {
        bridge.openPage2("Post", "https://www.estateapp.example/post/7");
        assertEquals(1, activity.page2Open);
        assertEquals(View.VISIBLE, activity.web2Layout.getVisibility());
        assertEquals("Post", activity.web2TitleText.getText().toString());
        assertEquals(View.GONE, activity.secondWebView.getVisibility());
        assertEquals("https://www.estateapp.example/post/7", lastUrl(activity.secondWebView));
        // Progress 100 is what reveals page 2 and hides its progress bar.
        shadowOf(activity.secondWebView).getWebChromeClient().onProgressChanged(activity.secondWebView, 100);
        assertEquals(View.VISIBLE, activity.secondWebView.getVisibility());
        assertEquals(View.GONE, activity.web2ProgressBar.getVisibility());

        bridge.web2Loading("");
        assertEquals(View.VISIBLE, activity.web2ProgressBar.getVisibility());
        assertEquals(View.GONE, activity.secondWebView.getVisibility());

        bridge.closePage2("");
        assertEquals(View.GONE, activity.web2Layout.getVisibility());
        assertEquals(0, activity.page2Open);

        bridge.openPage2("Post", "https://www.estateapp.example/post/7");
        // The close button hides page 2 just as closePage2 does.
        activity.closeWeb2Layout.performClick();
        assertEquals(View.GONE, activity.web2Layout.getVisibility());

        bridge.openPage2("Post", "https://www.estateapp.example/post/7");
        // With page 2 open, back closes it and returns false.
        assertFalse(back());
        assertEquals(View.GONE, activity.web2Layout.getVisibility());
        assertEquals(0, activity.page2Open);
    }

    @Test
    public void backKeyClosesTheOpenPopUp() {
        bridge.setSwalViewStatus("show");
        // An open sweet alert takes the back key first, and page 1 is told to close it.
        assertFalse(back());
        assertEquals("Javascript:closeSweetalertView();", lastUrl(activity.mainWebView));
        bridge.setSwalViewStatus("hide");

        // Each pop-up is closed by its own script call. The state is reset before the next one, so
        // only one is open at a time.
        bridge.categoryView("open");
        back();
        assertEquals("Javascript:closeCategoryPop();", lastUrl(activity.mainWebView));
        bridge.categoryView("close");

        bridge.filtersView("open");
        back();
        assertEquals("Javascript:closeFiltersPop();", lastUrl(activity.mainWebView));
        bridge.filtersView("close");

        bridge.imageZoomView("open");
        back();
        assertEquals("Javascript:closeImageZoom();", lastUrl(activity.mainWebView));
    }

    @Test
    public void backKeyAsksBeforeExit() {
        // With nothing open, back asks before exiting and returns true.
        assertTrue(back());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No keeps the app running; yes finishes the activity.
        dialog.findViewById(R.id.negativeBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        back();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinksShowABannerAndOpenThePost() {
        // The link's last part is the post id, and success or error picks the banner.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("estateapp://openProfilePosts_success_42")));
        assertBanner("موفق", "پرداخت شما با موفقیت انجام و آگهی نردبان شد");
        // The post page opens after a delay, so the looper is run 100 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("https://www.estateapp.example/profile/my-posts#postID42", lastUrl(activity.mainWebView));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("estateapp://openProfilePosts_error_43")));
        assertBanner("نا موفق", "پرداخت شما نا موفق بود و آگهی نردبان نشد");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("https://www.estateapp.example/profile/my-posts#postID43", lastUrl(activity.mainWebView));
    }

    @Test
    public void pushNotificationShowsABanner() {
        // Notifications arrive as a local broadcast with title and body extras.
        LocalBroadcaster.instance.sendBroadcast(new Intent("passNotifications")
                .putExtra("title", "New message").putExtra("body", "You have a reply"));
        shadowOf(Looper.getMainLooper()).idle();
        assertBanner("New message", "You have a reply");

        ViewGroup content = activity.findViewById(android.R.id.content);
        int shown = content.getChildCount();
        // Once the activity is destroyed, a broadcast adds no banner, so the receiver must be
        // dropped by then.
        controller.pause().stop().destroy();
        LocalBroadcaster.instance.sendBroadcast(new Intent("passNotifications").putExtra("title", "Later"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, content.getChildCount());
    }

    @Test
    public void inflatedTextCarriesTheAssetFont() {
        // Inflated text is expected to carry this same cached Typeface instance, so assertSame
        // holds.
        Typeface font = TypefaceUtils.load(activity.getAssets(), "fonts/iransans.ttf");
        assertNotNull(font);
        assertSame(font, activity.web2TitleText.getTypeface());
    }
}
