/*
 * Handles a successful course-detail response for the view model. It takes the first course item
 * from the reply, tags it with the list position captured when the request was made, and publishes
 * it through the model's placeholder-item LiveData. Nothing is published when the reply or its
 * course list is null or empty.
 */
package com.syronix.yike.study.tab.list;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.tab.model.StudyCourseInfo;
import com.syronix.yike.study.tab.model.SyCourseDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 课程详情请求成功回调
 */
public final class DetailCallback extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position captured at request time, so a later setPosition call does not change where this
     * reply is shown.
     */
    final int $pos;
    final MyCourseViewModel this$0;

    DetailCallback(int pos, MyCourseViewModel viewModel) {
        super(1);
        this.$pos = pos;
        this.this$0 = viewModel;
    }

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 31679,
                new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        invoke((SyCourseDetail) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(SyCourseDetail syCourseDetail) {
        if (PatchProxy.proxy(new Object[]{syCourseDetail}, this, changeQuickRedirect, false, 31678,
                new Class[]{SyCourseDetail.class}, void.class).isSupported) {
            return;
        }
        // Only the first element is used, and a null first element is still published as null.
        if (!((syCourseDetail != null ? syCourseDetail.syclCourseList : null) == null || syCourseDetail.syclCourseList.size() <= 0)) {
            StudyCourseInfo.SyclCourseListItem syclCourseListItem = syCourseDetail.syclCourseList.get(0);
            if (syclCourseListItem != null) {
                syclCourseListItem.showPosition = this.$pos;
            }

            MyCourseViewModel.getPlaceholderItem(this.this$0).setValue(syclCourseListItem);
        }
    }
}
