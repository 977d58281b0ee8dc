/*
 * Every public method funnels into one of three builders: the two text toasts and the
 * custom-layout toast. Each builder checks its context, and the text toasts also check the text,
 * on the calling thread. Only then is the Toast work handed to onMain, so these methods may be
 * called from any thread. The Context overload uses the caller's context instead of the
 * application one.
 */
package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.livecommon.AppVersion;

/**
 * Toasts of the live module, shown on the main thread with the application context. An empty
 * text shows nothing.
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so toast work from background threads is posted there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Fills in the view of a custom toast after it is inflated. */
    public interface CustomToastInit {
        void customToastInit(View view);
    }

    public interface CustomToastCallback extends CustomToastInit {
    }

    private ToastUtils() {
    }

    /**
     * Runs the work at once on the main thread and otherwise posts it, so from a background thread
     * the toast appears after the call has returned.
     */
    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void showToast(CharSequence text, int gravity) {
        Context context = AppVersion.getContext();
        // Checked before the hop to the main thread, so an empty text returns without posting
        // anything.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        onMain(() -> {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // Gravity 0 keeps the system's default position; any other value places the toast
            // there with no offset.
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        });
    }

    /** Shows the text with the given context, for a long time when longDuration is set. */
    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        onMain(() -> Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    public static void showToast(CharSequence text) {
        showToast(text, 0);
    }

    /**
     * The string is resolved on the calling thread, and without a context the id is never looked
     * up.
     */
    public static void showToast(int textRes) {
        Context context = AppVersion.getContext();
        if (context != null) {
            showToast(context.getString(textRes));
        }
    }

    /**
     * show, showText and showError all give the same short toast at default gravity as
     * showToast(text).
     */
    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void show(int textRes) {
        showToast(textRes);
    }

    public static void showText(CharSequence text) {
        showToast(text);
    }

    public static void showError(CharSequence text) {
        showToast(text);
    }

    /** Shows the layout as a toast, after init has filled in its views. */
    public static void showCustomToast(int layoutRes, int duration, int gravity, int xOffset, int yOffset,
                                       CustomToastInit init) {
        Context context = AppVersion.getContext();
        if (context == null) {
            return;
        }
        onMain(() -> {
            // Inflated with no parent, so the layout's root is not attached to any container.
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            // init runs before show, so it can fill in the inflated views; null leaves the layout
            // as inflated.
            if (init != null) {
                init.customToastInit(view);
            }
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        });
    }

    /**
     * A short toast at the given gravity with no x or y offset.
     */
    public static void showCustomToast(int layoutRes, int gravity, CustomToastInit init) {
        showCustomToast(layoutRes, Toast.LENGTH_SHORT, gravity, 0, 0, init);
    }
}
