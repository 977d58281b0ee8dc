/*
 * Holds a Dialog whose content is one white TextView with 24 dp of padding. For example, at
 * density 3 that is 72 px on each side. init must run first, because show, setText, setConfig and
 * dismiss all use what it creates. setConfig paints the text view's background with the config's
 * colour.
 */
package com.syronix.airclass.live.plugin.more.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.syronix.airclass.live.plugin.more.config.MoreConfig;

/** The classroom convention that a live room's more menu opens: the lesson's text in a dialog. */
public class CivilizationDialog {
    private Dialog dialog;
    private TextView textView;

    public void init(Activity activity) {
        dialog = new Dialog(activity);
        textView = new TextView(activity);
        textView.setTextColor(0xFFFFFFFF);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        dialog.setContentView(textView);
    }

    public void show() {
        dialog.show();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setConfig(MoreConfig config) {
        textView.setBackgroundColor(config.getBackgroundColor());
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
