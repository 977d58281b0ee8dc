/*
 * Captures the file, text, store item, dialog widgets, activity and dialog when the dialog is
 * built, so that a later button click can pass all of them, plus the clicked view, to
 * AppUpdateManager.handleUpdateClick in one call.
 */
package com.baidu.homework.activity.appupdate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.AppUpdateStoreItem;

import java.io.File;

/**
 * Holds every value the update dialog's click needs, so a click can be forwarded unchanged to
 * AppUpdateManager.handleUpdateClick.
 */
public final class UpdateClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and never reassigned, so every click forwards the same objects.
     */
    public final File file;
    public final String text;
    public final AppUpdateStoreItem storeItem;
    public final Button button;
    public final ProgressBar progressBar;
    public final TextView textView;
    public final Activity activity;
    public final Dialog dialog;

    public UpdateClickListener(File file, String text, AppUpdateStoreItem storeItem, Button button, ProgressBar progressBar, TextView textView, Activity activity, Dialog dialog) {
        this.file = file;
        this.text = text;
        this.storeItem = storeItem;
        this.button = button;
        this.progressBar = progressBar;
        this.textView = textView;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Does no work of its own: the fields go over in constructor order, with the clicked view
        // appended last.
        AppUpdateManager.handleUpdateClick(this.file, this.text, this.storeItem, this.button, this.progressBar, this.textView, this.activity, this.dialog, view);
    }
}
