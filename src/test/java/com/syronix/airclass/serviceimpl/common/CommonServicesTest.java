/*
 * Looks up the common services by interface through ServiceProvider and checks what each one does.
 * The activity-stack test builds three activities so the stack provider lists them oldest first,
 * then finishes the top two. The mini-program test opens a mini program in a context with no
 * WeChat, taps the last button of the confirm dialog and reads the script loaded into the web
 * view's system WebView. The photo test checks the intent built for a picture path. collectButtons
 * walks a dialog's view tree to find its buttons.
 */
package com.syronix.airclass.serviceimpl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.homework.activity.user.livecommon.service.ActivityStackProvider;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;
import com.baidu.homework.livecommon.photo.PhotoShowActivity;
import com.baidu.homework.router.service.common.IActivityStackService;
import com.baidu.homework.router.service.common.IPhotoIntentService;
import com.baidu.homework.router.service.common.IWxMiniProgramService;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The common services that ServiceProvider hands out by their interfaces. */
@RunWith(RobolectricTestRunner.class)
public class CommonServicesTest {

    @Test
    public void finishTopActivitiesClosesTheNewestScreensOnly() {
        ActivityController<Activity> one = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> two = Robolectric.buildActivity(Activity.class).setup();
        // The three screens are created in order, so the stack holds them oldest to newest.
        ActivityController<Activity> three = Robolectric.buildActivity(Activity.class).setup();
        Activity first = one.get();
        Activity second = two.get();
        Activity third = three.get();
        List<Activity> stack = ServiceProvider.getService(ActivityStackProvider.class).getActivityStack();
        // The newest screen is at the end of the stack list.
        assertEquals(third, stack.get(stack.size() - 1));

        // Finishing two screens takes the two newest, third and second, and leaves first running.
        ServiceProvider.getService(IActivityStackService.class).finishTopActivities(2);

        assertTrue(third.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        three.close();
        two.close();
        one.close();
    }

    @Test
    public void miniProgramWithoutWechatAnswersStatusOneAfterTheConfirm() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        // The service writes into this same object; the assertion on "from" below reads the value
        // it added.
        JSONObject fields = new JSONObject().put("userName", "gh_1").put("path", "pages/a?b=1");

        // The callback name "cb" is the function the answer script calls on the page.
        ServiceProvider.getService(IWxMiniProgramService.class).openMiniProgram(activity, fields, new HybridWebView.AdInfo("cb", webView));
        // The service adds from=3 to the caller's fields before showing the confirm dialog.
        assertEquals(3, fields.getInt("from"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collectButtons(confirm.getWindow().getDecorView(), buttons);
        // The last button found in the dialog's view tree is tapped as the confirm button.
        buttons.get(buttons.size() - 1).performClick();
        // Idling runs the callback the tap posts, which loads the answer script.
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(webView.getSystemWebView()).getLastLoadedUrl();
        // status 1 is the answer the test name gives for no WeChat after the confirm.
        assertTrue(script, script.contains("window.cb({\"status\":1})"));
        screen.close();
    }

    @Test
    public void photoIntentServiceShowsAPictureByItsPath() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Intent intent = ServiceProvider.getService(IPhotoIntentService.class).createImageIntent(screen.get(), "/sdcard/a.jpg");
        assertEquals(PhotoShowActivity.class.getName(), intent.getComponent().getClassName());
        // The picture path is passed to PhotoShowActivity unchanged under the "path" extra.
        assertEquals("/sdcard/a.jpg", intent.getStringExtra("path"));
        screen.close();
    }

    /**
     * Walks depth-first in child order, so buttons come out in layout order; a Button's own
     * children are not searched.
     */
    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
