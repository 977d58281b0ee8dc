/*
 * show builds the sheet anew each time: a white vertical list of centered rows inside a title-less
 * Dialog pinned to the bottom at full width. The dialog is the only state, and dismiss both closes
 * and forgets it, so show and dismiss can be called in any order.
 */
package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A sheet of choices at the bottom of the screen: each name is a row, and a tap on a row tells the
 * listener its index. The sheet stays until dismiss() or a tap outside it.
 */
public class ActionSheet {

    public interface OnSelectListener {
        void onSelect(int which);
    }

    private Dialog dialog;

    public void show(Activity activity, List<String> names, final OnSelectListener listener) {
        // Closes a sheet still open from an earlier show, so at most one dialog is held.
        dismiss();
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtil.dp2px(16.0f);
        for (int i = 0; i < names.size(); i++) {
            // A final copy of i for the lambda, so each row reports its own index: the third row
            // gives 2.
            final int which = i;
            TextView row = new TextView(activity);
            row.setText(names.get(i));
            row.setTextColor(Color.BLACK);
            row.setTextSize(16.0f);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                // With a null listener a tap does nothing; a tap on a row never closes the sheet
                // by itself.
                if (listener != null) {
                    listener.onSelect(which);
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rows);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already closed by a tap outside.
        dialog = null;
    }
}
