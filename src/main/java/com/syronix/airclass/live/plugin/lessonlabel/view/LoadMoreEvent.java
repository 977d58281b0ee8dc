/*
 * Collects a custom mark title in a popup window. The constructor inflates the menu layout and
 * connects its confirm button to submit. submit trims the typed text and refuses an empty title
 * with a toast. Otherwise it passes the title to the host helper, uploads the mark, hides the
 * host's controller and closes the popup. setHost and setController have to be called before the
 * first confirm tap, because submit uses both without a null check.
 */
package com.syronix.airclass.live.plugin.lessonlabel.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework_livecommon.R;

/**
 * The menu of a mark with a title of the student's own: the title is typed in and the mark is
 * uploaded with it; an empty title is refused.
 */
public class LoadMoreEvent extends PopupWindow {
    private final EditText titleInput;
    private LessonLabelHelper host;
    private LessonLabelHelper.LabelHostController controller;

    public LoadMoreEvent(Activity activity) {
        // The final true makes the popup focusable, so the title field can take keyboard input.
        super(LayoutInflater.from(activity).inflate(R.layout.live_lesson_label_menu_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        titleInput = content.findViewById(R.id.et_live_lesson_label_title);
        content.findViewById(R.id.tv_live_lesson_label_confirm).setOnClickListener(v -> submit());
    }

    public void setHost(LessonLabelHelper host) {
        this.host = host;
    }

    public void setController(LessonLabelHelper.LabelHostController controller) {
        this.controller = controller;
    }

    private void submit() {
        // Trimming first means a title made only of spaces counts as empty below.
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(R.string.live_lesson_label_title_empty);
            return;
        }
        host.setCustomTitle(title);
        host.uploadLabel();
        controller.hideController();
        dismiss();
    }
}
