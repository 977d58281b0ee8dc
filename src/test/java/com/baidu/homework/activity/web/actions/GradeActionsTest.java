/*
 * Sends grade actions to a hybrid page, opened fresh for each test, and checks the callback
 * JavaScript. One test stores a grade with gradeupdate and reads it back with getSelectGrade. The
 * other has two action names start GradeSelectPageActivity for a result, answers it by hand
 * through the shadow activity, and idles the main looper so the result reaches the page.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A hybrid page reads and changes the user's grade, and opens the grade picker for a choice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GradeActionsTest {
    private OpenedWebPage web;

    @Before
    public void openPage() throws Exception {
        web = OpenedWebPage.open();
    }

    @After
    public void close() {
        web.close();
    }

    @Test
    public void pageChangesTheGradeAndReadsItBack() {
        web.send("gradeupdate", "{\"gradeId\":13,\"gradeName\":\"Grade 3\"}");
        // send's return value already holds this answer, so no idle is needed.
        String answer = web.send("getSelectGrade", "{}");
        assertTrue(answer, answer.contains("window.cb({\"gradeId\":13,\"gradeName\":\"Grade 3\"})"));
    }

    @Test
    public void gradePickerHandsTheChoiceToThePage() {
        web.send("imp_openSelectGradeDialog", "{\"from\":\"web\"}");
        ShadowActivity.IntentForResult picker = shadowOf(web.page).getNextStartedActivityForResult();
        assertEquals(GradeSelectPageActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Only the grade id 14 is put in the result, and the check matches just the start of the
        // callback.
        shadowOf(web.page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(GradeSelectPageActivity.OUTPUT_GRADE_ID, 14));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.answer(), web.answer().contains("window.cb({\"gradeId\":14"));

        web.send("openGrade", "{}");
        picker = shadowOf(web.page).getNextStartedActivityForResult();
        // A cancelled picker with no data answers status -1.
        shadowOf(web.page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.answer(), web.answer().contains("window.cb({\"status\":-1})"));
    }
}
