/*
 * Works on the shared SplashCache instance. It saves banner 42 with no status, changes the status
 * to clicked, and checks that the banner id survives the change. Robolectric's system clock is
 * then moved 1 s, which keeps the entry fresh, and 24 h more, which expires it.
 */
package com.baidu.homework.activity.init.ad2.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.activity.init.ad2.model.SplashInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The splash ad remembers which banner it showed and how the user answered, for a day. */
@RunWith(RobolectricTestRunner.class)
public class SplashCacheTest {
    @Test
    public void keepsTheShownBannerUntilItExpires() {
        SplashCache cache = SplashCache.instance;
        cache.saveSplash(42L, SplashInfo.STATUS_NONE);
        assertEquals(42L, cache.getInfo().getBannerId());
        assertFalse(cache.isExpired());

        // updateStatus must change only the status, so the banner id is checked again after it.
        cache.updateStatus(SplashInfo.STATUS_CLICKED);
        assertEquals(SplashInfo.STATUS_CLICKED, cache.getInfo().getStatus());
        assertEquals(42L, cache.getInfo().getBannerId());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(cache.isExpired());
        // After 24 h 1 s in total the entry counts as expired; the test does not pin down where
        // between 1 s and that the limit lies.
        ShadowSystemClock.advanceBy(Duration.ofHours(24));
        assertTrue(cache.isExpired());
    }
}
