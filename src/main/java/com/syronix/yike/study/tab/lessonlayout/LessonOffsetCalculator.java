/*
 * Computes pixel heights for a lesson list so the list can be scrolled to a given lesson. A single
 * shared instance, created lazily under a lock, holds per-type item heights that initHeights fills
 * from a container height and fixed dp sizes; until then every height is 0. getItemHeight maps an
 * item's type to one of those heights, and computeLessonHeights and findLessonOffset sum it over a
 * list to get a total height and the height above a chosen item. Most methods first ask PatchProxy
 * and, when it reports the call as supported, return its result instead of running the body.
 */
package com.syronix.yike.study.tab.lessonlayout;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.tab.model.LivingLessonInfo;
import com.syronix.yike.study.tab.util.DateFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

/**
 * 端上时间轴计算类
 * 单例模式
 */
public final class LessonOffsetCalculator {

    public static final Companion companion = new Companion(null);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built on the first getValue in SYNCHRONIZED mode, so concurrent first calls still yield one
     * instance, created by SingletonFactory.
     */
    private static final Lazy<LessonOffsetCalculator> lazyInstance$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) SingletonFactory.INSTANCE);
    /**
     * Cleared at the start of each computeLessonHeights call and stays null when no item in that
     * list met the date test.
     */
    private LivingLessonInfo firstLiveLesson;
    /**
     * All height fields stay 0 until initHeights runs, so getItemHeight returns 0 for every item
     * before then; StudyCalendarController treats a non-zero baseHeight as the sign that
     * initialization happened.
     */
    private int baseHeight;
    private int dateTextHeight;
    private int type100Height;
    private int type2Height;
    private int type3Height;
    private int type101Height;
    private int type102Height;

    /**
     * Function handed to LazyKt.lazy; invoke builds the single instance through createInstance.
     */
    public static final class SingletonFactory extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final SingletonFactory INSTANCE = new SingletonFactory();

        SingletonFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31807, new Class[0], Object.class);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return createInstance();
        }

        public final LessonOffsetCalculator createInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31806, new Class[0], LessonOffsetCalculator.class);
            if (proxy.isSupported) {
                return (LessonOffsetCalculator) proxy.result;
            }
            return new LessonOffsetCalculator();
        }
    }


    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final LessonOffsetCalculator getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31805, new Class[0], LessonOffsetCalculator.class);
            // Goes through the lazy delegate, so every caller gets the same instance and shares
            // its heights.
            return proxy.isSupported ? (LessonOffsetCalculator) proxy.result : (LessonOffsetCalculator) LessonOffsetCalculator.getLazyInstanceDelegate().getValue();
        }
    }

    public static final Lazy getLazyInstanceDelegate() {
        return lazyInstance$delegate;
    }

    public final int getBaseHeight() {
        return this.baseHeight;
    }

    /**
     * 返回 {列表总高度, 定位课程之前的累计高度}，未找到定位课程时后者为 0
     */
    public final int[] computeLessonHeights(ArrayList<LivingLessonInfo> livingLessonInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{livingLessonInfo}, this, changeQuickRedirect, false, 31801, new Class[]{ArrayList.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Throws on a null list; an empty list yields {0, 0}.
        Intrinsics.checkNotNullParameter(livingLessonInfo, "livingLessonInfo");
        this.firstLiveLesson = null;
        int sum = 0;
        int offset = 0;
        for (LivingLessonInfo info : livingLessonInfo) {
            int itemHeight = getItemHeight(info);
            // offset grows with each item until the first one that has date text and whose date
            // DateFormatter.isDayOfMonth accepts; that item and every later one take the else
            // branch, so their heights go into sum only and firstLiveLesson ends up as the last
            // item.
            if (this.firstLiveLesson == null && (!info.hasDateText() || !DateFormatter.INSTANCE.isDayOfMonth(info.getDate()))) {
                offset += itemHeight;
            } else {
                this.firstLiveLesson = info;
            }
            sum += itemHeight;
        }
        // Example: heights 100, 40, 369, 93 with the match at the third item give {602, 140}; with
        // no match the second value is 0 even though offset summed the whole list.
        return new int[]{sum, this.firstLiveLesson == null ? 0 : offset};
    }

    public final int getItemHeight(LivingLessonInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 31802, new Class[]{LivingLessonInfo.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Intrinsics.checkNotNullParameter(info, "it");
        // Type 1 rows add the date label height only when they carry date text: with baseHeight
        // 300 and dateTextHeight 69 that is 369, otherwise 300.
        if (info.getType() == 1) {
            return info.hasDateText() ? this.baseHeight + this.dateTextHeight : this.baseHeight;
        } else if (info.getType() == 100) {
            return this.type100Height;
        } else {
            if (info.getType() == 2) {
                return this.type2Height;
            }
            if (info.getType() == 3) {
                return this.type3Height;
            }
            if (info.getType() == 101) {
                return this.type101Height;
            }
            if (info.getType() == 102) {
                return this.type102Height;
            }
            // Type 4 reuses the type 3 height, and any other type counts as 0, so unknown rows add
            // nothing to totals or offsets.
            return info.getType() == 4 ? this.type3Height : 0;
        }
    }

    public final void initHeights(int heightPx, boolean hasGray) {
        if (!PatchProxy.proxy(new Object[]{new Integer(heightPx), new Byte(hasGray ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31803, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The date label is 23 dp; every height except baseHeight is a fixed dp size converted
            // to pixels by ScreenUtil.dp2px.
            int px = ScreenUtil.dp2px(23.0f);
            this.dateTextHeight = px;
            // With hasGray the label height is taken out of the given height: heightPx 400 and a
            // 69 px label give baseHeight 331.
            this.baseHeight = hasGray ? heightPx - px : heightPx;
            this.type100Height = ScreenUtil.dp2px(40.0f);
            this.type2Height = ScreenUtil.dp2px(93.0f);
            this.type3Height = ScreenUtil.dp2px(32.0f);
            this.type101Height = ScreenUtil.dp2px(71.0f);
            this.type102Height = ScreenUtil.dp2px(115.0f);
        }
    }

    /**
     * 返回目标课程之前的累计高度，未找到时返回 0
     */
    public final int findLessonOffset(ArrayList<LivingLessonInfo> livingLessonInfo, LivingLessonInfo findLessonItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{livingLessonInfo, findLessonItem}, this, changeQuickRedirect, false, 31804, new Class[]{ArrayList.class, LivingLessonInfo.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Intrinsics.checkNotNullParameter(findLessonItem, "findLessonItem");
        // A null list or a target not in it returns 0, the same value as a target at index 0.
        if (livingLessonInfo != null) {
            int size = livingLessonInfo.size();
            int offset = 0;
            for (int i = 0; i < size; i++) {
                // Matching uses equals through Intrinsics.areEqual, and the target's own height is
                // not included: heights 100, 40, 93 with the target third give 140.
                if (Intrinsics.areEqual(findLessonItem, livingLessonInfo.get(i))) {
                    return offset;
                }
                LivingLessonInfo livingLessonInfo2 = livingLessonInfo.get(i);
                Intrinsics.checkNotNullExpressionValue(livingLessonInfo2, "this[i]");
                offset += getItemHeight(livingLessonInfo2);
            }
        }
        return 0;
    }
}
