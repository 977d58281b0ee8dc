/*
 * Handles the web page's util_getInputText call: reads the editor options from the JSON arguments,
 * rejects a maxLen over 200, cuts the starting text to maxLen and opens an input editor on the
 * activity, passing it the page callback. The new editor is then recorded in the shared
 * EditInstance, after the previously recorded one is released. A page-show event is then logged
 * with the record flag and mode.
 */
package com.dradenor.yk.js.edit;

import static com.dradenor.yk.js.edit.entity.InputInfoKt.DEFAULT_COLOR;
import static com.dradenor.yk.js.edit.entity.InputInfoKt.TYPE_KEYBOARD;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.model.FEResponse;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.edit.entity.InputInfo;
import com.dradenor.yk.js.edit.view.EditInstance;
import com.dradenor.yk.js.edit.view.InputEditManager;
import com.dradenor.yk.js.nlog.BizJSEventHelp;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * 弹出键盘输入
 *
 */
@FeAction(name = "util_getInputText")
public final class InputEditAction extends WebAction {
    /**
     * Handed to every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "InputEditAction";

    public static final Companion Companion = new Companion(null);
    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo ad) {
        // When the guard reports isSupported, the patched handling replaces this whole method and
        // nothing below runs.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, ad}, this, changeQuickRedirect, false, 59031, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Without a FragmentActivity nothing opens and the callback is never called.
            if (activity != null && (activity instanceof FragmentActivity)) {
                // Each option falls back to its default both when the key is absent and when no
                // JSON arrives; the null checks below only matter for the second case.
                int maxLen = jSONObject != null ? jSONObject.optInt("maxLen", 200) : 200;
                String text = jSONObject != null ? jSONObject.optString("text", "") : null;
                if (text == null) {
                    text = "";
                }
                int showRecord = jSONObject != null ? jSONObject.optInt("showRecord", 0) : 0;
                String mode = jSONObject != null ? jSONObject.optString("mode", TYPE_KEYBOARD) : null;
                if (mode == null) {
                    mode = TYPE_KEYBOARD;
                }
                String themeColor = jSONObject != null ? jSONObject.optString("themeColor", DEFAULT_COLOR) : null;
                if (themeColor == null) {
                    themeColor = DEFAULT_COLOR;
                }
                YiKeJSLog.INSTANCE.getL().d(TAG, "入参 maxLen：" + maxLen + " text：" + text + " showRecord：" + showRecord
                        + " themeColor：" + themeColor + " mode：" + mode);
                // A maxLen above 200 is answered with an error, and the editor does not open.
                if (maxLen > 200) {
                    if (ad != null) {
                        // The error code is the default one, 400.
                        ad.call(FEResponse.Companion.toJsonError(FEResponse.ERROR_PARAM, "最大长度限制为200"));
                    }
                    return;
                }
                // Over-long text is cut, not rejected: 250 characters with maxLen 200 keep the
                // first 200. A maxLen of 0 empties any text, and a negative maxLen throws here and
                // ends in the catch below.
                if (text.length() > 0 && text.length() > maxLen) {
                    String substring = text.substring(0, maxLen);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    text = substring;
                }
                // Only a showRecord equal to 1 turns the record flag on; 0, 2 or any other value
                // gives false.
                InputEditManager inputEditManager = new InputEditManager.Companion.Builder(new InputInfo(maxLen, text, showRecord
                        == 1, mode, themeColor)).returnCallback(ad).build((FragmentActivity) activity).show();
                // Release must come before initInfo: it acts on the stored reference, which at
                // this point still names the previous editor, so swapping the two calls would
                // release the editor just shown.
                EditInstance.Companion.getInstance().release();//释放上次未关闭的
                EditInstance.Companion.getInstance().initInfo(inputEditManager);
                BizJSEventHelp.INSTANCE.pageShow(showRecord, mode);
            }
        } catch (Exception e) {
            // Any exception is only logged with its stack trace; the page gets no callback.
            YiKeJSLog.INSTANCE.getL().e(TAG, "输入异常：" + Log.getStackTraceString((Throwable) e));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
