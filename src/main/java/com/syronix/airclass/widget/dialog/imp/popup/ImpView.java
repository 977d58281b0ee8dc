/*
 * Builds and shows an Android Dialog for a home-page popup described by an ImpInfo.Popup. A popup
 * whose displayType is 1 gets a full-screen image layout; any other popup gets a card with image,
 * title, text and button. Callers fill a Companion.Builder with an activity, a Boolean callback
 * and the popup, then call build() and show(). show() sizes the window, binds the content and
 * shows a dialog that back press cannot cancel. Each click handler calls dismiss(), which fires
 * the callback with true, and then sends a click or close LiveEvent; click handlers also open the
 * popup's jumpUrl.
 */
package com.syronix.airclass.widget.dialog.imp.popup;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.router2.UrlRouter;
import com.baidu.homework_livecommon.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.widget.dialog.DialogLogs;
import com.syronix.airclass.widget.dialog.imp.ImpEvents;
import com.syronix.airclass.widget.dialog.imp.model.ImpInfo;
import com.dradenor.permission.CallBack;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class ImpView {

    /**
     * Hook read by every PatchProxy.proxy call in this class. When a call reports isSupported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);

    /**
     * Caches builder.getPopup() at the first getPopup() call, so a popup set on the builder later
     * is not seen through getPopup().
     */
    private final Lazy popupLazy;

    /**
     * Caches the fullscreen flag. The constructor reads it to pick the layout, so the flag is
     * fixed from construction onward.
     */
    private final Lazy fullscreenLazy;

    private Companion.Builder builder;

    /**
     * Created once in the constructor with the TransparentDialogFull style and reused across
     * show() calls.
     */
    private Dialog dialog;

    /**
     * Inflated once from either the fullscreen or the card layout, and set as the dialog content
     * on each show().
     */
    private View contentView;

    private ImageView updateImage;

    /**
     * Used only in the card layout. This and the two text views below are null-checked before use,
     * since findViewById returns null when the inflated layout lacks the id.
     */
    private TextView titleView;

    private TextView contentTextView;

    private TextView buttonView;

    private ImageView closeImage;

    /**
     * Order matters here: both lazies must exist before isFullscreen() runs to choose the layout
     * to inflate. The dialog gets no content until show().
     */
    public ImpView(Companion.Builder builder) {
        this.builder = builder;
        this.popupLazy = LazyKt.lazy(new PopupInitializer(this));
        this.fullscreenLazy = LazyKt.lazy(new FullscreenInitializer(this));
        View inflate = View.inflate(this.builder.getContext(), isFullscreen() ? R.layout.live_index_guide_fullscreen_content : R.layout.live_index_guide_content, (ViewGroup) null);
        this.contentView = inflate;
        this.updateImage = (ImageView) this.contentView.findViewById(R.id.update_image);
        this.titleView = (TextView) this.contentView.findViewById(R.id.live_update_title);
        this.contentTextView = (TextView) this.contentView.findViewById(R.id.live_update_content);
        this.buttonView = (TextView) this.contentView.findViewById(R.id.live_update_btn);
        this.closeImage = (ImageView) this.contentView.findViewById(R.id.live_update_close_img);
        this.dialog = new Dialog(this.builder.getContext(), R.style.TransparentDialogFull);
    }

    public final Companion.Builder getBuilder() {
        return this.builder;
    }

    /**
     * Returns the builder's popup as it was at the first call, or null if the builder had none
     * then.
     */
    public final ImpInfo.Popup getPopup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22459, new Class[0], ImpInfo.Popup.class);
        return proxy.isSupported ? (ImpInfo.Popup) proxy.result : (ImpInfo.Popup) this.popupLazy.getValue();
    }

    /**
     * True only when the builder's popup is non-null and its displayType is 1. A null popup or a
     * displayType of 0 gives the card layout.
     */
    private final boolean isFullscreen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22460, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ((Boolean) this.fullscreenLazy.getValue()).booleanValue();
    }

    /**
     * Does nothing when the activity is finishing, or when the dialog has no window or no window
     * attributes.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.builder.getContext().isFinishing()) {
            // Hides an already visible dialog, so the content and window are set up again and
            // shown fresh below.
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog.setContentView(this.contentView);
            Window window = this.dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // Width is always full. Height is full only in fullscreen mode; otherwise it
                    // wraps the card's content.
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = isFullscreen() ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
                    attributes.gravity = Gravity.CENTER;
                    if (isFullscreen()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // The image can extend into the notch area.
                            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        }
                        // These two flags let the transparent status bar color below take
                        // effect.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                        // Lays content out behind the status bar.
                        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
                    }
                    // The attributes must be written back for the width, height, gravity and
                    // cutout mode to apply. Content is bound after that and before show().
                    window.setAttributes(attributes);
                    bindContent();
                    // Back press cannot cancel the dialog. The click handlers below close it
                    // through dismiss(), which also fires the callback.
                    this.dialog.setCancelable(false);
                    this.dialog.show();
                }
            }
        }
    }

    /**
     * Fullscreen mode loads only the image and wires the close and image clicks. Card mode also
     * sizes the image, fills the title, text and button text, and wires the close and button
     * clicks. Image URLs come from builder.getPopup() directly, while texts come from the cached
     * getPopup().
     */
    private final void bindContent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22462, new Class[0], Void.TYPE).isSupported) {
            if (isFullscreen()) {
                RequestManager requestManager = Glide.with(this.builder.getContext());
                ImpInfo.Popup builderPopup = this.builder.getPopup();
                ((RequestBuilder) requestManager.load(builderPopup != null ? builderPopup.imgUrl : null).placeholder(R.drawable.live_index_fullscreen_placeholder)).into(this.updateImage);
                this.closeImage.setOnClickListener(view -> onFullscreenCloseClick(this, view));
                this.updateImage.setOnClickListener(view -> onFullscreenImageClick(this, view));
            } else {
                // On a phone the image is 56/72 of the screen width wide and 34/72 of it tall,
                // using integer division. For example, a width of 1080 px gives 1080*56/72 = 840
                // by 1080*34/72 = 510 px. On a pad the size is fixed at 280 by 170 dp.
                int screenWidth = ScreenUtil.getScreenWidth();
                // Either a fixed dp size or a size proportional to the screen width
                LinearLayout.LayoutParams layoutParams = ScreenUtil.isPad(this.builder.getContext()) ? new LinearLayout.LayoutParams(ScreenUtil.dp2px(280.0f), ScreenUtil.dp2px(170.0f)) : new LinearLayout.LayoutParams((screenWidth * 56) / 72, (screenWidth * 34) / 72);
                this.updateImage.setLayoutParams(layoutParams);
                RequestManager requestManager = Glide.with(this.builder.getContext());
                ImpInfo.Popup builderPopup = this.builder.getPopup();
                ((RequestBuilder) requestManager.load(builderPopup != null ? builderPopup.imgUrl : null).placeholder(R.drawable.deer_index_guide_img)).into(this.updateImage);
                TextView titleView = this.titleView;
                if (titleView != null) {
                    ImpInfo.Popup titlePopup = getPopup();
                    titleView.setText(titlePopup == null ? null : titlePopup.title);
                }
                TextView contentTextView = this.contentTextView;
                if (contentTextView != null) {
                    ImpInfo.Popup contentPopup = getPopup();
                    contentTextView.setText(contentPopup == null ? null : contentPopup.contentText);
                }
                ImpInfo.Popup popup = getPopup();
                // The button text is replaced only when the popup has non-empty btnText; otherwise
                // the text from the layout stays.
                if (!TextUtils.isEmpty(popup != null ? popup.btnText : null)) {
                    TextView buttonView = this.buttonView;
                    if (buttonView != null) {
                        ImpInfo.Popup buttonPopup = getPopup();
                        buttonView.setText(buttonPopup == null ? null : buttonPopup.btnText);
                    }
                }
                // Listeners are set on every bind, replacing any set by an earlier show() on this
                // instance.
                this.closeImage.setOnClickListener(view -> onCloseClick(this, view));
                TextView buttonView = this.buttonView;
                if (buttonView != null) {
                    buttonView.setOnClickListener(view -> onButtonClick(this, view));
                }
            }
        }
    }

    /**
     * Ignored when FastClickUtils reports a repeated quick click. Otherwise it dismisses the
     * dialog, which fires the callback, and then sends the close event.
     */
    private static final void onFullscreenCloseClick(ImpView impView, View it) {
        if (!PatchProxy.proxy(new Object[]{impView, it}, null, changeQuickRedirect, true, 22466, new Class[]{ImpView.class, View.class}, Void.TYPE).isSupported) {
            if (!FastClickUtils.continuousClick()) {
                impView.dismiss();
                EventBus.send(ImpEvents.INSTANCE.getCloseEvent());
            }
        }
    }

    /**
     * Ignored on a repeated quick click. Otherwise it dismisses, sends the click event, then opens
     * the popup's jumpUrl via UrlRouter in the builder's activity. jumpUrl is null when there is
     * no popup.
     */
    private static final void onFullscreenImageClick(ImpView impView, View it) {
        if (!PatchProxy.proxy(new Object[]{impView, it}, null, changeQuickRedirect, true, 22467, new Class[]{ImpView.class, View.class}, Void.TYPE).isSupported) {
            if (!FastClickUtils.continuousClick()) {
                impView.dismiss();
                EventBus.send(ImpEvents.INSTANCE.getClickEvent());
                FragmentActivity context = impView.builder.getContext();
                ImpInfo.Popup popup = impView.getPopup();
                String jumpUrl = null;
                if (popup != null) {
                    jumpUrl = popup.jumpUrl;
                }
                UrlRouter.open(context, jumpUrl);
            }
        }
    }

    /**
     * Same steps as onFullscreenCloseClick, for the card layout's close view.
     */
    private static final void onCloseClick(ImpView impView, View it) {
        if (!PatchProxy.proxy(new Object[]{impView, it}, null, changeQuickRedirect, true, 22468, new Class[]{ImpView.class, View.class}, Void.TYPE).isSupported) {
            if (!FastClickUtils.continuousClick()) {
                impView.dismiss();
                EventBus.send(ImpEvents.INSTANCE.getCloseEvent());
            }
        }
    }

    /**
     * Card-layout counterpart of onFullscreenImageClick, triggered by the button instead of the
     * image.
     */
    private static final void onButtonClick(ImpView impView, View it) {
        if (!PatchProxy.proxy(new Object[]{impView, it}, null, changeQuickRedirect, true, 22469, new Class[]{ImpView.class, View.class}, Void.TYPE).isSupported) {
            if (!FastClickUtils.continuousClick()) {
                impView.dismiss();
                EventBus.send(ImpEvents.INSTANCE.getClickEvent());
                FragmentActivity context = impView.builder.getContext();
                ImpInfo.Popup popup = impView.getPopup();
                String jumpUrl = null;
                if (popup != null) {
                    jumpUrl = popup.jumpUrl;
                }
                UrlRouter.open(context, jumpUrl);
            }
        }
    }

    /**
     * Skipped entirely while the activity is finishing, so the callback does not fire then.
     * Otherwise the callback runs first, even when the dialog is already hidden, so each dismiss()
     * call fires it again. If the callback throws, dialog.dismiss() is skipped, and the exception
     * is logged with its stack trace rather than rethrown.
     */
    public final void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22463, new Class[0], Void.TYPE).isSupported && !this.builder.getContext().isFinishing()) {
            try {
                invokeCallback();
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
                DialogLogs.INSTANCE.getLogger().e("ImpView", "异常：" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Reflects the dialog's own visibility, not whether show() has been called.
     */
    public final boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22464, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.dialog.isShowing();
    }

    /**
     * Always passes true to the builder's callback. It is called from dismiss() before the dialog
     * is hidden.
     */
    public void invokeCallback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22465, new Class[0], Void.TYPE).isSupported) {
            this.builder.getCallback().call(true);
        }
    }

    /**
     * Supplier behind popupLazy. invoke() returns the builder's popup, read when the lazy is first
     * accessed.
     */
    private static final class PopupInitializer extends Lambda implements Function0 {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final ImpView impView;

        PopupInitializer(ImpView impView) {
            super(0);
            this.impView = impView;
        }

        @Override
        public Object invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22475, new Class[0], Object.class);
            return proxy.isSupported ? proxy.result : resolvePopup();
        }

        public final ImpInfo.Popup resolvePopup() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22474, new Class[0], ImpInfo.Popup.class);
            return proxy.isSupported ? (ImpInfo.Popup) proxy.result : this.impView.getBuilder().getPopup();
        }
    }

    /**
     * Supplier behind fullscreenLazy. It is first read in the ImpView constructor, while the
     * layout is being chosen.
     */
    private static final class FullscreenInitializer extends Lambda implements Function0 {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final ImpView impView;

        FullscreenInitializer(ImpView impView) {
            super(0);
            this.impView = impView;
        }

        @Override
        public Object invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22477, new Class[0], Object.class);
            return proxy.isSupported ? proxy.result : resolveFullscreen();
        }

        public final Boolean resolveFullscreen() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22476, new Class[0], Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            ImpInfo.Popup popup = this.impView.getBuilder().getPopup();
            boolean fullscreen = false;
            // Only displayType 1 selects fullscreen. Any other value, such as 0 or 2, or a null
            // popup gives false.
            if (popup != null && popup.displayType == 1) {
                fullscreen = true;
            }
            return Boolean.valueOf(fullscreen);
        }
    }

    /**
     * Container for Builder, held in the single ImpView.Companion field. The public constructor
     * taking a marker only delegates to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Collects the activity, the Boolean callback and an optional popup. The popup must be set
         * before build() for it to affect the layout choice, because the ImpView constructor reads
         * it.
         */
        public static final class Builder {

            public static ChangeQuickRedirect changeQuickRedirect;

            private ImpInfo.Popup popup;

            private FragmentActivity context;

            private CallBack<Boolean> callback;

            public Builder(FragmentActivity context, CallBack<Boolean> callback) {
                this.context = context;
                this.callback = callback;
            }

            public final FragmentActivity getContext() {
                return this.context;
            }

            public final CallBack<Boolean> getCallback() {
                return this.callback;
            }

            public final ImpInfo.Popup getPopup() {
                return this.popup;
            }

            /**
             * Returns this builder so calls can be chained.
             */
            public final Builder setPopup(ImpInfo.Popup popup) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{popup}, this, changeQuickRedirect, false, 22472, new Class[]{ImpInfo.Popup.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.popup = popup;
                return this;
            }

            /**
             * Each call creates a new ImpView with its own inflated view and Dialog, all sharing
             * this builder.
             */
            public final ImpView build() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22473, new Class[0], ImpView.class);
                return proxy.isSupported ? (ImpView) proxy.result : new ImpView(this);
            }
        }
    }
}
