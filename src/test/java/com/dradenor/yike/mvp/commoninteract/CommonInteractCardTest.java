package com.dradenor.yike.mvp.commoninteract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.dradenor.yike.mvp.commoninteract.view.YesNoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonInteractCardTest {
    private LoopbackHost host;
    private ActivityController<Activity> controller;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        host = new LoopbackHost(path -> "{}");
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() {
        controller.close();
        host.stop();
    }

    private List<String> submits() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        List<String> found = new ArrayList<>();
        for (String r : host.requests) {
            if (r.startsWith("/commoninteract/submit")) found.add(r);
        }
        return found;
    }

    @Test
    public void yesNoCardSubmitsTheTappedAnswerOnceAndMarksIt() throws Exception {
        FrameLayout container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        YesNoView card = new YesNoView();
        card.init(controller.get(), container, new CommonRoomData(11, 22, 33, 44, 55), 7, 3,
                new CommonInteractData("{\"data\":{\"answer\":\"A\"}}"));
        card.show();
        assertEquals(1, container.getChildCount());

        card.getMTvYes().performClick();
        assertEquals("", card.getMTvYes().getText().toString());
        assertEquals(View.VISIBLE, card.getMIvYesLoading().getVisibility());
        card.getMTvNo().performClick();

        List<String> submits = submits();
        assertEquals(submits.toString(), 1, submits.size());
        String sent = submits.get(0);
        assertTrue(sent, sent.contains("answer=A"));
        assertTrue(sent, sent.contains("interactId=7"));
        assertTrue(sent, sent.contains("lessonId=22"));
        assertTrue(sent, sent.contains("right=1"));
        assertEquals("是", card.getMTvYes().getText().toString());
        assertEquals(View.GONE, card.getMIvYesLoading().getVisibility());

        card.getMTvNo().performClick();
        submits = submits();
        assertEquals(2, submits.size());
        assertTrue(submits.get(1), submits.get(1).contains("answer=B") && submits.get(1).contains("right=0"));
    }
}
