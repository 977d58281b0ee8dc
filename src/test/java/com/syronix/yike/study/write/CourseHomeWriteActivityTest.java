/*
 * Robolectric tests that route a package-home link through JumpUtil from a bare Activity, then
 * build the CourseHomeWriteActivity it started from the recorded Intent and step the main looper
 * until the activity's fragment shows what a LoopbackHost served. start() maps two request paths
 * to fixed JSON, signs a user in and sets up the launching activity, and stop() undoes those in
 * reverse. Two tests drive CardAdapter.showCard and MenuBinder directly on inflated layouts with
 * no activity of their own. The pad test changes the global BaseApplication channel and puts it
 * back in a finally block.
 */
package com.syronix.yike.study.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.CourseListPKG;
import com.syronix.yike.study.coursehome.model.SyCardListItem;
import com.syronix.yike.study.coursehome.model.SyExpandList;
import com.syronix.yike.study.tab.util.JumpUtil;
import com.syronix.yike.study.write.adapter.CardAdapter;
import com.syronix.yike.study.write.binder.impl.menu.MenuBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A package course of the study tab opens the package home, on a phone and on a pad, which shows the package's courses and draws the chosen course's sections; a closed package home lets go of its pad function list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseHomeWriteActivityTest {
    /**
     * Built anew for each test; its paths list records the request paths the page asked for.
     */
    private LoopbackHost host;
    /**
     * A plain Activity used only as the launch source for jumpToPage and as a context for
     * inflating layouts.
     */
    private ActivityController<Activity> from;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        // The lambda maps a request path to a JSON body: the package list gives two courses (ids 1
        // and 2), the preview gives course "Radicals" with two sections of one card each, and any
        // other path gets an empty object.
        host = new LoopbackHost(path -> path.endsWith("/study/course/packagelist")
                ? "{\"syCourseList\":[{\"courseId\":1,\"courseName\":\"Strokes\"},{\"courseId\":2,\"courseName\":\"Radicals\"}]}"
                : path.endsWith("/study/course/preview")
                ? "{\"syCourseInfo\":{\"courseName\":\"Radicals\"},\"sySectionList\":[{\"status\":1,\"syCardList\":[{\"lessonId\":7,\"title\":\"Lesson 1\"}]},{\"syCardList\":[{\"lessonId\":8,\"title\":\"Lesson 2\"}]}]}"
                : "{}");
        SignedInUser.signIn();
        from = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() {
        // The launching activity is closed before the host stops and the user signs out.
        from.close();
        host.stop();
        SignedInUser.signOut();
    }

    @Test
    public void packageCourseOpensThePackageHome() throws Exception {
        // The link carries courseId=2, the id the package list gives to "Radicals", so the page is
        // expected to pick that course.
        JumpUtil.INSTANCE.jumpToPage(from.get(), "zyb://www.syronix.com/live/native/packagehome?courseId=2&packageId=9", "studypage", 0);
        // Robolectric only records the started Intent, so the next line builds the activity from
        // it by hand to pass on its extras.
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(CourseHomeWriteActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CourseHomeWriteActivity> page = Robolectric.buildActivity(CourseHomeWriteActivity.class, started).setup();
        // Waits until the fragment's list has an adapter with more than two rows, at least one
        // laid-out child, and the preview's course name.
        settle(() -> {
            CourseHomeWriteFragment shown = (CourseHomeWriteFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_activity_course_home_root);
            RecyclerView list = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2 && list.getChildCount() > 0
                    && "Radicals".contentEquals(((TextView) shown.getView().findViewById(R.id.tv_course_name)).getText());
        });
        // Both requests must have been made; the message shows the recorded paths when they were
        // not.
        assertTrue(host.paths.toString(), host.paths.contains("/study/course/packagelist") && host.paths.contains("/study/course/preview"));
        CourseHomeWriteFragment fragment = (CourseHomeWriteFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_activity_course_home_root);
        assertEquals("Radicals", ((TextView) fragment.getView().findViewById(R.id.tv_course_name)).getText().toString());
        RecyclerView sections = fragment.getView().findViewById(R.id.recycler_view);
        // The adapter holds one row more than the preview's two sections, so three rows give 3 - 1
        // = 2.
        assertEquals(2, sections.getAdapter().getItemCount() - 1);
        assertTrue(sections.getChildCount() > 0);
        page.close();
    }

    @Test
    public void closedPackageHomeLetsGoOfThePadFunctionList() {
        JumpUtil.INSTANCE.jumpToPage(from.get(), "zyb://www.syronix.com/live/native/packagehome?courseId=2&packageId=9", "studypage", 0);
        ActivityController<CourseHomeWriteActivity> page = Robolectric.buildActivity(CourseHomeWriteActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        // The panel is inflated from the pad layout and never attached; showCard draws into it
        // directly.
        View panel = LayoutInflater.from(page.get()).inflate(R.layout.live_course_home_fragment_pad, null).findViewById(R.id.vg_right_content);
        SyCardListItem card = new SyCardListItem();
        card.majorList.add(new SyExpandList());
        CardAdapter.showCard(page.get(), true, panel, card);
        // majorFuncsView is a static field of CardAdapter, so it outlives the activity unless
        // closing the page clears it, as the next assertions check.
        assertNotNull(CardAdapter.majorFuncsView);
        page.close();
        assertNull(CardAdapter.majorFuncsView);
    }

    @Test
    public void packageHomeOpensOnAPad() throws Exception {
        String channel = BaseApplication.getChannel();
        // The channel is global state, so it is read first and put back in the finally block even
        // when an assertion fails.
        BaseApplication.setChannel("pad");
        try {
            JumpUtil.INSTANCE.jumpToPage(from.get(), "zyb://www.syronix.com/live/native/packagehome?courseId=2&packageId=9", "studypage", 0);
            ActivityController<CourseHomeWriteActivity> page = Robolectric.buildActivity(CourseHomeWriteActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
            settle(() -> {
                CourseHomeWriteFragment shown = (CourseHomeWriteFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_activity_course_home_root);
                return shown != null && shown.getView() != null
                        && "Radicals".contentEquals(((TextView) shown.getView().findViewById(R.id.tv_course_name)).getText());
            });
            CourseHomeWriteFragment fragment = (CourseHomeWriteFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_activity_course_home_root);
            assertEquals("Radicals", ((TextView) fragment.getView().findViewById(R.id.tv_course_name)).getText().toString());
            page.close();
        } finally {
            BaseApplication.setChannel(channel);
        }
    }

    /** Runs the page until it shows what the check needs, for up to 10 s. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds, each advancing the main looper by 100 ms and sleeping 25 ms of real
        // time so that work on other threads can finish; on a timeout it returns silently and the
        // test's own assertions fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    @Test
    public void padCardWithMinorButtonsShowsTheDividerAfterACardWithout() {
        View panel = LayoutInflater.from(from.get()).inflate(R.layout.live_course_home_fragment_pad, null).findViewById(R.id.vg_right_content);
        SyCardListItem withoutMinor = new SyCardListItem();
        withoutMinor.majorList.add(new SyExpandList());
        SyCardListItem withMinor = new SyCardListItem();
        withMinor.minorList.add(new SyExpandList());
        // The same panel shows a card with only major items and then one with only minor items, so
        // the divider must not stay in whatever state the first card left.
        CardAdapter.showCard(from.get(), true, panel, withoutMinor);
        CardAdapter.showCard(from.get(), true, panel, withMinor);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.v_expand_items_divider).getVisibility());
    }

    @Test
    public void courseMenuShownTwiceBeforeItsSetupKeepsOneRowSpacing() {
        View root = LayoutInflater.from(from.get()).inflate(R.layout.live_course_home_fragment_write, null);
        MenuBinder menu = new MenuBinder();
        menu.bindView(new DeviceProfile() {}, root);
        CourseListPKG courses = new CourseListPKG();
        courses.syCourseList.add(new CourseListPKG.SyCourseInfoItem());
        // Called twice before the looper has run, so each call must not add another item
        // decoration; after the 300 ms idle, rvMenu must hold exactly one.
        menu.showCourseItems(courses.syCourseList, 1, null, 0);
        menu.showCourseItems(courses.syCourseList, 1, null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.rvMenu)).getItemDecorationCount());
    }
}
