/*
 * Robolectric tests that open two offline-course router links from a plain activity and check the
 * pages they start. Each test runs the launch initializer, opens the link, and reads the component
 * of the next started intent. It then builds that activity from the same intent and collects the
 * visible, non-empty texts in its window, searching depth-first. For the course overview, the test
 * also finds the manage text and clicks it, then collects the texts again to see the manage mode.
 */
package com.dradenor.yike.mvp.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline-course link opens the course overview page, which shows its empty state while no
 * course is kept and its manage mode on the manage button; the lesson-list link opens the lesson choice page.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseActivityTest {
    @Test
    public void offlineCourseLinkShowsTheOverviewPageAndItsManageMode() {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        // UrlRouter.open returns true when the link is handled; the started intent is then read
        // from the source activity's shadow.
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/offlinecourselist"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(OfflineCourseActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<OfflineCourseActivity> page = Robolectric.buildActivity(OfflineCourseActivity.class, started).setup();
        List<String> texts = new ArrayList<>();
        collectTexts(page.get().getWindow().getDecorView(), texts);
        // The collected texts are the failure message, so a failing run shows everything that was
        // on screen.
        assertTrue(texts.toString(), texts.contains("暂无离线课程"));
        // findText returns null when no view has this exact text, so a missing button shows up as
        // a NullPointerException on the click.
        TextView manage = findText(page.get().getWindow().getDecorView(), "管理");
        manage.performClick();
        // The looper is drained so the click's effects reach the views before the texts are
        // collected again.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is cleared so only texts visible after the click are checked.
        texts.clear();
        collectTexts(page.get().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("取消"));
        page.close();
        from.close();
    }

    @Test
    public void lessonListLinkOpensTheLessonChoicePage() {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        // Both storage permissions are granted before the lesson-list link is opened, with course
        // id 5 in its query.
        shadowOf(from.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/offlinelessonlist?courseId=5"));
        // The started intent is read only after the main looper is drained for this link.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(OfflineLessonListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<OfflineLessonListActivity> page = Robolectric.buildActivity(OfflineLessonListActivity.class, started).setup();
        List<String> texts = new ArrayList<>();
        collectTexts(page.get().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("选择下载章节") && texts.contains("全部下载"));
        page.close();
        from.close();
    }

    /**
     * contentEquals compares the characters of any CharSequence, so styled text still matches. The
     * search is depth-first and returns the first match, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE returns here, so none of its children are collected either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; a space-only text would still count, because only the length is
        // checked.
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
