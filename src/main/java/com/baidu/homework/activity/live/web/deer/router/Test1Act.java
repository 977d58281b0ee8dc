/*
 * Test screen for stacking pages and then exiting several of them at once. Each instance labels
 * itself with a static page counter read in onCreate. jump1 and jump2 raise the counter and start
 * another Test1Act on top. Each clickN handler builds a JSON object {"backCount": N} and passes it
 * through dispatchExit to SysExitAction, with a callback that shows the action's result as a
 * toast. click4 and click8 also reset the counter to 1 first.
 */
package com.baidu.homework.activity.live.web.deer.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.deer.action.SysExitAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.activity.BaseCacheHybridActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Test1Act extends BaseCacheHybridActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    /**
     * Static, so it outlives each page and is shared by all of them. A page shows the value
     * current when its onCreate runs.
     */
    private static int pageIndex = 1;
    public Map<Integer, View> viewCache;

    public Test1Act() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3427,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must contain a TextView with id tv, or findViewById returns null and setText
        // throws.
        setContentView(R.layout.act_a_test);
        TextView tv = findViewById(R.id.tv);
        tv.setText("页面" + pageIndex);
    }

    public final void jump1(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3428, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Incremented before startActivity so the new page reads the next number, e.g. page 2
        // starting another page makes it show 页面3.
        pageIndex++;
        Intent intent = new Intent(this, Test1Act.class);
        startActivity(intent);
    }

    public final void jump2(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3429, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        pageIndex++;
        Intent intent = new Intent(this, Test1Act.class);
        startActivity(intent);
    }

    public final void click1(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3430, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // click1 through click8 differ only in the backCount value sent; the shown code does not
        // read that value.
        params.put("backCount", 1);
        dispatchExit(params);
    }

    public final void click2(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3431, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("backCount", 2);
        dispatchExit(params);
    }

    public final void click3(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3432, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("backCount", 3);
        dispatchExit(params);
    }

    public final void click4(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3433, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Resetting before the exit means the next page created afterwards shows 页面1 again; pages
        // already on screen keep their labels.
        pageIndex = 1;
        JSONObject params = new JSONObject();
        params.put("backCount", 4);
        dispatchExit(params);
    }

    public final void click8(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3434, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        pageIndex = 1;
        JSONObject params = new JSONObject();
        params.put("backCount", 8);
        dispatchExit(params);
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }
    }

    /**
     * Shared path for every clickN handler. It builds a new SysExitAction per call and passes this
     * activity, the parameters and a ToastCallback.
     */
    private final void dispatchExit(JSONObject params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3435,
                        new Class[]{JSONObject.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        new SysExitAction().onAction(this, params, new ToastCallback());
    }

    /**
     * Shows the result of the exit action as a toast.
     */
    static final class ToastCallback extends HybridWebView.AdInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        ToastCallback() {
            super("", null);
        }

        @Override
        public void call(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3440,
                    new Class[]{String.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            // The result string is shown unchanged.
            ToastUtils.showToast(result);
        }
    }
}
