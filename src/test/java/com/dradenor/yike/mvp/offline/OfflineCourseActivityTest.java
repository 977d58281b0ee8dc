package com.dradenor.yike.mvp.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The offline-course link opens the course overview page, which shows its empty state while no course is kept. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseActivityTest {
    @Test
    public void offlineCourseLinkShowsTheOverviewPage() {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/offlinecourselist"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(OfflineCourseActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<OfflineCourseActivity> page = Robolectric.buildActivity(OfflineCourseActivity.class, started).setup();
        List<String> texts = new ArrayList<>();
        collectTexts(page.get().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("暂无离线课程"));
        page.close();
        from.close();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
