/*
 * A RelativeLayout that gives press feedback by dimming its direct children rather than itself.
 * setPressed sets each child to 0.6 alpha on press and to 1.0 on release, but only while the
 * layout is enabled. Views registered through addExcludeChild are skipped and keep whatever alpha
 * they already have.
 */
package com.baidu.homework.activity.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class StateRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by addExcludeChild; while it is null, no child is excluded.
     */
    private List<View> mExcludeViews;

    public StateRelativeLayout(Context context) {
        super(context);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.View
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3596, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
        // While disabled, the children keep whatever alpha they had, so a press on a disabled
        // layout changes nothing.
        if (isEnabled()) {
            if (pressed) {
                changeChildAlpha(0.6f);
            } else {
                changeChildAlpha(1.0f);
            }
        }
    }

    private void changeChildAlpha(float alpha) {
        if (!PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 3597, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                // Exclusion is checked with List.contains against the view itself. Only direct
                // children are dimmed; grandchildren are never touched.
                if (this.mExcludeViews == null || !this.mExcludeViews.contains(view)) {
                    getChildAt(i).setAlpha(alpha);
                }
            }
        }
    }

    public void addExcludeChild(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3598, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.mExcludeViews == null) {
                this.mExcludeViews = new LinkedList();
            }
            // Duplicates are allowed, and adding a view twice has the same effect as adding it
            // once.
            this.mExcludeViews.add(view);
        }
    }
}
