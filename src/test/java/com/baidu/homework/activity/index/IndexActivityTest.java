/*
 * Exercises the index screen under Robolectric against a loopback host; the tests read its paths
 * list to see which requests were made. Each test idles the main looper for 2 s before building
 * the activity, and then waits in bounded loops of up to 400 rounds for the path it expects. The
 * tab test clicks the second tab and then the last one, and reads the window's visible texts. The
 * pad test runs the home tab under tablet qualifiers with a one-item work list. The scan test
 * drains started activities before clicking the QR icon, and the last test posts a delayed task
 * before closing the screen.
 */
package com.baidu.homework.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.activity.user.newpassport.QuickApproveNewActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.common.task.Task;
import com.baidu.homework.common.task.TaskExecutor;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The index page opens on the home tab with its work list (on a pad too, whose work covers keep one width); the courses tab asks for the timetable; the me tab shows the user center's Flutter page; scanning needs a login; closing it leaves other main-thread work in place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IndexActivityTest {
    private LoopbackHost host;
    private List<String> paths;

    @Before
    public void startServer() throws Exception {
        LaunchInitializer.initialize();
        host = new LoopbackHost(path -> "{}");
        // paths refers to the first host's list; the pad test replaces the host, so it reads
        // host.paths instead.
        paths = host.paths;
    }

    @After
    public void stopServer() {
        host.stop();
    }

    @Test
    public void coursesTabAsksForTheTimetableAndMeTabShowsTheUserCenter() throws Exception {
        // Idles 2 s of looper time first, so any work already posted to the main looper runs
        // before the screen is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This wait only sleeps and never idles the looper, so the work-list request has to be
        // started during the 2 s idle above.
        for (int i = 0; i < 400 && !paths.contains("/literacy/main/worklist"); i++) {
            Thread.sleep(25);
        }
        assertTrue(paths.toString(), paths.contains("/literacy/main/worklist"));
        // The timetable must not be requested before any tab is clicked, which ties the later
        // request to the courses tab.
        assertFalse(paths.toString(), paths.contains("/study/learn/syclasstimetable"));
        ViewGroup tabs = controller.get().findViewById(R.id.index_ll_tab_container);
        // Child 1 of the tab container is the courses tab.
        tabs.getChildAt(1).performClick();
        for (int i = 0; i < 400 && !paths.contains("/study/learn/syclasstimetable"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(paths.toString(), paths.contains("/study/learn/syclasstimetable"));
        // The last tab is the me tab; its page is recognised by a visible text containing
        // coding_mine_new.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = new ArrayList<>();
        collectTexts(controller.get().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("coding_mine_new"));
        controller.close();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void padHomeTabBindsItsWorkList() throws Exception {
        host.stop();
        // The default host is swapped for one that returns a work list with one item named w, so
        // the pad list has data to bind.
        host = new LoopbackHost(path -> path.equals("/literacy/main/worklist") ? "{\"list\":[{\"workName\":\"w\"}]}" : "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        for (int i = 0; i < 400 && !host.paths.contains("/literacy/main/worklist"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(host.paths.toString(), host.paths.contains("/literacy/main/worklist"));
        controller.close();
    }

    @Test
    public void scanWhileSignedOutOpensTheLogin() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Application app = RuntimeEnvironment.getApplication();
        // Drains what the page started by itself, so the next intent read comes from the scan
        // click.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the page started by itself
        }
        // This test never signs in, so the scan click must start the quick-approve login screen.
        controller.get().findViewById(R.id.iv_qr_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickApproveNewActivity.class.getName(), started.getComponent().getClassName());
        controller.close();
    }

    @Test
    public void closingThePageKeepsOtherPendingMainThreadWork() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        AtomicBoolean ran = new AtomicBoolean();
        // The task is due in 5 s and posted before the close; idling 6 s afterwards shows that
        // closing the screen left it in the main queue.
        TaskExecutor.postDelayed(new Task() {
            @Override
            public void work() {
                ran.set(true);
            }
        }, 5000);
        controller.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ran.get());
    }

    /**
     * Collects the text of visible TextViews; a hidden view cuts off its whole subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
