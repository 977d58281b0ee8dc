package com.syronix.airclass.live.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.livecommon.AppVersion;

/** A toast of the live room that shows a teacher's comment with the score it gave, beside an icon. */
public class LiveToast {

    public static void show(String comment, int score, int iconRes) {
        Context context = AppVersion.getContext();
        if (context == null) {
            return;
        }
        TextView text = new TextView(context);
        text.setText(comment + " +" + score);
        text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        text.setGravity(Gravity.CENTER_VERTICAL);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
