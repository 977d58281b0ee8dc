/*
 * Adds CourseFragment to a signed-in FragmentActivity and serves its requests from a LoopbackHost
 * keyed by path. The host returns two courses, today's lesson card and a banner, and {} for any
 * other path. show() commits the fragment and then calls settle. settle advances the main looper's
 * clock while sleeping in real time, until the host has served the awaited request and 30 more
 * steps have passed. The tests then check the list rows, the label filter on the presenter, the
 * error view and its retry, and that a resume keeps pages already loaded. The presenter is
 * private, so it is read by reflection.
 */
package com.dradenor.yike.senior.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.common.ui.list.HomeworkListPullView;
import com.dradenor.yike.senior.course.presenter.CoursePresenter;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.sale.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The course tab shows the user's courses, today's lesson card and the floating banner from the
 * server; the filter keeps the courses of one label; a failed load shows the error view, whose
 * retry asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseFragmentTest {
    private static final String COURSES = "/syclass/index/courselist";
    /**
     * Two courses, ids 11 and 12, each with one label equal to its title; hasMore 0 ends paging.
     */
    private static final String COURSE_LIST = "{\"hasMore\":0,\"syclCourseList\":["
            + "{\"syclCardInfo\":{\"title\":\"数学\",\"subTitle\":\"第1讲\",\"syclLabelList\":[{\"text\":\"数学\",\"type\":1}]},\"syclCourseInfo\":{\"courseId\":11}},"
            + "{\"syclCardInfo\":{\"title\":\"语文\",\"subTitle\":\"第2讲\",\"syclLabelList\":[{\"text\":\"语文\",\"type\":1}]},\"syclCourseInfo\":{\"courseId\":12}}]}";
    private LoopbackHost host;
    private ActivityController<FragmentActivity> activity;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        host = new LoopbackHost(path -> {
            switch (path) {
                case COURSES:
                    return COURSE_LIST;
                case "/frontcourse/teach/summary/cardcourseinfo":
                    return "{\"isShowCourse\":1,\"cardCourseInfo\":{\"cardTitle\":\"今日直播\",\"taskbutton\":\"进入\"}}";
                case "/stuinclass/na/course/getcapsuledata":
                    return "{\"sellSwich\":1,\"sellInfo\":{\"imgUrl\":\"https://img.test/b.png\"}}";
                default:
                    return "{}";
            }
        });
        // Signs a user in before the activity starts; the teardown signs out after closing the
        // activity and host.
        SignedInUser.signIn();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void stop() {
        activity.close();
        host.stop();
        SignedInUser.signOut();
    }

    private CourseFragment show(BooleanSupplier asked) throws InterruptedException {
        CourseFragment fragment = new CourseFragment();
        // commitNow builds the fragment's view before settle starts waiting for its requests.
        activity.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(asked);
        return fragment;
    }

    private static ListView list(CourseFragment fragment) {
        // The course list is the ListView inside the pull view; its adapter includes header and
        // footer rows.
        return ((HomeworkListPullView) fragment.getView().findViewById(R.id.list_senior_course)).getListView();
    }

    @Test
    public void showsTheCoursesTodaysLessonAndTheBanner() throws Exception {
        CourseFragment fragment = show(() -> host.paths.contains(COURSES));
        ListView list = list(fragment);
        // Header and footer rows are taken off the adapter count, leaving only course rows: 2 from
        // COURSE_LIST.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position headers + 1 is the second course row, whose title must match the second course.
        assertEquals("语文", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list)
                .findViewById(R.id.senior_course_item_title)).getText().toString());
        assertEquals("今日直播", ((TextView) fragment.getView().findViewById(R.id.senior_lesson_banner_title)).getText().toString());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.img_senior_course_banner).getVisibility());
    }

    @Test
    public void filterKeepsTheCoursesOfOneLabel() throws Exception {
        CourseFragment fragment = show(() -> host.paths.contains(COURSES));
        CoursePresenter presenter = ReflectionHelpers.getField(fragment, "coursePresenter");
        // Filtering on the first course's label keeps just that course.
        presenter.chooseFilter("数学");
        assertEquals(1, presenter.getCourseInfoList().size());
        int footers = list(fragment).getFooterViewsCount();
        presenter.chooseFilter("英语");
        assertTrue(presenter.getCourseInfoList().isEmpty());
        // When no course matches, the list has one more footer view than before.
        assertEquals(footers + 1, list(fragment).getFooterViewsCount());
        // A null filter brings back both courses.
        presenter.chooseFilter(null);
        assertEquals(2, presenter.getCourseInfoList().size());
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryAsksAgain() throws Exception {
        // With the host stopped, the fragment's requests fail; settle's condition is always true,
        // so it only runs 30 steps.
        host.stop();
        CourseFragment fragment = show(() -> true);
        View retry = fragment.getView().findViewById(R.id.error_btn_try_again);
        assertTrue(retry.isShown());
        // The new host serves the courses path only, so the retry's list request can succeed.
        host = new LoopbackHost(path -> COURSES.equals(path) ? COURSE_LIST : "{}");
        retry.performClick();
        settle(() -> host.paths.contains(COURSES));
        assertTrue(host.paths.toString(), host.paths.contains(COURSES));
        assertTrue(list(fragment).isShown());
    }

    @Test
    public void resumeKeepsTheLaterPagesLoaded() throws Exception {
        host.stop();
        AtomicInteger pages = new AtomicInteger();
        // getAndIncrement compares the value before the increment. The first courses request (0)
        // gets a hasMore 1 page with offsetFlag 2, the second (1) the plain list, and the third
        // and later (2 and up) the hasMore page again.
        host = new LoopbackHost(path -> !COURSES.equals(path) ? "{}" : pages.getAndIncrement() == 1 ? COURSE_LIST
                : COURSE_LIST.replace("\"hasMore\":0", "\"hasMore\":1,\"offsetFlag\":\"2\""));
        CourseFragment fragment = show(() -> pages.get() == 1);
        CoursePresenter presenter = ReflectionHelpers.getField(fragment, "coursePresenter");
        // Asks for the next page, the second courses request, and waits until it has been served.
        presenter.loadMoreCourseData(false);
        settle(() -> pages.get() == 2);
        // 2 courses from the first page plus 2 from the second gives 4.
        assertEquals(4, presenter.getCourseInfoList().size());
        // The resume makes a third courses request; the list must still hold 4, not drop back to
        // the first page's 2.
        activity.pause().resume();
        settle(() -> pages.get() == 3);
        assertEquals(4, presenter.getCourseInfoList().size());
    }

    /** Runs the page for 30 more steps once the host has had what it is asked for (waiting up to 10 s for that). */
    private static void settle(BooleanSupplier asked) throws InterruptedException {
        // Each step advances the looper by 100 ms and sleeps 25 ms. Only steps where asked holds
        // are counted, so a condition that turns false again pauses the count. The method returns
        // without failing when the 400 steps run out.
        for (int i = 0, after = 0; after < 30 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            if (asked.getAsBoolean()) {
                after++;
            }
        }
    }
}
