/*
 * Wraps a Videomap list in a Binder so VideomapIntentHelper can store it in a Bundle with
 * putBinder. The list is held by reference and stays null until it is set.
 */
package com.syronix.airclass.videomap;

import android.os.Binder;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class VideomapBinder extends Binder {
    public static ChangeQuickRedirect changeQuickRedirect;
    ArrayList<Videomap> videomaps;

    public ArrayList<Videomap> getVideomaps() {
        return this.videomaps;
    }

    public void setVideomaps(ArrayList<Videomap> arrayList) {
        this.videomaps = arrayList;
    }
}
