/*
 * Hosts a web app in two WebViews and adds native features that the pages call through a
 * JavaScript bridge: banners, dialogs, a second overlay page, theming, and an image upload by
 * camera or gallery that ends in a square crop. onCreate wires the views, clients and listeners.
 * When a Wi-Fi or mobile network is active it also queues a setup request; otherwise it shows the
 * no-connection layout. Open/closed flags set by the bridge decide, in a fixed order, what the
 * back key closes first. The upload flow shares uploadMessage across the chooser dialog, the
 * permission result, the camera view and onActivityResult. The ending paths shown here deliver a
 * result or null to it and then clear it.
 */
package com.mibevan.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import base.BaseActivity;

import app.web.ActivityClickListener;
import app.web.CallbackAdapter;
import app.web.CameraCaptureCallback;
import app.web.CameraClickListener;
import app.web.CameraModeDialogListener;
import app.web.ClosePage2Task;
import app.web.ColorModeSaver;
import app.web.ConfigResponseListener;
import app.web.CropChromeClient;
import app.web.DefaultClickListener;
import app.web.EmptyClickListener;
import app.web.ErrorWebClient;
import app.web.ImagePickerDialogListener;
import app.web.MainChromeClient;
import app.web.AlertClickListener;
import app.web.OpenPage2Task;
import app.web.Page2WebClient;
import app.web.ReloadClickListener;
import app.web.ReloadPage1Task;
import app.web.ResultConverter;
import app.web.SettingsDialogListener;
import app.web.SwitchClickListener;
import app.web.UiTask;
import app.web.Web2LoadingTask;
import dialog.DialogHolder;

import banner.BannerBuilder;
import banner.BannerView;

import broadcast.LocalBroadcaster;

import exit.ExitListener;

import http.HttpRequest;
import http.HttpRequestQueue;

import httputil.HttpQueues;
import httputil.TextRequest;

import inflation.InflationContextWrapper;
import inflation.InflationPipeline;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.io.File;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import pl.droidsonroids.gif.GifImageView;

import prefs.AppSettings;

import tasks.DelayedOpenTask;

import ui.DialogClickListener;

public class MainActivity extends BaseActivity {
    /**
     * Public view references filled in onCreate. The static theme helpers below read
     * loadingLayout, web2Layout, web2Header and web2TitleText, so those helpers must not run
     * before onCreate has looked the views up.
     */
    public FrameLayout loadingLayout, noNetLayout, updateLayout, cantConnectLayout,cameraLayout;
    public Button tryButton, updateButton, cantConnectTryButton,tryButton2;
    public TextView updateNoteText,cantConnectTextFa,cantConnectTextEn,web2TitleText;
    public CameraView cameraView;
    public ImageView cameraCloseView,cameraCaptureView,cameraSwapView;
    public FrameLayout splashLayout, web2Layout, nonetView2Layout;
    public ProgressBar web2ProgressBar;
    public LinearLayout web2Header,closeWeb2Layout;
    /**
     * Written to the saved-state bundle under "ServiceState" and read back in
     * onRestoreInstanceState, so it survives activity recreation.
     */
    public boolean serviceRunning = false;
    /**
     * Created and dismissed once in onCreate so that it is never null when closeDialogLoders calls
     * isShowing on it; showLoaderDialog later replaces the reference with a new dialog.
     */
    public ProgressDialog loadingDialog;

    public AppSettings settings;

    public String pendingUrl, pendingTitle;

    /**
     * Callback that the page's file upload waits on: it takes the chosen URIs, or null for no
     * selection, and is set back to null once answered so that it is not answered twice.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * onActivityResult compares request codes by value, so this must stay different from 203, the
     * code used to launch the crop activity.
     */
    public int fileChooserRequestCode = 9877;
    public String[] REQUIRED_SDK_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Matched in onRequestPermissionsResult to tell this permission request apart from any other.
     */
    public int REQUEST_ID_MULTIPLE_PERMISSIONS = 9876;
    /**
     * Flags that hold 0 or 1. onKeyDown reads them to pick what the back key closes. The bridge's
     * categoryView, filtersView and imageZoomView set three of them, and uploadProcess equal to 1
     * makes closeCameraView answer the pending upload.
     */
    public int uploadProcess = 0,serverError = 0,sweetAlertOpen=0,page2Open=0,categoryOpen=0,filtersOpen=0,imageZoomOpen=0,captureRequested=0;
    /**
     * The only value assigned in this class, including by setUploadSelectorType, is "photo".
     */
    public String uploadSelectorType = "photo";

    /**
     * Resolves a name against shared storage. From API 30 (Build.VERSION_CODES.R) it uses the
     * public Documents directory, so "a.txt" becomes Documents/a.txt; on older devices it uses the
     * external storage root, giving <root>/a.txt. The name is joined with "/" and not checked.
     */
    public static File getStorageFile(String StorageFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + StorageFile));
        } else {
            return (new File(Environment.getExternalStorageDirectory() + "/" + StorageFile));
        }
    }
    /**
     * Paints the status bar, navigation bar, loading layout and page-2 header in the stored
     * status-bar colour. It clears both light-bar flags, which gives light system icons, and makes
     * the page-2 title white. Color.parseColor throws IllegalArgumentException if the stored
     * colour string is not a valid colour.
     */
    public static void applyDarkTheme(MainActivity activity) {
        activity.getWindow().setStatusBarColor(Color.parseColor(activity.settings.getStatusBarColor()));
        activity.getWindow().setNavigationBarColor(Color.parseColor(activity.settings.getStatusBarColor()));

        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        activity.loadingLayout.setBackgroundColor(Color.parseColor(activity.settings.getStatusBarColor()));
        activity.web2Layout.setBackgroundColor(Color.parseColor(activity.settings.getStatusBarColor()));
        activity.web2Header.setBackgroundColor(Color.parseColor(activity.settings.getStatusBarColor()));
        activity.web2TitleText.setTextColor(Color.parseColor("#ffffff"));
    }
    /**
     * Uses the same stored colour as applyDarkTheme. It differs only in setting, rather than
     * clearing, the two light-bar flags (dark system icons) and in making the page-2 title black.
     */
    public static void applyLightTheme(MainActivity activity){
        activity.getWindow().setStatusBarColor(Color.parseColor(activity.settings.getStatusBarColor()));
        activity.getWindow().setNavigationBarColor(Color.parseColor(activity.settings.getStatusBarColor()));


        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        activity.loadingLayout.setBackgroundColor(Color.parseColor(activity.settings.getStatusBarColor()));
        activity.web2Layout.setBackgroundColor(Color.parseColor(activity.settings.getStatusBarColor()));
        activity.web2Header.setBackgroundColor(Color.parseColor(activity.settings.getStatusBarColor()));
        activity.web2TitleText.setTextColor(Color.parseColor("#000000"));
    }
    /**
     * mainWebView holds the first page. secondWebView is set up the same way in onCreate, but with
     * its own chrome and page clients.
     */
    @SuppressLint("StaticFieldLeak")
    public WebView mainWebView,secondWebView;
    /**
     * Listens on the local broadcaster for the "passNotifications" action, registered in onCreate,
     * and shows each broadcast's "title" and "body" extras as an in-app banner.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(intent != null){
                String title = intent.getStringExtra("title");
                String body = intent.getStringExtra("body");

                BannerBuilder toastMaker = BannerBuilder.create(MainActivity.this);
                toastMaker.setTitle(title);
                toastMaker.setText(body
                );
                BannerView view = toastMaker.view;
                // The banner's view may be null, so the icon is set only when a view exists; the
                // title, text and colour are applied either way.
                if (view != null) {
                    view.setIcon(R.drawable.mibevan_alpha);
                }
                toastMaker.setBackgroundColorRes(R.color.nativeNotifiBG);
                toastMaker.show();

            }

        }
    };

    /**
     * Every view this activity inflates goes through InflationContextWrapper. The font pipeline
     * that onCreate installs works through that inflation path.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(new InflationContextWrapper(base));
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning the Result on cropImageView


        if (requestCode == 203) {
            // A null intent gives a null result. The crop result is read from the extra under
            // which the crop activity returns it.
            CropImageView.CropResult result = intent != null ? (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;

            // Cancel leaves an empty array, an error code gives null, and success gives a
            // one-element array. For example, RESULT_CANCELED delivers new Uri[0] to the page,
            // while CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE delivers null.
            Uri[] results = new Uri[0];
            if (resultCode == Activity.RESULT_OK) {
                results = new Uri[]{result.c};
            } else {
                if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    results = null;
                }
            }

            // A recreated activity has no page callback waiting for the crop.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(results);
            }
            uploadMessage = null;
        }


        // A successful pick does not answer uploadMessage here. It leaves the callback pending and
        // starts the crop, whose result comes back under code 203 to the branch above.
        if (requestCode == fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK) {

                Uri imageuri = intent.getData();
                // start cropping activity for pre-acquired image saved on the device


                CropImageOptions cropOptions = new CropImageOptions();
                cropOptions.guidelines = CropImageView.Guidelines.ON;

                cropOptions.outputCompressFormat = Bitmap.CompressFormat.JPEG;
                cropOptions.outputCompressQuality = 70;


                cropOptions.aspectRatioX = 4;
                cropOptions.aspectRatioY = 4;
                cropOptions.fixAspectRatio = true;

                // Checks the option values before they are parcelled. Invalid settings throw here,
                // before the crop activity is started.
                cropOptions.validate();

                // The source URI and the options travel inside one bundle, stored under the bundle
                // extra key that CropImageActivity reads.
                Intent cropIntent = new Intent();
                cropIntent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageuri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
                cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                startActivityForResult(cropIntent, 203);
            } else {
                // A cancelled or failed pick answers the page with null so that its upload
                // callback does not stay pending.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }

                uploadMessage = null;
            }
        }


    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order matters: the font pipeline is installed before setContentView inflates the
        // layout, and every findViewById call comes after setContentView, because the later code
        // uses those views.
        super.onCreate(savedInstanceState);
        //Fix Font
        InflationPipeline.Builder pumpBuilder = new InflationPipeline.Builder();
        CalligraphyConfig fontConfig = new CalligraphyConfig.Builder().setDefaultFontPath("fonts/iransans.ttf").build();
        CalligraphyInterceptor fontInterceptor = new CalligraphyInterceptor(fontConfig);
        pumpBuilder.interceptors.add(fontInterceptor);
        // Assigned to the static instance, so the font interceptor applies process-wide from here
        // on, not only to this activity.
        InflationPipeline.instance = new InflationPipeline(CollectionsKt.toList(pumpBuilder.interceptors), pumpBuilder.reflectionEnabled, pumpBuilder.customViewCreationEnabled);

        setContentView(R.layout.activity_main);
        settings = new AppSettings(getApplicationContext());

        //Notification stuff
        LocalBroadcaster broadcaster;
        // Creates the shared broadcaster once under its lock, using the application context so
        // that it does not hold this activity.
        synchronized (LocalBroadcaster.lock) {
            if (LocalBroadcaster.instance == null) {
                LocalBroadcaster.instance = new LocalBroadcaster(getApplicationContext());
            }
            broadcaster = LocalBroadcaster.instance;
        }
        BroadcastReceiver receiver = this.notificationReceiver;
        IntentFilter filter = new IntentFilter("passNotifications");
        // The registration is stored both by receiver and by action, in one block under the
        // receivers lock. Calling this again for the same receiver appends another registration
        // instead of replacing the first one.
        synchronized (broadcaster.receivers) {
            LocalBroadcaster.Registration registration = new LocalBroadcaster.Registration(receiver, filter);
            ArrayList<LocalBroadcaster.Registration> receiverRegistrations = broadcaster.receivers.get(receiver);
            if (receiverRegistrations == null) {
                receiverRegistrations = new ArrayList<>(1);
                broadcaster.receivers.put(receiver, receiverRegistrations);
            }
            receiverRegistrations.add(registration);
            // The filter has one action, "passNotifications", so one entry is added to the actions
            // map.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcaster.Registration> actionRegistrations = broadcaster.actions.get(action);
                if (actionRegistrations == null) {
                    actionRegistrations = new ArrayList<>(1);
                    broadcaster.actions.put(action, actionRegistrations);
                }
                actionRegistrations.add(registration);
            }
        }

        //Layouts and Views
        splashLayout = findViewById(R.id.splash);
        GifImageView splashGif = findViewById(R.id.splashGif);
        loadingLayout = findViewById(R.id.loadingview);
        noNetLayout = findViewById(R.id.nonetview);
        tryButton = findViewById(R.id.tryBtn);
        mainWebView = findViewById(R.id.webup);

        updateLayout = findViewById(R.id.updateLayout);
        updateButton = findViewById(R.id.updateBtn);
        cantConnectLayout = findViewById(R.id.cantconnectView);
        cantConnectTryButton = findViewById(R.id.ccnctTryBtn);
        cantConnectTextEn = findViewById(R.id.ccnctTextEN);
        cantConnectTextFa = findViewById(R.id.ccnctTextFA);
        updateNoteText = findViewById(R.id.updateNote);

        //Cameraimage intent
        cameraLayout = findViewById(R.id.cameraView);
        cameraView = findViewById(R.id.camera);
        cameraCloseView = findViewById(R.id.cameraBtn_close);
        cameraCaptureView = findViewById(R.id.cameraBtn_capture);
        cameraSwapView =  findViewById(R.id.cameraBtn_swap);

        //2nd layout
        secondWebView = findViewById(R.id.webup2);
        web2Layout = findViewById(R.id.web2layout);
        nonetView2Layout = findViewById(R.id.nonet2view);
        tryButton2 = findViewById(R.id.tryBtn2);
        web2TitleText = findViewById(R.id.web2Title);
        web2ProgressBar = findViewById(R.id.web2Loading);
        web2Header = findViewById(R.id.web2header);
        closeWeb2Layout = findViewById(R.id.closeWeb2);

        ConnectivityManager connectivityManager;
        boolean connected;
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;
        // Only an active Wi-Fi or mobile network counts as connected. No network, or any other
        // network type, takes the no-connection branch.
        if (connectivityManager != null && (activeNetwork = connectivityManager.getActiveNetworkInfo()) != null
                && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
            connected = true;
        } else {
            connected = false;
        }
        if (connected) {
            // The query value is the current time in whole seconds, so the URL changes every
            // second; for example, 12345678 ms gives t=12345.
            String url = "https://www.estateapp.example/api/setup-android.php?t=" + System.currentTimeMillis() / 1000;
            HttpRequestQueue requestQueue = HttpQueues.create(this);
            HttpRequest setupRequest = new TextRequest(url, new ConfigResponseListener(0, this), new CallbackAdapter(this));
            // The request is enqueued by hand. It is linked to its queue, added to currentRequests
            // under that set's lock, given the next sequence number, marked and announced, and
            // then placed on exactly one queue.
            setupRequest.queue = requestQueue;
            synchronized (requestQueue.currentRequests) {
                requestQueue.currentRequests.add(setupRequest);
            }
            setupRequest.sequence = requestQueue.sequenceGenerator.incrementAndGet();
            setupRequest.addMarker("add-to-queue");
            requestQueue.sendRequestEvent(setupRequest, 0);
            // Requests without caching go straight to the network queue; cacheable ones go through
            // the cache queue first.
            if (!setupRequest.shouldCache) {
                requestQueue.networkQueue.add(setupRequest);
            }
            else {
                requestQueue.cacheQueue.add(setupRequest);
            }
        } else {
            // When there is no connection, no setup request is sent, and the failure layout shows
            // the lost-network text with the second text line cleared.
            cantConnectTextFa.setText(R.string.lostnet);
            cantConnectTextEn.setText("");
            cantConnectLayout.setVisibility(View.VISIBLE);
        }
        // Showing, creating and then dismissing the dialog leaves loadingDialog as a real, hidden
        // object before any page can call the bridge's close method.
        loadingDialog = ProgressDialog.show(MainActivity.this, "", "", true);
        loadingDialog.create();
        loadingDialog.dismiss();


        // The splash is shown over everything and the window is put into fullscreen mode while it
        // is up.
        splashLayout.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



        loadingLayout.setOnClickListener(new EmptyClickListener());
        updateLayout.setOnClickListener(new DefaultClickListener(0));

        //Setup MainWebview
        mainWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes the bridge's @JavascriptInterface methods to page scripts as the global object
        // Android.
        mainWebView.addJavascriptInterface(new WebBridge(), "Android");
        mainWebView.getSettings().setLoadWithOverviewMode(true);
        mainWebView.getSettings().setUseWideViewPort(true);
        mainWebView.setWebViewClient(new WebViewClient());
        mainWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mainWebView.getSettings().setSupportMultipleWindows(true);
        mainWebView.setLongClickable(false);
        mainWebView.setHapticFeedbackEnabled(false);
        mainWebView.setWebChromeClient(new MainChromeClient(this));
        // A WebView holds one WebViewClient, so this ErrorWebClient replaces the plain client set
        // a few lines above.
        mainWebView.setWebViewClient(new ErrorWebClient(this));

        //Setup 2nd Webview
        secondWebView.getSettings().setJavaScriptEnabled(true);
        secondWebView.addJavascriptInterface(new WebBridge(), "Android");
        secondWebView.getSettings().setLoadWithOverviewMode(true);
        secondWebView.getSettings().setUseWideViewPort(true);
        secondWebView.setWebViewClient(new WebViewClient());
        secondWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        secondWebView.getSettings().setSupportMultipleWindows(true);
        secondWebView.setLongClickable(false);
        secondWebView.setHapticFeedbackEnabled(false);
        // Page 2 uses its own chrome and page clients, while sharing the same bridge methods as
        // page 1.
        secondWebView.setWebChromeClient(new CropChromeClient(this));
        secondWebView.setWebViewClient(new Page2WebClient(this));

        //Buttons click listeners
        tryButton.setOnClickListener(new ActivityClickListener(this, 0));
        cantConnectTryButton.setOnClickListener(new CameraClickListener(0,this));
        tryButton2.setOnClickListener(new ReloadClickListener(0,this));


        //Second layout Listeners
        web2Layout.setOnClickListener(new DefaultClickListener(1));
        closeWeb2Layout.setOnClickListener(new ActivityClickListener(this,1));
        // A view keeps only its last click listener, so this EmptyClickListener replaces the
        // DefaultClickListener set on web2Layout above.
        web2Layout.setOnClickListener(new EmptyClickListener());

        //Camera View
        CameraCaptureCallback captureCallback = new CameraCaptureCallback(this);
        // Adds the capture callback to the camera view's t collection and then wires the close,
        // capture and swap buttons.
        cameraView.t.add(captureCallback);
        cameraCaptureView.setOnClickListener(new CameraClickListener(1,this));
        cameraCloseView.setOnClickListener(new ReloadClickListener(1,this));
        cameraSwapView.setOnClickListener(new SwitchClickListener(0,this));

    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // An open camera upload is closed natively, and closeCameraView answers the pending
            // upload callback with null.
            if(uploadProcess == 1){
                closeCameraView();
                return false;
            }else {
                if(sweetAlertOpen==1){
                    // The popups inside the page are closed by running their page functions in
                    // mainWebView. Page 2 is closed natively on the UI thread.
                    mainWebView.loadUrl("Javascript:closeSweetalertView();");
                    return false;
                }else if(page2Open==1){
                    runOnUiThread(new ClosePage2Task(1,this));
                    return false;
                }else if(categoryOpen==1){
                    mainWebView.loadUrl("Javascript:closeCategoryPop();");
                    return false;
                }else if(filtersOpen==1){
                    mainWebView.loadUrl("Javascript:closeFiltersPop();");
                    return false;
                }else if(imageZoomOpen==1){
                    mainWebView.loadUrl("Javascript:closeImageZoom();");
                    return false;
                }else{



                    // Builds the exit confirmation. The positive button uses ExitListener, and the
                    // negative one uses a ResultConverter.
                    DialogHolder alert = new DialogHolder(this);
                    alert.title = "خروج ؟";
                    alert.backgroundColor = Color.parseColor("#596CFF");
                    alert.message = "میخوای از خانه نو خارج شی ؟";
                    alert.negativeText = "نه بابا";
                    alert.negativeColor = Color.parseColor("#FFA9A7A8");
                    alert.positiveText = "آره";
                    alert.positiveColor = Color.parseColor("#596CFF");
                    alert.cancelable = true;
                    alert.iconRes = R.drawable.warning;
                    alert.iconVisibility = View.VISIBLE;
                    alert.positiveListener = new ExitListener(this);
                    alert.negativeListener = new ResultConverter(0);
                    // The dialog needs the activity held by the holder's reference. The holder
                    // must be built with this activity so that the reference is still set here.
                    alert.dialog = new Dialog(alert.activityRef.get(), R.style.PopTheme);
                    alert.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.dialog.setCancelable(alert.cancelable);
                    alert.dialog.setContentView(R.layout.fancyalertdialog);
                    View background = alert.dialog.findViewById(R.id.background);
                    TextView title = alert.dialog.findViewById(R.id.title);
                    TextView message = alert.dialog.findViewById(R.id.message);
                    ImageView icon = alert.dialog.findViewById(R.id.icon);
                    Button negativeBtn = alert.dialog.findViewById(R.id.negativeBtn);
                    Button positiveBtn = alert.dialog.findViewById(R.id.positiveBtn);
                    title.setText(alert.title);
                    message.setText(alert.message);
                    // Zero means "not set" for colours and null means "not set" for texts; in
                    // those cases the layout's own values stay. A colour of 0, such as fully
                    // transparent, therefore cannot be applied.
                    if (alert.positiveText != null)
                        positiveBtn.setText(alert.positiveText);
                    // The cast needs the button background in fancyalertdialog to be a
                    // GradientDrawable; any other drawable type throws ClassCastException.
                    if (alert.positiveColor != 0)
                        ((GradientDrawable) positiveBtn.getBackground()).setColor(alert.positiveColor);
                    if (alert.negativeColor != 0)
                        ((GradientDrawable) negativeBtn.getBackground()).setColor(alert.negativeColor);
                    if (alert.negativeText != null)
                        negativeBtn.setText(alert.negativeText);

                    icon.setImageResource(alert.iconRes);
                    icon.setVisibility(alert.iconVisibility);
                    if (alert.backgroundColor != 0) {
                        background.setBackgroundColor(alert.backgroundColor);
                    }

                    // A positive listener is always set above, so the SwitchClickListener branch
                    // is the one taken here.
                    if (alert.positiveListener != null) {
                        positiveBtn.setOnClickListener(new SwitchClickListener(2,alert));
                    } else {
                        positiveBtn.setOnClickListener(new DialogClickListener(1, alert));
                    }

                    // The negative button is made visible only when a negative listener exists.
                    if (alert.negativeListener != null) {
                        negativeBtn.setVisibility(View.VISIBLE);
                        negativeBtn.setOnClickListener(new CameraClickListener(2, alert));
                    }

                    alert.dialog.show();
                    // Returns true only after showing the exit dialog; the overlay cases above
                    // return false.
                    return true;
                }
            }
        }
        else {
            // Non-back keys, and any event other than ACTION_DOWN, go to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getAction() != null) {
            handleDeepLink(intent);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        closeCameraView();
        cameraView.destroy();
        LocalBroadcaster.instance.unregisterReceiver(notificationReceiver);
    }

    /**
     * Handles ACTION_VIEW links that start with the profile-posts prefix. The "_error" check runs
     * before "_success", so a link containing both is treated as an error. Other links are
     * ignored.
     */
    public final void handleDeepLink(Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_VIEW)) {
            // String.valueOf turns missing data into the text "null", which fails the prefix check
            // instead of throwing.
            String data = String.valueOf(intent.getData());
            if (data.startsWith("estateapp://openProfilePosts_")) {
                if (data.contains("_error")) {
                    BannerBuilder toastMaker = BannerBuilder.create(this);
                    toastMaker.setTitle("نا موفق");
                    toastMaker.setText("پرداخت شما نا موفق بود و آگهی نردبان نشد");
                    BannerView view = toastMaker.view;
                    if (view != null) {
                        view.setIcon(R.drawable.ic_error_outline_black_24dp);
                    }
                    toastMaker.setBackgroundColorRes(R.color.holo_red_light);
                    toastMaker.show();

                    // Whatever follows the error prefix becomes the page part; for example, the
                    // prefix followed by "42" leaves "42". replace removes every occurrence of the
                    // prefix, not only the leading one.
                    String urlPart = data.replace("estateapp://openProfilePosts_error_","");

                    //Sending user to page1
                    mainWebView.loadUrl(settings.getBaseUrl());
                    loadingLayout.setVisibility(View.VISIBLE);
                    mainWebView.setVisibility(View.GONE);
                    new Handler().postDelayed(new DelayedOpenTask(1,this,urlPart), 100);
                } else if (data.contains("_success")) {
                    BannerBuilder toastMaker = BannerBuilder.create(this);
                    toastMaker.setTitle("موفق");
                    toastMaker.setText("پرداخت شما با موفقیت انجام و آگهی نردبان شد");
                    BannerView view = toastMaker.view;
                    if (view != null) {
                        view.setIcon(R.drawable.ic_check_white_24dp);
                    }
                    toastMaker.setBackgroundColorRes(R.color.success_green);
                    toastMaker.show();

                    String urlPart = data.replace("estateapp://openProfilePosts_success_","");

                    // The success branch reloads page 1 without changing the layouts and runs
                    // UiTask in mode 0 with the page part after 100 ms.
                    mainWebView.loadUrl(settings.getBaseUrl());
                    new Handler().postDelayed(new UiTask(this, urlPart, 0), 100);
                }
            }
        }
    }

    /**
     * Offers three choices: camera, gallery, or give up. Each button has its own listener.
     */
    public final void showImageChooserDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("انتخاب کنید");
        builder.setMessage("یک عکس جدید بگیریم یا از گالری انتخاب کنیم ؟");
        builder.setPositiveButton("گرفتن عکس", new CameraModeDialogListener(this));
        builder.setNegativeButton("انتخاب از گالری", new ImagePickerDialogListener(this));
        builder.setNeutralButton("بیخیال", new SettingsDialogListener(this,1));
        // Cancelling the dialog with back or an outside tap answers the upload with null, so that
        // the page's file input is not left waiting.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }
                uploadMessage = null;
            }
        });

        AlertDialog imageChooserDialog = builder.create();
        imageChooserDialog.show();
    }
    /**
     * Always hides and closes the camera. It answers and clears uploadMessage only when
     * uploadProcess is 1, so callers can run it at any time without cancelling an upload that is
     * not in camera mode.
     */
    public final void closeCameraView(){
        cameraLayout.setVisibility(View.GONE);
        cameraView.close();
        if(uploadProcess == 1){
            uploadProcess = 0;
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Only the first result is checked. If it is granted, the chooser opens even when
            // later permissions in the request were denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageChooserDialog();
            } else {
                String permissionsNeeded = "";
                for (String per : permissions) {
                    permissionsNeeded = permissionsNeeded + "\n" + per;
                }
                // On denial, any camera upload is ended first, and then a dialog offers the
                // settings screen or a plain close.
                closeCameraView();
                // Permission Denied
                new AlertDialog.Builder(this)
                        .setTitle("خطا")
                        .setMessage("کاربر عزیز اپلیکیشن برای انجام این کار نیاز به دسترسی های حافظه و دوربین دارد که شما یک یا همه این دسترسی ها رو غیر فعال کردید ، لطفا وارد تنظیمات بشید و این دسترسی را فعال کنید")
                        .setPositiveButton("تنظیمات", new SettingsDialogListener(this,0))
                        .setNegativeButton("بستن", null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }
    }
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        serviceRunning = savedInstanceState.getBoolean("ServiceState");
    }
    @Override
    public final void onResume() {
        super.onResume();
    }
    @Override
    public final void onPause() {
        super.onPause();
        closeCameraView();
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("ServiceState", serviceRunning);
        super.onSaveInstanceState(outState);
    }


    /**
     * Methods that page scripts call as Android.* in both WebViews. These calls arrive on a
     * background thread, so the methods that build dialogs or run page tasks post that work with
     * runOnUiThread.
     */
    public final class WebBridge {
        /**
         * Gives the tasks built with this bridge a way to reach the enclosing activity.
         * ReloadPage1Task, ColorModeSaver, OpenPage2Task, Web2LoadingTask and UiTask receive the
         * bridge itself, not the activity.
         */
        public final MainActivity activity = MainActivity.this;

        @JavascriptInterface
        public void toastSuccess(String title, String body) {
            BannerBuilder toastMaker = BannerBuilder.create(MainActivity.this);
            toastMaker.setTitle(title);
            toastMaker.setText(body);
            BannerView view = toastMaker.view;
            if (view != null) {
                view.setIcon(R.drawable.ic_check_white_24dp);
            }
            toastMaker.setBackgroundColorRes(R.color.success_green);
            toastMaker.show();
        }
        @JavascriptInterface
        public void toastErrors(String title, String body) {
            BannerBuilder toastMaker = BannerBuilder.create(MainActivity.this);
            toastMaker.setTitle(title);
            toastMaker.setText(body);
            BannerView view = toastMaker.view;
            if (view != null) {
                view.setIcon(R.drawable.ic_error_outline_black_24dp);
            }
            toastMaker.setBackgroundColorRes(R.color.holo_red_light);
            toastMaker.show();
        }

        @JavascriptInterface
        public void openWeb(String url) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        }
        @JavascriptInterface
        public void openWebLocal(String text) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getBaseUrl()+text));
            startActivity(i);
        }
        @JavascriptInterface
        public void updateFCM(String text) {
            String key = "UserFCM_ID";
            SharedPreferences prefs = settings.preferences;
            String defaultValue = "null";
            String storedId = prefs.getString(key,defaultValue);
            if (!storedId.equals(defaultValue)) {
                runOnUiThread(new ReloadPage1Task(this,1));
            }



        }
        @JavascriptInterface
        public void toastAlert(String title, String body, String closeBtn) {
            // The bridge calls in on a background thread; the dialog is made on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(title)
                            .setMessage(body)
                            .setPositiveButton(closeBtn, new AlertClickListener())
                            .create()
                            .show();
                }
            });
        }
        @JavascriptInterface
        public void reloadPage1(String text) {
            runOnUiThread(new ReloadPage1Task(this,0));
        }
        @JavascriptInterface
        public void setColorMode(String mode, String selectedColor) {
            runOnUiThread(new ColorModeSaver(this,mode,selectedColor));
        }
        @JavascriptInterface
        public void openPage2(String title, String url) {
            runOnUiThread(new OpenPage2Task(this,url, title));
        }
        @JavascriptInterface
        public void closePage2(String text) {
            runOnUiThread(new ClosePage2Task(1, MainActivity.this));
        }
        @JavascriptInterface
        public void categoryView(String type) {
            if(type.equals("open")){
                categoryOpen = 1;
            }else{
                categoryOpen = 0;
            }
        }
        @JavascriptInterface
        public void filtersView(String type) {
            if(type.equals("open")){
                filtersOpen = 1;
            }else{
                filtersOpen = 0;
            }
        }
        @JavascriptInterface
        public void imageZoomView(String type) {
            if(type.equals("open")){
                imageZoomOpen = 1;
            }else{
                imageZoomOpen = 0;
            }
        }
        @JavascriptInterface
        public void setStatusbarcolor(String selectedColor) {
            getWindow().setStatusBarColor(Color.parseColor(selectedColor));
        }
        @JavascriptInterface
        public void setStatusbarcolorSW(String selectedColor) {
            // apply() writes the preference asynchronously; later reads in this process see the
            // new value at once.
            settings.preferences.edit().putString("setStatusbarcolorSW",selectedColor).apply();
        }
        @JavascriptInterface
        public void showLoaderDialog(String title, String body) {
            // The bridge calls in on a background thread; the dialog is made on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog = ProgressDialog.show(MainActivity.this, title, body, true);
                    loadingDialog.create();
                }
            });
        }
        @JavascriptInterface
        public void closeDialogLoders(String text) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        @JavascriptInterface
        public void web2Loading(String closeBtn) {
            runOnUiThread(new Web2LoadingTask(0,this, closeBtn));
        }
        @JavascriptInterface
        public void setSwalViewStatus(String click) {
            runOnUiThread(new UiTask(this, click, 1));
        }
        @JavascriptInterface
        public void setUploadSelectorType(String typeClicked) {
            if(typeClicked.equals("photo")){
                uploadSelectorType = "photo";
            }
        }
    }
}
