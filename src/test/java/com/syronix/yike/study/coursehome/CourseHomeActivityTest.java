/*
 * Tests the phone course home against a loopback host that serves a preview for
 * /study/course/preview and "{}" for other paths. Each test routes the coursehome link with
 * courseId 7 from a bare activity and builds CourseHomeActivity from the recorded intent. It then
 * polls the looper in 100 ms steps, up to 400 rounds, until the preview is bound, and checks one
 * behaviour: the request's query, a card unfolding, teacher taps, or a preview whose shape changes
 * the layout. The default qualifiers keep the phone layout, which the test names rely on.
 */
package com.syronix.yike.study.coursehome;

import static com.baidu.homework.base.ShownText.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The study tab's course link, signed in, opens the course home, which asks for its course's preview; on a phone a tapped card unfolds in its row, and a tapped teacher opens their page or shows their toast. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseHomeActivityTest {
    /**
     * Ann has a detailUrl and Bob has none; the assistant Cy carries only a toast; one section
     * holds a single card, lesson 5, with one major entry.
     */
    private static final String PREVIEW = "{\"syCourseInfo\":{\"courseName\":\"Maths\"},"
            + "\"syTeacherInfo\":{\"syTeacherList\":[{\"name\":\"Ann\",\"detailUrl\":\"https://www.example.com/ann\"},{\"name\":\"Bob\"}],"
            + "\"syAssistantList\":[{\"name\":\"Cy\",\"toast\":\"No page yet\"}]},\"sySectionList\":[{\"syCardList\":["
            + "{\"lessonId\":5,\"title\":\"Lesson 5\",\"majorList\":[{\"title\":\"Replay\"}]}]}]}";
    private LoopbackHost host;

    @Before
    public void start() throws Exception {
        // The match is on the bare path, while host.requests keeps the query as well, which the
        // first test inspects.
        host = SignedInUser.signInOn(path -> path.equals("/study/course/preview") ? PREVIEW : "{}");
    }

    @After
    public void stop() {
        SignedInUser.signOut(host);
    }

    @Test
    public void courseHomeAsksForTheCoursePreview() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/coursehome?courseId=7&lessonId=3&from=study"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CourseHomeActivity> page = Robolectric.buildActivity(CourseHomeActivity.class, started).setup();
        // The loop stops once the path is seen; the request is sent after the activity is set up,
        // so asserting straight after setup would be too early.
        for (int i = 0; i < 400 && !host.paths.contains("/study/course/preview"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // Checks the full request, path plus query, so a preview request without courseId=7 fails;
        // the message lists every request.
        assertTrue(host.requests.toString(), host.requests.stream().anyMatch(r -> r.startsWith("/study/course/preview?") && r.contains("courseId=7")));
        page.close();
        from.close();
    }

    @Test
    public void tappedCardUnfoldsInItsRowOnAPhone() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/coursehome?courseId=7&lessonId=3&from=study"));
        ActivityController<CourseHomeActivity> page = Robolectric.buildActivity(CourseHomeActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        ViewGroup cards = null;
        // The card list is looked up again each round because it may be absent or empty until the
        // preview is bound.
        for (int i = 0; i < 400 && (cards == null || cards.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            cards = page.get().findViewById(R.id.rv_section_cards);
        }
        View card = cards.getChildAt(0);
        // A card starts folded; its expand area must be GONE before the tap, or the later VISIBLE
        // check would prove nothing.
        assertEquals(View.GONE, card.findViewById(R.id.fl_expand_content).getVisibility());

        card.performClick();
        // Idling runs the posted update that unfolds the card before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, card.findViewById(R.id.fl_expand_content).getVisibility());
        page.close();
        from.close();
    }

    @Test
    public void tappedTeacherOpensTheirPageOrShowsTheirToastOnAPhone() throws Exception {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/coursehome?courseId=7&lessonId=3&from=study"));
        ActivityController<CourseHomeActivity> page = Robolectric.buildActivity(CourseHomeActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        // the header names the first teacher once the preview has come and its teachers are bound
        for (int i = 0; i < 400 && findText(page.get().getWindow().getDecorView(), "Ann") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // The main teacher button shows a dialog; the latest dialog's window is searched for Ann's
        // row.
        page.get().findViewById(R.id.main_teacher_hot_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View ann = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ann");
        while (!ann.hasOnClickListeners()) {
            ann = (View) ann.getParent();
        }
        ann.performClick();
        // Ann has a detailUrl, so her tap starts an activity whose url extra equals that link.
        assertEquals("https://www.example.com/ann", shadowOf(page.get()).getNextStartedActivity().getStringExtra("url"));

        // The sub-teacher button leads to the assistant Cy, who has no link, so the toast text is
        // shown instead of a new page.
        page.get().findViewById(R.id.sub_teacher_hot_btn).performClick();
        assertEquals("No page yet", ShadowToast.getTextOfLatestToast());
        page.close();
        from.close();
    }

    @Test
    public void aButtonWithoutShowAndAnEmptySectionLeaveTheCardShownOnAPhone() throws Exception {
        // The host from start is signed out before a new one is set up, so stop signs out the
        // replacement.
        SignedInUser.signOut(host);
        // The preview has a func button without "show", an empty first section and a second
        // section with one card.
        host = SignedInUser.signInOn(path -> path.equals("/study/course/preview") ? "{\"syCourseInfo\":{\"courseName\":\"Maths\"},"
                + "\"syFuncBtnInfo\":[{\"text\":\"Notes\"}],\"sySectionList\":[{\"syCardList\":[]},{\"syCardList\":[{\"lessonId\":5,\"title\":\"Lesson 5\"}]}]}" : "{}");
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/coursehome?courseId=7&lessonId=3&from=study"));
        ActivityController<CourseHomeActivity> page = Robolectric.buildActivity(CourseHomeActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        // The wait ends once "Lesson 5" is shown, which means the second section has been bound.
        for (int i = 0; i < 400 && findText(page.get().getWindow().getDecorView(), "Lesson 5") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // Exactly one card is laid out, so the empty section adds none and the card still shows.
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.rv_section_cards)).getChildCount());
        page.close();
        from.close();
    }
}
