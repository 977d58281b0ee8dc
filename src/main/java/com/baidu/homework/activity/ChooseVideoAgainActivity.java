/*
 * Shows a screen after a picked video is rejected, with text chosen by the show_type extra, and
 * lets the user reopen the album or go back. Callers use Launcher.start, which parks the AdInfo
 * callback in a static field before starting the activity for a result, because the Intent carries
 * only the type. When a result with request code 111 arrives, RESULT_OK hands the data and that
 * callback to ActivityUtils2.handleVideoResult; any other result code is logged as a statistics
 * event. The static callback is shared by every instance and is cleared only when a finishing
 * instance is destroyed.
 */
package com.baidu.homework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.bean.StatEvents;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.lib_deer_function.R;
import com.baidu.homework.utils.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.title.CommonTitleBar;
import com.dradenor.nlog.statistics.Statistics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChooseVideoAgainActivity extends ZybBaseActivity {
    /**
     * Robust patch hook: each PatchProxy.proxy call below passes it with a per-method index, and
     * when the result reports isSupported a loaded patch has run in place of the body, which then
     * returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single shared Launcher; the null argument only selects the public constructor, which
     * delegates to the private one.
     */
    public static final Launcher launcher = new Launcher(null);
    public static final class Launcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * @param activity 跳转源Activity
         * @param showTip 选择视频类型 1:视频时长不能超过5分钟 2：视频格式不支持
         * @param requestCode 返回请求码
         * @param info 选择结果的回调信息
         */
        public final void start(Activity activity, int showTip, int requestCode, HybridWebView.AdInfo info) {
            if (PatchProxy.proxy(new Object[]{activity, new Integer(showTip), new Integer(requestCode), info}, this, changeQuickRedirect, false, 99, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(activity, "activity");
            // The AdInfo does not go in the Intent, so it is stored statically first; a second
            // start before the first result arrives replaces it, so only one callback is pending
            // at a time.
            ChooseVideoAgainActivity.setCallback(info);
            Intent intent = new Intent(activity, ChooseVideoAgainActivity.class);
            // Read back in onCreate under the same key; a missing extra reads as 0, which like any
            // value other than 1 or 2 shows empty text.
            intent.putExtra("show_type", showTip);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();
    private final String typeOneText = "请选择小于5分钟的视频";
    private final String typeTwoText = "不支持该视频格式";
    private TextView showContentText;
    private TextView noSupportTypeView;
    private final String logTag = "ChooseVideoAgainActivity";

    /**
     * Writes the one static field shared by all instances; Launcher.start calls it before
     * launching.
     */
    public static final void setCallback(HybridWebView.AdInfo adInfo) {
        callback = adInfo;
    }

    private static HybridWebView.AdInfo callback;

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 91, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_video_again_activity_layout);
        // Defaults to 0 when the extra is missing, which showContentByType treats like any unknown
        // type.
        int showType = getIntent().getIntExtra("show_type", 0);
        View noSupportView = findViewById(R.id.no_support_type_text);
        // Both text views are bound before showContentByType runs, because it throws when either
        // field is still unset.
        Intrinsics.checkNotNullExpressionValue(noSupportView, "findViewById<TextView>(R.id.no_support_type_text)");
        this.noSupportTypeView = (TextView) noSupportView;
        View contentView = findViewById(R.id.show_content_text);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById<TextView>(R.id.show_content_text)");
        this.showContentText = (TextView) contentView;
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        commonTitleBar.getTitleTextView().setText("提交作品");
        final ImageButton leftButton = commonTitleBar.getLeftButton();
        // The title bar may not supply a left button, so the listener is attached only when one
        // exists.
        if (leftButton != null) {
            leftButton.setOnClickListener(view -> onBackButtonClick(ChooseVideoAgainActivity.this, view));
        }
        showContentByType(showType);
        TextView textView = (TextView) findViewById(R.id.choose_again_text);
        textView.setOnClickListener(view -> onChooseAgainClick(ChooseVideoAgainActivity.this, view));
    }

    private static final void onBackButtonClick(ChooseVideoAgainActivity activity, View view) {
        if (PatchProxy.proxy(new Object[]{activity, view}, null, changeQuickRedirect, true, 97, new Class[]{ChooseVideoAgainActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Finishing here lets onDestroy see isFinishing and drop the static callback.
        activity.finish();
    }

    private static final void onChooseAgainClick(ChooseVideoAgainActivity activity, View view) {
        if (PatchProxy.proxy(new Object[]{activity, view}, null, changeQuickRedirect, true, 98, new Class[]{ChooseVideoAgainActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ActivityUtils2.openAlbum(activity);
    }

    /**
     * For type 1 the duration text shows and noSupportTypeView is hidden. For type 2 the format
     * text shows and the view is visible. Any other type shows empty text with the view hidden.
     */
    public final void showContentByType(int showType) {
        // Starts as VISIBLE and is kept only in the type 2 branch; it is set before the patch
        // check but unused when a patch handles the call.
        int visibility = View.VISIBLE;
        if (PatchProxy.proxy(new Object[]{new Integer(showType)}, this, changeQuickRedirect, false, 92, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String text = "";
        if (showType == 1) {
            text = this.typeOneText;
            visibility = View.GONE;
        } else if (showType != 2) {
            visibility = View.GONE;
        } else {
            text = this.typeTwoText;
        }
        TextView noSupportView = this.noSupportTypeView;
        if (noSupportView == null) {
            // This call throws when onCreate has not bound the view yet, so the null assignment
            // after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("noSupportTypeView");
            noSupportView = null;
        }
        noSupportView.setVisibility(visibility);
        TextView contentView = this.showContentText;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showContentText");
            contentView = null;
        }
        contentView.setText(text);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 93, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 is handled, and results for other codes are ignored.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                // The static callback may be null if setCallback was never called or the field was
                // cleared; it is passed on as it is.
                ActivityUtils2.handleVideoResult(this, data, callback);
            } else {
                // Any result code other than RESULT_OK is recorded with state 1 and never reaches
                // the callback.
                Statistics.INSTANCE.onNlogStatEvent(StatEvents.getChooseVideoEvent(), "state", "1");
            }
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the static callback once this screen is done, so it is not held after it. A
        // screen that is only being recreated keeps it for the new instance's result.
        if (isFinishing()) {
            callback = null;
        }
    }
}
