package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;

/** A hybrid page reads and changes the user's grade, and opens the grade picker for a choice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GradeActionsTest {
    private ActivityController<Activity> from;
    private ActivityController<LiveCacheHybridActivity> controller;
    private LiveCacheHybridActivity page;

    @Before
    public void openPage() throws Exception {
        LaunchInitializer.initialize();
        from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        page = controller.get();
    }

    @After
    public void close() {
        controller.close();
        from.close();
    }

    @Test
    public void pageChangesTheGradeAndReadsItBack() {
        send("gradeupdate", "{\"gradeId\":13,\"gradeName\":\"Grade 3\"}");
        send("getSelectGrade", "{}");
        assertTrue(answer(), answer().contains("window.cb({\"gradeId\":13,\"gradeName\":\"Grade 3\"})"));
    }

    @Test
    public void gradePickerHandsTheChoiceToThePage() {
        send("imp_openSelectGradeDialog", "{\"from\":\"web\"}");
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(GradeSelectPageActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(GradeSelectPageActivity.OUTPUT_GRADE_ID, 14));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("window.cb({\"gradeId\":14"));

        send("openGrade", "{}");
        picker = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("window.cb({\"status\":-1})"));
    }

    private void send(String action, String params) {
        page.getWebView().handleAction(action, params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String answer() {
        return String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
    }
}
