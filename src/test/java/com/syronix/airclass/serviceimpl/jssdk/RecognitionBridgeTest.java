/*
 * Asks ServiceProvider for the recognition bridge after LaunchInitializer.initialize and uses it
 * from a plain Activity that is not a room. getLiveSurfaceView must give null, and takeLiveFrame
 * must call its callback exactly once with a null path.
 */
package com.syronix.airclass.serviceimpl.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.baidu.homework.base.LaunchInitializer;
import com.dradenor.yike.mvp.room.RecognitionBridgeInterface;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.services.provider.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Recognition asks the room for its live view; outside a room it gets none, and a frame request is answered with no picture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RecognitionBridgeTest {
    @Test
    public void outsideARoomThereIsNoLiveViewAndNoFrame() {
        LaunchInitializer.initialize();
        RecognitionBridgeInterface bridge = ServiceProvider.getService(RecognitionBridgeInterface.class);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertNull(bridge.getLiveSurfaceView(screen.get()));
        List<String> frames = new ArrayList<>();
        // The callback records each path it receives, and returning null satisfies the callback's
        // return type.
        bridge.takeLiveFrame(320, 240, path -> {
            frames.add(path);
            return null;
        });
        // Checked straight after the call with no looper idling, so the answer must arrive before
        // takeLiveFrame returns; a missing call and a second call would both fail here.
        assertEquals(1, frames.size());
        assertNull(frames.get(0));
        screen.close();
    }
}
