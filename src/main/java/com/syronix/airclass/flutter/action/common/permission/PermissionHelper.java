/*
 * Declares the permission operations an implementer provides: an int status, a string-keyed check
 * and request, and showing a dialog.
 */
package com.syronix.airclass.flutter.action.common.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public interface PermissionHelper {

    int getPermissionStatus(Activity activity);

    void requestPermission(FragmentActivity activity, String params);

    boolean hasPermission(Activity activity, String params);

    void showPermissionDialog(FragmentActivity activity, String dialog);
}
