/*
 * Exercises the courses tab of IndexActivity against a loopback host. The host serves an outline
 * with one default tab and one subject filter without options, plus a one-course list. Each test
 * drains 2 s of looper time, builds IndexActivity and taps tab child 1, then polls with waitUntil
 * for a text, a log line or a view. Two tests swap in a host whose outline or class timetable body
 * is not JSON, to reach the failure paths. The helpers walk the view tree and the fragment tree
 * depth first.
 */
package com.syronix.yike.study.tab;

import static com.baidu.homework.base.ShownText.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.livecommon.util.StatusBarUtil;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.yike.study.tab.list.MyCourseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The courses tab lists the signed-in user's courses under the outline's tab, its calendar guide goes when the tab is left, a failed outline is reported, and a failed timetable's error page leaves room for the status bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StudyCourseListTest {
    private LoopbackHost host;

    @Before
    public void start() throws Exception {
        // Paths are matched exactly: the outline, the course list with "Drawing basics", and "{}"
        // for any other path.
        host = SignedInUser.signInOn(path -> path.equals("/syclass/index/outline")
                ? "{\"syTabInfo\":{\"tabList\":[{\"isDefault\":1,\"showName\":\"All\",\"values\":\"all\"}]},"
                + "\"sySelectList\":[{\"selectName\":\"subject\",\"showName\":\"Subject\",\"optionList\":[]}]}"
                : path.equals("/syclass/index/courselist")
                ? "{\"syclCourseList\":[{\"syclCourseInfo\":{\"courseId\":5,\"courseStatus\":2},\"syclCardInfo\":{\"title\":\"Drawing basics\",\"subTitle\":\"10 lessons\"}}]}"
                : "{}");
    }

    @After
    public void stop() {
        SignedInUser.signOut(host);
    }

    @Test
    public void coursesTabListsTheCourses() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ViewGroup tabs = controller.get().findViewById(R.id.index_ll_tab_container);
        // Child 1 of the tab container is the courses tab these tests use; child 0 is used to
        // leave it.
        tabs.getChildAt(1).performClick();
        waitForText(controller.get().getWindow().getDecorView(), "Drawing basics");
        assertTrue(host.paths.toString(), host.paths.contains("/syclass/index/courselist"));
        assertTrue(findText(controller.get().getWindow().getDecorView(), "Drawing basics") != null);
        controller.close();
    }

    @Test
    public void coursesShowAgainWhenTheirPageViewIsRecreated() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.index_ll_tab_container)).getChildAt(1).performClick();
        View root = controller.get().getWindow().getDecorView();
        waitForText(root, "Drawing basics");
        MyCourseFragment page = findCoursePage(controller.get().getSupportFragmentManager());
        // Detaching and then attaching with commitNow destroys and recreates the fragment's view
        // at once, so the second wait checks that the courses are bound again to the new view.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        waitForText(root, "Drawing basics");
        assertTrue(findText(root, "Drawing basics") != null);
        controller.close();
    }

    @Test
    public void theCalendarGuideGoesWhenTheTabIsLeft() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ViewGroup tabs = controller.get().findViewById(R.id.index_ll_tab_container);
        tabs.getChildAt(1).performClick();
        View root = controller.get().getWindow().getDecorView();
        waitForText(root, "See your lessons by day");
        assertTrue(findText(root, "See your lessons by day") != null);
        // After switching back to tab 0, one second of looper time is run before the guide must be
        // gone.
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(findText(root, "See your lessons by day"));
        controller.close();
    }

    @Test
    public void aFailedOutlineIsReportedWithItsError() throws Exception {
        // Only the host is replaced; the user stays signed in, and stop signs out with the new
        // host.
        host.stop();
        // "x" can't be parsed as JSON, so loading the outline fails while every other path still
        // answers "{}".
        host = new LoopbackHost(path -> path.equals("/syclass/index/outline") ? "x" : "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.index_ll_tab_container)).getChildAt(1).performClick();
        // Matched as a prefix, so the text after error_msg= may vary while the path, status and
        // code -2 stay fixed.
        String report = "cam_url_detail load_type=1 url_status=2 url_type=1 url_shotname=/syclass/index/outline error_code=-2 error_msg=";
        waitUntil(() -> eventLogged(report));
        assertTrue(eventLogged(report));
        controller.close();
    }

    @Test
    public void aFailedTimetablePageLeavesRoomForTheStatusBar() throws Exception {
        host.stop();
        host = new LoopbackHost(path -> path.equals("/study/learn/syclasstimetable") ? "x" : "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.index_ll_tab_container)).getChildAt(1).performClick();
        View root = controller.get().getWindow().getDecorView();
        // The error page's status-bar space only exists once the timetable load has failed, so the
        // test waits for it to be shown.
        waitUntil(() -> shownStatusSpace(root) != null);
        int statusBar = StatusBarUtil.getStatusBarHeight(controller.get());
        // A status bar of height 0 would make the next equality pass trivially, so a positive
        // height is required first.
        assertTrue(statusBar > 0);
        assertEquals(statusBar, shownStatusSpace(root).getLayoutParams().height);
        controller.close();
    }

    /**
     * Depth-first search for the first view with this id that is shown, which needs it and all its
     * ancestors visible; answers null if none is.
     */
    private static View shownStatusSpace(View view) {
        if (view.getId() == com.syronix.airclass.sale.R.id.viewStatusBgFail && view.isShown()) {
            return view;
        }
        // The loop condition also checks for ViewGroup, so a leaf view runs no rounds and the
        // method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownStatusSpace(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitForText(View root, String text) throws InterruptedException {
        waitUntil(() -> findText(root, text) != null);
    }

    /** Runs the main looper until done holds, for up to 10 s. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper 100 ms and sleeps 25 ms; it returns quietly on timeout,
        // leaving the failure to the caller's assertion.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static boolean eventLogged(String start) {
        // Reads the messages Robolectric captured for the EventLogger tag and matches any that
        // start with the given text.
        return ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(item -> item.msg.startsWith(start));
    }

    /**
     * Checks fragments in the given manager's order and descends into each one's child manager;
     * answers the first MyCourseFragment found, or null.
     */
    private static MyCourseFragment findCoursePage(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            MyCourseFragment page = fragment instanceof MyCourseFragment ? (MyCourseFragment) fragment
                    : findCoursePage(fragment.getChildFragmentManager());
            if (page != null) {
                return page;
            }
        }
        return null;
    }
}
