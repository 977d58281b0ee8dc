/*
 * Carries one step for GuideBuilder.setStep: its GuideType, an optional highlight rect, an
 * optional view and an index. guideType and rect have no setters, while view and index can be
 * replaced after construction.
 */
package com.syronix.yike.study.tab.view.guide;

import android.graphics.RectF;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.jvm.internal.Intrinsics;

public final class GuideStep {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GuideConfig.GuideType guideType;
    private RectF rect;
    private View view;
    private int index;

    /**
     * A null guideType throws before any field is set; rect and view are stored as given, null
     * included.
     */
    public GuideStep(GuideConfig.GuideType guideType, RectF rect, View view, int index) {
        Intrinsics.checkNotNullParameter(guideType, "guideType");
        this.guideType = guideType;
        this.rect = rect;
        this.view = view;
        this.index = index;
    }

    public final GuideConfig.GuideType getGuideType() {
        return this.guideType;
    }

    public final RectF getRect() {
        return this.rect;
    }

    public final void setView(View view) {
        this.view = view;
    }

    public final View getView() {
        return this.view;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final int getIndex() {
        return this.index;
    }
}
