/*
 * Answers the page's font request with a bundled font asset encoded as Base64. onAction starts two
 * work tasks that share one Ref holder: the first fills it through font2Base64, and the second
 * sends its contents back inside FontData through adInfo.call, so the second depends on running
 * after the first. An unreadable asset yields an empty string, not an error.
 */
package com.syronix.airclass.widget.font.action;

import android.app.Activity;
import android.util.Base64;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.IoUtils;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.task.WorkTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.model.FEResponse;
import com.dradenor.annotation.FeAction;

import java.io.InputStream;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

@FeAction(name = "font_getContent")
public final class FontGetContentAction extends WebAction {
    /**
     * When a patch is installed and reports a call as supported, each method returns straight away
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = FontGetContentAction.class.getSimpleName();

    /**
     * Sends no reply itself; the reply comes from the second task given to executeThen.
     */
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 22561, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LogcatHelper.e(this.TAG, "jsonObject: " + params);
        // Ref.ObjectRef gives both anonymous tasks one mutable slot, since a plain captured local
        // would have to be effectively final.
        Ref.ObjectRef<String> fontBase64 = new Ref.ObjectRef<>();
        // Starts empty, so if the first task's body is skipped, the reply carries an empty string
        // and not null.
        fontBase64.element = "";
        // Encode the font in the background, then hand the result back to the page
        BackgroundTaskRunner.executeThen(new WorkTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22564, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                fontBase64.element = font2Base64(activity, "fonts/fzlantyjw.TTF");
            }
        }, new WorkTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22565, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogcatHelper.e(FontGetContentAction.this.TAG, "result");
                adInfo.call(FEResponse.Companion.toJsonData(new FontData(fontBase64.element)));
            }
        });
    }

    /**
     * Reads the whole asset into memory and returns it encoded; the unpatched body never returns
     * null, only the text or an empty string after any exception.
     */
    final String font2Base64(Activity activity, String assetPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, assetPath}, this, changeQuickRedirect, false, 22562, new Class[]{Activity.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        InputStream inputStream = null;
        try {
            inputStream = activity.getAssets().open(assetPath);
            // Flag 0 is Base64.DEFAULT, which wraps the output every 76 characters, so the string
            // contains newlines.
            String fontBase64 = Base64.encodeToString(FileUtil2.readBytes(inputStream), 0);
            return fontBase64;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on both the success and failure paths; inputStream is still null here when open
            // itself threw.
            IoUtils.closeQuietly(inputStream);
        }
    }
}
