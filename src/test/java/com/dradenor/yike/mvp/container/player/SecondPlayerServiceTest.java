/*
 * Robolectric test that starting a second clip on PlayerImpl's second player releases the engine
 * created by the first start. The page's component service provider is set up before the player is
 * initialised with a container and a listener that overrides nothing. The engine is read from
 * ZmsEngineHolder after the first start and checked again after the second start.
 */
package com.dradenor.yike.mvp.container.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.coding.unity.plugin.PlayerImpl;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.syronix.player.ZmsEngineHolder;
import com.syronix.player.secondary.PlayerListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The second player of a build's sample clip, started through PlayerImpl as the build view starts it. */
@RunWith(RobolectricTestRunner.class)
public class SecondPlayerServiceTest {
    private ActivityController<FragmentActivity> page;

    @After
    public void tearDown() {
        // Releases the component services before closing the page they were set up for.
        ComponentServiceManager.getInstance().release();
        page.close();
    }

    @Test
    public void aSecondClipReleasesThePlayerOfTheFirst() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(page.get());
        page.get().setContentView(container);
        // The returned provider is not used; the call comes before the player's init.
        ComponentServiceManager.getInstance().getProvider(page.get());
        PlayerImpl player = new PlayerImpl();
        // Empty long array and a listener that overrides nothing.
        player.init(31L, 32L, 33L, container, new long[0], new PlayerListener() {
        });
        // 1.7777778 is 16 divided by 9, given with the clip path.
        player.startPlaySecondPlayer("/sdcard/steps.mp4", 1.7777778f);
        ZmsEngine first = ZmsEngineHolder.getInstance().getEngine();
        assertTrue(first.isInitialized());
        player.startPlaySecondPlayer("/sdcard/steps.mp4", 1.7777778f);
        // The same engine instance reports not initialised once a second clip starts.
        assertFalse(first.isInitialized());
    }
}
