/*
 * Stateless singleton of helpers that edit the string-to-string extraMap inside a
 * StudyCourseInfo.Input in place, so each change is seen by whoever later reads that Input. The
 * value "-1" marks a cleared entry. The "packNum" key is treated apart, because resetExcept never
 * clears it. isPackFlag and isSwitchOn both read 1 as true and any other value as false.
 */
package com.syronix.yike.study.tab.calendar;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.yike.study.tab.model.StudyCourseInfo;
import com.syronix.yike.study.tab.model.SySelectListItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class StudyExtraParams {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final StudyExtraParams INSTANCE = new StudyExtraParams();

    private StudyExtraParams() {
    }

    /**
     * Adds or overwrites one entry. A null key, input or value fails the Kotlin parameter check
     * before the map is touched.
     */
    public final void putExtra(String key, StudyCourseInfo.Input studyCourseInfoInput, String values) {
        if (PatchProxy.proxy(new Object[]{key, studyCourseInfoInput, values}, this, changeQuickRedirect, false, 31611, new Class[]{String.class, StudyCourseInfo.Input.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(studyCourseInfoInput, "studyCourseInfoInput");
        Intrinsics.checkNotNullParameter(values, "values");
        Map<String, String> extraMap = studyCourseInfoInput.extraMap;
        Intrinsics.checkNotNullExpressionValue(extraMap, "studyCourseInfoInput.extraMap");
        extraMap.put(key, values);
    }

    public final void putPackNum(StudyCourseInfo.Input studyCourseInfoInput, String values) {
        if (PatchProxy.proxy(new Object[]{studyCourseInfoInput, values}, this, changeQuickRedirect, false, 31613, new Class[]{StudyCourseInfo.Input.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(studyCourseInfoInput, "studyCourseInfoInput");
        Intrinsics.checkNotNullParameter(values, "values");
        Map<String, String> extraMap = studyCourseInfoInput.extraMap;
        Intrinsics.checkNotNullExpressionValue(extraMap, "studyCourseInfoInput.extraMap");
        // Works like putExtra with the fixed key "packNum", which is the one key resetExcept
        // always leaves alone.
        extraMap.put("packNum", values);
    }

    /**
     * Sets every entry to "-1" except exceptKey and "packNum". For example, {grade=3, subject=2,
     * packNum=5} with exceptKey "grade" becomes {grade=3, subject=-1, packNum=5}. It writes
     * through Map.Entry.setValue, so no key is added or removed during iteration.
     */
    public final void resetExcept(String exceptKey, StudyCourseInfo.Input studyCourseInfoInput) {
        if (PatchProxy.proxy(new Object[]{exceptKey, studyCourseInfoInput}, this, changeQuickRedirect, false, 31614, new Class[]{String.class, StudyCourseInfo.Input.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(exceptKey, "exceptKey");
        Intrinsics.checkNotNullParameter(studyCourseInfoInput, "studyCourseInfoInput");
        Set<Map.Entry<String, String>> entries = studyCourseInfoInput.extraMap.entrySet();
        Intrinsics.checkNotNullExpressionValue(entries, "studyCourseInfoInput.extraMap.entries");
        for (Map.Entry<String, String> entry : entries) {
            if (!TextUtils.equals(entry.getKey(), exceptKey) && !TextUtils.equals(entry.getKey(), "packNum")) {
                entry.setValue("-1");
            }
        }
    }

    /**
     * Puts "-1" under each item's select name, adding keys that were absent. A duplicate name just
     * writes the same entry again, and an empty list leaves the map unchanged.
     */
    public final void resetSelectItems(StudyCourseInfo.Input studyCourseInfoInput, ArrayList<SySelectListItem> sySelectList) {
        if (PatchProxy.proxy(new Object[]{studyCourseInfoInput, sySelectList}, this, changeQuickRedirect, false, 31615, new Class[]{StudyCourseInfo.Input.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(studyCourseInfoInput, "studyCourseInfoInput");
        Intrinsics.checkNotNullParameter(sySelectList, "sySelectList");
        Iterator<SySelectListItem> it = sySelectList.iterator();
        while (it.hasNext()) {
            Map<String, String> extraMap = studyCourseInfoInput.extraMap;
            Intrinsics.checkNotNullExpressionValue(extraMap, "studyCourseInfoInput.extraMap");
            extraMap.put(it.next().getSelectName(), "-1");
        }
    }

    /**
     * Only exactly 1 counts as set; 0, 2 and negative values all give false.
     */
    public final boolean isPackFlag(int value) {
        return value == 1;
    }

    public final boolean isSwitchOn(int value) {
        return value == 1;
    }
}
