/*
 * Grade popup window that fixes the shared GradePopupWindow constructor options to a phone grade
 * style and passes through the activity, the grade and an optional dismiss listener.
 */
package com.syronix.yike.expand.tab.view.grade.banner;

import androidx.fragment.app.FragmentActivity;

import com.syronix.airclass.grade.GradeSimple;
import com.syronix.yike.expand.tab.view.grade.GradeConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BannerGradePopupWindow extends GradePopupWindow {

    public BannerGradePopupWindow(FragmentActivity context, GradeSimple gradeSimple, GradeDismissListener dismissListener, int mask, DefaultConstructorMarker marker) {
        // Bit value 4 in mask marks the listener as omitted, so null is forwarded; the marker
        // argument is not used.
        this(context, gradeSimple, (mask & 4) != 0 ? null : dismissListener);
    }

    public BannerGradePopupWindow(FragmentActivity context, GradeSimple gradeSimple, GradeDismissListener dismissListener) {
        super(context, null, false, new GradeConfig.PhoneGradeStyle(),
                gradeSimple, true,  dismissListener);
        // These null checks run only after super has already received context and gradeSimple.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gradeSimple, "gradeSimple");
    }

}
