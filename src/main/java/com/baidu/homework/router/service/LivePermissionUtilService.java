/*
 * Service provider that requests camera permission for an activity or audio permission for a
 * context, reporting each outcome through a PermissionCallback.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface LivePermissionUtilService extends AbsServiceProvider {

    void routerApplyCameraPermission(Activity activity, PermissionCallback callback);

    void routerApplyAudioPermission(Context context, PermissionCallback callback);
}
