/*
 * Route service that can also start playback from a source url and several video fields, together
 * with a from string and a request code.
 */
package com.syronix.airclass.services.in.screen;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IPurePlaybackService extends AbsRouteServiceProvider {
    void startPlayback(Context context, String sourceUrl, String videoName, String videoPlayKey, String videoIsEncrypt, int videoPlayStatus, int videoDuration, String from, int requestCode);
}
