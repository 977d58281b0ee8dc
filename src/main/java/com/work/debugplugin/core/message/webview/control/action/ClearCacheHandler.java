package com.work.debugplugin.core.message.webview.control.action;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.work.debugplugin.DebugPlugin;
import com.work.debugplugin.base.BasePage;
import com.syronix.widget.CacheHybridWebView;

/**
 * The control page's "clear cache" row: a button that empties the hooked page's cache, files
 * included.
 */
public class ClearCacheHandler extends BasePage {

    public ClearCacheHandler(Activity activity) {
        super(activity);
    }

    public BasePage getAction() {
        return this;
    }

    @Override
    public void createView() {
        rootView = new FrameLayout(activity);
        Button button = new Button(activity);
        button.setText("clear cache");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheHybridWebView webView = DebugPlugin.getInstance().getWebView();
                if (webView == null) {
                    Toast.makeText(activity, "no web page", Toast.LENGTH_SHORT).show();
                    return;
                }
                webView.clearCache(true);
                Toast.makeText(activity, "cache cleared", Toast.LENGTH_SHORT).show();
            }
        });
        rootView.addView(button);
    }

    @Override
    protected void onRefresh() {
    }
}
