/*
 * Tests ITakePhoto inside a LiveRoomActivity that OpenedRoom opens before each test and closes
 * after it. With camera permission granted, takePhoto starts the camera for a result; a result
 * with another request code then answers {"status":-1}. Without the permission, the request goes
 * to the permission library's BridgeActivity, which RefusedPermission denies; that too must answer
 * status -1. Answers are kept as the strings of the callback's results.
 */
package com.baidu.homework.router.serviceimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.base.RefusedPermission;
import com.baidu.homework.base.StartedForResult;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.router.service.live.CameraUploadService;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.services.in.mvp.ITakePhoto;
import com.syronix.services.provider.ServiceProvider;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The in-class photo service (ITakePhoto): with camera permission it opens the question camera; a result that is not its camera's, or a refused camera, answers status -1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MvpTakePhotoServiceImplTest {
    private ActivityController<LiveRoomActivity> room;

    @Before
    public void openRoom() {
        room = OpenedRoom.open(61L, 62L, new TeachingInitroom());
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
    }

    @Test
    public void takePhotoOpensTheCameraAndAResultOfAnotherRequestAnswersStatusMinusOne() throws Exception {
        // the camera service takes one request per 1.2 s of the test clock, which starts anew in each
        // test, while the service and its last request outlive the test
        ReflectionHelpers.setField(ServiceProvider.getService(CameraUploadService.class), "lastClickTime", 0L);
        Activity activity = room.get();
        activity.getApplication().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // Because camera permission is granted up front, takePhoto goes straight to starting the
        // camera.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> answers = new ArrayList<>();
        ITakePhoto photo = ServiceFactory.getService(ITakePhoto.class);
        photo.takePhoto(activity, new JSONObject("{\"type\":2,\"noNeedCut\":1}"), result -> answers.add(result.toString()));

        // Waits for the activity started for a result, which carries the camera's request code.
        ShadowActivity.IntentForResult camera = StartedForResult.await(activity);
        assertNotNull(camera);
        // Adding 1 to the camera's request code guarantees a code that is not the camera's. The
        // canceled result with null data must yield exactly one status -1 answer.
        photo.onActivityResult(activity, camera.requestCode + 1, Activity.RESULT_CANCELED, null);
        assertEquals("[{\"status\":-1}]", answers.toString());
    }

    @Test
    public void refusingTheCameraAnswersStatusMinusOne() throws Exception {
        // The property is set before the request and cleared in finally, so it does not leak into
        // other tests in the same JVM.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            Activity activity = room.get();
            activity.getApplication().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            List<String> answers = new ArrayList<>();
            ServiceFactory.getService(ITakePhoto.class).takePhoto(activity, new JSONObject("{\"type\":2,\"noNeedCut\":1}"), result -> answers.add(result.toString()));
            // No camera permission is granted in this test, so the request goes through the
            // permission bridge screen, which is refused here.
            ActivityController<BridgeActivity> ask = RefusedPermission.refuse(activity.getApplication());
            // Polls up to 400 rounds, draining the main looper and sleeping 25 ms, until the
            // refusal's answer arrives.
            for (int i = 0; i < 400 && answers.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals("[{\"status\":-1}]", answers.toString());
            // The bridge screen may already have finished itself after the refusal, so it is
            // closed only if it is still alive.
            if (!ask.get().isDestroyed()) {
                ask.close();
            }
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }
}
