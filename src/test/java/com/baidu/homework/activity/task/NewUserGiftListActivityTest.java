/*
 * Builds the new-user gift list from its own intent factory through create, start and resume, with
 * MMKV shadowed, and checks that it has not finished itself while opening.
 */
package com.baidu.homework.activity.task;

import static org.junit.Assert.assertFalse;

import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The new-user gift list opens from its intent and shows under the title bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class NewUserGiftListActivityTest {
    @Test
    public void giftListOpensFromItsIntent() {
        ActivityController<NewUserGiftListActivity> controller = Robolectric.buildActivity(NewUserGiftListActivity.class,
                NewUserGiftListActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // If the activity had closed itself during setup, isFinishing would be true here.
        assertFalse(controller.get().isFinishing());
        controller.close();
    }
}
