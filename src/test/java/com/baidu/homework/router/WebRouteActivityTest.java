/*
 * Checks that a browsable VIEW link resolves to WebRouteActivity. Running that activity must store
 * the full link in its static schemeUrl and start the app's InitActivity.
 */
package com.baidu.homework.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link from outside lands in WebRouteActivity, which keeps it and starts the app from its launch screen. */
@RunWith(RobolectricTestRunner.class)
public class WebRouteActivityTest {
    @Test
    public void outsideLinkIsKeptAndTheAppStartsFromItsLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "approuter://www.syronix.com/live/native/coursehome?courseId=7";
        // The intent is built as a browser would send it: VIEW, BROWSABLE and limited to this
        // package. Its resolution therefore depends on the manifest's intent filter.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(WebRouteActivity.class.getName(), target.activityInfo.name);

        Robolectric.buildActivity(WebRouteActivity.class, view).setup().close();

        // The link is kept whole, query included, in a static field, so it outlives the routing
        // activity that was just closed.
        assertEquals(link, WebRouteActivity.schemeUrl);
        assertEquals("com.baidu.homework.activity.init.InitActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
