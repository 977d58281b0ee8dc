/*
 * Shows a one-off guide popup: an image, a title, body text, an action button and a close icon,
 * centred in a full-width dialog that the back key cannot dismiss. Callers fill a nested Builder
 * with the activity, a Boolean callback and optional strings. Calling build() creates the dialog,
 * which inflates its layout and creates the Dialog immediately; show() then binds the Builder's
 * values and click listeners. Both the close icon and the button go through closeDialog, which
 * reports true to the callback before dismissing, and the button afterwards routes to jumpUrl.
 * Each method first offers its call to the Robust PatchProxy and skips its own body when a patch
 * handles it.
 */
package com.syronix.airclass.widget.dialog.newfunc.guide;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.router2.UrlRouter;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.baidu.homework_livecommon.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.permission.CallBack;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuideDialog {
    /**
     * Holds no state; it only gives access to the nested Builder type.
     */
    public static final Companion companion = new Companion(null);
    public static ChangeQuickRedirect changeQuickRedirect;

    private Companion.Builder builder;
    private View rootView;
    private ImageView imageView;
    private TextView titleView;
    private TextView contentTextView;
    private TextView buttonView;
    private ImageView closeImageView;
    /**
     * Created once per GuideDialog and reused by every show() call.
     */
    private final Dialog dialog;

    public GuideDialog(Companion.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.builder = builder;
        // Inflated only once, so each show() call binds values into the same views again.
        rootView = View.inflate(builder.getContext(), R.layout.live_index_guide_content, null);
        imageView = rootView.findViewById(R.id.update_image);
        titleView = rootView.findViewById(R.id.live_update_title);
        contentTextView = rootView.findViewById(R.id.live_update_content);
        buttonView = rootView.findViewById(R.id.live_update_btn);
        closeImageView = rootView.findViewById(R.id.live_update_close_img);
        dialog = new Dialog(builder.getContext(), R.style.TransparentDialogFull);
    }

    public void show() {
        WindowManager.LayoutParams attributes;
        // Nothing is shown if a patch handles the call or the activity is already finishing, which
        // avoids opening a window for an activity that is going away.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22482, new Class[0], Void.TYPE).isSupported || builder.getContext().isFinishing()) {
            return;
        }
        // A dialog that is already visible is dismissed first, so content is re-applied to a fresh
        // showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        // When the dialog has no window, applyContent is skipped and no listeners are bound, so
        // nothing is shown.
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            applyContent();
            // Back presses cannot close it, so the only ways out are the two click handlers, and
            // the callback fires through closeDialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private final void applyContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int screenWidth = ScreenUtil.getScreenWidth();
        LinearLayout.LayoutParams layoutParams;
        // Fixed image size on large screens, otherwise scaled to the screen width
        if (ScreenUtil.isLargeScreen(builder.getContext())) {
            layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(280.0f), ScreenUtil.dp2px(170.0f));
        } else {
            // Both branches keep the 28:17 ratio of 280x170 dp. For example, a 1080 px wide screen
            // gives 1080*56/72 = 840 by 1080*34/72 = 510 px; integer division drops any remainder.
            layoutParams = new LinearLayout.LayoutParams((screenWidth * 56) / 72, (screenWidth * 34) / 72);
        }
        // Glide then loads imgUrl into the view, showing the bundled placeholder drawable until
        // the image arrives.
        imageView.setLayoutParams(layoutParams);
        ((RequestBuilder) Glide.with(builder.getContext()).load(builder.getImgUrl()).placeholder(R.drawable.deer_index_guide_img)).into(imageView);
        titleView.setText(builder.getTitle());
        contentTextView.setText(builder.getContent());
        // An empty buttonDesc, which is the Builder default, leaves the layout's own button text
        // in place.
        if (!TextUtils.isEmpty(builder.getButtonDesc())) {
            buttonView.setText(builder.getButtonDesc());
        }
        // Listeners are set again on every show(), replacing any earlier ones, and capture this
        // GuideDialog instance.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuideDialog.onCloseClick(GuideDialog.this, view);
            }
        });
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuideDialog.onButtonClick(GuideDialog.this, view);
            }
        });
    }

    private static final void onCloseClick(GuideDialog guideDialog, View view) {
        if (PatchProxy.proxy(new Object[]{guideDialog, view}, null, changeQuickRedirect, true, 22486, new Class[]{GuideDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(guideDialog, "this$0");
        // Rapid repeat taps are dropped, so the callback is not fired twice by a double tap.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // This closes the dialog without opening jumpUrl.
        guideDialog.closeDialog();
    }

    private static final void onButtonClick(GuideDialog guideDialog, View view) {
        if (PatchProxy.proxy(new Object[]{guideDialog, view}, null, changeQuickRedirect, true, 22487, new Class[]{GuideDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(guideDialog, "this$0");
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // Closes first, then routes. The route is opened even when closeDialog returned early
        // because the activity is finishing.
        guideDialog.closeDialog();
        UrlRouter.open(guideDialog.builder.getContext(), guideDialog.builder.getJumpUrl());
    }

    private final void closeDialog() {
        // When the activity is finishing, the callback is not invoked and the dialog is left
        // alone.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22484, new Class[0], Void.TYPE).isSupported || builder.getContext().isFinishing()) {
            return;
        }
        // The callback runs before dismissal and always receives true, so the receiver cannot tell
        // the close icon from the button.
        notifyCallback();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Public and unguarded: each call passes true to the callback again, whether or not the dialog
     * was shown.
     */
    public void notifyCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        builder.getCallback().call(true);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Holds everything GuideDialog reads. The context and callback must be non-null, and the
         * strings start empty. Each setter rejects null through checkNotNullParameter and returns
         * the same Builder so calls can be chained.
         */
        public static final class Builder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private FragmentActivity context;
            private CallBack<Boolean> callback;
            private String imgUrl;
            private String title;
            private String content;
            private String buttonDesc;
            private String jumpUrl;

            public Builder(FragmentActivity context, CallBack<Boolean> callback) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(callback, "callback");
                this.context = context;
                this.callback = callback;
                this.imgUrl = "";
                this.title = "";
                this.content = "";
                this.buttonDesc = "";
                this.jumpUrl = "";
            }

            public final FragmentActivity getContext() {
                return context;
            }

            public final CallBack<Boolean> getCallback() {
                return callback;
            }

            public final String getImgUrl() {
                return imgUrl;
            }

            public final String getTitle() {
                return title;
            }

            public final String getContent() {
                return content;
            }

            public final String getButtonDesc() {
                return buttonDesc;
            }

            public final String getJumpUrl() {
                return jumpUrl;
            }

            public final Builder setImgUrl(String imgUrl) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 22495, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
                this.imgUrl = imgUrl;
                return this;
            }

            public final Builder setTitle(String title) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 22496, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                Intrinsics.checkNotNullParameter(title, "title");
                this.title = title;
                return this;
            }

            public final Builder setContent(String content) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 22497, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                Intrinsics.checkNotNullParameter(content, "content");
                this.content = content;
                return this;
            }

            public final Builder setButtonDesc(String buttonDesc) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{buttonDesc}, this, changeQuickRedirect, false, 22498, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                Intrinsics.checkNotNullParameter(buttonDesc, "buttonDesc");
                this.buttonDesc = buttonDesc;
                return this;
            }

            public final Builder setJumpUrl(String jumpUrl) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{jumpUrl}, this, changeQuickRedirect, false, 22499, new Class[]{String.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                Intrinsics.checkNotNullParameter(jumpUrl, "jumpUrl");
                this.jumpUrl = jumpUrl;
                return this;
            }

            public final GuideDialog build() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22500, new Class[0], GuideDialog.class);
                // Each build() returns a new GuideDialog with its own inflated view and Dialog;
                // later setter calls still affect it because it keeps a reference to this Builder.
                return result.isSupported ? (GuideDialog) result.result : new GuideDialog(this);
            }
        }
    }

}
