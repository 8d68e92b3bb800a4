package com.mibevan.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpsServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import setup.SetupServer;

/**
 * The app's start under Robolectric, its host here (README): the setup server stand-in answers,
 * then this prints what the screen shows and writes target/screen.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Anything not VISIBLE prints as hidden, INVISIBLE as well as GONE.
     */
    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
    }

    @Test
    public void start() throws Exception {
        HttpsServer server = SetupServer.start();
        try {
            MainActivity activity = StartTest.start();
            // This waits for whichever outcome comes first: the page load, the can't-connect
            // layout or the update layout. idleUntil fails after about ten seconds.
            StartTest.idleUntil(() -> shadowOf(activity.mainWebView).getLastLoadedUrl() != null
                    || activity.cantConnectLayout.getVisibility() == View.VISIBLE
                    || activity.updateLayout.getVisibility() == View.VISIBLE);
            System.out.println("splash: " + shown(activity.splashLayout));
            System.out.println("loading: " + shown(activity.loadingLayout));
            System.out.println("no-net: " + shown(activity.noNetLayout));
            System.out.println("can't-connect: " + shown(activity.cantConnectLayout));
            System.out.println("update: " + shown(activity.updateLayout));
            System.out.println("page 2: " + shown(activity.web2Layout));
            System.out.println("camera: " + shown(activity.cameraLayout));
            System.out.println("main web view loaded: " + shadowOf(activity.mainWebView).getLastLoadedUrl());

            View screen = activity.getWindow().getDecorView();
            // The decor view must already be laid out. Native graphics mode makes draw produce
            // real pixels.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The target directory must exist, or FileOutputStream throws.
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        } finally {
            // The server is stopped even when the start or the screenshot fails, so it never
            // outlives the run.
            server.stop(0);
        }
    }
}
