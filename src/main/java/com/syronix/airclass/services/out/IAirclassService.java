/*
 * Outward service for launching the app or a tab by index, and for opening a Uri, optionally for a
 * result.
 */
package com.syronix.airclass.services.out;

import android.content.Context;
import android.net.Uri;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IAirclassService extends AbsServiceProvider {

    void launch(Context context);

    void launchTab(Context context, int index);

    void openUri(Context context, Uri uri);

    void openUriForResult(Context context, Uri uri);
}
