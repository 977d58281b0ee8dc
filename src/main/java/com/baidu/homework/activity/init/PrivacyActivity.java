/*
 * Shows the page at a given url in a WebView, under a title bar whose text comes from the
 * launching intent. createIntent packs url and title as extras, and onCreate reads them into
 * fields before inflating the layout. loadPage then sets up the WebView with JavaScript on and
 * caching off, may append a query parameter to the url, and loads the result. onLeftButtonClicked
 * closes the screen.
 */
package com.baidu.homework.activity.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

import java.util.Set;

public class PrivacyActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the intent in onCreate, then overwritten by loadPage with the url actually loaded.
     */
    private String url;
    private String title;


    public static Intent createIntent(Context context, String url, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 913, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // CLEAR_TOP reuses an existing PrivacyActivity in the task and closes anything above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 914, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Window features must be requested before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rivacy);
        // loadPage depends on url and title having been read from the intent above.
        loadPage();
    }

    private void loadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView titleName = (TextView) findViewById(com.dradenor.ai.R.id.title_name);
        // A missing title extra gives null, which the TextView shows as empty text.
        titleName.setText(title);
        WebView mWebView = (WebView) findViewById(R.id.web_root);
        WebSettings settings = mWebView.getSettings();
        mWebView.requestFocusFromTouch();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of a local copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Once a WebViewClient is set, links tapped in the page load inside this WebView instead
        // of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });
        String currentLoadUrl = url;
        if (!StringUtils.isEmpty(url) && !url.contains("")) {
            // A parse or build failure is printed and ignored, and currentLoadUrl keeps the
            // original url.
            try {
                Uri protocol = Uri.parse(url);
                Set<String> param = protocol.getQueryParameterNames();
                if (param.isEmpty() || !param.contains("")) {
                    currentLoadUrl = protocol.buildUpon().appendQueryParameter("", "youketang").build().toString();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Written back so the field matches what the WebView was asked to load.
        url = currentLoadUrl;
        mWebView.loadUrl(url);
    }

    /**
     * Public, with a single View parameter: the signature Android requires for a layout
     * android:onClick handler.
     */
    public void onLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 916, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

}
