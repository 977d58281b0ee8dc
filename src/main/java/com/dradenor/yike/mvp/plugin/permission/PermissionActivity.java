package com.dradenor.yike.mvp.plugin.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page before a group live room: it asks for the microphone and camera that the room
 * uses, and whatever the student answers goes on to the next page.
 */
public class PermissionActivity extends EntryLiveProcessActivity {
    private static final int REQUEST_CODE = 1;
    private static final String[] ROOM_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    private DownData downData;

    /** Whether the page is needed: so while the room lacks one of its permissions. */
    public static boolean isEnterPermission(Activity activity) {
        return !missingPermissions(activity).isEmpty();
    }

    private static List<String> missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : ROOM_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downData = DownData.convertDownFromIntent(getIntent());
        List<String> missing = missingPermissions(this);
        if (missing.isEmpty()) {
            next();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            next();
        }
    }

    private void next() {
        MvpPageDispatcher.getInstance().permissionCheckPageNextGo(this, downData.lessonId, downData.courseId, downData.preload);
        finish();
    }
}
