package com.baidu.homework.common.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/** Toasts placed where the caller asks: at a gravity, and that far from the edge it sits on. */
public class ToastUtil {
    public static final Companion Companion = new Companion();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final class Companion {
        private Companion() {
        }

        /** duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1); yOffset counts from the top or bottom edge. */
        public void show(final Context context, final CharSequence text, final int gravity, final int duration,
                         final int yOffset) {
            if (context == null || TextUtils.isEmpty(text)) {
                return;
            }
            Runnable show = new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                    toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : yOffset);
                    toast.show();
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                show.run();
            } else {
                MAIN.post(show);
            }
        }
    }
}
