package com.syronix.common.web;

import android.net.Uri;

import java.util.Map;

/** A resource request that a page makes, whichever web kernel serves it. */
public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
