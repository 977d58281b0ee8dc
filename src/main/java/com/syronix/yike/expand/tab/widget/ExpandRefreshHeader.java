/*
 * A pull-down refresh header for SmartRefreshLayout that plays the lottieLoading animation and has
 * its background painted by the layout's RefreshKernel. The layout calls onInitialized and hands
 * over the kernel. The kernel is kept so later setPrimaryColor calls can repaint at once, and a
 * colour set earlier is stored and applied when the kernel arrives. onStateChanged starts the
 * animation when a pull begins and cancels it when the state returns to None. onReleased and
 * onFinish set and clear a refreshing flag, and onFinish also returns how long the finished header
 * stays shown.
 */
package com.syronix.yike.expand.tab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.syronix.airclass.expand.R;
import com.syronix.widget.SecureLottieAnimationView;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExpandRefreshHeader extends SimpleComponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SecureLottieAnimationView lottieLoading;
    /**
     * Colour last passed to setPrimaryColor, 0 until then; onInitialized asks the kernel to draw
     * it.
     */
    private int mBackgroundColor;
    /**
     * Returned from onFinish as the delay in milliseconds that the layout waits before hiding the
     * finished header.
     */
    private int mFinishDuration = 500;
    private RefreshKernel mRefreshKernel;
    private RefreshState mState;
    /**
     * Set to true by onReleased and cleared by onFinish.
     */
    private boolean mIsRefreshing;

    /**
     * Backs _$_findCachedViewById, mapping a view id to the view found for it.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public ExpandRefreshHeader(Context context) {
        this(context, null);
    }

    public ExpandRefreshHeader(Context context, AttributeSet attributeSet) {
        // initView runs after super so the header is fully constructed before children are
        // inflated into it.
        super(context, attributeSet, 0);
        this.initView();
    }

    private final void initView() {
        // PatchProxy may take over the call; when it reports isSupported, the body is skipped. The
        // same guard opens most methods here, and redirected methods that return a value return
        // the redirect's result instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById below searches this header.
        View view = SimpleComponent.inflate(this.getContext(), R.layout.expand_pull_to_refresh_header, (ViewGroup)this);
        this.lottieLoading = (SecureLottieAnimationView)view.findViewById(R.id.lottieLoading);
        // Translate makes the layout move the header along with the content while it is pulled.
        this.mSpinnerStyle = SpinnerStyle.Translate;
    }

    private final void animateProgress(boolean play) {
        if (PatchProxy.proxy(new Object[]{new Byte(play ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30655, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true starts playback and false cancels it through releaseAnim. lottieLoading is
        // null-checked because findViewById returns null if the layout lacks that id.
        if (play) {
            SecureLottieAnimationView secureLottieAnimationView = this.lottieLoading;
            if (secureLottieAnimationView != null) {
                secureLottieAnimationView.playAnimation();
            }
        } else {
            this.releaseAnim();
        }
    }

    private final void releaseAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SecureLottieAnimationView secureLottieAnimationView = this.lottieLoading;
        if (secureLottieAnimationView != null) {
            secureLottieAnimationView.cancelAnimation();
        }
    }

    public final void setPrimaryColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 30657, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mBackgroundColor = color;
        // Before onInitialized the kernel is null, so only the colour is stored and onInitialized
        // applies it later.
        RefreshKernel refreshKernel = this.mRefreshKernel;
        if (refreshKernel != null && refreshKernel != null) {
            refreshKernel.requestDrawBackgroundFor((com.scwang.smart.refresh.layout.api.RefreshComponent)this, color);
        }
    }

    public final void setContentColorGray() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setPrimaryColor(ContextCompat.getColor(this.getContext(), R.color.code_expand_pad_bg));
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        if (PatchProxy.proxy(new Object[]{kernel, new Integer(height), new Integer(maxDragHeight)}, this, changeQuickRedirect, false, 30659, new Class[]{RefreshKernel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The kernel is kept for later setPrimaryColor calls, and the stored colour is drawn now
        // so a colour set before initialization still shows.
        this.mRefreshKernel = kernel;
        kernel = this.mRefreshKernel;
        if (kernel != null) {
            kernel.requestDrawBackgroundFor((com.scwang.smart.refresh.layout.api.RefreshComponent)this, this.mBackgroundColor);
        }
    }

    private final void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.animateProgress(false);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, oldState, newState}, this, changeQuickRedirect, false, 30661, new Class[]{RefreshLayout.class, RefreshState.class, RefreshState.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(refreshLayout, oldState, newState);
        this.mState = newState;
        // Only two states act. None cancels the animation, and PullDownToRefresh starts it as soon
        // as a pull begins. Every other state leaves it as it is, so it keeps running through
        // release and refresh until the state becomes None.
        switch (newState) {
            case None:
                this.resetView();
                break;
            case PullDownToRefresh:
                this.animateProgress(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, new Integer(height), new Integer(maxDragHeight)}, this, changeQuickRedirect, false, 30662, new Class[]{RefreshLayout.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mIsRefreshing = true;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{refreshLayout, new Byte(success ? (byte)1 : 0)}, this, changeQuickRedirect, false, 30663, new Class[]{RefreshLayout.class, Boolean.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer)patchProxyResult.result;
        }
        // The flag is cleared whether or not the refresh succeeded, and the same delay is returned
        // in both cases.
        if (this.mIsRefreshing) {
            this.mIsRefreshing = false;
        }
        return this.mFinishDuration;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Cancels the animation so it does not keep running on a header that is no longer
        // attached.
        this.releaseAnim();
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 30666, new Class[]{Integer.TYPE}, View.class);
        if (patchProxyResult.isSupported) {
            return (View)patchProxyResult.result;
        }
        View view = this._$_findViewCache.get(id);
        // A cache hit is returned directly. On a miss findViewById is tried, and only a non-null
        // result is stored, so an id that is missing now is looked up again on the next call.
        if (view == null && (view = this.findViewById(id)) != null) {
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // false tells the layout that this header does not take part in horizontal dragging.
        return false;
    }
}
