/*
 * Sends storage actions to an opened web page and checks each window.cb answer: a set answers
 * status 0, three read actions by different names return the same value, a storage call with only
 * a key clears it so a read gives an empty value, and a storage call with no key answers status
 * -1.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page keeps a value under a key and reads it back by each storage action's name; no value takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StorageActionsTest {
    @Test
    public void pageKeepsReadsAndRemovesAValue() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();

        assertTrue(web.send("setStorageValueEx", "{\"key\":\"step\",\"value\":\"3\"}").contains("window.cb({\"status\":0})"));
        for (String read : new String[]{"getStorageValueEx", "GetLocalStorage", "getStorageValue"}) {
            assertTrue(read, web.send(read, "{\"key\":\"step\"}").contains("window.cb({\"key\":\"step\",\"value\":\"3\"})"));
        }
        assertTrue(web.send("storage", "{\"key\":\"step\"}").contains("window.cb({\"status\":0})"));
        assertTrue(web.send("getStorageValueEx", "{\"key\":\"step\"}").contains("window.cb({\"key\":\"step\",\"value\":\"\"})"));
        assertTrue(web.send("storage", "{\"value\":\"3\"}").contains("window.cb({\"status\":-1})"));
        web.close();
    }
}
