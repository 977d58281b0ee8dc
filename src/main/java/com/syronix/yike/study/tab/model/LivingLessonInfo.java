/*
 * Models one entry in a multi-type lesson list by adding a view type, a date, a display date text,
 * a today flag and a height offset to the timetable's lesson item. getItemType returns the type
 * field, so the adapter that reads MultiItemEntity picks a layout for each entry from the TYPE_
 * constants. Entries built with no argument are TYPE_NORMAL. The String setters first let a Robust
 * patch take over and then reject null through Intrinsics, so date and dateText are never null and
 * start as empty strings.
 */
package com.syronix.yike.study.tab.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LivingLessonInfo extends TimeTableInfo.SyDateLessonListItem.SyLessonListItem implements MultiItemEntity {
    /**
     * These are the values getItemType can report, and each must stay distinct so every entry maps
     * to one layout.
     */
    public static final int TYPE_EXPAND = 100;
    public static final int TYPE_FAIL = 102;
    public static final int TYPE_HAS_MORE = 4;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_NULL = 101;
    public static final int TYPE_ONLY_TODAY = 3;
    public static final int TYPE_TABLET_EMPTY = 103;
    public static final int TYPE_TODAY_EMPTY = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to 1, the value of TYPE_NORMAL. The no-argument constructor sets the same value
     * again.
     */
    private int type = 1;

    public LivingLessonInfo()
    {
        type = 1;
    }

    /**
     * Takes any int without checking it against the TYPE_ constants.
     */
    public LivingLessonInfo(int type)
    {
        this.type= type;
    }


    private String date = "";

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 31725, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Throws when date is null, so getDate never returns null.
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    private String dateText = "";

    public final String getDateText() {
        return dateText;
    }

    public final void setDateText(String dateText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateText}, this, changeQuickRedirect, false, 31726, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(dateText, "<set-?>");
        this.dateText = dateText;
    }

    private boolean isToday;

    public final boolean isToday() {
        return this.isToday;
    }

    public final void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    /**
     * True when dateText is non-empty. setDateText rejects null, so only "" gives false, and a
     * text such as "Mon" gives true.
     */
    public final boolean hasDateText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31727, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(this.dateText);
    }

    private int heightOffset;

    public final int getHeightOffset() {
        return this.heightOffset;
    }

    public final void setHeightOffset(int heightOffset) {
        this.heightOffset = heightOffset;
    }

    /**
     * Feeds the adapter's layout choice. For example, new LivingLessonInfo(TYPE_FAIL) reports 102.
     */
    @Override
    public int getItemType() {
        return this.type;
    }

    /**
     * Holds no members and exists only as the static Companion instance, built through the marker
     * constructor with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
