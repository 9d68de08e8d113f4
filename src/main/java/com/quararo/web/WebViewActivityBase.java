/*
 * Shows a web page in an in-app WebView, falling back to an external browser when the WebView
 * can't be built or internal browsing isn't forced. onCreate reads the URL, title, agreement flag
 * and optional POST body from intent extras, then posts the body, runs the URL as a command link,
 * or hands it to the subclass's openUrl. Links the page follows pass through WebViewClientImpl,
 * which sends store and custom-scheme links to view intents and feeds command links into
 * tryHandleDeepLink and handleCommand. FullscreenChromeClient swaps the page for full-screen
 * video, and back, stop and toolbar actions leave that view first. The awaitingSend and
 * closeAfterSend flags let closebrowser wait for a pending send request.
 */
package com.quararo.web;

import app.AppState;
import app.contracts.UiEvent;
import app.analytics.orders.MessageDialog;
import drawables.DrawableIds;
import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.ContextUtilsKt;
import app.ui.helpers.ToolbarExtensions;
import app.orderdetail.IdIds;
import logging.Log;
import app.navigation12.Screen;
import app.analytics4.StatusEventReporter;
import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import app.resources3.StringIds;
import app.push2.PushNotificationFilter;
import app.netinfo.ViewUtils;
import webclient.WebViewClientBase;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs;
import com.priravik.driver.feature.commandinvoker.command.common.request.RequestCommand;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class WebViewActivityBase extends BaseWebActivity {
    /**
     * Chrome client for HTML5 full-screen video that remembers the orientation before entering
     * full screen and reuses one inflated progress view.
     */
    private class FullscreenChromeClient extends WebChromeClient {
        private int originalOrientation;

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated on the first request and cached, so later calls return the same view.
            if (progressBar == null) {
                progressBar = LayoutInflater.from(WebViewActivityBase.this).inflate(LayoutIds.videoLoadingProgress, null);
            }

            return progressBar;
        }

        private View progressBar;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view at a time: a second request is refused by telling the caller it
            // is already hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Saved before landscape is forced so onHideCustomView can request it again.
            originalOrientation = getResources().getConfiguration().orientation;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            customView = view;

            // Hiding the page container and showing the custom container swaps the page for the
            // video; onHideCustomView undoes both steps.
            ViewUtils.setVisibility(contentContainer, View.GONE);

            ViewUtils.setVisibility(customViewContainer, View.VISIBLE);
            customViewContainer.addView(view);
            // Kept so the page can be told when the video leaves full screen.
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Nothing to undo when no custom view is showing, so repeated calls from onBackPressed
            // and onStop return early.
            if (customView == null) {
                return;
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setRequestedOrientation(originalOrientation);

            ViewUtils.setVisibility(contentContainer, View.VISIBLE);

            ViewUtils.setVisibility(customViewContainer, View.GONE);
            ViewUtils.setVisibility(customView, View.GONE);
            customViewContainer.removeView(customView);
            customViewCallback.onCustomViewHidden();

            // onBackPressed and onStop check this field to know whether full screen is still
            // active.
            customView = null;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // An empty page title falls back to defaultTitle, which onCreate sets from the extra
            // title or the city name.
            setTitleText(TextUtils.isEmpty(title) ? defaultTitle : title);
        }
    }

    /**
     * Kept so onBackPressed and onStop can leave full screen through the same client the WebView
     * uses.
     */
    private FullscreenChromeClient chromeClient;

    /**
     * Decides how each link the page follows is handled and toggles the progress indicator around
     * page loads.
     */
    private class WebViewClientImpl extends WebViewClientBase {
        /**
         * When no activity can handle the URL, the failure is only logged; the caller still
         * reports the load as handled.
         */
        private void launchViewIntent(WebView view, String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Log.log("Activity not found");
            }
        }

        private boolean hasCustomScheme(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            for (String packageName : storage.getPackageNames()) {
                String scheme = packageName + ":";
                if (url.startsWith(scheme)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setProgressVisible(false);
            // The cache is dropped after every load, matching the no-cache mode set in
            // configureWebView.
            view.clearCache(true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setProgressVisible(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Store links never load in the WebView; loading is cancelled even if no app can open
            // them.
            if (url.startsWith("shopeeid:") || url.startsWith("market:")) {
                launchViewIntent(view, url);
                return true;
            }
            // String.replace upgrades every http: occurrence in the URL, not only the scheme,
            // before the checks below.
            if (storage.getBuildType().isHttpsOnly()) {
                url = url.replace("http:", "https:");
            }

            // The decoded form goes to command matching and default handling, while the
            // mt_deeplink search uses the raw URL so its captured value is decoded exactly once.
            String decodedUrl = Uri.decode(url);

            if (hasCustomScheme(url)) {
                String mt_deeplink = null;
                // The capture is greedy and runs to the last semicolon; for
                // pkg:x?mt_deeplink=a%3Ab; the group is a%3Ab, which decodes to a:b.
                Pattern pattern = Pattern.compile("mt_deeplink=(.*);");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    mt_deeplink = Uri.decode(matcher.group(1));
                }

                // A custom-scheme URL without a usable mt_deeplink falls through to the command
                // and default handling below.
                if (!TextUtils.isEmpty(mt_deeplink)) {
                    launchViewIntent(view, mt_deeplink);
                    return true;
                }
            }

            // Command links run only for a page of the site the browser opened
            return (isOpenedSite(view) && tryHandleDeepLink(decodedUrl)) || super.shouldOverrideUrlLoading(view, decodedUrl);
        }

        /**
         * Compares, ignoring case, the host of the URL this activity was opened with (the outer
         * url field) against the host of the page now shown; false when the page URL or either
         * host is missing.
         */
        private boolean isOpenedSite(WebView view) {
            String pageUrl = view.getUrl();
            String host = Uri.parse(url).getHost();
            return pageUrl != null && host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
        }
    }

    /**
     * Holds the WebView and is hidden while a full-screen custom view is shown.
     */
    private ViewGroup contentContainer;
    private FrameLayout customViewContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private String defaultTitle;
    /**
     * The page this activity opened; the nav command replaces it, which changes what onBackPressed
     * and isOpenedSite compare against.
     */
    private String url;
    /**
     * Read from the web_accept_agreement extra; when set, closing paths clear
     * AppState.lastCheckedCity and may return result 108.
     */
    private boolean acceptAgreement = false;
    /**
     * awaitingSend is true while a send request is in flight; closeAfterSend records that
     * closebrowser arrived, so the send callback finishes the activity instead.
     */
    private boolean awaitingSend, closeAfterSend;
    private Toolbar toolbar;

    /**
     * Used by closeapp: the stored city is cleared only under the agreement flag, but result 108
     * is set whenever this runs.
     */
    private void finishAndResetAgreement() {
        if (!TextUtils.isEmpty(AppState.lastCheckedCity) && acceptAgreement) {
            AppState.lastCheckedCity = "";
        }
        setResult(108);
        finish();
    }

    /**
     * Builds the scheme alternation from app plus each stored package name, such as app|pkg, then
     * handles every command in the URL and returns true if at least one succeeded.
     */
    protected boolean tryHandleDeepLink(String url) {
        StringBuilder sb = new StringBuilder("app");
        List<String> packages = storage.getPackageNames();
        for (String packageName : packages) {
            sb.append("|").append(packageName);
        }

        // Matches links like scheme:command('arg1', 'arg2')
        Pattern pattern = Pattern.compile("(?:" + sb + "):([A-Za-z0-9]+)(?:\\('(.*?)'(?:[ ]*,[ ]*'(.*?)')?\\))?");
        Matcher matcher = pattern.matcher(url);

        boolean handled = false;

        // One URL can carry several commands, handled in order; app:toast2('hi')app:closebrowser
        // yields a toast2 match with argument hi, then a closebrowser match.
        while (matcher.find()) {
            if (handleCommand(matcher)) {
                handled = true;
            }
        }

        return handled;
    }

    /**
     * Dispatches on the command name in group 1, with groups 2 and 3 as the optional quoted
     * arguments. Unknown names and commands whose required argument is empty return false, so the
     * URL falls back to normal loading.
     */
    private boolean handleCommand(Matcher matcher) {

        String command = matcher.group(1);

        if (!TextUtils.isEmpty(command)) {
            if ("closeapp".equals(command)) {
                finishAndResetAgreement();

                return true;
            } else if ("closebrowser".equals(command)) {
                // While a send request is pending, closing waits for its callback.
                closeAfterSend = true;

                if (!awaitingSend) {
                    setResult(RESULT_OK);
                    finish();
                }
                return true;
            } else if ("driverinfo".equals(command)) {
                preferences.openDriverInfo(this);
                finish();

                return true;
            } else if ("nav".equals(command)) {
                // Overwrites the field holding the opened page, so later back-press and same-site
                // checks use the new address.
                url = matcher.group(2);

                if (!TextUtils.isEmpty(url)) {
                    openUrl(url);

                    return true;
                }
            } else if ("msg".equals(command)) {
                String msg = matcher.group(2);
                if (!TextUtils.isEmpty(msg)) {
                    // Confirming the dialog sets result 107 and closes the activity.
                    new MessageDialog.Builder(this)
                            .setTitleRes(StringIds.messageTitle)
                            .setMessage(Uri.decode(msg))
                            .setPositiveCallback(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            setResult(107);
                            finish();
                            return null;
                        }
                    }).show();

                    return true;
                }
            } else if ("toast".equals(command)) {
                String msg = matcher.group(2);
                if (!TextUtils.isEmpty(msg)) {
                    // Unlike toast2, this closes the activity with result 107 and posts the
                    // decoded text through appEventProvider rather than showing a local toast.
                    setResult(107);
                    finish();

                    appEventProvider.get().postEffect(new UiEvent.TextMessage(Uri.decode(msg)));
                    return true;
                }
            } else if ("toast2".equals(command)) {
                String msg = matcher.group(2);
                if (!TextUtils.isEmpty(msg)) {
                    // Shows the decoded text and leaves the page open.
                    ActivityUiKt.showToast(this, Uri.decode(msg));
                    return true;
                }
            } else if ("send".equals(command)) {
                awaitingSend = true;

                String postUrl = matcher.group(2);

                if (!TextUtils.isEmpty(postUrl)) {
                    // Drop a trailing '&' left after the last parameter
                    if (postUrl.charAt(postUrl.length() - 1) == '&') {
                        postUrl = postUrl.substring(0, postUrl.length() - 1);
                    }

                    // On failure an error is shown, and the activity closes if closebrowser was
                    // seen; success with empty text also closes then. Success with text clears the
                    // agreement city, then posts the text and closes when closebrowser was seen,
                    // or else shows it as a toast and stays.
                    executeCommand(new RequestCommand<String>(postUrl) {
                        @Override
                        public void onRequested(String text, EventArgs args) {
                            awaitingSend = false;
                            if (!args.Success || TextUtils.isEmpty(text)) {
                                if (!args.Success) {
                                    showErrorMessage(args, closeAfterSend);
                                }
                                if (closeAfterSend) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                            if (args.Success) {
                                if (!TextUtils.isEmpty(text)) {

                                    if (acceptAgreement) {
                                        AppState.lastCheckedCity = "";
                                    }

                                    awaitingSend = false;

                                    if (closeAfterSend) {
                                        appEventProvider.get().postEffect(new UiEvent.TextMessage(text));

                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        ActivityUiKt.showToast(WebViewActivityBase.this, text);
                                    }
                                }
                            }
                        }
                    });

                    return true;
                }
            } else if ("share".equals(command)) {
                // Both arguments are required: group 2 becomes the chooser title and group 3 the
                // shared text, each URL-decoded; app:share('Hi','a%20b') shares "a b" under the
                // title Hi.
                String subject = matcher.group(2);
                String shareText = matcher.group(3);

                if (!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(shareText)) {
                    startActivity(
                            Intent.createChooser(
                                    new Intent(Intent.ACTION_SEND)
                                            .setType("text/plain")
                                            .putExtra(Intent.EXTRA_TEXT, Uri.decode(shareText)),
                                    Uri.decode(subject)
                            )
                    );
                    return true;
                }
            } else if ("externalurl".equals(command)) {
                // The argument isn't checked here, and openInBrowser finishes the activity after
                // the hand-off.
                openInBrowser(matcher.group(2));
                return true;
            }
        }

        return false;
    }

    /**
     * Hands the URL to the external opener with onSendError as its error callback, then finishes
     * this activity.
     */
    private void openInBrowser(String url) {
        ContextUtilsKt.openExternalUrl(this, url, this::onSendError);
        finish();
    }

    /**
     * Subclasses decide how a plain page URL is loaded; called from loadWithPost and the nav
     * command.
     */
    abstract void openUrl(String url);

    /**
     * Error callback for openInBrowser that shows the open-link error toast.
     */
    private Unit onSendError(Throwable throwable) {
        ActivityUiKt.showToast(this, getString(StringIds.openLinkError));
        return null;
    }

    /**
     * Order matters: leave full screen first, then step back in history unless already on the
     * opened URL, and only then close.
     */
    @Override
    public void onBackPressed() {
        if (customView != null) {
            chromeClient.onHideCustomView();
        } else if (webView.canGoBack() && !url.equals(webView.getUrl())) {
            webView.goBack();
        } else {
            // Result 108 is set only when a city is stored under the agreement flag; unlike the
            // toolbar back arrow, this path does not clear the city.
            if (!TextUtils.isEmpty(AppState.lastCheckedCity) && acceptAgreement) {
                setResult(108);
            }
            finish();
        }
    }

    /**
     * Stays null if construction throws in onCreate, and is reset to null in onDestroy.
     */
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(LayoutIds.activityWebView);

        if (savedInstanceState == null) {
            // Logged only on a fresh start, not when the activity is recreated from saved state.
            networkConfig.logEventWithParams(
                    "pWebView",
                    StatusEventReporter.createDriveStatus(AppState.paymentNote)
            );
        }

        if (!contentReady) {
            return;
        }

        setupToolbar();
        setTitleText(getString(StringIds.webViewTitle));

        bindViews();

        boolean loaded = false;

        // Any exception while building or configuring the WebView leaves loaded false, which later
        // sends the URL to an external browser or rejects it if a POST body is needed.
        try {
            webView = new WebView(this);
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            chromeClient = new FullscreenChromeClient();

            configureWebView(webView, chromeClient);

            this.contentContainer.addView(webView);

            loaded = true;
        } catch (Exception e) {
            // WebView is unavailable; the page is opened outside the app below
        }

        String title = getStringExtraSafe("web_tittle");
        // Title and URL fall back to values in AppState when their extras are empty.
        defaultTitle = TextUtils.isEmpty(title) ? AppState.cityName : title;

        url = getStringExtraSafe("web_url");
        url = TextUtils.isEmpty(url) ? AppState.serverMessage : url;

        acceptAgreement = getBooleanExtraSafe("web_accept_agreement", false);

        String postParams = getStringExtraSafe("web_post_params");

        // With no URL from either source there is nothing to show, so the activity closes.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        if (storage.getBuildType().isHttpsOnly()) {
            url = url.replace("http:", "https:");
        }

        boolean forceInternalBrowser = getBooleanExtraSafe("force_internal_browser", true);
        boolean hasPostParams = !TextUtils.isEmpty(postParams);

        // A ready WebView with internal browsing forced loads in-app; otherwise a URL without a
        // POST body opens externally; a POST body can't go to an external browser, so a message is
        // posted and the activity closes. With force set to false and no body, the URL opens
        // externally even though the WebView loaded.
        if (forceInternalBrowser && loaded) {
            loadWithPost(postParams);
        } else if (!hasPostParams) {
            openInBrowser(url);
        } else {
            appEventProvider.get().postEffect(new UiEvent.TextMessage(getString(StringIds.internalBrowserRequired)));
            finish();
        }
    }

    private void bindViews() {
        customViewContainer = (FrameLayout) findViewById(ViewIds.customViewContainer);
        contentContainer = (ViewGroup) findViewById(ViewIds.webViewContainer);
    }

    /**
     * A POST body is sent as the string's bytes in the platform default charset; without one, the
     * URL is first tried as a command link and loaded through openUrl only if no command handled
     * it.
     */
    private void loadWithPost(String postParams) {
        if (!TextUtils.isEmpty(postParams)) {
            webView.postUrl(url, postParams.getBytes());
        } else {
            if (!tryHandleDeepLink(url)) {
                openUrl(url);
            }
        }
    }

    @Override
    protected void startServiceIfNeeded() {
    }

    private void setupToolbar() {
        toolbar = findViewById(IdIds.toolbar);
        // The back arrow clears the stored city and returns 108 under the agreement flag, then
        // closes.
        ToolbarExtensions.setBackNavigationTitle(toolbar, "", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (!TextUtils.isEmpty(AppState.lastCheckedCity) && acceptAgreement) {
                    AppState.lastCheckedCity = "";
                    setResult(108);
                }
                finish();
                return null;
            }
        }, null, DrawableIds.navigationIcon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its container before destroy; the null check covers a failed
        // construction.
        if (webView != null) {
            contentContainer.removeView(webView);
            webView.destroy();
        }
        webView = null;
    }

    /**
     * Clears history, form data and cache, sends downloads to the external browser and exposes
     * WebViewJsBridge to page scripts under the name NativeAndroid.
     */
    private void configureWebView(WebView webView, final FullscreenChromeClient chromeClient) {
        webView.setWebViewClient(new WebViewClientImpl());
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(this::onDownloadStart);
        webView.addJavascriptInterface(new WebViewJsBridge(this), "NativeAndroid");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with clearing the cache after each load, pages are fetched from the network
        // rather than cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
    }

    private void setTitleText(String title) {
        ToolbarExtensions.setTitle(toolbar, title);
    }

    /**
     * Downloads are not handled in-app: the URL is opened externally, and if that throws, the
     * activity just closes.
     */
    private void onDownloadStart(String url,
                                 String ignorableUserAgent,
                                 String ignorableContentDisposition,
                                 String ignorableMimetype,
                                 long ignorableContentLength) {
        try {
            openInBrowser(url);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Registers this activity with the push filter as an internal-browser screen built from the
     * raw URL and title extras.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String url = getStringExtraSafe("web_url");
        String title = getStringExtraSafe("web_tittle");
        PushNotificationFilter.bindActivity(
                this,
                new Screen.InternalBrowser(url, title)
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen exits full-screen video, restoring the window flags and containers.
        if (customView != null) {
            chromeClient.onHideCustomView();
        }
    }

    public static Intent createWebIntent(Context context,
                                         String url,
                                         String title,
                                         boolean startNewTask,
                                         boolean forceInternalBrowser) {
        Uri uri = Uri.parse(url);
        if (!uri.getQueryParameterNames().contains("theme")) {
            uri = uri.buildUpon().appendQueryParameter(
                    "theme",
                    ContextUtilsKt.isDarkTheme(context) ? "dark" : "light"
            ).build();
        }
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("web_url", uri.toString())
                .putExtra("web_tittle", title)
                .putExtra("force_internal_browser", forceInternalBrowser);

        if (startNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }
}
