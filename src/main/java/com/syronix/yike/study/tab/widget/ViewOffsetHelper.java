/*
 * Keeps a view displaced by chosen offsets from a recorded layout position. captureLayout records
 * the view's top and left, and applyOffsets moves the view by the gap between the wanted offset
 * and its current displacement, so repeated calls do not stack. The vertical setters store a new
 * offset and apply it at once. Until captureLayout runs, the recorded positions are zero.
 */
package com.syronix.yike.study.tab.widget;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewOffsetHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int verticalOffset;

    private int layoutLeft;

    private int layoutTop;

    private int horizontalOffset;

    /**
     * When this is false, both vertical setters leave the offset unchanged and return false.
     */
    private boolean verticalOffsetEnabled = true;

    private boolean horizontalOffsetEnabled = true;

    private final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Should be called to capture the current left and top layout parameters of the associated view.
     * Once called, any changes to the top or left of the associated view will result in our offset
     * being applied.
     */
    public void captureLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
    }


    public void applyOffsets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: layoutTop is 100, the top is now 110 and verticalOffset is 30. The view then
        // moves by 30 - 10 = 20, so its top ends at 130.
        ViewCompat.offsetTopAndBottom(view, verticalOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(this.view, this.horizontalOffset - (this.view.getLeft() - layoutLeft));
    }

    public boolean setVerticalOffset(int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 32062, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true only when the value changed and was applied. An equal value returns false
        // and leaves the view alone.
        if (this.verticalOffsetEnabled && this.verticalOffset != offset) {
            this.verticalOffset = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    public boolean forceVerticalOffset(int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 32063, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike setVerticalOffset, this reapplies an unchanged value too. That moves the view
        // back if something shifted it since the last apply.
        if (this.verticalOffsetEnabled) {
            this.verticalOffset = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    public int getVerticalOffset() {
        return this.verticalOffset;
    }

    /**
     * The top recorded by the last captureLayout, not the view's current top.
     */
    public int getLayoutTop() {
        return this.layoutTop;
    }
}
