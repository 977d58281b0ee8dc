/*
 * Checks that the hybrid action registered as openCachelist, run against a plain activity with no
 * web view and no callback, starts OfflineCourseActivity.
 */
package com.dradenor.yike.senior;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.homework.base.LaunchInitializer;
import com.dradenor.yike.mvp.offline.OfflineCourseActivity;
import com.syronix.action.HybridActionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A page's openCachelist call opens the cached (offline) course list. */
@RunWith(RobolectricTestRunner.class)
public class OpenCacheListWebActionTest {
    @Test
    public void pageOpensTheCachedCourseList() throws Exception {
        LaunchInitializer.initialize();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        HybridActionManager.getInstance().getWebAction(null, "openCachelist").onAction(page.get(), new JSONObject(), null);
        // The started activity is read from the shadow of the activity passed to onAction.
        assertEquals(OfflineCourseActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        page.close();
    }
}
