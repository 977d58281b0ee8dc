/*
 * Opens a room through OpenedRoom with a convention text and a LoopbackHost that answers every
 * path with empty JSON. The test clicks the control bar's more button and works through the popup:
 * an item that stays hidden, the convention dialog, the eye-protection toggle and the area that
 * dismisses the menu. Eye protection is detected by counting the children of the activity's
 * content view: one more while it is on, and back to the baseline once it is off.
 */
package com.dradenor.yike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The live room's control bar opens its more menu: the classroom convention and eye protection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomMoreMenuTest {
    private LoopbackHost host;
    private ActivityController<LiveRoomActivity> controller;

    @After
    public void closeRoom() throws Exception {
        // Runs pending main-looper work before the room and its host are closed.
        shadowOf(Looper.getMainLooper()).idle();
        OpenedRoom.close(controller);
        host.stop();
    }

    @Test
    public void theMoreMenuShowsTheConventionAndTogglesEyeProtection() throws Exception {
        host = new LoopbackHost(path -> "{}");
        TeachingInitroom initRoom = new TeachingInitroom();
        // The convention is set before open so the room is built with it.
        initRoom.appConfig.conventionTxt = "Be kind in class";
        controller = OpenedRoom.open(11L, 41L, initRoom);
        LiveRoomActivity room = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        room.findViewById(R.id.live_controller_more).performClick();
        // The popup is read from the application's shadow, since it is shown as a window rather
        // than added to the activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View menuView = menu.getContentView();
        // The tv_recommond item stays GONE for this room.
        assertEquals(View.GONE, menuView.findViewById(R.id.tv_recommond).getVisibility());

        menuView.findViewById(R.id.tv_civilization).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's first TextView, found depth-first, must hold the convention text.
        assertEquals("Be kind in class", findText((ViewGroup) ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ViewGroup content = room.findViewById(android.R.id.content);
        // Baseline number of children, taken before eye protection is toggled.
        int layers = content.getChildCount();
        menuView.findViewById(R.id.tv_eyeprotect).performClick();
        // Advances the looper by one second so the posted change to the content view runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(layers + 1, content.getChildCount());
        // The menu item's selected state follows the toggle: selected while a layer is added,
        // cleared once it is removed.
        assertTrue(menuView.findViewById(R.id.tv_eyeprotect).isSelected());
        menuView.findViewById(R.id.tv_eyeprotect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(layers, content.getChildCount());
        assertFalse(menuView.findViewById(R.id.tv_eyeprotect).isSelected());

        // Clicking live_more_other_lay closes the menu.
        menuView.findViewById(R.id.live_more_other_lay).performClick();
        assertFalse(menu.isShowing());
    }

    /**
     * Searches depth-first in child order and returns the first TextView found, or null if the
     * group holds none; a direct child is checked before the subtree under it.
     */
    private static TextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && findText((ViewGroup) child) != null) {
                return findText((ViewGroup) child);
            }
        }
        return null;
    }
}
