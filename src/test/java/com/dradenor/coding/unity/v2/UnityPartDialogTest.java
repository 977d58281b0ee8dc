package com.dradenor.coding.unity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;

import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.view.NoDoubleClickUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The part list window: its build button tells the listener and closes it; without the button only close remains. */
@RunWith(RobolectricTestRunner.class)
public class UnityPartDialogTest {
    private ActivityController<Activity> screen;

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void buildButtonTellsListenerAndClosesWindow() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        View target = activity.getWindow().getDecorView();
        int[] builds = {0};
        UnityPartDialog dialog = new UnityPartDialog();
        dialog.initWindow(activity, false, true, target, null);
        dialog.setPartDialogListener(() -> builds[0]++);
        dialog.show();
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        View build = window.getContentView().findViewById(R.id.btn_component_build);
        assertEquals(View.VISIBLE, build.getVisibility());

        // The double-tap guard keeps its last tap across tests, whose clocks start anew: a tap from
        // an earlier test may lie ahead of this one's clock.
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
        SystemClock.sleep(500);
        build.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, builds[0]);
        assertFalse(window.isShowing());
    }

    @Test
    public void targetListHasNoBuildButton() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        UnityPartDialog dialog = new UnityPartDialog();
        dialog.initWindow(activity, true, false, activity.getWindow().getDecorView(), null);
        dialog.show();
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, window.getContentView().findViewById(R.id.btn_component_build).getVisibility());
    }
}
