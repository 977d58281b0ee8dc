/*
 * Holds the state of the course list screen and drives its network requests. Requests go through
 * ViewModelRequestKt.request with one callback object for success and one for failure. Those
 * callbacks write results back through the static accessors into private MutableLiveData fields,
 * while the public getters expose only read-only LiveData views. Paging state lives in
 * input.lastOffsetFlag, which a first-page load clears and a successful load refills. setTabInfo
 * must run before any first-page load because updatePackNum needs tabInfo, and setPosition and
 * setSelectedItem must run before requestCourseDetail.
 */
package com.syronix.yike.study.tab.list;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;
import com.syronix.airclass.mvvm.viewmodel.ViewModelRequestKt;
import com.syronix.yike.study.stats.LoadStatusReporter;
import com.syronix.yike.study.tab.calendar.CalendarHelper;
import com.syronix.yike.study.tab.util.StudyLog;
import com.syronix.yike.study.tab.model.StudyCourseInfo;
import com.syronix.yike.study.tab.model.SyCourseDetail;
import com.syronix.yike.study.tab.model.SySelectListItem;
import com.syronix.yike.study.tab.model.TabInfo;
import com.syronix.yike.study.tab.view.guidestate.GuideFlag;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 我的课程页，数据请求
 */
public final class MyCourseViewModel extends BaseViewModel {
    /**
     * Patch hook checked at the start of most methods here. When PatchProxy reports the call as
     * supported, the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    /**
     * A value of -1 means no position has been chosen, and requestCourseDetail does nothing while
     * it holds this value.
     */
    private int position = -1;
    private StudyCourseInfo.SyclCourseListItem selectedItem;
    /**
     * Each MutableLiveData is paired with a read-only LiveData view of the same object, so outside
     * code can observe but not post. setValue must be called on the main thread.
     */
    private final MutableLiveData<ArrayList<StudyCourseInfo.SyclCourseListItem>> refreshCourseList = new MutableLiveData<>();
    private final LiveData<ArrayList<StudyCourseInfo.SyclCourseListItem>> refreshCourseListLive = refreshCourseList;
    private final MutableLiveData<StudyCourseInfo.SyclCourseListItem> positionItemData = new MutableLiveData<>();
    private final LiveData<StudyCourseInfo.SyclCourseListItem> positionItemLive = positionItemData;
    private final MutableLiveData<ArrayList<StudyCourseInfo.SyclCourseListItem>> moreCourseList = new MutableLiveData<>();
    private final LiveData<ArrayList<StudyCourseInfo.SyclCourseListItem>> moreCourseListLive = moreCourseList;
    private final MutableLiveData<NetError2> errorResult = new MutableLiveData<>();
    private final LiveData<NetError2> errorResultLive = errorResult;
    private final MutableLiveData<GuideFlag> loadState = new MutableLiveData<>();
    private final LiveData<GuideFlag> loadStateLive = loadState;
    private final MutableLiveData<StudyCourseInfo.SyclCourseListItem> placeholderItem = new MutableLiveData<>();
    private final LiveData<StudyCourseInfo.SyclCourseListItem> placeholderItemLive = placeholderItem;
    private TabInfo tabInfo;
    private String tabValues = "";
    /**
     * Shared request parameters: CalendarHelper receives this object for selections and the pack
     * number, LoadCallback stores the paging cursor in it, and requestData reads it to build each
     * request.
     */
    private StudyCourseInfo.Input input = new StudyCourseInfo.Input("20");

    /**
     * Static accessors let the callback classes reach the private mutable fields. They return the
     * same objects that the public LiveData getters expose.
     */
    public static final MutableLiveData getErrorResult(MyCourseViewModel model) {
        return model.errorResult;
    }

    // 将单个条目包装成列表
    public static final ArrayList toCourseList(MyCourseViewModel model, StudyCourseInfo.SyclCourseListItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, item}, null, changeQuickRedirect, true, 31677,
                new Class[]{MyCourseViewModel.class, StudyCourseInfo.SyclCourseListItem.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        return model.wrapAsList(item);
    }

    public static final MutableLiveData getCourseList(MyCourseViewModel model) {
        return model.refreshCourseList;
    }

    public static final MutableLiveData getMoreCourseList(MyCourseViewModel model) {
        return model.moreCourseList;
    }

    public static final MutableLiveData getLoadState(MyCourseViewModel model) {
        return model.loadState;
    }

    public static final MutableLiveData getPlaceholderItem(MyCourseViewModel model) {
        return model.placeholderItem;
    }

    public final LiveData<ArrayList<StudyCourseInfo.SyclCourseListItem>> getRefreshCourseList() {
        return refreshCourseListLive;
    }

    public final LiveData<StudyCourseInfo.SyclCourseListItem> getPositionItem() {
        return positionItemLive;
    }


    public final LiveData<ArrayList<StudyCourseInfo.SyclCourseListItem>> getMoreCourseListLive() {
        return moreCourseListLive;
    }

    public final LiveData<NetError2> getErrorResultLive() {
        return errorResultLive;
    }

    public final LiveData<GuideFlag> getLoadStateLive() {
        return loadStateLive;
    }

    public final LiveData<StudyCourseInfo.SyclCourseListItem> getPlaceholderItemLive() {
        return placeholderItemLive;
    }

    public final StudyCourseInfo.Input getInput() {
        return input;
    }

    /**
     * Starts a course-list load. isMore false reloads from the first page, and true fetches the
     * page after input.lastOffsetFlag.
     */
    public final void requestData(boolean isMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31668,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StudyLog.INSTANCE.getLogger().d("MyCourseViewModel", "requestData " + isMore);
        // A first-page load drops the paging cursor and resets the load state before anything is
        // sent, so the reply is not taken as a continuation.
        if (!isMore) {
            this.input.lastOffsetFlag = "";
            loadState.setValue(GuideFlag.UnsetFlag.INSTANCE);
        }
        // With a cursor, the pack number is set to an empty string. Without one, as on the first
        // page, it comes from tabInfo, which throws UninitializedPropertyAccessException if
        // setTabInfo has not run.
        if (!TextUtils.isEmpty(this.input.lastOffsetFlag)) {
            CalendarHelper.instance.setPackNum(this.input, "");
        } else {
            updatePackNum();
        }
        // A new Input is built for each call, carrying only the cursor and extraMap from the
        // stored input along with the fixed "20".
        StudyCourseInfo.Input buildInput = StudyCourseInfo.Input.buildInput(input.lastOffsetFlag, "20", input.extraMap);
        Intrinsics.checkNotNullExpressionValue(buildInput, "input");
        // When request returns null, the same default report that LoadCallback sends on success is
        // sent here.
        if (ViewModelRequestKt.request((BaseViewModel) this, (InputBase) buildInput, (Function1) new LoadCallback(isMore, this), (Function1) new ErrorCallback(isMore, this)) == null) {
            LoadStatusReporter.reportCourseListError$default(LoadStatusReporter.INSTANCE, "", null, null, 6, null);
        }
    }

    // 默认参数：未传 isMore 时按 false 处理
    public static void requestData$default(MyCourseViewModel viewModel, boolean isMore, int mask, Object marker) {
        if (PatchProxy.proxy(new Object[]{viewModel, new Byte(isMore ? (byte) 1 : (byte) 0), new Integer(mask), marker}, null,
                changeQuickRedirect, true, 31669,
                new Class[]{MyCourseViewModel.class, boolean.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        // Bit 1 of mask marks isMore as defaulted. Mask 1 with isMore true still calls
        // requestData(false), while mask 0 keeps the passed value.
        viewModel.requestData((mask & 1) != 0 ? false : isMore);
    }

    /**
     * Returns a new mutable list holding just the given item, which may be null.
     */
    private final ArrayList<StudyCourseInfo.SyclCourseListItem> wrapAsList(StudyCourseInfo.SyclCourseListItem syclCourseListItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{syclCourseListItem}, this, changeQuickRedirect, false, 31670,
                new Class[]{StudyCourseInfo.SyclCourseListItem.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<StudyCourseInfo.SyclCourseListItem> arrayList = new ArrayList<>();
        arrayList.add(syclCourseListItem);
        return arrayList;
    }

    /**
     * Stores the tab, copies its values, and hands the select list and the tab's key plus values
     * to CalendarHelper before setting the pack number. Both arguments must be non-null, or
     * checkNotNullParameter throws.
     */
    public final void setTabInfo(TabInfo parcelable, ArrayList<SySelectListItem> sySelectList) {
        if (PatchProxy.proxy(new Object[]{parcelable, sySelectList}, this, changeQuickRedirect, false, 31671,
                new Class[]{TabInfo.class, ArrayList.class}, void.class).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(parcelable, "parcelable");
        Intrinsics.checkNotNullParameter(sySelectList, "sySelectList");
        tabInfo = parcelable;
        if (parcelable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabInfo");
            parcelable = null;
        }
        tabValues = parcelable.getValues();
        CalendarHelper.instance.setSelectList(input, sySelectList);
        CalendarHelper calendarHelper = CalendarHelper.instance;
        TabInfo tabInfo = this.tabInfo;
        if (tabInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabInfo");
            tabInfo = null;
        }
        calendarHelper.applySelection(tabInfo.getTabTypeKey(), input, tabValues);
        updatePackNum();
    }

    /**
     * Copies the tab's pack number, as a string, into input via CalendarHelper, and throws
     * UninitializedPropertyAccessException while tabInfo is still unset.
     */
    private final void updatePackNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31672, new Class[0], void.class).isSupported) {
            return;
        }
        CalendarHelper calendarHelper = CalendarHelper.instance;
        StudyCourseInfo.Input courseInput = input;
        TabInfo tabInfo = this.tabInfo;
        if (tabInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabInfo");
            tabInfo = null;
        }
        calendarHelper.setPackNum(courseInput, String.valueOf(tabInfo.getPackNum()));
    }

    @Override
    public void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31673, new Class[0], void.class).isSupported) {
            return;
        }
        super.onCleared();
        StudyLog.INSTANCE.getLogger().d("MyCourseViewModel", "onCleared");
    }

    /**
     * Applies one option to input and reloads from the first page, so the cursor from the old
     * result is discarded.
     */
    public final void selectOption(String item, String selectOptionItem) {
        if (PatchProxy.proxy(new Object[]{item, selectOptionItem}, this, changeQuickRedirect, false, 31674,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(selectOptionItem, "selectOptionItem");
        CalendarHelper.instance.applySelection(item, input, selectOptionItem);
        requestData(false);
    }

    /**
     * Resets the selection for the current tab type and reloads from the first page. setTabInfo
     * must have run first.
     */
    public final void refreshCourses() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31675, new Class[0], void.class).isSupported) {
            return;
        }
        CalendarHelper calendarHelper = CalendarHelper.instance;
        TabInfo tabInfo = this.tabInfo;
        if (tabInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabInfo");
            tabInfo = null;
        }
        calendarHelper.resetSelection(tabInfo.getTabTypeKey(), input);
        requestData(false);
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setSelectedItem(StudyCourseInfo.SyclCourseListItem syclCourseListItem) {
        this.selectedItem = syclCourseListItem;
    }

    /**
     * Requests detail for the selected course. It needs a position other than -1 and a selected
     * item with course info, and otherwise returns without a request.
     */
    public final void requestCourseDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31676, new Class[0], void.class).isSupported) {
            return;
        }
        int pos = this.position;
        if (pos == -1) {
            return;
        }
        StudyCourseInfo.SyclCourseListItem syclCourseListItem = this.selectedItem;
        if (!(syclCourseListItem == null || syclCourseListItem.syclCourseInfo == null)) {
            StudyCourseInfo.SyclCourseListItem.SyclCourseInfo syclCourseInfo = this.selectedItem.syclCourseInfo;
            // The course id is sent in string form, so 1024 becomes "1024".
            final long courseId = syclCourseInfo.courseId;
            SyCourseDetail.Input buildInput = SyCourseDetail.Input.buildInput(String.valueOf(courseId));
            Intrinsics.checkNotNullExpressionValue(buildInput, "buildInput(\"$courseId\")");

            // pos is captured now, so the reply is tagged with the position current at request
            // time. Failures go to EmptyErrorCallback, which ignores them.
            ViewModelRequestKt.request((BaseViewModel) this, (InputBase) buildInput, (Function1) new DetailCallback(pos, this), (Function1) EmptyErrorCallback.INSTANCE);
        }
    }

    /**
     * Companion has no members, and the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
