package com.syronix.yike.study.tab.view.guide;

import android.graphics.RectF;
import android.view.View;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Screen-coordinate helpers for guide highlights. All values come from getLocationOnScreen and
 * view sizes, so they only mean something once the views are laid out.
 */
public final class GuideLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final GuideLayout INSTANCE = new GuideLayout();

    private GuideLayout() {
    }

    // Bit 2 of the mask means the flag was omitted and takes its default (true).
    public static int getViewBottom$default(GuideLayout guideLayout, View view, boolean z, int i, Object obj) {
        // A replacement registered through changeQuickRedirect takes over the whole method. Every
        // method here opens with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{guideLayout, view, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), obj}, null, changeQuickRedirect, true, 31988, new Class[]{GuideLayout.class, View.class, Boolean.TYPE, Integer.TYPE, Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if ((i & 2) != 0) {
            z = true;
        }
        return guideLayout.getViewBottom(view, z);
    }

    /**
     * Returns the view's top screen y, plus its measured height when z is true. Example: a top at
     * 300 with measured height 120 gives 420, or 300 when z is false.
     */
    public final int getViewBottom(View view, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31987, new Class[]{View.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Intrinsics.checkNotNullParameter(view, "view");
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        return iArr[1] + (z ? view.getMeasuredHeight() : 0);
    }

    // Bit 2 of the mask means the flag was omitted and takes its default (false).
    public static int getViewRight$default(GuideLayout guideLayout, View view, boolean z, int i, Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{guideLayout, view, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), obj}, null, changeQuickRedirect, true, 31990, new Class[]{GuideLayout.class, View.class, Boolean.TYPE, Integer.TYPE, Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if ((i & 2) != 0) {
            z = false;
        }
        return guideLayout.getViewRight(view, z);
    }

    /**
     * Returns the view's left screen x, plus its measured width when z is true.
     */
    public final int getViewRight(View view, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31989, new Class[]{View.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Intrinsics.checkNotNullParameter(view, "view");
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        return iArr[0] + (z ? view.getMeasuredWidth() : 0);
    }

    public final RectF getHighlightRect(View bgView, View firstView, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bgView, firstView, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31991, new Class[]{View.class, View.class, Boolean.TYPE}, RectF.class);
        if (proxy.isSupported) {
            return (RectF) proxy.result;
        }
        Intrinsics.checkNotNullParameter(bgView, "bgView");
        Intrinsics.checkNotNullParameter(firstView, "firstView");
        RectF rectF = new RectF();
        int[] iArr = new int[2];
        bgView.getLocationOnScreen(iArr);
        int[] iArr2 = new int[2];
        firstView.getLocationOnScreen(iArr2);
        // The rect starts at bgView's left and top edges. It runs to 24dp short of the screen's
        // right edge and down to the bottom of firstView.
        if (z) {
            // Mask 2 makes the default false apply, so this is bgView's left edge, not its right.
            rectF.left = (float) getViewRight$default(this, bgView, false, 2, null);
            rectF.top = (float) getViewBottom(bgView, false);
            rectF.right = ((float) ScreenUtil.getScreenWidth()) - ScreenUtil.dp2px(24.0f);
            rectF.bottom = (float) (iArr2[1] + firstView.getHeight());
        } else {
            // Example at 3 px per dp on a 1080 px screen: left is 24 and right is 1056. A bgView
            // top of 400 gives top 430. firstView at 600 with height 200 gives bottom 779.
            rectF.left = ((float) ScreenUtil.dp2px((float) 8)) * 1.0f;
            rectF.top = ((float) iArr[1]) + (((float) ScreenUtil.dp2px((float) 10)) * 1.0f);
            rectF.right = ((float) ScreenUtil.getScreenWidth()) - rectF.left;
            rectF.bottom = (((float) (iArr2[1] + firstView.getHeight())) * 1.0f) - (((float) ScreenUtil.dp2px((float) 7)) * 1.0f);
        }
        return rectF;
    }

    /**
     * Always returns two rects. The first is the lesson card, padded by an 8dp margin and a 2dp
     * inset. The second, when z is true, ends one margin below the top of fl_expand_content.
     */
    public final ArrayList<RectF> getHighlightRects(View curLessonView, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{curLessonView, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31992, new Class[]{View.class, Boolean.TYPE}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        Intrinsics.checkNotNullParameter(curLessonView, "curLessonView");
        ArrayList<RectF> arrayList = new ArrayList<>();
        RectF rectF = new RectF();
        int[] iArr = new int[2];
        curLessonView.getLocationOnScreen(iArr);
        float margin = ((float) ScreenUtil.dp2px((float) 8)) * 1.0f;
        float inset = ((float) ScreenUtil.dp2px((float) 2)) * 1.0f;
        rectF.left = margin;
        rectF.top = (((float) iArr[1]) - margin) + inset;
        rectF.right = ((float) ScreenUtil.getScreenWidth()) - rectF.left;
        // This reduces to the view's bottom minus one inset. Example at 2 px per dp: y 500 and
        // height 300 give top 488 and bottom 796.
        rectF.bottom = ((rectF.top + ((float) curLessonView.getHeight())) + margin) - (inset * ((float) 2));
        RectF rectF2 = new RectF();
        // fl_expand_content is located before the branch, so it must exist under curLessonView
        // even when z is false.
        View findViewById = curLessonView.findViewById(R.id.fl_expand_content);
        int[] iArr2 = new int[2];
        findViewById.getLocationOnScreen(iArr2);
        if (z) {
            rectF2.left = margin;
            rectF2.top = (((float) iArr[1]) - margin) + inset;
            rectF2.right = ((float) ScreenUtil.getScreenWidth()) - rectF.left;
            rectF2.bottom = ((float) iArr2[1]) + margin;
        } else {
            // Both list entries are then the same object, so changing one changes the other.
            rectF2 = rectF;
        }
        arrayList.add(rectF);
        arrayList.add(rectF2);
        return arrayList;
    }
}
