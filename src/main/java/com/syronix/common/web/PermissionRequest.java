package com.syronix.common.web;

import android.net.Uri;

/** A page's request for a device resource (camera, microphone ...), granted or denied by the app. */
public interface PermissionRequest {
    Uri getOrigin();

    String[] getResources();

    void grant(String[] resources);

    void deny();
}
