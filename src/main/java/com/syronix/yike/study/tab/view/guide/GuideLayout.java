/*
 * Turns the on-screen positions of views into pixel coordinates and highlight rectangles for the
 * guide overlay, using ScreenUtil for the screen width and dp-to-pixel conversion. Positions come
 * from getLocationOnScreen, so every result is in screen coordinates and depends on the views
 * already being laid out. Every method first hands its arguments to PatchProxy.proxy under its own
 * id, and when that result is supported it is returned in place of the body below. The singleton
 * INSTANCE holds no state.
 */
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

public final class GuideLayout {
    /**
     * Shared by all methods here as the redirect passed to PatchProxy.proxy; the static helpers
     * pass null as the instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final GuideLayout INSTANCE = new GuideLayout();

    private GuideLayout() {
    }

    // Bit 2 of the mask means the flag was omitted and takes its default (true).
    public static int getViewBottom$default(GuideLayout guideLayout, View view, boolean includeHeight, int mask, Object obj) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the Object[] that PatchProxy.proxy takes.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{guideLayout, view, new Byte(includeHeight ? (byte) 1 : (byte) 0), new Integer(mask), obj}, null, changeQuickRedirect, true, 31988, new Class[]{GuideLayout.class, View.class, Boolean.TYPE, Integer.TYPE, Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Only bit 2 is tested; other mask bits and obj are ignored, and without bit 2 the
        // caller's flag is used as given.
        if ((mask & 2) != 0) {
            includeHeight = true;
        }
        return guideLayout.getViewBottom(view, includeHeight);
    }

    /**
     * Returns the view's top screen y, plus its measured height when includeHeight is true.
     * Example: a top at 300 with measured height 120 gives 420, or 300 when includeHeight is false.
     */
    public final int getViewBottom(View view, boolean includeHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Byte(includeHeight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31987, new Class[]{View.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Intrinsics.checkNotNullParameter(view, "view");
        int[] location = new int[2];
        // getLocationOnScreen fills x at index 0 and y at index 1; the added height is the
        // measured one, which stays 0 until the view has been measured.
        view.getLocationOnScreen(location);
        return location[1] + (includeHeight ? view.getMeasuredHeight() : 0);
    }

    // Bit 2 of the mask means the flag was omitted and takes its default (false).
    public static int getViewRight$default(GuideLayout guideLayout, View view, boolean includeWidth, int mask, Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{guideLayout, view, new Byte(includeWidth ? (byte) 1 : (byte) 0), new Integer(mask), obj}, null, changeQuickRedirect, true, 31990, new Class[]{GuideLayout.class, View.class, Boolean.TYPE, Integer.TYPE, Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if ((mask & 2) != 0) {
            includeWidth = false;
        }
        return guideLayout.getViewRight(view, includeWidth);
    }

    /**
     * Returns the view's left screen x, plus its measured width when includeWidth is true.
     */
    public final int getViewRight(View view, boolean includeWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Byte(includeWidth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31989, new Class[]{View.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Intrinsics.checkNotNullParameter(view, "view");
        int[] location = new int[2];
        // Example: a left at 40 with measured width 200 gives 240, or 40 when includeWidth is
        // false.
        view.getLocationOnScreen(location);
        return location[0] + (includeWidth ? view.getMeasuredWidth() : 0);
    }

    /**
     * Returns one new rect in screen pixels whose bottom follows firstView's bottom edge. On a
     * tablet it starts at bgView's own top-left corner and ends 24dp from the screen's right edge;
     * otherwise it keeps 8dp side margins, starts 10dp below bgView's top and ends 7dp above
     * firstView's bottom.
     */
    public final RectF getHighlightRect(View bgView, View firstView, boolean isTablet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bgView, firstView, new Byte(isTablet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31991, new Class[]{View.class, View.class, Boolean.TYPE}, RectF.class);
        if (proxy.isSupported) {
            return (RectF) proxy.result;
        }
        Intrinsics.checkNotNullParameter(bgView, "bgView");
        Intrinsics.checkNotNullParameter(firstView, "firstView");
        RectF rectF = new RectF();
        int[] bgLocation = new int[2];
        bgView.getLocationOnScreen(bgLocation);
        int[] firstLocation = new int[2];
        firstView.getLocationOnScreen(firstLocation);
        if (isTablet) {
            // Mask 2 makes the helper fall back to false, so this is bgView's left edge without
            // its width whatever flag is passed.
            rectF.left = getViewRight$default(this, bgView, false, 2, null);
            rectF.top = getViewBottom(bgView, false);
            rectF.right = ((float) ScreenUtil.getScreenWidth()) - ScreenUtil.dp2px(24.0f);
            // Uses the laid-out height from getHeight, not the measured height that the helpers
            // above read.
            rectF.bottom = (float) (firstLocation[1] + firstView.getHeight());
        } else {
            rectF.left = ((float) ScreenUtil.dp2px((float) 8)) * 1.0f;
            rectF.top = ((float) bgLocation[1]) + (((float) ScreenUtil.dp2px((float) 10)) * 1.0f);
            // Right mirrors left, so the rect is centred with equal 8dp margins on both sides.
            rectF.right = ((float) ScreenUtil.getScreenWidth()) - rectF.left;
            // Example assuming 8dp, 10dp and 7dp convert to 16, 20 and 14px: a screen 1080 wide,
            // bgView top 200 and firstView at 400 with height 300 give left 16, top 220, right
            // 1064, bottom 686.
            rectF.bottom = (((float) (firstLocation[1] + firstView.getHeight())) * 1.0f) - (((float) ScreenUtil.dp2px((float) 7)) * 1.0f);
        }
        return rectF;
    }

    /**
     * Always returns two rects. The first is the lesson card, padded by an 8dp margin and a 2dp
     * inset. The second, when isPad is true, ends one margin below the top of fl_expand_content.
     */
    public final ArrayList<RectF> getHighlightRects(View curLessonView, boolean isPad) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{curLessonView, new Byte(isPad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31992, new Class[]{View.class, Boolean.TYPE}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        Intrinsics.checkNotNullParameter(curLessonView, "curLessonView");
        ArrayList<RectF> rects = new ArrayList<>();
        RectF lessonRect = new RectF();
        int[] lessonLocation = new int[2];
        curLessonView.getLocationOnScreen(lessonLocation);
        // Both values are in pixels; margin pushes the rect outward from the card and inset pulls
        // it back in.
        float margin = ((float) ScreenUtil.dp2px((float) 8)) * 1.0f;
        float inset = ((float) ScreenUtil.dp2px((float) 2)) * 1.0f;
        lessonRect.left = margin;
        lessonRect.top = (((float) lessonLocation[1]) - margin) + inset;
        lessonRect.right = ((float) ScreenUtil.getScreenWidth()) - lessonRect.left;
        // Since top is y - margin + inset, bottom works out to y + height - inset. Example with
        // margin 16 and inset 4: a card at y 500, height 200, on a 1080-wide screen gives 16, 488,
        // 1064, 696.
        lessonRect.bottom = ((lessonRect.top + ((float) curLessonView.getHeight())) + margin) - (inset * ((float) 2));
        RectF expandRect = new RectF();
        // fl_expand_content is located before the branch, so it must exist under curLessonView
        // even when isPad is false.
        View expandContent = curLessonView.findViewById(R.id.fl_expand_content);
        int[] expandLocation = new int[2];
        expandContent.getLocationOnScreen(expandLocation);
        if (isPad) {
            expandRect.left = margin;
            // Shares the lesson rect's left, top and right; only the bottom differs, one margin
            // below the top of fl_expand_content.
            expandRect.top = (((float) lessonLocation[1]) - margin) + inset;
            expandRect.right = ((float) ScreenUtil.getScreenWidth()) - lessonRect.left;
            expandRect.bottom = ((float) expandLocation[1]) + margin;
        } else {
            // Not a copy: both list entries are then the same object, so changing either changes
            // both.
            expandRect = lessonRect;
        }
        rects.add(lessonRect);
        rects.add(expandRect);
        return rects;
    }
}
