/*
 * Shows or hides the soft keyboard for an EditText through an InputMethodManager. The manager is
 * fetched from the first activity passed in and cached in a static field that both methods reuse.
 */
package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义的键盘工具类
 *
 */

public class KeyboardUtil2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fetched lazily by whichever method runs first and then shared by both; while
     * getSystemService returns null it stays null and the calls do nothing.
     */
    private static InputMethodManager inputMethodManager;

    /**
     * 控制键盘的弹出
     *
     * @param activity 调用键盘的Activity
     * @param editText 编辑框
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        if (PatchProxy.proxy(new Object[]{activity, editText}, null, changeQuickRedirect, true, 13358, new Class[]{Activity.class, EditText.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Finishing or destroyed activities are skipped here; hideKeyboard has no such check.
        if (activity == null || editText == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            // Focus goes to the edit text first so showSoftInput has a focused view to open the
            // keyboard for.
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity 调取键盘Activity
     * @param editText 编辑框
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        if (PatchProxy
                .proxy(new Object[]{activity, editText}, null, changeQuickRedirect, true, 13359,
                        new Class[]{Activity.class, EditText.class},
                        Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || editText == null) {
            return;
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            // Moving focus to the parent takes it off the edit text before hiding; the parent must
            // be a ViewGroup or this cast throws.
            final ViewGroup parent = (ViewGroup) editText.getParent();
            if (null != parent) {
                parent.requestFocus();
            }
            // The edit text's window token selects the window whose keyboard is hidden.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
