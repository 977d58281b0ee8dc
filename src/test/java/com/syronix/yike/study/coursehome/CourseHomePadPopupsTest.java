/*
 * Tests the pad course home, chosen here by wide-screen qualifiers, against a loopback host
 * serving PREVIEW. Each test routes the coursehome link, builds CourseHomePadActivity from the
 * recorded intent and polls until content is bound. It then drives the popups with real touch
 * events at computed coordinates and reads the url extra of the next started activity. page and
 * from are fields so stop can close whatever a test left open, even after a failed assertion.
 */
package com.syronix.yike.study.coursehome;

import static com.baidu.homework.base.ShownText.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.sale.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** On a pad the course home shows its guide first; its playback-part, teacher and more-buttons popups each open the link of the row tapped; the playback list sits under its button, and a tap beside the more-buttons list closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, qualifiers = "sw800dp-w1280dp-h800dp")
public class CourseHomePadPopupsTest {
    /**
     * Base of every link in the preview, so each expected url is WEB plus a suffix.
     */
    private static final String WEB = "https://www.example.com/";
    /**
     * Two teachers with links. Three func buttons: Notes is on the header, and Report and Exam go
     * under more because their inMore is 1. One current card has a single major entry whose Watch
     * button lists two playback parts with links.
     */
    private static final String PREVIEW = "{\"syCourseInfo\":{\"courseName\":\"Maths\"},"
            + "\"syTeacherInfo\":{\"syTeacherList\":[{\"name\":\"Ann\",\"detailUrl\":\"" + WEB + "ann\"},{\"name\":\"Bob\",\"detailUrl\":\"" + WEB + "bob\"}]},"
            + "\"syFuncBtnInfo\":[{\"text\":\"Notes\",\"show\":1,\"inMore\":0,\"url\":\"" + WEB + "notes\"},"
            + "{\"text\":\"Report\",\"show\":1,\"inMore\":1,\"url\":\"" + WEB + "report\"},{\"text\":\"Exam\",\"show\":1,\"inMore\":1,\"url\":\"" + WEB + "exam\"}],"
            + "\"sySectionList\":[{\"syCardList\":[{\"lessonId\":5,\"title\":\"Lesson 5\",\"isCurrent\":1,\"majorList\":[{\"title\":\"Replay\","
            + "\"syBtn\":{\"text\":\"Watch\"},\"syPlaybackList\":[{\"title\":\"Part 1\",\"url\":\"" + WEB + "part1\"},{\"title\":\"Part 2\",\"url\":\"" + WEB + "part2\"}]}]}]}]}";
    private LoopbackHost host;
    private ActivityController<Activity> from;
    private ActivityController<CourseHomePadActivity> page;

    @Before
    public void start() throws Exception {
        // The launch tasks run again, so AppVersion's application, from which the course home reads
        // pad or phone, is this test's and not an earlier test's.
        host = SignedInUser.signInOn(path -> path.equals("/study/course/preview") ? PREVIEW : "{}");
    }

    @After
    public void stop() {
        // Closes page before from; a null or already destroyed controller is skipped, so a test
        // that failed early or closed its own page doesn't make stop throw.
        for (ActivityController<?> c : new ActivityController<?>[]{page, from}) {
            if (c != null && !c.get().isDestroyed()) {
                c.close();
            }
        }
        SignedInUser.signOut(host);
    }

    @Test
    public void theCourseHomeShowsItsGuide() throws Exception {
        from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/coursehome?courseId=7&lessonId=3&from=study"));
        page = Robolectric.buildActivity(CourseHomePadActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        View root = page.get().getWindow().getDecorView();
        // Polls until the guide text is on screen; the guide is shown after setup, not during it.
        for (int i = 0; i < 400 && findText(root, "Tap the arrow to open the course") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(findText(root, "Tap the arrow to open the course") != null);
    }

    @Test
    public void eachPopupRowOpensItsLink() throws Exception {
        from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/coursehome?courseId=7&lessonId=3&from=study"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(CourseHomePadActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(CourseHomePadActivity.class, started).setup();
        Activity home = page.get();
        ViewGroup entries = null;
        for (int i = 0; i < 400 && (entries == null || entries.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            // The major-entry list is searched only inside the right-hand content, and is looked
            // up again each round until it has rows.
            entries = home.findViewById(R.id.vg_right_content).findViewById(R.id.rv_section_card_content_expand_major_funcs);
        }

        View watch = entries.getChildAt(0).findViewById(R.id.vg_expand_major_right_entrance);
        watch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The playback popup's list must end at the same screen x as the Watch entrance, so it
        // sits under its button.
        assertEquals(rightEdge(watch), rightEdge(latestPopup().getContentView().findViewById(R.id.rv_content)));
        // Tapping the second part opens its own link; an activity started for the first part would
        // fail this.
        assertEquals(WEB + "part2", tapText(home, "Part 2"));

        home.findViewById(R.id.main_teacher_hot_btn).performClick();
        assertEquals(WEB + "bob", tapText(home, "Bob"));

        // The child at index 1 of the header func bar is taken as the more button, with Notes at
        // index 0.
        View more = ((ViewGroup) home.findViewById(R.id.ll_course_home_header_funcs_pad)).getChildAt(1);
        more.performClick();
        View moreList = latestPopup().getContentView();
        // Taps the content's bottom-left corner, 1 px in from each edge, beside the rows; that tap
        // alone must close the popup.
        tap(moreList, 1, moreList.getHeight() - 1);
        assertFalse(latestPopup().isShowing());
        // Opens the list again, since the outside tap closed it; picking Exam must both start its
        // page and close the popup.
        more.performClick();
        assertEquals(WEB + "exam", tapText(home, "Exam"));
        assertFalse(latestPopup().isShowing());
    }

    private static PopupWindow latestPopup() {
        // Returns the popup the application showed last, which may already be dismissed; the tests
        // check isShowing where that matters.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A finger's tap on the text in the popup shown last; answers the link of the page that the tap opened. */
    private static String tapText(Activity home, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View content = latestPopup().getContentView();
        View label = findText(content, text);
        int[] at = new int[2];
        int[] origin = new int[2];
        label.getLocationOnScreen(at);
        content.getLocationOnScreen(origin);
        // Turns the label's screen position into the content's own coordinates and aims at the
        // label's centre. For example, a label at (300, 500), 100×40 px, in content at (200, 400)
        // gets a tap at (150, 120).
        tap(content, at[0] - origin[0] + label.getWidth() / 2f, at[1] - origin[1] + label.getHeight() / 2f);
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Answers null when the tap started nothing, so the caller's equals check fails with a
        // readable message.
        return opened == null ? null : opened.getStringExtra("url");
    }

    private static void tap(View view, float x, float y) {
        // Both events share one down time and the up comes 50 ms later in event time. They are
        // dispatched into the view itself, so handlers that read touch positions see a real tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rightEdge(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Screen x of the left edge plus the width, i.e. the right edge's screen x.
        return at[0] + view.getWidth();
    }

    @Test
    public void theOpenCardTappedAgainKeepsItsFurtherButtons() throws Exception {
        // Replaces the host with a preview of one current card that has a single minor entry and
        // no major list.
        SignedInUser.signOut(host);
        host = SignedInUser.signInOn(path -> path.equals("/study/course/preview") ? "{\"syCourseInfo\":{\"courseName\":\"Maths\"},\"sySectionList\":[{\"syCardList\":["
                + "{\"lessonId\":5,\"title\":\"Lesson 5\",\"isCurrent\":1,\"minorList\":[{\"title\":\"Notes\"}]}]}]}" : "{}");
        from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/coursehome?courseId=7&lessonId=3&from=study"));
        page = Robolectric.buildActivity(CourseHomePadActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        RecyclerView grid = null;
        ViewGroup cards = null;
        // Waits for the minor grid to have an adapter and for the card list to have rows; both are
        // looked up again each round.
        for (int i = 0; i < 400 && (grid == null || grid.getAdapter() == null || cards.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            grid = page.get().findViewById(R.id.vg_right_content).findViewById(R.id.rv_section_card_content_expand_minor_funcs);
            cards = page.get().findViewById(R.id.rv_section_cards);
        }
        // The card is already open because isCurrent is 1, so this tap hits an open card.
        cards.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid must still hold its one minor entry after the second tap.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
