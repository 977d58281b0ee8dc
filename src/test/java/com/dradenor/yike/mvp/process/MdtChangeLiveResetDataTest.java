/*
 * Checks two things: looking up the process action by its class name yields an
 * MdtChangeLiveResetData, and its static memory clear empties SignalCache's in-memory value while
 * the stored copy stays readable through getValueForce.
 */
package com.dradenor.yike.mvp.process;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.service.ProcessActionFindServiceImpl;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Changing the live room clears the room caches' memory (their files stay) through the process action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MdtChangeLiveResetDataTest {

    @Test
    public void changingRoomClearsCachedRoomData() {
        LaunchInitializer.initialize();
        assertTrue(new ProcessActionFindServiceImpl().findAction(MdtChangeLiveResetData.class.getName()) instanceof MdtChangeLiveResetData);
        // The same key pair (7, 3) is used for storing, for both reads and for the final reset.
        SignalCache.getInstance().storeValue(7, 3, new Signalrestore());
        MdtChangeLiveResetData.clearMainProcessMemoryCache();
        assertNull(SignalCache.getInstance().getValue(7, 3));
        // A non-null forced read shows that the clear reached memory only and left the stored
        // value in place.
        assertNotNull(SignalCache.getInstance().getValueForce(7, 3));
        // Stores null under the same keys so the value written here does not carry into other
        // tests.
        SignalCache.getInstance().storeValue(7, 3, null);
    }
}
