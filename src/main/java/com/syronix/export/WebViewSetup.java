package com.syronix.export;

import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;

/** Sets up a web view that a room plug-in lays over the room. */
public class WebViewSetup {
    /** Pages run scripts and keep local storage; type 1 is a layer over the room, so it is see-through. */
    public static void setup(WebView webView, int type) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (type == 1) {
            webView.setBackgroundColor(0);
        }
    }
}
