/*
 * Runs PopupDialogHelper on a reward popup with one star task, one task without tips and one
 * medal, and checks which dialog appears in turn and when the two listeners fire. Each dialog is
 * dismissed by hand and the looper idled, so the helper can show the next dialog from the
 * dismissal. Its "apply" listener fires on the first dialog's neutral button, and its end listener
 * fires only after the last dialog.
 */
package com.dradenor.yike.senior.chaptertask.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.baidu.homework.common.net.model.v1.CourseTaskPopup;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Course rewards show one at a time: stars in task order (a task without tips skipped), then medals, then the end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PopupDialogHelperTest {
    @Test
    public void starsThenMedalsThenTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CourseTaskPopup popup = new CourseTaskPopup();
        CourseTaskPopup.TaskItem stars = new CourseTaskPopup.TaskItem();
        stars.starTips = "3 stars";
        popup.task.add(stars);
        // A task with no starTips; the test expects no dialog for it, so the medal comes second.
        popup.task.add(new CourseTaskPopup.TaskItem());
        popup.medal.add(new CourseTaskPopup.MedalItem());
        List<String> heard = new ArrayList<>();
        PopupDialogHelper helper = new PopupDialogHelper();
        // Both listeners append to the same list, so their order is recorded.
        helper.setListener(() -> heard.add("end"));
        helper.setClickListener(() -> heard.add("apply"));

        helper.showPopup(popup, activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("3 stars", shadowOf(first).getMessage().toString());
        // The neutral button adds "apply"; the dismiss that follows moves the helper on.
        first.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog medal = ShadowAlertDialog.getLatestAlertDialog();
        // Medal dialogs show a fixed message rather than any text from the medal item.
        assertEquals("勋章", shadowOf(medal).getMessage().toString());
        assertEquals("[apply]", heard.toString());
        medal.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // "end" is added only once the medal dialog, the last one, is dismissed.
        assertEquals("[apply, end]", heard.toString());
    }
}
