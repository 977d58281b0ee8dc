/*
 * Robolectric tests that show UnityPartDialog over a plain activity. Each test calls initWindow
 * with two flags, an anchor view and an optional config, then show, and finds the opened window
 * through the application shadow's latest popup. The tests check three things: a build tap reaches
 * the listener and closes the window, the other flag pair hides the build button, and setData on
 * the list's adapter changes the number of rows laid out.
 */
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

import androidx.recyclerview.widget.RecyclerView;

import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.model.ConfigInfo;
import com.dradenor.coding.unity.v2.adapter.ComponentAdapter;
import com.dradenor.coding.unity.view.NoDoubleClickUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The part list window: its build button tells the listener and closes it; without the button only close remains; a new component list replaces its rows. */
@RunWith(RobolectricTestRunner.class)
public class UnityPartDialogTest {
    /**
     * Each test assigns this before doing anything else, and stop closes it, so the activity a
     * test builds is torn down after it.
     */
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
        // A one-element array lets the lambda count calls, since a local captured by a lambda must
        // be effectively final.
        int[] builds = {0};
        UnityPartDialog dialog = new UnityPartDialog();
        // With flags false then true and no config, the build button is visible, as the next lines
        // check.
        dialog.initWindow(activity, false, true, target, null);
        dialog.setPartDialogListener(() -> builds[0]++);
        dialog.show();
        // The latest popup is the window that show just opened, because this test opens no other.
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        View build = window.getContentView().findViewById(R.id.btn_component_build);
        assertEquals(View.VISIBLE, build.getVisibility());

        // The double-tap guard keeps its last tap across tests, whose clocks start anew: a tap from
        // an earlier test may lie ahead of this one's clock.
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
        // This moves Robolectric's clock 500 ms past the reset last tap, so the click below is not
        // taken as a repeat.
        SystemClock.sleep(500);
        build.performClick();
        // Running the main looper's queued work lets the listener call and the dismissal finish
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, builds[0]);
        assertFalse(window.isShowing());
    }

    @Test
    public void targetListHasNoBuildButton() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        UnityPartDialog dialog = new UnityPartDialog();
        // The flags are the other way round from the first test, and this pair leaves the build
        // button GONE.
        dialog.initWindow(activity, true, false, activity.getWindow().getDecorView(), null);
        dialog.show();
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, window.getContentView().findViewById(R.id.btn_component_build).getVisibility());
    }

    @Test
    public void newComponentListOfOtherLengthReplacesShownRows() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        ConfigInfo config = new ConfigInfo();
        // There are three components, so three rows are expected once the list is laid out.
        config.components = components("wheels", "body", "roof");
        UnityPartDialog dialog = new UnityPartDialog();
        dialog.initWindow(activity, false, true, activity.getWindow().getDecorView(), config);
        dialog.show();
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView list = window.getContentView().findViewById(R.id.rv_component_list);
        // A RecyclerView creates child views only in layout, so without this the child count would
        // stay 0.
        layOut(list);
        assertEquals(3, list.getChildCount());

        ((ComponentAdapter) list.getAdapter()).setData(components("wheels"));
        layOut(list);
        assertEquals(1, list.getChildCount());
        ((ComponentAdapter) list.getAdapter()).setData(components("wheels", "body"));
        layOut(list);
        assertEquals(2, list.getChildCount());
    }

    /**
     * Builds components with only partName set, one per name and in the given order; an empty call
     * gives an empty list.
     */
    private static List<ConfigInfo.Component3D> components(String... names) {
        List<ConfigInfo.Component3D> components = new ArrayList<>();
        for (String name : names) {
            ConfigInfo.Component3D component = new ConfigInfo.Component3D();
            component.partName = name;
            components.add(component);
        }
        return components;
    }

    /**
     * Idles first so that posted adapter updates are applied, then measures and lays out the view
     * exactly at 1080 by 1920 pixels, which places its rows.
     */
    private static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
