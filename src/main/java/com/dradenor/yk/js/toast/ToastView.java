/*
 * Keeps one shared toast overlay inside an activity's content view. showToast first calls release
 * to drop any earlier toast, then watches the new activity's lifecycle, inflates the layout and
 * picks an icon from the type. It then centres the view and schedules hideRunnable 1.5 seconds
 * later. release is the single cleanup path, reached from that timer, from the activity's
 * onDestroy and from the next showToast. It unregisters the observer, cancels the pending hide and
 * detaches the view.
 */
package com.dradenor.yk.js.toast;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ToastView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Created on the first getInstance call; Kotlin's default lazy is synchronized, so every
     * caller gets the same ToastView.
     */
    private static final Lazy<ToastView> instance$delegate = LazyKt.lazy(new Function0<ToastView>() {
        @Override
        public final ToastView invoke() {
            return new ToastView(null);
        }
    });
    /**
     * The activity whose lifecycle currently holds observer. It is kept so that release can
     * unregister it, and it is null once released.
     */
    private FragmentActivity mAct;
    /**
     * On activity destroy it calls release, so the overlay and the activity reference are dropped
     * together with the activity.
     */
    private final DefaultLifecycleObserver observer;
    private View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Removes the toast once its display time is over
    private final Runnable hideRunnable;

    private ToastView() {
        this.observer = new DefaultLifecycleObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDestroy(LifecycleOwner owner) {
                if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 60367, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(owner, "owner");
                DefaultLifecycleObserver.super.onDestroy(owner);
                ToastView.this.release();
            }
        };
        // Built once per instance so that removeCallbacks in release matches the exact Runnable
        // that showToast posted.
        this.hideRunnable = () -> hideToast(this);
    }

    public ToastView(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * observe does not unregister an earlier activity by itself; showToast calls release first, so
     * the previous activity no longer holds the observer.
     */
    public final void observe(FragmentActivity act) {
        if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 60359, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(act, "act");
        this.mAct = act;
        act.getLifecycle().addObserver(this.observer);
    }

    public final void showToast(FragmentActivity act, int type, String text) {
        ViewGroup.MarginLayoutParams params;
        if (PatchProxy.proxy(new Object[]{act, new Integer(type), text}, this, changeQuickRedirect, false, 60360, new Class[]{FragmentActivity.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(text, "text");
        // Clearing first keeps at most one toast on screen and cancels the old hide timer, so a
        // toast shown 1 s after another still stays its full 1500 ms.
        release();
        observe(act);
        // Inflated with no parent, so the layout params are chosen below to match whatever the
        // content view is.
        View inflated = LayoutInflater.from(act).inflate(R.layout.act_yk_js_toast, (ViewGroup) null);
        this.view = inflated;
        ImageView imageView = null;
        TextView textView = inflated != null ? (TextView) inflated.findViewById(R.id.tv) : null;
        if (textView != null) {
            textView.setText(text);
        }
        View view = this.view;
        if (view != null) {
            imageView = (ImageView) view.findViewById(R.id.iv);
        }
        // Type 1 shows the success icon and type 2 the fail icon. Any other value, such as 0,
        // hides the icon and leaves only the text.
        if (type != 1) {
            if (type != 2) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            } else if (imageView != null) {
                imageView.setImageResource(R.drawable.yk_js_toast_fail);
            }
        } else if (imageView != null) {
            imageView.setImageResource(R.drawable.yk_js_toast_success);
        }
        ViewGroup contentView = (ViewGroup) act.findViewById(android.R.id.content);
        // Without a content view the method returns after observe. The inflated view stays
        // detached and no hide is posted, so it is cleared only by the next showToast or by the
        // activity's destroy.
        if (contentView == null) {
            return;
        }
        // The params class must match the parent. A RelativeLayout parent centres the view through
        // the CENTER_IN_PARENT rule; every other parent gets FrameLayout params with centre
        // gravity.
        if (contentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            params = relativeParams;
        } else {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.CENTER;
            params = frameParams;
        }
        contentView.addView(this.view, params);
        // After 1500 ms, hideRunnable runs release, which removes the view again.
        this.handler.postDelayed(this.hideRunnable, 1500L);
    }

    private static final void hideToast(ToastView toastView) {
        if (PatchProxy.proxy(new Object[]{toastView}, null, changeQuickRedirect, true, 60363, new Class[]{ToastView.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(toastView, "this$0");
        toastView.release();
    }

    /**
     * Detaches view from its parent when that parent is a ViewGroup; a view that was never added
     * has no parent and is left as is.
     */
    private final void removeImd() {
        ViewGroup parentGroup;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.view;
        if ((view != null ? view.getParent() : null) != null) {
            View current = this.view;
            ViewParent parent = current != null ? current.getParent() : null;
            if (!(parent instanceof ViewGroup)) {
                parentGroup = null;
            } else {
                parentGroup = (ViewGroup) parent;
            }
            if (parentGroup != null) {
                View toRemove = this.view;
                if (toRemove == null) {
                    return;
                }
                parentGroup.removeView(toRemove);
            }
        }
    }

    /**
     * Each step tolerates missing state, so a second call, or a call with nothing shown, only
     * repeats null checks. The observer is removed before mAct is cleared, because mAct is the
     * only way back to that lifecycle.
     */
    public final void release() {
        FragmentActivity activity;
        Lifecycle lifecycle;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = this.mAct;
        if (activity != null && (lifecycle = activity.getLifecycle()) != null) {
            lifecycle.removeObserver(this.observer);
        }
        this.mAct = null;
        this.handler.removeCallbacks(this.hideRunnable);
        removeImd();
        this.view = null;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * When no patch answers, returns the lazily created shared instance.
         */
        public final ToastView getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60364, new Class[0], ToastView.class);
            if (proxy.isSupported) {
                return (ToastView) proxy.result;
            }
            return (ToastView) ToastView.instance$delegate.getValue();
        }
    }
}
