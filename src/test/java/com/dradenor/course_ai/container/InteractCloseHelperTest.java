package com.dradenor.course_ai.container;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Closing every interaction of the AI room finishes each installed service, and a service that
 * fails to finish does not keep the ones after it open.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractCloseHelperTest {
    private ActivityController<Activity> room;

    @After
    public void tearDown() {
        ComponentServiceManager.getInstance().release();
        if (room != null) {
            room.close();
        }
    }

    @Test
    public void everyServiceIsFinishedEvenAfterOneFails() {
        room = Robolectric.buildActivity(Activity.class).setup();
        new Interaction(ComponentServiceManager.getComponentService(), true).install();
        Interaction open = new Interaction(ComponentServiceManager.getComponentService(), false).install();

        InteractCloseHelper.Companion.forceFinishInteract();

        assertEquals(1, open.finished);
    }

    /** An interaction installed in the room; one that fails throws when it is finished. */
    public static class Interaction extends AbsComponentService {
        private final boolean fails;
        int finished;

        Interaction(ControllerProvider provider, boolean fails) {
            super(provider);
            this.fails = fails;
        }

        @Override
        public String appendIdByType() {
            return "interaction" + fails;
        }

        @Override
        public void forceFinishNoneAnyFeedback() {
            if (fails) {
                throw new IllegalStateException("closing failed");
            }
            finished++;
        }
    }
}
