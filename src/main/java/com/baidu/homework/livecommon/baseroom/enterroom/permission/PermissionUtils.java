/*
 * Every entry point ends in checkPermission, which asks PermissionHelper for
 * WRITE_EXTERNAL_STORAGE with a tip text. Only hasPermissions and confirm are overridden, and both
 * call the listener, so the listener hears of nothing else. The two listener interfaces have the
 * same single method, and request adapts one to the other.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.permission;

import android.Manifest;
import android.app.Activity;

import com.baidu.homework.livecommon.permission.PermissionHelper;

/**
 * The storage permission that caching and playing lessons need: the listener hears of it once
 * the permission is held, at once or after the user grants it.
 */
public class PermissionUtils {
    private static final String STORAGE_TIPS = "需要存储权限以缓存和播放课程";

    public interface PermissionListener {
        void onPermissionGranted();
    }

    public interface PermissionGrantedListener {
        void onPermissionGranted();
    }

    private PermissionUtils() {
    }

    public static void checkPermission(Activity activity, final PermissionListener listener) {
        PermissionHelper.checkAndGrantPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                STORAGE_TIPS, new PermissionHelper.PermissionCallbackAdapter() {
                    @Override
                    public void hasPermissions() {
                        // The path taken when the permission is already held.
                        listener.onPermissionGranted();
                    }

                    @Override
                    public void confirm() {
                        listener.onPermissionGranted();
                    }
                });
    }

    public static void requestPermission(Activity activity, PermissionListener listener) {
        checkPermission(activity, listener);
    }

    public static void request(Activity activity, final PermissionGrantedListener listener) {
        // A method reference evaluates its receiver at once, so a null listener throws
        // NullPointerException here, before any permission check starts.
        checkPermission(activity, listener::onPermissionGranted);
    }
}
