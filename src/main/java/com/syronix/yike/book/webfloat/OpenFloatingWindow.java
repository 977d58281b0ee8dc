/*
 * Web action that opens a floating window for a given url. It reads size, position and behaviour
 * options from the request, filling in defaults, and turns them into pixel bounds using
 * ScreenMetrics. It then posts showFloatingWindow to the activity's UI thread, which passes those
 * bounds to AudioFloatManager.openFloatWindow. That call's callback logs the code and message and
 * returns them to the page as JSON with the keys code and msg.
 */
package com.syronix.yike.book.webfloat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openFloatingWindow")
public final class OpenFloatingWindow extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(final Activity activity, final JSONObject jsonObject, final HybridWebView.AdInfo returnCallback) throws JSONException {
        // Robust hot-patch hook: if a patch handles this call, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 30025, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(returnCallback, "returnCallback");
        // Defaults when a key is absent: url empty, width ratio 0.8, aspect ratio 3.0, direction
        // right, draggable on, corner 12, bottom margin ratio 0.1, isShow off. Each boolean option
        // is true only when optInt reads it as 1.
        final String url = jsonObject.optString("url");
        double widthRatio = jsonObject.optDouble("width_ratio", 0.8d);
        double aspectRatio = jsonObject.optDouble("aspect_ratio", 3.0d);
        String startDirection = jsonObject.optString("start_direction", "right");
        final boolean draggable = jsonObject.optInt("draggable", 1) == 1;
        final int corner = jsonObject.optInt("corner", 12);
        double bottomMarginRatio = jsonObject.optDouble("start_bottom_margin_ratio", 0.1d);
        final boolean isShow = jsonObject.optInt("isShow", 0) == 1;
        // Width is capped at the screen width, height at the screen height
        final Ref.DoubleRef width = new Ref.DoubleRef();
        // Example: on a 1080-pixel-wide screen, a ratio of 0.8 gives 864, while any ratio above 1
        // gives 1080.
        width.element = (((double) ScreenMetrics.INSTANCE.getScreenWidth((Context) activity)) * widthRatio > ((double) ScreenMetrics.INSTANCE.getScreenWidth((Context) activity))) ? ((double) ScreenMetrics.INSTANCE.getScreenWidth((Context) activity)) : ((double) ScreenMetrics.INSTANCE.getScreenWidth((Context) activity)) * widthRatio;
        final Ref.DoubleRef height = new Ref.DoubleRef();
        // Height is width divided by the aspect ratio, so 864 / 3.0 = 288. A zero aspect ratio
        // with a positive width gives infinity, which ii2ElementCap turns into the full screen
        // height.
        height.element = ii2ElementCap(width.element / aspectRatio);
        // Top offset that leaves the given share of the free height below the window
        int startY = (int) ((((double) ScreenMetrics.INSTANCE.getScreenHeight()) - height.element) * (1 - bottomMarginRatio));
        // These are mutable holders that the Runnable reads later. openFloatWindow receives their
        // values cast to int, which drops any fraction of width and height.
        final Ref.IntRef locationX = new Ref.IntRef();
        final Ref.IntRef locationY = new Ref.IntRef();
        // Direction picks x, and all three directions share startY. With the numbers above, right
        // gives 1080 - 864 = 216, left gives 0 and center gives (1080 - 864) / 2 = 108. On a
        // 2340-pixel-high screen, startY is (2340 - 288) * 0.9 = 1846.8, truncated to 1846.
        if (startDirection != null) {
            // Each hash branch is confirmed with equals, so any other direction string leaves both
            // locations at their initial zero.
            int hashCode = startDirection.hashCode();
            if (hashCode != -1364013995) {
                if (hashCode != 3317767) {
                    if (hashCode == 108511772 && startDirection.equals("right")) {
                        locationX.element = ScreenMetrics.INSTANCE.getScreenWidth((Context) activity) - ((int) width.element);
                        locationY.element = startY;
                    }
                } else if (startDirection.equals("left")) {
                    locationX.element = 0;
                    locationY.element = startY;
                }
            } else if (startDirection.equals("center")) {
                locationX.element = (int) ((((double) ScreenMetrics.INSTANCE.getScreenWidth((Context) activity)) - width.element) / ((double) 2));
                locationY.element = startY;
            }
        }
        // runOnUiThread runs the Runnable at once if onAction is already on the UI thread, and
        // otherwise queues it. The result reaches the page only through the callback inside
        // showFloatingWindow.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                OpenFloatingWindow.showFloatingWindow(activity, isShow, url, width, height, locationX, locationY, corner, draggable, returnCallback);
            }
        });
    }

    /**
     * Caps a height at the screen height. NaN passes through unchanged because the comparison is
     * false.
     */
    private static double ii2ElementCap(double value) {
        return value > ((double) ScreenMetrics.INSTANCE.getScreenHeight()) ? ((double) ScreenMetrics.INSTANCE.getScreenHeight()) : value;
    }

    /**
     * Checks the captured arguments for null, then calls openFloatWindow with the sizes truncated
     * to int. The body runs only when no Robust patch has handled the call.
     */
    private static final void showFloatingWindow(Activity activity, boolean isShow, String url, Ref.DoubleRef width, Ref.DoubleRef height, Ref.IntRef locationX, Ref.IntRef locationY, int corner, boolean draggable, final HybridWebView.AdInfo returnCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, new Byte(isShow ? (byte) 1 : 0), url, width, height, locationX, locationY, new Integer(corner), new Byte(draggable ? (byte) 1 : 0), returnCallback}, null, changeQuickRedirect, true, 30026, new Class[]{Activity.class, Boolean.TYPE, String.class, Ref.DoubleRef.class, Ref.DoubleRef.class, Ref.IntRef.class, Ref.IntRef.class, Integer.TYPE, Boolean.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(activity, "$activity");
            Intrinsics.checkNotNullParameter(width, "$width");
            Intrinsics.checkNotNullParameter(height, "$height");
            Intrinsics.checkNotNullParameter(locationX, "$locationX");
            Intrinsics.checkNotNullParameter(locationY, "$locationY");
            Intrinsics.checkNotNullParameter(returnCallback, "$returnCallback");
            AudioFloatManager.INSTANCE.openFloatWindow(activity, isShow, url, (int) width.element, (int) height.element, locationX.element, locationY.element, corner, draggable, new CodeCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callBackCode(int code, String msg) {
                    try {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 30027, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null msg throws here, before anything is logged or sent to the page.
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        Log.e("float_audio", "code:" + code + " msg:" + msg);
                        returnCallback.call(new JSONObject().put("code", code).put("msg", msg));
                    } catch (Throwable th) {
                        throw rethrowUnchecked(th);
                    }
                }

                // Rethrows a checked exception without declaring it
                private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
                    throw (T) th;
                }
            });
        }
    }
}
