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
        super(context, R.style.live_lesson_common_dialog_theme_dimenable);
        Intrinsics.checkNotNullParameter(context, "context");
        initView();
    }

    private final void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.error_hint_dialog_layout);
        setCanceledOnTouchOutside(false);
        TextView textView = (TextView) findViewById(R.id.tv_confirm);
        if (textView != null) {
            textView.setOnClickListener(view -> dismissOnConfirm(this, view));
        }
    }

    private static final void dismissOnConfirm(ErrorHintDialog errorHintDialog, View view) {
        if (PatchProxy.proxy(new Object[]{errorHintDialog, view}, null, changeQuickRedirect, true, 12439, new Class[]{ErrorHintDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(errorHintDialog, "");
        errorHintDialog.dismiss();
    }

    public final ErrorHintDialog setTitle(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12434, new Class[]{String.class}, ErrorHintDialog.class);
        if (proxy.isSupported) {
            return (ErrorHintDialog) proxy.result;
        }
        Intrinsics.checkNotNullParameter(str, "title");
        if (!TextUtils.isEmpty(str)) {
            TextView textView = (TextView) findViewById(R.id.tv_title);
            if (textView != null) {
                textView.setText(str);
            }
        }
        return this;
    }

    public final ErrorHintDialog setHintVisible(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12435, new Class[]{Boolean.TYPE}, ErrorHintDialog.class);
        if (proxy.isSupported) {
            return (ErrorHintDialog) proxy.result;
        }
        ((TextView) findViewById(R.id.tv_hint)).setVisibility(z ? 0 : 8);
        return this;
    }

    public final ErrorHintDialog setContentGravity(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12437, new Class[]{Integer.TYPE}, ErrorHintDialog.class);
        if (proxy.isSupported) {
            return (ErrorHintDialog) proxy.result;
        }
        ((TextView) findViewById(R.id.tv_content)).setGravity(i);
        return this;
    }

    public final ErrorHintDialog setContent(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12438, new Class[]{String.class}, ErrorHintDialog.class);
        if (proxy.isSupported) {
            return (ErrorHintDialog) proxy.result;
        }
        Intrinsics.checkNotNullParameter(str, "content");
        if (!TextUtils.isEmpty(str)) {
            TextView textView = (TextView) findViewById(R.id.tv_content);
            if (textView != null) {
                textView.setText(str);
            }
        }
        return this;
    }
}
