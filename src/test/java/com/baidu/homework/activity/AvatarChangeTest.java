/*
 * Drives an avatar change from end to end under Robolectric. A click on the profile portrait opens
 * a chooser dialog, and its second row starts the album screen for a result. Robolectric does not
 * pass results between activities built by the test, so the test hands each picker, album and crop
 * result back to the waiting screen itself. A loopback host answers picture paths with a picture
 * id and all other paths with an empty object. The test then polls until the live user info
 * carries that id, and checks that the upload path was requested before the avatar update path.
 */
package com.baidu.homework.activity;

import static com.baidu.homework.base.ShownText.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.photo.simplecrop.SimpleImageCropActivity;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Changing the avatar on the profile page: album, square crop, picture upload, avatar update. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AvatarChangeTest {
    @After
    public void signOut() {
        // Sign-in is held in static state, so clearing it after each test keeps the next test from
        // starting signed in.
        SignedInUser.signOut();
    }

    @Test
    public void albumPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        LaunchInitializer.initialize();
        // Any path containing "picture" gets pid123 with a 10 x 10 size; every other path, the
        // avatar update included, gets an empty JSON object.
        LoopbackHost host = new LoopbackHost(path -> path.contains("picture") ? "{\"pid\":\"pid123\",\"width\":10,\"height\":10}" : "{}");
        SignedInUser.signIn();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<UserMyProfileActivity> profile = Robolectric.buildActivity(UserMyProfileActivity.class,
                UserMyProfileActivity.createIntent(app, "u", 0, "", 1)).setup();

        profile.get().findViewById(R.id.user_profile_portrait).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The dialog's list is found by walking its window's view tree depth first.
        AdapterView<?> options = find(chooser.getWindow().getDecorView(), AdapterView.class);
        // Clicks position 1, the second row with id 1; the assertion below expects that row to
        // start the album screen for a result.
        options.performItemClick(options.getChildAt(1), 1, 1);
        // Runs the work the click posted, so the activity start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult albumRequest = shadowOf(profile.get()).getNextStartedActivityForResult();
        assertEquals(SystemCameraActivity.class.getName(), albumRequest.intent.getComponent().getClassName());

        // The album screen is built from the exact intent the profile screen sent, so it sees the
        // same extras.
        ActivityController<SystemCameraActivity> album = Robolectric.buildActivity(SystemCameraActivity.class, albumRequest.intent).setup();
        Intent picker = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "picture.png");
        // A real 300 x 200 PNG is written, so the crop screen gets a decodable picture that is not
        // square.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album screen gets the picker's result and sets its own result, which the next line
        // forwards to the profile screen under the original request intent so that the request
        // matches.
        shadowOf(album.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(profile.get()).receiveResult(albumRequest.intent, shadowOf(album.get()).getResultCode(), shadowOf(album.get()).getResultIntent());

        ShadowActivity.IntentForResult cropRequest = shadowOf(profile.get()).getNextStartedActivityForResult();
        assertEquals(SimpleImageCropActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        ActivityController<SimpleImageCropActivity> crop = Robolectric.buildActivity(SimpleImageCropActivity.class, cropRequest.intent).setup();
        View decor = crop.get().getWindow().getDecorView();
        // Robolectric leaves views unmeasured, so the decor view is measured and laid out at 720 x
        // 1280 to give the crop views real sizes before confirm is pressed.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // findText returns the view showing the confirm label.
        findText(decor, "确定").performClick();
        shadowOf(profile.get()).receiveResult(cropRequest.intent, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        // Polls up to 400 times with 25 ms sleeps, about 10 s of real time, idling the main looper
        // each round so that callbacks from the upload and the update can run.
        for (int i = 0; i < 400 && !"pid123".equals(ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo().avatar); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // indexOf gives -1 for a missing path, so the check needs the upload to be present; a
        // missing update path would also give -1 and fail the comparison.
        int upload = host.paths.indexOf("/napi/picture/upload");
        assertTrue(host.paths.toString(), upload >= 0 && upload < host.paths.indexOf("/napi/user/avatarupdate"));
        assertEquals("pid123", ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo().avatar);
        crop.close();
        album.close();
        profile.close();
        host.stop();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type, the root included, or
     * null when the tree has none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
