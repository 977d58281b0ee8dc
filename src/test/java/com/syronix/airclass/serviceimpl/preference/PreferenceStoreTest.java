/*
 * Sets a channel on the PreferenceStore from ServiceProvider, removes KEY_PASSPORT_ZYBUSS and
 * expects getChannel to give the empty string. The channel is therefore expected under that key,
 * and a missing value reads back as "" rather than null.
 */
package com.syronix.airclass.serviceimpl.preference;

import static org.junit.Assert.assertEquals;

import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.provider.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored settings that ServiceProvider hands out as PreferenceStore. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void removeKeyForgetsTheStoredValue() {
        PreferenceStore store = ServiceProvider.getService(PreferenceStore.class);
        store.setChannel("zyb-1");

        store.removeKey("KEY_PASSPORT_ZYBUSS");

        assertEquals("", store.getChannel());
    }
}
