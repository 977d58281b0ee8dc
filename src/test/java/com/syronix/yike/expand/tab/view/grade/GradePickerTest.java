/*
 * Checks that the grade picker opens from two places and works with the loopback host's grade
 * list. The host answers GRADES for the grade-list path and "{}" for every other path. Each test
 * routes a link from a bare activity and builds the activity that the router recorded, since
 * Robolectric only records started intents. It then triggers the picker, either with a hand-built
 * Falcon frame or by tapping the profile's grade row. settle polls the looper until the popup
 * holds the list; the first test also confirms a grade and waits for the live user info to change.
 */
package com.syronix.yike.expand.tab.view.grade;

import static com.baidu.homework.base.ShownText.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.router2.UrlRouter;
import com.google.protobuf.CodedOutputStream;
import com.melviro.FalconDispatcher;
import com.proto_gens.melviro.FacBase;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.expand.R;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A Flutter page's show_grade_dialog and the profile page's grade row open the grade picker, which shows the grade list and makes the confirmed grade the user's. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GradePickerTest {
    /**
     * One education system with two grades, ids 11 and 12; the tests look for the label "Grade 2"
     * and expect the confirmed gradeId to be 12.
     */
    private static final String GRADES = "{\"list\":[{\"eduSystem\":\"63\",\"eduSystemName\":\"6-3\",\"data\":[{\"xuebuName\":\"Primary\",\"grade\":[{\"gradeId\":11,\"gradeName\":\"Grade 1\"},{\"gradeId\":12,\"gradeName\":\"Grade 2\"}]}]}]}";
    private LoopbackHost host;

    @Before
    public void start() throws Exception {
        // The responder is matched on the exact path, so query strings don't affect which body
        // comes back.
        host = SignedInUser.signInOn(path -> path.equals("/systucenter/user/gradelist") ? GRADES : "{}");
    }

    @After
    public void stop() {
        // Uses the same host that start signed in with, so each test leaves no signed-in user
        // behind for the next.
        SignedInUser.signOut(host);
    }

    @Test
    public void flutterShowGradeDialogPicksAGrade() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "flutter://userInfoPage?from=me"));
        // UrlRouter.open only records the intent under Robolectric, so the routed activity is
        // built by hand from it on the next line.
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        ActivityController<Activity> page = Robolectric.buildActivity(activityClass(started), started).setup();
        // The frame goes through the dispatcher's normal path with a null second argument, as if
        // it came from the Flutter side.
        FalconDispatcher.getInstance().dispatchNormal(frame("show_grade_dialog"), null);
        // Waits for both the popup and its "Grade 2" label, because the popup can show before the
        // grade list from the host is bound.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Grade 2") != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        assertTrue(host.paths.toString(), host.paths.contains("/systucenter/user/gradelist"));
        View grade = findText(popup.getContentView(), "Grade 2");
        // The text view itself may not be clickable, so the loop climbs to the nearest ancestor
        // that has a click listener, such as the list row.
        while (!grade.hasOnClickListeners()) {
            grade = (View) grade.getParent();
        }
        grade.performClick();
        // The grade is only chosen by the row tap; it is applied when confirm is pressed.
        popup.getContentView().findViewById(R.id.tvConfirm).performClick();
        // The user info is updated after the confirm, so the test polls until gradeId reads 12
        // instead of asserting at once.
        settle(() -> ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo().gradeId == 12);
        assertEquals(12, ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo().gradeId);
        page.close();
        from.close();
    }

    @Test
    public void profileGradeRowShowsTheGradeList() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        // The link carries user_grade=11, while the picker's list also offers grade 12.
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/myprofile?user_grade=11"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        ActivityController<Activity> profile = Robolectric.buildActivity(activityClass(started), started).setup();
        // The row is found by its label and, as with the grade, the click goes to its nearest
        // clickable ancestor.
        View row = findText(profile.get().getWindow().getDecorView(), "Grade");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Grade 2") != null);
        assertTrue(host.paths.toString(), host.paths.contains("/systucenter/user/gradelist"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // isShown needs the label and all its ancestors visible, so a label that is bound but
        // hidden fails here.
        assertTrue(popup.isShowing() && findText(popup.getContentView(), "Grade 2").isShown());
        profile.close();
        from.close();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent's component; the cast is unchecked, and the test
        // relies on the router only starting activities.
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the page until the check holds, for up to 10 s. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 100 ms and sleeps 25 ms of real time, so up to 40 s of
        // looper time pass. The sleep lets host replies arrive from other threads. On timeout it
        // returns quietly and the next assertion reports the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /** A frame as the Flutter side sends it: id 1, business type 2, name 3, message 5. */
    private static FacBase.FACBase frame(String name) throws Exception {
        // The fields are written with CodedOutputStream and parsed back, so the frame goes through
        // the same protobuf parsing as received bytes; flush is needed because the stream buffers
        // until then.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, "1");
        out.writeString(2, "falcon_setting");
        out.writeString(3, name);
        out.writeString(5, "{}");
        out.flush();
        return FacBase.FACBase.parseFrom(bytes.toByteArray());
    }
}
