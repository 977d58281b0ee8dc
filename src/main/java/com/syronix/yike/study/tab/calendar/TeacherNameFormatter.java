/*
 * Turns a teacher list into one display string for a card. A null or empty list gives "", and a
 * single teacher gives that name alone. Otherwise the first two names are joined by "、", with "等"
 * appended when more teachers follow.
 */
package com.syronix.yike.study.tab.calendar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.tab.model.SyTeacherListItem;

import java.util.List;

public final class TeacherNameFormatter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final TeacherNameFormatter INSTANCE = new TeacherNameFormatter();

    private TeacherNameFormatter() {
    }

    public final String format(List<SyTeacherListItem> list) {
        String names;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 31616, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (list == null || list.isEmpty()) {
            return "";
        }
        // For example, [A] gives "A", [A, B] gives "A、B", and [A, B, C] gives "A、B等"; names after
        // the second are never shown.
        if (list.size() == 1) {
            names = list.get(0).getTeacherName();
        } else {
            String teacherName = list.get(0).getTeacherName();
            names = teacherName + "、" + list.get(1).getTeacherName();
            if (list.size() > 2) {
                names = names + "等";
            }
        }
        return names;
    }
}
