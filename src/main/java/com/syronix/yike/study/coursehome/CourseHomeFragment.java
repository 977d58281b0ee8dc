/*
 * Shows a course home screen. It reads the course and lesson ids from its arguments, picks a phone
 * or tablet layout, binds the views, and creates a presenter whose CourseHomeView callbacks pass
 * data to HomeCourseViewBinderHelper. On phones the whole page scrolls in a NestedScrollView, and
 * its listener fades the title bar and shows or hides a scroll indicator. On tablets only a
 * RecyclerView scrolls, and its listener makes one scroll to the anchor view. The first time the
 * main view is shown, the fade thresholds are computed, the screen scrolls to the active section,
 * and a guide is built. The anchor view comes from the binder helper and is shared through
 * currentAnchorView.
 */
package com.syronix.yike.study.coursehome;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.util.LoadingErrorView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.StatusBarUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.loading.LoadingViewFactory;
import com.syronix.airclass.sale.R;
import com.syronix.common.logger.Logger;
import com.syronix.yike.study.coursehome.adapter.CardAdapter;
import com.syronix.yike.study.coursehome.adapter.CourseHomeAdapter;
import com.syronix.yike.study.coursehome.config.CourseHomeConfig;
import com.syronix.yike.study.coursehome.view.CourseHomeView;
import com.syronix.yike.study.coursehome.guide.CourseHomeGuide;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;
import com.syronix.yike.study.coursehome.presenter.CourseHomePresenter;
import com.syronix.yike.study.coursehome.presenter.ICourseHomePresenter;
import com.syronix.yike.study.coursehome.view.InitialScrollView;
import com.syronix.yike.study.coursehome.view.ScrollOffsetProvider;
import com.syronix.yike.study.stats.StudyEventLogger;
import com.syronix.yike.study.tab.view.guide.GuideConfig;
import com.syronix.yike.study.tab.view.guide.GuideLayout;
import com.syronix.yike.study.tab.view.guide.GuideStep;
import com.syronix.yike.study.write.dimens.WriteDimens;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CourseHomeFragment extends LiveBaseFragment implements View.OnClickListener, CourseHomeView, ScrollOffsetProvider {
    /**
     * Static hook read by every PatchProxy.proxy call below. When a redirect supports the method,
     * its result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * recycler view
     */
    private RecyclerView recyclerView;
    /**
     * Created in initBinderHelper at the end of bindViews. The data setters return early while it
     * is null, and it supplies the anchor view that every scroll calculation starts from.
     */
    private HomeCourseViewBinderHelper viewBinderHelper;
    public static Logger logger = new Logger("CourseHome", true);
    /**
     * Switches the area over the scroll parent between its loading, error and main view types. It
     * is created in initView after bindViews has run.
     */
    private LoadingErrorView stateView;
    private ICourseHomePresenter presenter;

    /**
     * These three fields and localSource are filled in receiveInputBundleParameter and passed
     * unchanged to the presenter; lessonId also goes to the binder helper.
     */
    private long lessonId;
    private long courseId;
    private String inputFrom;
    /**
     * 顶部固定区域
     */
    private ViewGroup titleBar;
    /**
     * Its screen top and measured height feed both the title fade and computeScrollTarget.
     */
    private ViewGroup headerFrame;
    private ViewGroup teacherInfoLayout;
    /**
     * Looked up by the layout mode's service icon id, so it may be null. Every use below checks
     * for that first.
     */
    private View titleActionView;
    private ViewGroup courseInfoLayout;
    private TextView courseNameView;
    private View backButton;
    private View titleBgView;
    /**
     * 渐隐区
     */
    private HashSet<View> alphaViews;
    /**
     * 在{@link #initStickyThresholds}计算
     */
    private int startAlpha, stopAlpha;
    /**
     * Its height is set to the real status bar height in initTitleBar. On phones it also fades
     * with the title, and scrollToTeacherInfoDelayed reads its height.
     */
    private View statusBarView;
    /**
     * Its layout height is set to getStickyOffset in initTitleBar and read back in
     * initStickyThresholds.
     */
    private View topFixView;
    /**
     * On phones this is cast to NestedScrollView, so the phone layout must supply one. The
     * InitialScrollView calls run only when it is that subclass.
     */
    private ViewGroup contentScrollView;
    private String localSource;
    private View stickyHeaderView;
    /**
     * Hidden when bound. On phones it is shown while the anchor is off screen, and tapping it
     * scrolls back to the anchor.
     */
    private View scrollIndicator;
    /**
     * Refreshed from viewBinderHelper before most uses. The scroll helpers do nothing, or return
     * -1 or false, while it is null.
     */
    private View currentAnchorView;
    /**
     * Used only on tablets. It starts true, so the first onScrolled that finds an anchor triggers
     * scrollToTeacherInfoDelayed; it is then cleared so this happens once per fragment.
     */
    private boolean pendingScrollToAnchor = true;

    /**
     * The keys match the ones newInstance writes. Bundle.getLong gives 0 and getString gives null
     * for a missing key, and those values go on to the presenter.
     */
    @Override
    public void receiveInputBundleParameter(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 30880, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(bundle);
        courseId = bundle.getLong("INPUT_COURSE_ID");
        lessonId = bundle.getLong("lesson_id");
        inputFrom = bundle.getString("INPUT_FROM");
        localSource = bundle.getString("localSource");
    }

    /**
     * Packs the ids and sources under the keys that receiveInputBundleParameter reads back, adds
     * hastitle=true, and presets layoutMode to TABLET when ScreenUtil reports the app context is a
     * tablet.
     */
    public static CourseHomeFragment newInstance(long courseId, String inputFrom, String localSource, long lessonId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{courseId, inputFrom, localSource, lessonId}, null, changeQuickRedirect, true, 30879, new Class[]{Long.TYPE, String.class, String.class, Long.TYPE}, CourseHomeFragment.class);
        if (proxyResult.isSupported) {
            return (CourseHomeFragment) proxyResult.result;
        }
        CourseHomeFragment fragment = new CourseHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("INPUT_COURSE_ID", courseId);
        bundle.putLong("lesson_id", lessonId);
        bundle.putString("INPUT_FROM", inputFrom);
        bundle.putString("localSource", localSource);
        bundle.putBoolean("hastitle", true);
        fragment.setArguments(bundle);
        if (ScreenUtil.isTablet(AppVersion.getContext())) {
            fragment.layoutMode = CourseHomeConfig.TABLET;
        } else {
            fragment.layoutMode = CourseHomeConfig.PHONE;
        }
        return fragment;
    }

    /**
     * Set by newInstance, or by initLayoutMode when the system recreates the fragment. Its ids
     * choose the layout resource and several views in bindViews, and isTablet chooses between the
     * phone and tablet scroll strategies.
     */
    private CourseHomeConfig layoutMode;

    /**
     * Called to choose the layout to inflate, so layoutMode must be final here. initLayoutMode
     * fills it only if it is null.
     */
    @Override
    public int getFragmentLayoutId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30881, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        initLayoutMode();
        return layoutMode.getLayoutId();

    }

    private void initLayoutMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (layoutMode == null) {
            if (ScreenUtil.isTablet(AppVersion.getContext())) {
                layoutMode = CourseHomeConfig.TABLET;
            } else {
                layoutMode = CourseHomeConfig.PHONE;
            }
        }
    }

    /**
     * Order matters. bindViews runs first because the state view, initTitleBar and the data
     * setters need the views and viewBinderHelper it creates. The title bar starts hidden, and
     * Retry reloads with loadData(false) once a presenter exists.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect, false, 30883, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        bindViews();
        setTitleVisible(false);
        //添加状态视图
        stateView = new LoadingErrorView(getActivity(), findViewById(layoutMode.getScrollParentId()));
        // The custom loading view is installed only while an activity is attached; without one, no
        // custom loading view is set here.
        if (getActivity() != null) {
            stateView.setViewForType(BaseListView.ListViewType.LOADING_VIEW,
                    LoadingViewFactory.instance.createTopLoadingView(getActivity()));
        }
        stateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30919, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (presenter != null) {
                    presenter.loadData(false);
                }
            }
        });
        initPresenter();
        initTitleBar();
        bindEmptyHook();
    }


    private void bindEmptyHook() {
    }

    /**
     * Finds every view, attaches the click and scroll listeners, then builds the binder helper
     * last. titleBar and its back button are read without null checks, so every layout must
     * contain them.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBgView = findViewById(R.id.view_title_bg);
        stickyHeaderView = findViewById(R.id.sticky_header);
        headerFrame = (ViewGroup) findViewById(R.id.header_fl);
        teacherInfoLayout = (ViewGroup) findViewById(R.id.teacher_info_layout);
        courseInfoLayout = (ViewGroup) findViewById(layoutMode.getHeaderFuncsViewId());
        //TitleBar
        titleBar = (ViewGroup) findViewById(R.id.rl_title);
        courseNameView = (TextView) titleBar.findViewById(R.id.tv_course_name);
        backButton = titleBar.findViewById(R.id.iv_back);
        titleActionView = titleBar.findViewById(layoutMode.getServiceIconId());
        //TitleBar END
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        contentScrollView = (ViewGroup) findViewById(R.id.content_scroll_parent);
        statusBarView = findViewById(R.id.status_bar_view);
        topFixView = findViewById(R.id.top_fix_view);
        scrollIndicator = findViewById(R.id.scroll_indicator);
        titleBar.setOnClickListener((v) -> onTitleClick(v));
        if (titleActionView != null) {
            titleActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30920, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    presenter.openCustomerService();
                }
            });
        }

        if (scrollIndicator != null) {
            scrollIndicator.setVisibility(View.GONE);
            scrollIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30921, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The header is made sticky before the target is computed and the scroll
                    // starts; the tap is then logged as GUG_010.
                    if (contentScrollView instanceof InitialScrollView) {
                        ((InitialScrollView) contentScrollView).setHeaderSticky(true);
                    }
                    smoothScrollToAnchor();
                    StudyEventLogger.INSTANCE.logEvent("GUG_010", new String[0]);
                }
            });
        }
        // Phones scroll the whole page, so the NestedScrollView listener drives both the fade and
        // the indicator. Tablets scroll only the RecyclerView, and their listener only looks for
        // the anchor.
        if (!layoutMode.isTablet()) {
            ((NestedScrollView) contentScrollView).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (PatchProxy.proxy(new Object[]{v, scrollX, scrollY, oldScrollX, oldScrollY}, this, changeQuickRedirect, false, 30922, new Class[]{NestedScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // While the InitialScrollView reports no white sticky title, the title stays
                    // fully transparent and the indicator is not updated for this event.
                    if ((contentScrollView instanceof InitialScrollView)) {
                        if (!((InitialScrollView) contentScrollView).isWhiteTitleSticky()) {
                            setHeaderAlpha(0f);
                            return;
                        }
                    }
                    // relativeTop grows as the header frame moves up past the bottom of the sticky
                    // bar. For example, with a sticky offset of 216 and the header at 16 on
                    // screen, relativeTop is 200.
                    int relativeTop = getStickyOffset() - getTopOnScreen(headerFrame);
                    // When stopAlpha is not above startAlpha, which includes before
                    // initStickyThresholds has run and both are 0, no fade is applied and no
                    // division by zero can happen.
                    if (stopAlpha > startAlpha) {
                        if (relativeTop < startAlpha) {
                            setHeaderAlpha(0f);
                        } else if (relativeTop >= startAlpha && relativeTop < stopAlpha) {
                            // Linear fraction between the two thresholds. With startAlpha 100,
                            // stopAlpha 300 and relativeTop 200, the alpha is (200-100)/(300-100)
                            // = 0.5.
                            float fr = (float) (relativeTop - startAlpha) * 1.0f / (stopAlpha - startAlpha) * 1.0f;
                            setHeaderAlpha(fr);
                        } else if (relativeTop >= stopAlpha) {
                            setHeaderAlpha(1.0f);
                        }
                    }

                    if (scrollIndicator != null) {
                        if (isAnchorOutOfScreen()) {
                            scrollIndicator.setVisibility(View.VISIBLE);
                        } else {
                            scrollIndicator.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 30923, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 30924, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    // The anchor may not exist until the adapter has bound it, so each scroll
                    // event checks again until it appears.
                    View anchorView = viewBinderHelper.getCourseAdapterView();
                    if (pendingScrollToAnchor && anchorView != null) {
                        currentAnchorView = anchorView;
                        pendingScrollToAnchor = false;
                        scrollToTeacherInfoDelayed();
                    }
                }
            });
        }
        initBinderHelper();
    }

    /**
     * Runs 200 ms later on the recycler's message queue and does nothing if the activity is gone
     * or finishing by then. It scrolls the list so the anchor's top ends up below the teacher info
     * block, the status bar, a 66dp band and the default margin.
     */
    private void scrollToTeacherInfoDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30925, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    int headerHeight = teacherInfoLayout.getMeasuredHeight();
                    int statusBarHeight = statusBarView.getHeight();
                    int anchorTop = getTopOnScreen(currentAnchorView);
                    // Worked example: anchorTop 900, header 300, status bar 60, 66dp = 198 at
                    // density 3 and margin 36 gives scrollBy(0, 306). A null anchor reads as top
                    // 0, so the scroll is negative.
                    recyclerView.scrollBy(0, anchorTop - headerHeight - statusBarHeight - ScreenUtil.dp2px(66f) - (int) WriteDimens.INSTANCE.getDefaultMargin());
                }
            }
        }, 200);
    }

    /**
     * The anchor counts as visible when its measured rectangle overlaps the screen width and lies
     * between the sticky bar's bottom and the screen bottom. There is no anchor, returns false, so
     * the indicator is hidden.
     */
    private boolean isAnchorOutOfScreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30886, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        currentAnchorView = viewBinderHelper.getCourseAdapterView();
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = ScreenUtil.getScreenHeight();
        boolean isVisibility = true;
        if (currentAnchorView == null) {
            return false;
        } else {
            int[] location = new int[2];
            currentAnchorView.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + currentAnchorView.getMeasuredWidth();
            int bottom = top + currentAnchorView.getMeasuredHeight();
            // Example: sticky offset 216 and an anchor whose bottom is at 150 on screen gives
            // bottom < 216, so the anchor is out of screen and the indicator shows.
            if (left > screenWidth || right < 0 || top > screenHeight || bottom < getStickyOffset()) {
                isVisibility = false;
            }
            return !isVisibility;
        }
    }

    /**
     * 滚动到定位项目
     */
    private void scrollToActiveSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On tablets the adapter must be a CourseHomeAdapter. The first section with status 1
        // becomes the target, and an empty list or no match falls back to position 0.
        if (layoutMode.isTablet()) {
            List<CourseHomeModel.SectionList> data = ((CourseHomeAdapter) recyclerView.getAdapter()).getData();
            int position = 0;
            for (int index = 0; index < data.size(); index++) {
                if (data.get(index).status == 1) {
                    position = index;
                    break;
                }
            }
            recyclerView.scrollToPosition(position);

            // At position 0 the list does not move from scrollToPosition, so the delayed scroll to
            // the teacher info is used instead.
            if (position == 0) {
                currentAnchorView = viewBinderHelper.getCourseAdapterView();
                scrollToTeacherInfoDelayed();
            }

            showTabGuideDelayed();
        } else {
            // On phones the smooth scroll waits 100 ms and is skipped if the activity is gone or
            // finishing by then.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30926, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        smoothScrollToAnchor();
                        showTabGuideDelayed();
                    }
                }
            }, 100);
        }
    }

    /**
     * 展示新手引导
     */
    private void showTabGuideDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30927, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    guideManager = new CourseHomeGuide(CourseHomeFragment.this, layoutMode.isTablet());
                    if (layoutMode.isTablet()) {


                        // highlight
                        int guideTop = GuideLayout.INSTANCE.getViewBottom(recyclerView, false)
                                + (recyclerView.getMeasuredHeight() - ScreenUtil.dp2px(139f)) / 2;
                        GuideStep rightMainStep = new GuideStep(GuideConfig.GuideType.TYPE_COURSE_MAIN_PAD,
                                null, recyclerView, guideTop);
                        guideManager.setStep(rightMainStep);

                        // The arrow step depends on the static CardAdapter.majorFuncsRecycler,
                        // which onDestroy clears, so it is added only while that view is set.
                        if (CardAdapter.majorFuncsRecycler != null) {
                            GuideStep rightArrowGuideStep = new GuideStep(GuideConfig.GuideType.TYPE_COURSE_MAIN_ARROW_PAD,
                                    null, CardAdapter.majorFuncsRecycler,
                                    GuideLayout.INSTANCE.getViewBottom(CardAdapter.majorFuncsRecycler, false) - ScreenUtil.dp2px(142f));
                            guideManager.setStep(rightArrowGuideStep);
                        }

                        guideManager.show();
                    } else {
                        CourseHomeAdapter adapter = (CourseHomeAdapter) recyclerView.getAdapter();
                        // Without an adapter or a selected card view, no steps are added and
                        // show is never called.
                        if (adapter == null || adapter.findCardItemView(false) == null) {
                            //do nothing
                        } else {
                            boolean isInPad = adapter.isPad();

                            View selectedCardView = adapter.findCardItemView(false);
                            // Index 1 is always read below and index 0 on pads, so
                            // getHighlightRects must return at least two rectangles here.
                            ArrayList<RectF> rectList = GuideLayout.INSTANCE.getHighlightRects(selectedCardView, isInPad);

                            int guideTop = GuideLayout.INSTANCE.getViewBottom(selectedCardView, false)
                                    - ScreenUtil.dp2px(161f);

                            if (isInPad) {
                                GuideStep leftMainStep = new GuideStep(GuideConfig.GuideType.TYPE_COURSE_MAIN,
                                        rectList.get(0), null, guideTop);
                                guideManager.setStep(leftMainStep);
                            }

                            GuideStep arrowStep = new GuideStep(GuideConfig.GuideType.TYPE_COURSE_MAIN_ARROW,
                                    rectList.get(1), null, guideTop);
                            guideManager.setStep(arrowStep);

                            guideManager.show();
                        }
                    }

                }
            }
        }, 200);
    }

    /**
     * 平滑滚动到 anchor 位置
     */
    private void smoothScrollToAnchor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentAnchorView = viewBinderHelper.getCourseAdapterView();
        if (currentAnchorView != null) {
            int y = computeScrollTarget();
            if (contentScrollView instanceof InitialScrollView) {
                ((InitialScrollView) contentScrollView).setInitialScrollY(y);
            }
            ((NestedScrollView) contentScrollView).smoothScrollTo(0, y, 10);
        }
    }


    /**
     * 计算滚动到 anchor 的目标位置
     *
     * @return 目标滚动位置
     */
    private int computeScrollTarget() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30891, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int anchorTopOnScreen, headerOffsetOnScreen, stickyBottomOnScreen;
        int result;
        anchorTopOnScreen = getTopOnScreen(currentAnchorView);
        headerOffsetOnScreen = getTopOnScreen(headerFrame) + headerFrame.getMeasuredHeight();
        stickyBottomOnScreen = getStickyOffset();

        // Example: scrollY 0, anchor top 1200, header bottom 500 and sticky bottom 216 give a base
        // of 500, so the result is 0 + 1200 - 500 = 700.
        result = headerOffsetOnScreen < stickyBottomOnScreen ? stickyBottomOnScreen : headerOffsetOnScreen;
        result = contentScrollView.getScrollY() + anchorTopOnScreen - result;
        if (!layoutMode.isTablet()) {
            if (((contentScrollView instanceof InitialScrollView) && ((InitialScrollView) contentScrollView).isWhiteTitleSticky())) {
                ((InitialScrollView) contentScrollView).setTickSticky(true);
                // With a white sticky title on a phone, the header bottom is ignored. The example
                // becomes 1200 - 216 - 60 (20dp at density 3) = 924.
                result = contentScrollView.getScrollY() + anchorTopOnScreen
                        - stickyBottomOnScreen - (int) ScreenUtil.dp2px(20F);
            }
        }

        return result;
    }

    /**
     * Part of ScrollOffsetProvider. It returns -1 while there is no anchor view, so callers can
     * tell that no target exists.
     */
    @Override
    public int getScrollTarget() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30892, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        currentAnchorView = viewBinderHelper.getCourseAdapterView();
        if (currentAnchorView != null) {
            return computeScrollTarget();
        }
        return -1;
    }

    /**
     * Scratch buffer reused by getTopOnScreen so it does not allocate on each call. Only the y
     * value is returned, never the array.
     */
    int[] locationOnScreen = new int[2];

    /**
     * Returns the view's y position on screen, or 0 for a null view. The buffer is zeroed first so
     * a stale value from an earlier call is not returned.
     */
    public int getTopOnScreen(View cv) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cv}, this, changeQuickRedirect, false, 30893, new Class[]{View.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (cv == null) {
            return 0;
        }
        if (locationOnScreen == null) {
            locationOnScreen = new int[2];
        } else {
            locationOnScreen[0] = 0;
            locationOnScreen[1] = 0;
        }
        cv.getLocationOnScreen(locationOnScreen);
        return locationOnScreen[1];
    }


    /**
     * The helper is given layoutMode, lessonId and this fragment, then bound to the header,
     * function, service, list and title views in this chained order.
     */
    private void initBinderHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewBinderHelper = new HomeCourseViewBinderHelper(layoutMode, getActivity(), lessonId, this);
        viewBinderHelper
                .bindHeaderViews(teacherInfoLayout)
                .bindFuncHeader(courseInfoLayout)
                .setServiceView(titleActionView)
                .setRecyclerView(recyclerView)
                .bindTitle(titleBar);
    }

    /**
     * The presenter is registered with addPresenter under its own class.
     */
    private void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter = new CourseHomePresenter(this, courseId, inputFrom, localSource, lessonId);
        addPresenter(presenter.getClass(), presenter);
    }

    private static void onTitleClick(View v) {
    }

    /**
     * 初始化标题栏与状态栏
     */
    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //根据手机配置，设置状态栏
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        if (statusBarView != null) {
            ViewGroup.LayoutParams statusBarLayoutParams = statusBarView.getLayoutParams();
            statusBarLayoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(statusBarLayoutParams);
        }
        //顶部固定栏设高
        if (topFixView != null) {
            // Height equals the sticky offset. It is written into the existing layout params,
            // which initStickyThresholds later reads.
            int height = getStickyOffset();
            ViewGroup.LayoutParams layoutParams = topFixView.getLayoutParams();
            layoutParams.height = height;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30928, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                getActivity().finish();
            }
        });


        // Tablets get no fading views, so setHeaderAlpha only toggles the course name. Phones fade
        // the title background and the status bar view together.
        if (layoutMode.isTablet()) {
            alphaViews = null;
        } else {
            alphaViews = new HashSet<>();
            alphaViews.add(titleBar.findViewById(layoutMode.getTitleBackgroundId()));
            alphaViews.add(findViewById(R.id.status_bar_view));
        }
        // Everything starts transparent and becomes visible only as scrolling reaches the
        // thresholds.
        courseNameView.setAlpha(0f);
        setHeaderAlpha(0f);
    }


    /**
     * @return 吸顶区域底边位值
     */
    private int getStickyOffset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30897, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return StatusBarUtil.getStatusBarHeight(getActivity())
                + ScreenUtil.dp2px(48f);
    }

    /**
     * @param alpha 0~1
     */
    private void setHeaderAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 30898, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (alpha == 1f) {
            courseNameView.setAlpha(1f);
        } else {
            courseNameView.setAlpha(0f);
        }
        if (alphaViews == null) {
            return;
        }
        for (View iv : alphaViews) {
            if (iv != null) {
                iv.setAlpha(alpha);
            }
        }
    }

    /**
     * Switches the state view to its LOADING_VIEW type, if it exists.
     */
    @Override
    public void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateView != null) {
            stateView.showView(BaseListView.ListViewType.LOADING_VIEW);
        }
    }

    /**
     * Switches the state view to its ERROR_VIEW type, if it exists.
     */
    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateView != null) {
            stateView.showView(BaseListView.ListViewType.ERROR_VIEW);
        }
    }

    /**
     * Ignored before the helper exists. Otherwise info must not be null, because its courseName is
     * read here for the title bar.
     */
    @Override
    public void setCourseInfo(CourseHomeModel.CourseInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 30901, new Class[]{CourseHomeModel.CourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewBinderHelper == null) {
            return;
        }
        viewBinderHelper.bindCourseInfo(info);
        courseNameView.setText(info.courseName);
    }

    /**
     * Ignored until initBinderHelper has created the helper, like the other data setters below.
     */
    @Override
    public void setTeacherInfo(CourseHomeModel.TeacherInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 30902, new Class[]{CourseHomeModel.TeacherInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewBinderHelper == null) {
            return;
        }
        viewBinderHelper.bindTeachers(info);
    }

    @Override
    public void setFuncButtons(List<SyFuncBtnInfo> majorFuncsList, SyFuncBtnInfo secondaryFunc) {
        if (PatchProxy.proxy(new Object[]{majorFuncsList, secondaryFunc}, this, changeQuickRedirect, false, 30903, new Class[]{List.class, SyFuncBtnInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewBinderHelper == null) {
            return;
        }
        viewBinderHelper.bindFuncButtons(majorFuncsList, secondaryFunc);
    }

    @Override
    public void setSectionList(List<CourseHomeModel.SectionList> sectionList) {
        if (PatchProxy.proxy(new Object[]{sectionList}, this, changeQuickRedirect, false, 30904, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewBinderHelper == null) {
            return;
        }
        viewBinderHelper.bindSections(sectionList);
    }

    /**
     * Switches the state view to its MAIN_VIEW type. Only the first call posts onMainViewShown, so
     * the thresholds, the initial scroll and the guide run once.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateView != null) {
            stateView.showView(BaseListView.ListViewType.MAIN_VIEW);
        }
        if (!hasShownMain) {
            post(this::onMainViewShown);
        }

        if (!hasShownMain) {
            hasShownMain = true;
        }
    }

    /**
     * Set on the first showLoading call and never cleared here.
     */
    private boolean hasShownMain;

    /**
     * Phones compute the fade thresholds before scrolling, because smoothScrollToAnchor can
     * trigger the scroll listener that uses them.
     */
    private void onMainViewShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!layoutMode.isTablet()) {
            initStickyThresholds();
        }
        scrollToActiveSection();
    }

    /**
     * Both thresholds are pixel distances, truncated to int. For example, gaps of 120.5 and 200
     * give startAlpha 120 and stopAlpha 320. The error-level log records the values.
     */
    private void initStickyThresholds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int stickyOffset = topFixView.getLayoutParams().height;
        float startOffset = ScreenUtil.getDimension(R.dimen.live_course_home_head_top_gap1);
        float endOffset = ScreenUtil.getDimension(R.dimen.live_course_home_head_top_gap2);
        startAlpha = (int) (startOffset);
        stopAlpha = (int) (startOffset + endOffset);
        logger.e("getStickyLayoutInfo", "startAlpha: " + startAlpha + ", stopAlpha: " + stopAlpha);
    }

    /**
     * Gives the presenter the host LiveBaseActivity through the CourseHomeView interface.
     */
    @Override
    public LiveBaseActivity getHostActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30907, new Class[0], LiveBaseActivity.class);
        if (proxyResult.isSupported) {
            return (LiveBaseActivity) proxyResult.result;
        }
        return getLiveBaseActivity();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * Replaced with a new guide each time showTabGuideDelayed runs.
     */
    private CourseHomeGuide guideManager;

    /**
     * Clears the static majorFuncsRecycler so that field no longer points at a view from this
     * screen after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        CardAdapter.majorFuncsRecycler = null;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30911, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        v.getId();
        Activity liveBaseActivity = getLiveBaseActivity();
        if (liveBaseActivity != null && liveBaseActivity.isFinishing()) {
        }
    }


}
