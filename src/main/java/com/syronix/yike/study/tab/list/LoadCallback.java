/*
 * Handles a successful course-list response for the view model and decides what the list screen
 * shows. It first sends a default load report and, for a first-page load, clears any earlier
 * error. An empty or null course list becomes an end-of-list state for a next page or a single
 * placeholder item for the first page. A non-empty list saves the paging cursor in the model's
 * input and is published to the refresh or more-courses LiveData.
 */
package com.syronix.yike.study.tab.list;

import androidx.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.stats.LoadStatusReporter;
import com.syronix.yike.study.tab.model.StudyCourseInfo;
import com.syronix.yike.study.tab.view.guidestate.GuideFlag;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

/**
 * 课程列表请求成功回调
 */
public final class LoadCallback extends Lambda implements Function1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final boolean $isMore;
    final MyCourseViewModel this$0;

    LoadCallback(boolean isMore, MyCourseViewModel viewModel) {
        super(1);
        this.$isMore = isMore;
        this.this$0 = viewModel;
    }

    @Override
    public Object invoke(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 31683,
                new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        invoke((StudyCourseInfo) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(StudyCourseInfo studyCourseInfo) {
        if (PatchProxy.proxy(new Object[]{studyCourseInfo}, this, changeQuickRedirect, false, 31682,
                new Class[]{StudyCourseInfo.class}, void.class).isSupported) {
            return;
        }
        // Mask 6 marks the second and third arguments as defaulted, so only the first argument is
        // passed explicitly.
        LoadStatusReporter.reportCourseListError$default(LoadStatusReporter.INSTANCE, "", null, null, 6, null);
        if (!$isMore) {
            MyCourseViewModel.getErrorResult(this$0).setValue(null);
        }
        if ((studyCourseInfo != null ? studyCourseInfo.syclCourseList : null) == null || studyCourseInfo.syclCourseList.size() <= 0) {
            if ($isMore) {
                // When a next page comes back empty, the more list is set to null so observers see
                // no additional items.
                MyCourseViewModel.getLoadState(this$0).setValue(new GuideFlag.PairFlag(true, true));
                MyCourseViewModel.getMoreCourseList(this$0).setValue(null);
                return;
            }
            MyCourseViewModel.getLoadState(this$0).setValue(new GuideFlag.PairFlag(false, false));
            MutableLiveData<ArrayList<StudyCourseInfo.SyclCourseListItem>> courseList = MyCourseViewModel.getCourseList(this$0);
            courseList.setValue(MyCourseViewModel.toCourseList(this$0, new StudyCourseInfo.SyclCourseListItem(3)));
            return;
        }
        ArrayList<StudyCourseInfo.SyclCourseListItem> courseList = studyCourseInfo.syclCourseList;
        if (courseList != null) {
            MyCourseViewModel viewModel = this$0;
            boolean isMore = $isMore;
            // Saved so the next requestData(true) asks for the page after this one;
            // requestData(false) clears it again.
            viewModel.getInput().lastOffsetFlag = studyCourseInfo.offsetFlag;
            MutableLiveData<GuideFlag> loadState = MyCourseViewModel.getLoadState(viewModel);
            int hasMore = studyCourseInfo.hasMore;

            // Example: hasMore 1 on a first page gives SingleFlag(false), and hasMore 0 on a next
            // page gives PairFlag(true, true).
            loadState.setValue(hasMore == 1 ? new GuideFlag.SingleFlag(isMore) : new GuideFlag.PairFlag(true, isMore));
            if (isMore) {
                MyCourseViewModel.getMoreCourseList(viewModel).setValue(courseList);
            } else {
                MyCourseViewModel.getCourseList(viewModel).setValue(courseList);
            }
        }
    }
}
