/*
 * Splash screen that shows a local HTML page in a web view for three seconds, then forwards to one
 * of the dialog screens chosen by the "from" extra. loadIntentExtras copies the routing key and
 * the values to pass on (speeds, network name) into fields. It runs in onCreate and again in
 * onNewIntent, so a newer intent that arrives before the delay ends changes where the single
 * delayed task goes. The handler holds that task, and onDestroy removes it, so leaving early
 * cancels the forward.
 */
package com.tools.wifi.analyse.ui.window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.widget.MyWebView;

public class LoadingActivity extends Activity {

    @BindView(R.id.webView_welcome)
    MyWebView mWebView;
    String targetPage;
    /**
     * Boxed Long, set by loadIntentExtras to 0 when the extra is absent and passed on as the "up"
     * extra.
     */
    private Long uploadSpeed;
    private Long downloadSpeed;
    String className = getClass().getSimpleName();
    private Handler handler;
    private String wifiName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        loadIntentExtras();

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("file:///android_asset/html/index.html");

        // Hidden until onPageFinished so the page is not shown half-loaded.
        mWebView.setVisibility(View.GONE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.setVisibility(View.VISIBLE);

            }
        });

        mWebView.setFocusable(false);


        // Null on a fresh onCreate; the check keeps a single handler for this instance.
        if (handler == null) {

            handler = new Handler(getMainLooper());
        }
        // After a short delay, open the screen named by the "from" extra.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // With no "from" extra, nothing is started and the activity stays open on the
                // loading page.
                if (targetPage != null) {
                    Intent intent;
                    Log.d(className, "run:   intentString :" + targetPage);
                    // Keys are compared exactly and case-sensitively; any other non-null value,
                    // e.g. "abc", falls to the final branch and opens OverboostActivity just as
                    // "MemeryAct" does.
                    if (targetPage.equals("MemeryAct")) {
                        intent = new Intent(LoadingActivity.this, OverboostActivity.class);
                        startActivity(intent);
                    } else if (targetPage.equals("wifi_low")) {
                        // The speeds read in loadIntentExtras are forwarded under the same "up"
                        // and "down" keys.
                        intent = new Intent(LoadingActivity.this, WifiLowerActivity.class).putExtra("up", uploadSpeed).putExtra("down", downloadSpeed);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (targetPage.equals("Wifi_new")) {
                        intent = new Intent(LoadingActivity.this, NewWifiActivity.class).putExtra("wifi_name", wifiName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        intent = new Intent(LoadingActivity.this, OverboostActivity.class);
                        startActivity(intent);
                    }
                    // Finishes after starting the next screen, so back does not return to the
                    // splash.
                    finish();
                }
            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback, including the delayed forward, so it
            // cannot start a screen after this one is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because loadIntentExtras reads getIntent and would otherwise
        // see the launch intent's extras.
        setIntent(intent);
        loadIntentExtras();
    }

    public void loadIntentExtras() {
        Intent intent = getIntent();
        // May be null; the delayed task acts only when it is set.
        targetPage = intent.getStringExtra("from");
        uploadSpeed = intent.getLongExtra("up", 0);
        downloadSpeed = intent.getLongExtra("down", 0);
        wifiName = intent.getStringExtra("wifi_name");
    }


}
