/*
 * Click listener that holds, in final fields, a file, an md5 string, the update record, a button,
 * a progress bar, a status text, the hosting activity and a container. Each click forwards all of
 * them, plus the clicked view, to ApkUpdateDialog.handleUpdateClick. Every tap therefore works on
 * the same objects that were fixed at construction.
 */
package com.baidu.homework.liveupdate.apkupdate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.AppUpdateStoreItem;

import java.io.File;

public final class UpdateClickListener implements View.OnClickListener {

    public final File file;

    public final String md5;

    public final AppUpdateStoreItem item;

    public final Button button;

    public final ProgressBar progressBar;

    public final TextView statusText;

    public final Activity activity;

    public final ViewGroup container;

    public UpdateClickListener(
            File file,
            String md5,
            AppUpdateStoreItem item,
            Button button,
            ProgressBar progressBar,
            TextView statusText,
            Activity activity,
            ViewGroup container
    ) {
        this.file = file;
        this.md5 = md5;
        this.item = item;
        this.button = button;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.activity = activity;
        this.container = container;
    }

    /**
     * The clicked view is passed last, after the captured values, in the order handleUpdateClick
     * expects.
     */
    @Override public final void onClick(View v) {
        ApkUpdateDialog.handleUpdateClick(file, md5, item, button, progressBar, statusText, activity, container, v);
    }
}
