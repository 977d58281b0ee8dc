/*
 * Reads key_app_start_count from DataStorage without starting anything itself, so the count of at
 * least 1 must come from the application created when the Robolectric runner sets up the test.
 */
package com.syronix.xiaolusuyang;

import static org.junit.Assert.assertTrue;

import com.syronix.airclass.ShadowMMKV;
import com.syronix.common.datastorage.DataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main process's start is counted for the rating prompt (AppScoreHelper.shouldShowScore). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AppStartCountTest {
    @Test
    public void applicationStartIsCountedForTheRatingPrompt() {
        assertTrue(DataStorage.getInt("key_app_start_count") >= 1);
    }
}
