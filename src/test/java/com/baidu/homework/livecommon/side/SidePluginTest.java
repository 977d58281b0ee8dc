/*
 * Builds a SideInfo with one teacher, attaches a SidePlugin to a bare FrameLayout, and checks the
 * card's name, fan count and hidden third label. Clicking the focus button should send
 * /teacher/follow to the LoopbackHost, which answers every path with an empty JSON object. Once
 * the teacher's followStatus changes, the button should show the followed text.
 */
package com.baidu.homework.livecommon.side;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.example.lib_teach_base_plugin.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The teacher focus card shows the teacher, and its button follows the teacher and then shows followed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SidePluginTest {
    private LoopbackHost host;
    /**
     * A bare activity that gives the plugin a context; it is closed after each test.
     */
    private ActivityController<Activity> room;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        host = new LoopbackHost(path -> "{}");
        room = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() {
        host.stop();
        room.close();
    }

    @Test
    public void followButtonFollowsTheTeacher() throws Exception {
        FrameLayout layout = new FrameLayout(room.get());
        SideInfo info = new SideInfo(room.get());
        info.courseId = 7;
        info.lessonId = 3;
        SideInfo.Teacher teacher = new SideInfo.Teacher();
        teacher.teacherUid = 99;
        teacher.teacherName = "Ms Li";
        teacher.teacherFansCnt = 12345;
        // Three traits with an empty middle entry; with them, the card is expected to hide
        // tv_label3.
        teacher.teacherCharacter = new ArrayList<>(Arrays.asList("patient", "", "funny"));
        info.teacherInfo = teacher;
        new SidePlugin(info, new SideContainer(layout)).attachToContainer();

        assertEquals("Ms Li", ((TextView) layout.findViewById(R.id.tv_name)).getText().toString());
        // A count of 12345 fans is expected to read as 1.2.
        assertEquals("1.2 fans", ((TextView) layout.findViewById(R.id.tv_fans)).getText().toString());
        assertEquals(View.GONE, layout.findViewById(R.id.tv_label3).getVisibility());
        TextView focus = layout.findViewById(R.id.tv_focus);
        assertEquals("关注", focus.getText().toString());
        focus.performClick();
        // The click's result arrives asynchronously, so this waits until followStatus leaves 0,
        // advancing 100 ms of looper time per round for up to 400 rounds.
        for (int i = 0; i < 400 && teacher.followStatus == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals("已关注", focus.getText().toString());
        // The follow request must carry teacherUid 99 and type=0; on failure the message lists
        // every request the host saw.
        assertTrue(host.requests.toString(), host.requests.stream().anyMatch(r -> r.startsWith("/teacher/follow?") && r.contains("teacherUid=99") && r.contains("type=0")));
    }
}
