/*
 * Shows a paged list of the user's courses in a RecyclerView wrapped in a SmartRefreshLayout, with
 * pull-to-refresh turned off and only bottom load-more enabled. The tab info and select list
 * arrive in the arguments bundle, are read in onCreate and are handed to MyCourseViewModel in
 * markViewAlive. initData then asks for the first page, and the LiveData observers registered in
 * observeLoading write each result back into the adapter, the footer and the divider. For the
 * default tab, the outcome of the first load is also passed on to an activity-scoped
 * StudyViewModel.
 */
package com.syronix.yike.study.tab.list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.mvvm.fragment.BaseFragment;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.stats.StudyEventLogger;
import com.syronix.yike.study.tab.StudyViewModel;
import com.syronix.yike.study.tab.callback.ActionCallback;
import com.syronix.yike.study.tab.layout.TabLayoutHost;
import com.syronix.yike.study.tab.util.JumpUtil;
import com.syronix.yike.study.tab.util.StudyLog;
import com.syronix.yike.study.tab.list.adapter.MyCourseAdapter;
import com.syronix.yike.study.tab.list.view.CourseFooter;
import com.syronix.yike.study.tab.model.StudyCourseInfo;
import com.syronix.yike.study.tab.model.SySelectListItem;
import com.syronix.yike.study.tab.model.TabInfo;
import com.syronix.yike.study.tab.view.decoration.CourseDividerItemDecoration;
import com.syronix.yike.study.tab.view.guidestate.GuideFlag;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MyCourseFragment extends BaseFragment<MyCourseViewModel, DeviceProfile> {
    /**
     * Gives access to newInstance, which builds the arguments bundle that onCreate reads.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Activity-scoped, and only obtained when the tab is the default one, so it stays null for
     * every other tab.
     */
    private StudyViewModel studyViewModel;
    /**
     * Stays null when the divider drawable cannot be loaded, and toggleDivider then has nothing to
     * add or remove.
     */
    private CourseDividerItemDecoration divider;
    /**
     * Emptied in onDestroyView through clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Each view lookup runs on first access and its result is cached by the Lazy, so these must
     * not be read before the fragment layout exists.
     */
    private Lazy refreshLayoutLazy = LazyKt.lazy((Function0) (new Function0() {
        public Object invoke() {
            return MyCourseFragment.this.findRefreshLayout();
        }
    }));

    private Lazy footerLazy = LazyKt.lazy((Function0) (new Function0() {
        public Object invoke() {
            return MyCourseFragment.this.findFooter();
        }
    }));
    private Lazy recyclerViewLazy = LazyKt.lazy((Function0) (new Function0() {
        public Object invoke() {
            return MyCourseFragment.this.findRecyclerView();
        }
    }));
    /**
     * Built on first use with the tablet flag from the UI config, so getUiConfig must already be
     * set by then.
     */
    private final Lazy adapterLazy = LazyKt.lazy((Function0) (new Function0() {
        public Object invoke() {
            return MyCourseFragment.this.createAdapter();
        }
    }));

    @Override
    public DeviceProfile createUiConfig() {
        // The UI config is the phone or tablet layout chosen by getTabLayout, and it also supplies
        // the layout id and the adapter's tablet flag.
        return (DeviceProfile) this.getTabLayout();
    }

    private final SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) this.refreshLayoutLazy.getValue();
    }

    private final CourseFooter getFooter() {
        return (CourseFooter) this.footerLazy.getValue();
    }

    private final RecyclerView getRecyclerView() {
        return (RecyclerView) this.recyclerViewLazy.getValue();
    }

    private final MyCourseAdapter getAdapter() {
        return (MyCourseAdapter) this.adapterLazy.getValue();
    }

    @Override
    public int getFragmentLayoutId() {
        // Returns the layout id of whichever TabLayout createUiConfig chose.
        return ((TabLayoutHost.Host) this.getUiConfig()).getLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments at all, the field initializers below keep a default TabInfo
        // and an empty select list.
        Bundle bundle = this.getArguments();
        StudyLog.INSTANCE.getLogger().e("MyCourseFragment", ">>>>>> onCreate " + bundle);
        if (bundle != null) {
            TabInfo parcelable = (TabInfo) bundle.getParcelable("tab_info");
            if (parcelable == null) {
                // A missing tab info falls back to the same default TabInfo as the field
                // initializer, so isDefault later sees it as the default tab.
                parcelable = new TabInfo();
            } else {
                Intrinsics.checkNotNullExpressionValue(parcelable, "this.getParcelable(TAB_INFO) ?: TabInfo()");
            }

            this.tabInfo = parcelable;
            ArrayList resultx = bundle.getParcelableArrayList("select_list");
            if (resultx == null) {
                resultx = new ArrayList();
            } else {
                Intrinsics.checkNotNullExpressionValue(resultx, "this.getParcelableArrayL\u2026LECT_LIST) ?: ArrayList()");
            }

            this.selectList = resultx;
        }

    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.initView(inflater, parent, savedInstanceState);
        this.setupViews();
    }

    private final void setupViews() {
        // Pull-down refresh is disabled here, and only load-more at the bottom can start a request
        // from the list.
        this.getRefreshLayout().setEnableRefresh(false);
        this.getRecyclerView().setLayoutManager(new LinearLayoutManager(this.getHostActivity()));
        Drawable drawable = ContextCompat.getDrawable(this.getHostActivity(), R.drawable.shape_study_c_gray_line);
        // The divider is optional: with no drawable, no decoration is added and the divider field
        // stays null.
        if (drawable != null) {
            int marginX = (int) this.getHostActivity().getResources().getDimension(R.dimen.study_c_margin);
            this.divider = new CourseDividerItemDecoration(marginX, drawable);
            RecyclerView view = this.getRecyclerView();
            CourseDividerItemDecoration currentDivider = this.divider;
            if (currentDivider != null) {
                view.addItemDecoration((RecyclerView.ItemDecoration) currentDivider);
            }
        }

        this.getRecyclerView().setAdapter((RecyclerView.Adapter) this.getAdapter());
        // Retry repeats the same first-page request that initData makes.
        this.getAdapter().setRetryListener(new ActionCallback() {
            public void execute() {
                MyCourseViewModel.requestData$default((MyCourseViewModel) MyCourseFragment.this.getViewModel(), false, 1, (Object) null);
            }
        });
        this.getFooter().setProgressResource(R.drawable.deer_loading_icon);
        // Scrolling to the bottom asks the view model for the next page, with true selecting
        // load-more.
        this.getRefreshLayout().setOnLoadMoreListener(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            ((MyCourseViewModel) this.getViewModel()).requestData(true);
        });
    }

    @Override
    public void initViews() {
        this.getAdapter().setOnItemClickListener((adapter, view, position) -> {
            Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
            // Repeated quick taps are dropped, so one tap opens only one page.
            if (FastClickUtils.isFastClick()) {
                return;
            }

            Object item = this.getAdapter().getItem(position);
            StudyCourseInfo.SyclCourseListItem itemx = (StudyCourseInfo.SyclCourseListItem) item;
            // Only items with courseShowType 0 react to a tap; every other type is ignored.
            if (itemx.courseShowType != 0) {
                return;
            }

            StudyEventLogger eventLogger = StudyEventLogger.INSTANCE;
            String type = "course_Id";
            StudyCourseInfo.SyclCourseListItem.SyclCourseInfo courseInfo = itemx.syclCourseInfo;

            // With no course info, String.valueOf turns the null Long into the text "null", and
            // that text is what gets logged.
            String value = String.valueOf(courseInfo == null ? null : Long.valueOf(courseInfo.courseId));
            // Records the position in the view model, which updateCourseItem later reads to find
            // the row to replace.
            eventLogger.logEvent("GTV_004", new String[]{type, value});
            ((MyCourseViewModel) this.getViewModel()).setSelectedItem(itemx);
            ((MyCourseViewModel) this.getViewModel()).setPosition(position);
            // The cast assumes the fragment's context is an Activity.
            Activity activity = (Activity) this.getContext();
            StudyCourseInfo.SyclCourseListItem.SyclCourseInfo jumpInfo = itemx.syclCourseInfo;
            JumpUtil.jumpToPage$default(JumpUtil.INSTANCE, activity, String.valueOf(jumpInfo != null ? jumpInfo.jumpUrl : null), null, 0L, 12, (Object) null);
        });
    }

    /**
     * Hands the tab info and select list from onCreate to the view model whenever the view becomes
     * alive.
     */
    @Override
    public void markViewAlive() {
        super.markViewAlive();
        ((MyCourseViewModel) this.getViewModel()).setTabInfo(this.tabInfo, this.selectList);
        // Only the default tab links to the shared StudyViewModel, so only that tab reports its
        // first-load result upward.
        if (this.tabInfo.isDefaultTab()) {
            StudyLog.INSTANCE.getLogger().e("MyCourseFragment", "tabInfo.isDefault \u8bbe\u7f6e\u5bf9\u5e94\u7684vm");
            this.initStudyViewModel();
        }

    }

    private final void initStudyViewModel() {
        // Using the activity as the ViewModelStoreOwner returns the instance shared with
        // everything else in the same activity.
        this.studyViewModel = (StudyViewModel) (new ViewModelProvider((ViewModelStoreOwner) this.getHostActivity())).get(StudyViewModel.class);
    }

    @Override
    public void observeLoading() {
        // Six streams are wired here: full list, next page, load state, selected-item update,
        // first-load error and placeholder refresh. Each observer is tied to the fragment's
        // lifecycle.
        LiveData data = ((MyCourseViewModel) this.getViewModel()).getRefreshCourseList();
        LifecycleOwner owner = (LifecycleOwner) this;
        data.observe(owner, (Observer) (new Observer<ArrayList>() {
            public void onChanged(ArrayList t) {
                MyCourseFragment.this.updateCourseList(t);
            }
        }));
        ((MyCourseViewModel) this.getViewModel()).getMoreCourseListLive().observe(owner, (Observer) (new Observer<ArrayList>() {
            public void onChanged(ArrayList t) {
                MyCourseFragment.this.appendCourses(t);
            }
        }));
        ((MyCourseViewModel) this.getViewModel()).getLoadStateLive().observe(owner, (Observer) (new Observer<GuideFlag>() {
            public void onChanged(GuideFlag t) {
                MyCourseFragment.this.updateLoadState(t);
            }
        }));
        ((MyCourseViewModel) this.getViewModel()).getPositionItem().observe(owner, (Observer) (new Observer<StudyCourseInfo.SyclCourseListItem>() {
            public void onChanged(StudyCourseInfo.SyclCourseListItem t) {
                MyCourseFragment.this.updateCourseItem(t);
            }
        }));
        ((MyCourseViewModel) this.getViewModel()).getErrorResultLive().observe(owner, (Observer) (new Observer<NetError2>() {
            public void onChanged(NetError2 error) {
                MyCourseFragment.this.handleInitialLoad(error);
            }
        }));
        ((MyCourseViewModel) this.getViewModel()).getPlaceholderItemLive().observe(owner, (Observer) (new Observer<StudyCourseInfo.SyclCourseListItem>() {
            public void onChanged(StudyCourseInfo.SyclCourseListItem it) {
                MyCourseFragment.this.refreshCourseItem(it);
            }
        }));
    }

    /**
     * A null list is ignored, and anything else replaces the whole adapter content.
     */
    private final void updateCourseList(ArrayList e) {
        if (e != null) {
            this.getAdapter().updateItems((List) e);
        }
    }

    /**
     * Adds the next page after the existing rows, and a null page is ignored.
     */
    private final void appendCourses(ArrayList e) {
        if (e != null) {
            this.getAdapter().addData((Collection) e);
        }
    }

    /**
     * Maps each load flag to footer and divider state, and events not listed are ignored.
     * Example: Success with hasMore false leaves decoration null, so toggleDivider removes the
     * divider, load-more stays enabled, and finishLoadMore ends after 200 ms as successful with no
     * more data.
     */
    private final void updateLoadState(GuideFlag e) {
        CourseDividerItemDecoration decoration = null;
        if (Intrinsics.areEqual(e, GuideFlag.UnsetFlag.INSTANCE)) {
            // Clears the no-more-data mark so the footer can trigger load-more again.
            this.getRefreshLayout().resetNoMoreData();
        } else {
            if (e instanceof GuideFlag.SingleFlag) {
                this.toggleDivider(this.divider);
                this.getRefreshLayout().setEnableLoadMore(true);
                this.getRefreshLayout().finishLoadMore(true);
            } else {
                if (e instanceof GuideFlag.PairFlag) {
                    boolean hasMore = ((GuideFlag.PairFlag) e).isEnabled();
                    if (hasMore) {
                        decoration = this.divider;
                    }

                    this.toggleDivider(decoration);
                    this.getRefreshLayout().setEnableLoadMore(true);
                    // These are SmartRefreshLayout's delay in milliseconds, success and noMoreData
                    // arguments.
                    this.getRefreshLayout().finishLoadMore(200, true, true);
                } else if (Intrinsics.areEqual(e, GuideFlag.ClearedFlag.INSTANCE)) {
                    this.toggleDivider((CourseDividerItemDecoration) null);
                    // Turns load-more off completely; a later Loading or Success event turns it
                    // back on.
                    this.getRefreshLayout().setEnableLoadMore(false);
                } else if (Intrinsics.areEqual(e, GuideFlag.ResetFlag.INSTANCE)) {
                    ToastUtils.show((CharSequence) this.getString(R.string.study_c_load_more_fail));
                    // Ends the load-more as failed, so the user can pull up again to retry.
                    this.getRefreshLayout().finishLoadMore(false);
                }
            }
        }

    }

    // Replaces the item at the selected position when it still shows the same course.
    private final void updateCourseItem(StudyCourseInfo.SyclCourseListItem e) {
        // The position was stored by the click handler, and the bounds check covers a list that
        // has since shrunk.
        int count = this.getAdapter().getData().size();
        int position = ((MyCourseViewModel) this.getViewModel()).getPosition();
        if (position >= 0 && position < count) {
            StudyCourseInfo.SyclCourseListItem current = (StudyCourseInfo.SyclCourseListItem) this.getAdapter()
                    .getItem(((MyCourseViewModel) this.getViewModel()).getPosition());
            StudyCourseInfo.SyclCourseListItem.SyclCourseInfo currentInfo = current.syclCourseInfo;
            Long currentId = currentInfo != null ? Long.valueOf(currentInfo.courseId) : null;
            StudyCourseInfo.SyclCourseListItem.SyclCourseInfo newInfo = e.syclCourseInfo;
            // Both ids are boxed, so two missing course infos compare as equal. Example: position
            // 3 with count 5 and course id 42 on both sides gives setData(3, e).
            if (Intrinsics.areEqual(currentId, newInfo != null ? Long.valueOf(newInfo.courseId) : null)) {
                MyCourseAdapter adapter = this.getAdapter();
                int selectedPosition = ((MyCourseViewModel) this.getViewModel()).getPosition();
                adapter.setData(selectedPosition, e);
            }
        }
    }

    private final void handleInitialLoad(NetError2 e) {
        // Only the default tab reports the first load. The view model is created here when
        // markViewAlive has not yet done so.
        if (this.tabInfo.isDefaultTab()) {
            StudyLog.INSTANCE.getLogger().d("MyCourseViewModel", "\u521d\u6b21\u52a0\u8f7d " + e + " studyViewModel=" + this.studyViewModel);
            if (this.studyViewModel == null) {
                this.initStudyViewModel();
            }

            StudyViewModel viewModel;
            // A null error means the load succeeded, which leads to onCalendarUpdated, while a
            // real error is passed to onRequestError.
            if (e != null) {
                viewModel = this.studyViewModel;
                if (viewModel != null) {
                    viewModel.onRequestError(e);
                }
            } else {
                viewModel = this.studyViewModel;
                if (viewModel != null) {
                    viewModel.onCalendarUpdated();
                }
            }
        }

    }

    private final void refreshCourseItem(StudyCourseInfo.SyclCourseListItem e) {
        try {
            // Unlike updateCourseItem, the target row comes from the item's own showPosition and
            // not from the stored click position.
            int showPosition = e.showPosition;
            if (showPosition >= 0 && showPosition < this.getAdapter().getData().size()) {
                StudyCourseInfo.SyclCourseListItem itemOrNull = (StudyCourseInfo.SyclCourseListItem) this.getAdapter()
                        .getItemOrNull(showPosition);
                // Reads syclCourseInfo on both items without a null check, and any exception this
                // throws falls to the catch below.
                if (itemOrNull != null && itemOrNull.syclCourseInfo.courseId == e.syclCourseInfo.courseId) {
                    MyCourseAdapter adapter = this.getAdapter();
                    adapter.refreshItem(showPosition, e);
                }
            }
        } catch (Exception ex) {
            // Any failure is logged and the row is left unchanged.
            StudyLog.INSTANCE.getLogger().e("MyCourseFragment", "clicked err " + ex.getMessage());
        }
    }

    // Adds the divider unless one is already attached, or removes it when null is passed.
    private final void toggleDivider(CourseDividerItemDecoration e) {
        // Any existing decoration counts here, so with one already attached, nothing is added.
        // Example: a count of 0 adds e, and a count of 1 returns.
        if (e != null) {
            if (this.getRecyclerView().getItemDecorationCount() == 1) {
                return;
            }

            this.getRecyclerView().addItemDecoration((RecyclerView.ItemDecoration) e);
        } else {
            // Removal always targets the divider field, whatever was passed in, and does nothing
            // when that field is null.
            RecyclerView view = this.getRecyclerView();
            CourseDividerItemDecoration currentDivider = this.divider;
            if (currentDivider == null) {
                return;
            }

            view.removeItemDecoration((RecyclerView.ItemDecoration) currentDivider);
        }

    }

    @Override
    public void initData() {
        // Asks for the first page, and the results arrive through the observers set up in
        // observeLoading.
        MyCourseViewModel.requestData$default((MyCourseViewModel) this.getViewModel(), false, 1, (Object) null);
    }

    public TabLayoutHost.Host getTabLayout() {
        // Picks the tablet layout when ScreenUtil reports a pad and the phone layout otherwise;
        // this layout fixes the layout id and the adapter mode.
        return (TabLayoutHost.Host) (ScreenUtil.isPad(this.getHostActivity()) ? new TabLayoutHost.Tablet() : new TabLayoutHost.Phone());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyCourseViewModel) this.getViewModel()).requestCourseDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Forwards a key/value filter choice to the view model's selectOption.
     */
    public final void setParam(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        ((MyCourseViewModel) this.getViewModel()).selectOption(key, value);
    }

    public final void createViewModel() {
        // Does nothing unless the view is alive; otherwise it asks the view model to refresh the
        // course list.
        if (!this.getViewAlive()) {
            return;
        }
        ((MyCourseViewModel) this.getViewModel()).refreshCourses();
    }

    public final View getAdapterView() {
        // Returns null while the fragment is not attached, so callers must handle a missing view.
        return this.isAdded() ? this.getAdapter().getFirstItemView() : null;
    }

    private final SmartRefreshLayout findRefreshLayout() {
        return (SmartRefreshLayout) this.findViewById(R.id.refreshLayoutList);
    }

    private final CourseFooter findFooter() {
        return (CourseFooter) this.findViewById(R.id.footClassics);
    }

    private final RecyclerView findRecyclerView() {
        return (RecyclerView) this.findViewById(R.id.rvMyCourse);
    }

    private final MyCourseAdapter createAdapter() {
        return new MyCourseAdapter(((TabLayoutHost.Host) this.getUiConfig()).isTablet());
    }

    /**
     * Stays in use when no arguments were given; its isDefault decides whether StudyViewModel is
     * involved.
     */
    private TabInfo tabInfo = new TabInfo();
    private ArrayList<SySelectListItem> selectList = new ArrayList<>();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
        this.refreshLayoutLazy = LazyKt.lazy(this::findRefreshLayout);
        this.footerLazy = LazyKt.lazy(this::findFooter);
        this.recyclerViewLazy = LazyKt.lazy(this::findRecyclerView);
    }

    public static final class Companion {
        /**
         * The bundle keys must match the ones onCreate reads, or the fragment falls back to the
         * default tab info and an empty list.
         */
        public final MyCourseFragment newInstance(TabInfo tabInfo, ArrayList<SySelectListItem> mSySelectList) {
            Intrinsics.checkNotNullParameter(tabInfo, "tabInfo");
            Intrinsics.checkNotNullParameter(mSySelectList, "mSySelectList");
            MyCourseFragment fragment = new MyCourseFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("tab_info", (Parcelable) tabInfo);
            bundle.putParcelableArrayList("select_list", mSySelectList);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        /**
         * Only delegates to the private constructor; the marker argument is unused.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
