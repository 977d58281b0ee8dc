/*
 * Hint dialog that inflates a fixed layout on construction and exposes chainable setters for the
 * title, hint visibility, content gravity and content text. Because the constructor already sets
 * the content view, the setters can look up their views at once and return this, letting callers
 * write new ErrorHintDialog(context).setContent(text).show(). The confirm view, when the layout
 * has one, dismisses the dialog.
 */
package com.baidu.homework.livecommon.baseroom.data.error;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.airclass.lib_component_saas.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 错误提示弹框
 */
public final class ErrorHintDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ErrorHintDialog(Context context) {
        // The theme is passed to Dialog before initView runs, so the layout is inflated under that
        // theme.
        super(context, R.style.live_lesson_common_dialog_theme_dimenable);
        Intrinsics.checkNotNullParameter(context, "context");
        initView();
    }

    /**
     * Must run before any setter, since each setter resolves its view with findViewById on the
     * content set here.
     */
    private final void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.error_hint_dialog_layout);
        // Touching outside does not close the dialog; the confirm view is the layout's own way to
        // close it.
        setCanceledOnTouchOutside(false);
        TextView textView = (TextView) findViewById(R.id.tv_confirm);
        // A layout without a confirm view still builds, only with no click handler attached.
        if (textView != null) {
            textView.setOnClickListener(view -> dismissOnConfirm(this, view));
        }
    }

    /**
     * Static target of the confirm click listener; the lambda passes in the dialog itself rather
     * than deriving it from the clicked view.
     */
    private static final void dismissOnConfirm(ErrorHintDialog dialog, View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, null, changeQuickRedirect, true, 12439, new Class[]{ErrorHintDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(dialog, "");
        dialog.dismiss();
    }

    public final ErrorHintDialog setTitle(String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 12434, new Class[]{String.class}, ErrorHintDialog.class);
        if (proxy.isSupported) {
            return (ErrorHintDialog) proxy.result;
        }
        Intrinsics.checkNotNullParameter(title, "title");
        // An empty title keeps whatever text the layout defines for the title view.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) findViewById(R.id.tv_title);
            if (textView != null) {
                textView.setText(title);
            }
        }
        return this;
    }

    public final ErrorHintDialog setHintVisible(boolean visible) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12435, new Class[]{Boolean.TYPE}, ErrorHintDialog.class);
        if (proxy.isSupported) {
            return (ErrorHintDialog) proxy.result;
        }
        ((TextView) findViewById(R.id.tv_hint)).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public final ErrorHintDialog setContentGravity(int gravity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(gravity)}, this, changeQuickRedirect, false, 12437, new Class[]{Integer.TYPE}, ErrorHintDialog.class);
        if (proxy.isSupported) {
            return (ErrorHintDialog) proxy.result;
        }
        ((TextView) findViewById(R.id.tv_content)).setGravity(gravity);
        return this;
    }

    public final ErrorHintDialog setContent(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 12438, new Class[]{String.class}, ErrorHintDialog.class);
        if (proxy.isSupported) {
            return (ErrorHintDialog) proxy.result;
        }
        Intrinsics.checkNotNullParameter(content, "content");
        // Empty content leaves the layout's default content text in place; non-empty text replaces
        // it.
        if (!TextUtils.isEmpty(content)) {
            TextView textView = (TextView) findViewById(R.id.tv_content);
            if (textView != null) {
                textView.setText(content);
            }
        }
        return this;
    }
}
