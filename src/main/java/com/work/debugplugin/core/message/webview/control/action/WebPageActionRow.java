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
 * A row of the control page: a button that acts on the hooked page and says what it did, or
 * that no page is hooked.
 */
public abstract class WebPageActionRow extends BasePage {
    private final String label;

    protected WebPageActionRow(Activity activity, String label) {
        super(activity);
        this.label = label;
    }

    public BasePage getAction() {
        return this;
    }

    /** Acts on the page; returns the message to show. */
    protected abstract String act(CacheHybridWebView webView);

    @Override
    public void createView() {
        rootView = new FrameLayout(activity);
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheHybridWebView webView = DebugPlugin.getInstance().getWebView();
                String message = webView == null ? "no web page" : act(webView);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
        rootView.addView(button);
    }

    @Override
    protected void onRefresh() {
    }
}
