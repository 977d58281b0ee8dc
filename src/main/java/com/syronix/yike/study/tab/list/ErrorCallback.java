/*
 * Handles a failed course-list request for the view model. It reports the error code and message,
 * then branches on whether the request was for a next page. A failed next page only resets the
 * load state and keeps the list already shown. A failed first page clears the load state,
 * publishes the error and replaces the whole list with one placeholder item whose kind depends on
 * the error code.
 */
package com.syronix.yike.study.tab.list;

import androidx.lifecycle.MutableLiveData;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.stats.LoadStatusReporter;
import com.syronix.yike.study.tab.model.StudyCourseInfo;
import com.syronix.yike.study.tab.view.guidestate.GuideFlag;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

/**
 * 课程列表请求失败回调
 */
public final class ErrorCallback extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when the failed request was for a further page rather than the first one.
     */
    final boolean $isMore;
    final MyCourseViewModel this$0;

    ErrorCallback(boolean isMore, MyCourseViewModel viewModel) {
        super(1);
        this.$isMore = isMore;
        this.this$0 = viewModel;
    }

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 31685,
                new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        invoke((NetError2) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(NetError2 netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 31684,
                new Class[]{NetError2.class}, void.class).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(netError, "");
        LoadStatusReporter loadStatusReporter = LoadStatusReporter.INSTANCE;
        // Error code and message are sent as strings, and checkNotNullExpressionValue throws if
        // the message is null.
        String code = String.valueOf(netError.getErrorCode().getCode());
        String errorInfo = netError.getErrorCode().getErrorInfo();
        Intrinsics.checkNotNullExpressionValue(errorInfo, "it.errorCode.errorInfo");
        loadStatusReporter.reportCourseListError("2", code, errorInfo);
        if ($isMore) {
            MyCourseViewModel.getLoadState(this$0).setValue(GuideFlag.ResetFlag.INSTANCE);
            return;
        }
        MyCourseViewModel.getLoadState(this$0).setValue(GuideFlag.ClearedFlag.INSTANCE);
        MyCourseViewModel.getErrorResult(this$0).setValue(netError);
        NetError errorCode = netError.getErrorCode();
        // Example: code -3 yields a single item built with 2, and any other code, such as 500,
        // yields one built with 1.
        if (errorCode != null && errorCode.getCode() == -3) {

            MutableLiveData<ArrayList<StudyCourseInfo.SyclCourseListItem>> courseList = MyCourseViewModel.getCourseList(this$0);
            courseList.setValue(MyCourseViewModel.toCourseList(this$0, new StudyCourseInfo.SyclCourseListItem(2)));
            return;
        }

        MutableLiveData<ArrayList<StudyCourseInfo.SyclCourseListItem>> courseList = MyCourseViewModel.getCourseList(this$0);
        courseList.setValue(MyCourseViewModel.toCourseList(this$0, new StudyCourseInfo.SyclCourseListItem(1)));
    }
}
