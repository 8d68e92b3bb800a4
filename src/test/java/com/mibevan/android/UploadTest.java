package com.mibevan.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import cameraoptions.CameraFacing;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Image upload: permissions, the chooser, camera, gallery and the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest {
    private MainActivity activity;
    /**
     * Every answer the page gets is added here, a null one too, so the size counts answers and
     * never just successful ones.
     */
    private final List<Uri[]> answers = new ArrayList<>();
    private final ValueCallback<Uri[]> pageCallback = answers::add;

    @Before
    public void start() {
        activity = StartTest.start();
    }

    /**
     * Granting all of REQUIRED_SDK_PERMISSIONS makes the chooser open at once instead of a
     * permission request.
     */
    private void grantAll() {
        shadowOf(activity.getApplication()).grantPermissions(activity.REQUIRED_SDK_PERMISSIONS);
    }

    private void chooseFile() {
        // The chooser params are null, so the app's chooser must work without them.
        shadowOf(activity.mainWebView).getWebChromeClient().onShowFileChooser(activity.mainWebView, pageCallback, null);
    }

    /**
     * Grants first so the chooser shows, then clicks one of its buttons.
     */
    private void choose(int button) {
        grantAll();
        chooseFile();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        chooser.getButton(button).performClick();
        // The button's work is posted to the main looper, so it must be idled before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the crop screen on the intent the app started, and hands its result back. */
    private Intent crop(ShadowActivity.IntentForResult started) {
        // receiveResult looks up the request code by the started intent, so the app gets back the
        // same 203 it started the crop with.
        assertEquals(203, started.requestCode);
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        // setup() runs onCreate, where this crop finishes at once, so the result code and intent
        // are set when read below.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        ShadowActivity cropped = shadowOf(cropper);
        shadowOf(activity).receiveResult(started.intent, cropped.getResultCode(), cropped.getResultIntent());
        return cropped.getResultIntent();
    }

    /**
     * A blank PNG of the given size, for picks that must decode.
     */
    private static File imageFile(int width, int height) throws Exception {
        File file = File.createTempFile("pick", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void missingPermissionsAreAskedForAndGrantedOnesOpenTheChooser() {
        // Nothing is granted yet, so choosing a file asks for every permission before any chooser.
        chooseFile();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(activity.REQUEST_ID_MULTIPLE_PERMISSIONS, request.requestCode);
        assertArrayEquals(activity.REQUIRED_SDK_PERMISSIONS, request.requestedPermissions);

        // One grant for each of the three permissions requested above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void refusedPermissionsShowAnAlertThatOpensSettings() {
        chooseFile();
        // A single denied permission is enough to show the alert in place of the chooser.
        activity.onRequestPermissionsResult(activity.REQUEST_ID_MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Cleared so the next started activity can only be the one the alert's button opens.
        shadowOf(activity).clearNextStartedActivities();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.mibevan.android", settings.getDataString());
    }

    @Test
    public void cameraCaptureIsCroppedAndAnswersThePage() throws Exception {
        // The positive button opens the in-app camera, which starts facing front.
        choose(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.cameraLayout.getVisibility());
        assertEquals(CameraFacing.FRONT, activity.cameraView.getFacing());
        activity.cameraSwapView.performClick();
        assertEquals(CameraFacing.BACK, activity.cameraView.getFacing());

        activity.cameraCaptureView.performClick();
        // The picture reaches the app through a main-thread post, so the looper runs until the
        // crop has been started.
        StartTest.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(View.GONE, activity.cameraLayout.getVisibility());
        File saved = MainActivity.getStorageFile(activity.pendingTitle);
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Bundle bundle = started.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        assertEquals(Uri.fromFile(saved), bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE"));
        crop(started);

        assertEquals(1, answers.size());
        Bitmap result = BitmapFactory.decodeFile(answers.get(0)[0].getPath());
        // The 640x480 capture cropped to 1:1 gives 480x480.
        assertEquals(480, result.getWidth());
        assertEquals(480, result.getHeight());
        // The callback is cleared once answered, so a later result cannot answer the page again.
        assertNull(activity.uploadMessage);
    }

    @Test
    public void galleryPickGoesThroughTheCrop() throws Exception {
        choose(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.fileChooserRequestCode, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        File picked = imageFile(300, 200);
        // A 300x200 pick cropped to 1:1 gives 200x200.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(shadowOf(activity).getNextStartedActivityForResult());
        Bitmap result = BitmapFactory.decodeFile(answers.get(0)[0].getPath());
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
    }

    @Test
    public void cancelAndBackKeyAnswerNull() {
        // Cancel answers null at once, without starting anything.
        choose(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        choose(DialogInterface.BUTTON_POSITIVE);
        // Back while the camera is open closes it, answers null and sets uploadProcess back to 0.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.cameraLayout.getVisibility());
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
        assertEquals(0, activity.uploadProcess);
    }

    @Test
    public void unreadableImageAnswersNull() throws Exception {
        // An empty file, which no decoder reads as an image.
        File notAnImage = File.createTempFile("pick", ".jpg");
        // Set directly, as if the chooser had been shown.
        activity.uploadMessage = pageCallback;
        activity.onActivityResult(activity.fileChooserRequestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        // The failed crop still returns an intent, with an error result code.
        Intent result = crop(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(result);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // a crop result that reaches a recreated activity finds no page waiting
        activity.onActivityResult(203, Activity.RESULT_CANCELED, result);
        assertEquals(1, answers.size());
    }

    @Test
    public void page2ChooserStartsTheCropWithNoSource() {
        // The second web view skips the chooser and starts the crop straight away.
        shadowOf(activity.secondWebView).getWebChromeClient().onShowFileChooser(activity.secondWebView, pageCallback, null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, started.requestCode);
        Bundle bundle = started.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        // The options are the library's own parcelable and need this loader; the Uri read earlier
        // is a framework class and did not.
        bundle.setClassLoader(CropImageOptions.class.getClassLoader());
        assertNull(bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE"));
        CropImageOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        assertTrue(options.fixAspectRatio);

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // With no source, the crop first asks for an image.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(cropper).getNextStartedActivityForResult().intent.getAction());
    }
}
