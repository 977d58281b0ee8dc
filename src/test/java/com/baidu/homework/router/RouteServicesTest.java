/*
 * Robolectric tests that open app links through UrlRouter from a plain activity and check the
 * screen or app each one starts. A LoopbackHost answers the app's network requests: it gives the
 * teacher card's data for its one path and "{}" for every other path. settle pumps the main looper
 * while background requests complete. The WeChat test fakes an installed WeChat with a launcher
 * activity, so the card's button has an app to start.
 */
package com.baidu.homework.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The app's links to the cached lessons, the grade picker and the teacher's WeChat card open their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RouteServicesTest {
    /**
     * Serves and records every request the routed pages make, and is stopped after each test.
     */
    private LoopbackHost host;
    private ActivityController<Activity> from;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        // Only the teacher-WeChat path gets a body, with the name "Li" and the number "li123".
        // Every other path gets an empty object.
        host = new LoopbackHost(path -> path.equals("/course/api/getteacherwechat")
                ? "{\"teacherName\":\"Li\",\"teacherWxDesc\":\"wx: li123\",\"wxNum\":\"li123\"}" : "{}");
        from = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() {
        from.close();
        host.stop();
    }

    /**
     * Runs up to 400 rounds. Each round advances the main looper by 100 ms of test clock and
     * sleeps 25 ms of real time so network threads can answer. It returns quietly once done holds
     * or the rounds run out (about 10 s real), and the caller's assert then decides.
     */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    @Test
    public void cacheLessonLinkOpensTheLessonChoicePage() {
        // Both storage permissions are granted before the link is opened, so no permission request
        // stands between the link and the started screen.
        shadowOf(from.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/cachelesson?courseId=5"));
        // The main looper is drained before the started intent is read, so anything the route
        // posts to it has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(OfflineLessonListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void linkThatNoAppTakesIsRefused() {
        // With activity checking on, the shadow application throws for an intent that no installed
        // activity resolves. The router then reports false for the weixin link.
        shadowOf(from.get().getApplication()).checkActivities(true);
        assertFalse(UrlRouter.open(from.get(), "weixin://dl/business/?t=abc"));
    }

    @Test
    public void selectGradeLinkOpensTheGradePicker() throws Exception {
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/selectGrade?from=me"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(GradeSelectPageActivity.class.getName(), started.getComponent().getClassName());
        // The link's from=me query value arrives as the picker's INPUT_FROM extra.
        assertEquals("me", started.getStringExtra(GradeSelectPageActivity.INPUT_FROM));
        ActivityController<GradeSelectPageActivity> page = Robolectric.buildActivity(GradeSelectPageActivity.class, started).setup();
        // The picker loads its grades in the background, so the test waits until the host has seen
        // the gradelist request.
        settle(() -> host.paths.contains("/systucenter/user/gradelist"));
        assertTrue(host.paths.toString(), host.paths.contains("/systucenter/user/gradelist"));
        assertTrue(shadowOf(page.get().getApplication()).getLatestPopupWindow().isShowing());
        page.close();
    }

    @Test
    public void teacherWechatLinkShowsTheCardAndItsButtonCopiesTheNumberAndOpensWeChat() throws Exception {
        // Installs a fake WeChat package and gives it a MAIN/LAUNCHER activity, so a launch intent
        // for com.tencent.mm resolves to LauncherUI.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(from.get().getPackageManager()).installPackage(wechat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(from.get().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(from.get().getPackageManager()).addIntentFilterForActivity(launcher, main);

        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/teacherWeixin?courseId=8"));
        settle(() -> ShadowDialog.getLatestDialog() != null);
        // The card's data request carries the link's courseId=8 in its query string.
        assertTrue(host.requests.toString(), host.requests.stream().anyMatch(r -> r.startsWith("/course/api/getteacherwechat?") && r.contains("courseId=8")));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("Li", ((TextView) card.findViewById(R.id.tv_teacher_wechat_name)).getText().toString());

        // One click must both copy wxNum "li123" to the clipboard and start the WeChat launcher
        // activity.
        card.findViewById(R.id.tv_teacher_wechat_ok).performClick();
        ClipboardManager clipboard = (ClipboardManager) from.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("li123", clipboard.getText().toString());
        assertEquals(launcher, shadowOf(from.get()).getNextStartedActivity().getComponent());
    }
}
