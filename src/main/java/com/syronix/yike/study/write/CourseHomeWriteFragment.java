/*
 * Runs a course screen in a phone layout or a tablet layout, chosen in onCreate from the app
 * channel and read by every isTablet branch. View setup finds the views, hands them to a
 * CourseHomeWriteBinder and then creates a CourseHomeWritePresenter. The presenter calls back
 * through the WriteHomeView and SectionView methods here, such as setCourseId, setSectionList and
 * showCourseList, to fill the header, the drawer course list, the function buttons and the section
 * list. A course picked from the drawer on tablet, or by a banner swipe on phone, goes to the
 * presenter, and the matching section selection is debounced on a main-thread handler. The first
 * section list after each course pick triggers a scroll to the section-footer anchor and a delayed
 * guide overlay. Each method starts with a Robust PatchProxy check that, when supported, returns
 * the patch's result instead of running the body.
 */
package com.syronix.yike.study.write;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.syronix.yike.study.coursehome.config.CourseHomeConfig;
import com.syronix.yike.study.coursehome.guide.CourseHomeGuide;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.model.CourseListPKG;
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;
import com.syronix.yike.study.stats.StudyEventLogger;
import com.syronix.yike.study.tab.view.guide.GuideConfig;
import com.syronix.yike.study.tab.view.guide.GuideLayout;
import com.syronix.yike.study.tab.view.guide.GuideStep;
import com.syronix.yike.study.write.adapter.CardAdapter;
import com.syronix.yike.study.write.adapter.CourseHomeWriteAdapter;
import com.syronix.yike.study.write.binder.CourseHomeWriteBinder;
import com.syronix.yike.study.write.binder.impl.banner.CourseBannerAdapter;
import com.syronix.yike.study.write.binder.listener.ItemUpdateListener;
import com.syronix.yike.study.write.binder.listener.RefreshListener;
import com.syronix.yike.study.write.dimens.WriteDimens;
import com.syronix.yike.study.write.home.WriteHomeFactory;
import com.syronix.yike.study.write.homeview.WriteHomeView;
import com.syronix.yike.study.write.model.WriteInputInfo;
import com.syronix.yike.study.write.presenter.CourseHomeWritePresenter;
import com.syronix.yike.study.write.presenter.ICourseHomeWritePresenter;
import com.syronix.yike.study.coursehome.view.InitialScrollView;
import com.syronix.yike.study.write.view.SectionView;
import com.syronix.yike.study.write.view.WriteErrorViewFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CourseHomeWriteFragment extends LiveBaseFragment implements View.OnClickListener,
        WriteHomeView, SectionView {
    /**
     * Hot-patch hook read by every PatchProxy.proxy call in this class; when a patch reports a
     * call as supported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared logger; loadStickyLayoutInfo writes the computed fade thresholds through it.
     */
    public static Logger logger = new Logger("CourseHome", true);

    /**
     * Ids and source strings copied out of the WriteInputInfo in receiveInputBundleParameter and
     * later passed to the presenter; lessonId also goes to the binder.
     */
    private long lessonId;
    private long courseId;
    private long packageId;
    private String from;
    private String localSource;
    private ICourseHomeWritePresenter presenter;
    private WriteInputInfo writeInfo;
    private ViewGroup scrollParent;
    private View backButton;
    private View moreButton;
    private View padMenuView;
    private View listButton;
    private ViewGroup titleLayout;
    private TextView courseNameText;
    private DrawerLayout drawerLayout;
    private View menuView;
    private View statusBarView;
    private RecyclerView recyclerView;
    /**
     * Scratch buffer reused by getViewScreenY for getLocationOnScreen, so each result must be read
     * before the next call overwrites it.
     */
    int[] location = new int[2];
    // 标题条色块
    private HashSet<View> fadingViews;
    /**
     * Pixel thresholds for the phone title fade, set by loadStickyLayoutInfo; while both are 0,
     * stopAlpha is not greater than startAlpha and the scroll listener leaves the header alpha
     * alone.
     */
    private int startAlpha;
    private int stopAlpha;
    private CourseHomeWriteBinder binder;
    private CourseHomeGuide tabViewManager;
    /**
     * One-shot flag for the tablet list: the first onScrolled that finds a section footer adopts
     * it as the anchor, clears this flag and corrects the scroll; later scrolls skip that step.
     */
    private boolean needsScrollToAnchor = true;
    private TextView menuPadCountText;
    private View bannerParent;

    // 手机端
    private Banner<CourseListPKG.SyCourseInfoItem, CourseBannerAdapter> bannerLayout;
    // 平板端
    private ViewGroup teacherInfoLayout;
    private View scrollIndicator;
    /**
     * Section footer used as the scroll target; scrollToAnchor, getScrollOffset, isAnchorOffscreen
     * and the tablet paths refetch it from the binder before using it.
     */
    private View anchorView;
    /**
     * Page-level switcher between the loading, error and main views over the scroll parent;
     * tabletStateView is a second switcher over the tablet's left-right content and stays null on
     * phone, so only tablet branches touch it.
     */
    private LoadingErrorView stateView;
    private LoadingErrorView tabletStateView;
    /**
     * Set to false on each course pick so that the next setSectionList runs onSectionsReady once;
     * setSectionList then sets it to true, so later rebinds of the same course neither rescroll
     * nor reshow the guide.
     */
    private boolean sectionsLoaded;
    /**
     * Main-looper handler used only for the debounced section selection, so clearing all its
     * callbacks in selectSectionDelayed and onDestroy affects nothing else.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Given to the binder's section list as its refresh callback; each refresh asks the presenter
     * to select index -1 rather than a real section.
     */
    private RefreshListener resetSelectionListener = new RefreshListener() {
        @Override
        public void onRefresh() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32130, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            presenter.selectSection(-1);
        }
    };
    /**
     * Receives taps on the drawer course list, passed to the binder in bindCourseList; it closes
     * the drawer first, so even a tap on the current course dismisses the drawer before that case
     * is ignored.
     */
    final ItemUpdateListener sectionClickListener = new ItemUpdateListener() {
        @Override
        public void onItemChanged(int index, CourseListPKG.SyCourseInfoItem info) {
            if (PatchProxy.proxy(new Object[]{new Integer(index), info}, this, changeQuickRedirect, false, 32131, new Class[]{Integer.TYPE, CourseListPKG.SyCourseInfoItem.class}, Void.TYPE).isSupported) {
                return;
            }
            drawerLayout.closeDrawers();
            if (index == presenter.getSelectedIndex()) {
                return;
            }
            // 选课
            sectionsLoaded = false;
            // Clearing sectionsLoaded just before this call lets the section list that arrives for
            // the new course trigger the anchor scroll and the guide again.
            presenter.selectCourse(index, info);
            binder.updateCourseItem(index, info);
            // Only the tablet debounces a section selection here; on phone, banner swipes reach
            // the presenter through the banner page listener instead.
            if (pageConfig.isTablet()) {
                selectSectionDelayed(index);
            }

        }
    };
    /**
     * Defaults to the phone config until onCreate picks one from the channel; getFragmentLayoutId,
     * adjustMenuWidth and every isTablet branch read it.
     */
    private CourseHomeConfig pageConfig = WriteHomeFactory.PHONE;

    /**
     * Builds the fragment with the input info stored under WRITE_PARAM_INFO, the key that
     * receiveInputBundleParameter reads back, plus a hastitle flag set to true.
     */
    public static CourseHomeWriteFragment newInstance(WriteInputInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 32077, new Class[]{WriteInputInfo.class}, CourseHomeWriteFragment.class);
        if (proxyResult.isSupported) {
            return (CourseHomeWriteFragment) proxyResult.result;
        }
        CourseHomeWriteFragment fragment = new CourseHomeWriteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("WRITE_PARAM_INFO", info);
        bundle.putBoolean("hastitle", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void receiveInputBundleParameter(Bundle args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 32078, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(args);
        // Expects the bundle built by newInstance; without the parcelable, writeInfo is null and
        // the first getter throws.
        writeInfo = args.getParcelable("WRITE_PARAM_INFO");
        courseId = writeInfo.getCourseId();
        lessonId = writeInfo.getLessonId();
        packageId = writeInfo.getPackageId();
        from = writeInfo.getFrom();
        localSource = writeInfo.getLocalSource();
    }

    @Override
    public int getFragmentLayoutId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32079, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Layout comes from the phone or tablet config, so it reflects whichever config is current
        // when this is called.
        return pageConfig.getLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32080, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Only pad channels get the tablet config, and nothing else assigns pageConfig afterwards,
        // so the choice holds for the fragment's life.
        pageConfig = ScreenUtil.isPadChannel(AppVersion.getChannel()) ? WriteHomeFactory.PAD : WriteHomeFactory.PHONE;
    }

    @Override
    public void initView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        if (PatchProxy.proxy(new Object[]{paramLayoutInflater, paramViewGroup, paramBundle}, this, changeQuickRedirect, false, 32081, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // findViews also builds the binder, so it must run before the state views and the
        // presenter; the presenter is created near the end of this method, which is why the retry
        // listeners check it for null.
        findViews();
        setTitleVisible(false);

        // Both layouts get a state view over the scroll parent; the top-style loading view is
        // installed only when an activity is attached.
        stateView = new LoadingErrorView(getActivity(), findViewById(pageConfig.getScrollParentId()));
        if (getActivity() != null) {
            stateView.setViewForType(BaseListView.ListViewType.LOADING_VIEW,
                    LoadingViewFactory.instance.createTopLoadingView(getActivity()));
        }
        if (pageConfig.isTablet()) {
            // The tablet's content pane gets its own state view, with a round loading view and an
            // error view whose retry first shows loading and then asks the presenter to load again
            // with false.
            tabletStateView = new LoadingErrorView(getActivity(), findViewById(pageConfig.getLeftRightContentId()));
            tabletStateView.setViewForType(BaseListView.ListViewType.LOADING_VIEW,
                    LoadingViewFactory.instance.createRoundLoadingView(getActivity()));
            tabletStateView.setViewForType(BaseListView.ListViewType.ERROR_VIEW,
                    WriteErrorViewFactory.INSTANCE.createErrorView(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32127, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // 无练习时，右边界面需要进入加载状态
                            tabletStateView.showView(BaseListView.ListViewType.LOADING_VIEW);
                            if (presenter != null) {
                                // 重新选中，加载练习
                                presenter.loadData(false);
                            }
                        }
                    }));
        }

        // Page-level retry goes through presenter.reload, not loadData.
        stateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32132, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (presenter != null) {
                    presenter.reload();
                }
            }
        });

        // Drawer lock and menu width use views found by findViews; initStickyHeader then hides the
        // course title and, on phone, the title background and status bar strip until scrolling
        // fades them in.
        lockDrawer();
        adjustMenuWidth();
        initPresenter();
        initStickyHeader();
        initEmptyLayout();
    }

    /**
     * Locked closed only blocks swipe gestures; the list button and sectionClickListener still
     * open and close the drawer in code.
     */
    private void lockDrawer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32082, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initEmptyLayout() {

    }

    /**
     * Drawer menu width is 31/36 of the screen width on phone (for example, 1080 px gives
     * 1080*31/36 = 930 px with integer division) and a fixed 350 dp on tablet.
     */
    private void adjustMenuWidth() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32083, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int width;
        if (!pageConfig.isTablet()) {
            // 手机端
            width = ScreenUtil.getScreenWidth() * 31 / 36;
        } else {
            // 平板端
            width = ScreenUtil.dp2px(350);
        }
        ViewGroup.LayoutParams params = menuView.getLayoutParams();
        params.width = width;
        menuView.setLayoutParams(params);
    }

    /**
     * Looks up the views both layouts share; moreButton, listButton and scrollIndicator are
     * null-checked before use, and padMenuView is looked up only on tablet.
     */
    private void findViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32084, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        bannerParent = findViewById(R.id.relBannerParent);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        menuView = findViewById(R.id.relMenu);
        titleLayout = (ViewGroup) findViewById(R.id.rl_title);

        bannerLayout = (Banner) findViewById(R.id.bannerLayout);

        teacherInfoLayout = (ViewGroup) findViewById(R.id.teacher_info_layout);
        courseNameText = titleLayout.findViewById(R.id.tv_course_name);
        menuPadCountText = titleLayout.findViewById(R.id.tvMenuPadCount);
        backButton = titleLayout.findViewById(R.id.iv_back);
        moreButton = titleLayout.findViewById(R.id.iv_more);
        listButton = titleLayout.findViewById(R.id.iv_list);
        padMenuView = pageConfig.isTablet() ? findViewById(pageConfig.getHeaderFuncsViewId()) : null;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        scrollParent = (ViewGroup) findViewById(R.id.content_scroll_parent);
        statusBarView = findViewById(R.id.status_bar_view);
        scrollIndicator = (View) findViewById(R.id.scroll_indicator);

        titleLayout.setOnClickListener(CourseHomeWriteFragment::onTitleClick);
        if (moreButton != null) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        if (listButton != null) {
            // Rebuilds the drawer's course list with the presenter's current selection, then opens
            // the drawer on the left on tablet and on the right on phone.
            listButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32133, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (binder != null) {
                        bindCourseList(presenter.getSelectedIndex());
                    }
                    drawerLayout.openDrawer(pageConfig.isTablet() ? Gravity.LEFT : Gravity.RIGHT);
                }
            });
        }

        // The indicator starts hidden; a tap makes the header sticky when the parent is an
        // InitialScrollView, scrolls back to the section-footer anchor and logs an event.
        if (scrollIndicator != null) {
            scrollIndicator.setVisibility(View.GONE);
            scrollIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32134, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (scrollParent instanceof InitialScrollView) {
                        ((InitialScrollView) scrollParent).setHeaderSticky(true);
                    }
                    scrollToAnchor();
                    StudyEventLogger.INSTANCE.logEvent("GUG_010", new String[0]);
                }
            });
        }
        // On phone the content scrolls in a NestedScrollView, which this cast requires of the
        // phone layout; on tablet the RecyclerView scrolls instead.
        if (!pageConfig.isTablet()) {
            ((NestedScrollView) scrollParent).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (PatchProxy.proxy(new Object[]{v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, this, changeQuickRedirect, false, 32135, new Class[]{NestedScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This value grows as the banner moves up, because the banner's screen Y is
                    // subtracted from the title bar height. With startAlpha 100 and stopAlpha 300,
                    // a value of 200 gives alpha (200-100)/(300-100) = 0.5; below 100 the header
                    // is clear, and from 300 up it is opaque and the course name appears.
                    int bannerHeaderHeight = getTitleBarHeight() - getViewScreenY(bannerLayout);
                    // Fading starts only once loadStickyLayoutInfo has set a non-empty range.
                    if (stopAlpha > startAlpha) {
                        if (bannerHeaderHeight < startAlpha) {
                            setHeaderAlpha(0f);
                        } else if (bannerHeaderHeight < stopAlpha) {
                            // 0 ~ 1 过渡
                            float alpha = (float) ((bannerHeaderHeight - startAlpha) * 1.0 / (stopAlpha - startAlpha) * 1.0);
                            setHeaderAlpha(alpha);
                        } else if (bannerHeaderHeight >= stopAlpha) {
                            setHeaderAlpha(1f);
                        }
                    }
                    // Indicator visibility follows isAnchorOffscreen on every scroll step, and
                    // that check refetches the footer from the binder each time.
                    if (scrollIndicator != null) {
                        if (isAnchorOffscreen()) {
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
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 32137, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    // 首次拿到底部anchor时修正滚动位置
                    View footer = binder.getSectionFooterView();
                    if (needsScrollToAnchor && footer != null) {
                        anchorView = footer;
                        needsScrollToAnchor = false;
                        // adjustScrollToAnchor posts a scrollBy, which fires onScrolled again; the
                        // flag cleared just above stops that from repeating.
                        adjustScrollToAnchor();
                    }

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 32136, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }

        // The binder is built last, after every view it receives has been looked up.
        initBinder();
    }

    /**
     * Runs the guide setup 200 ms later on the scroll parent's queue and does nothing if the
     * activity is gone or finishing by then.
     */
    private void scrollToExpandedSectionDelayed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32085, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        scrollParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32138, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Each call creates a new CourseHomeGuide and keeps it in tabViewManager.
                tabViewManager = new CourseHomeGuide(CourseHomeWriteFragment.this, pageConfig.isTablet());
                if (pageConfig.isTablet()) {
                    // The tablet's main step anchors on the recycler view, offset to its bottom
                    // plus half of its height left after 139 dp; the arrow step is added only when
                    // CardAdapter's static majorFuncsView is set.
                    tabViewManager.setStep(new GuideStep(GuideConfig.GuideType.TYPE_COURSE_MAIN_PAD, null, recyclerView, GuideLayout.INSTANCE.getViewBottom(recyclerView, false) + (recyclerView.getMeasuredHeight() - ScreenUtil.dp2px(139)) / 2));
                    if (CardAdapter.majorFuncsView != null) {
                        tabViewManager.setStep(new GuideStep(GuideConfig.GuideType.TYPE_COURSE_MAIN_ARROW_PAD, null, CardAdapter.majorFuncsView, GuideLayout.INSTANCE.getViewBottom(CardAdapter.majorFuncsView, false) - ScreenUtil.dp2px(142)));
                    }
                    tabViewManager.show();
                } else {
                    // The phone guide needs the adapter's section view, and no guide is shown
                    // without it. The highlight list is read at index 1 whenever that view exists
                    // and at index 0 only when the adapter has an arrow, both offset 161 dp above
                    // the view's bottom.
                    CourseHomeWriteAdapter adapter = (CourseHomeWriteAdapter) recyclerView.getAdapter();
                    if (adapter != null && adapter.getSectionView(false) != null) {
                        boolean hasArrow = adapter.hasArrow();
                        View view = adapter.getSectionView(false);
                        ArrayList<RectF> rectFS = GuideLayout.INSTANCE.getHighlightRects(view, hasArrow);
                        int offset = GuideLayout.INSTANCE.getViewBottom(view, false) - ScreenUtil.dp2px(161);
                        if (hasArrow) {
                            tabViewManager.setStep(new GuideStep(GuideConfig.GuideType.TYPE_COURSE_MAIN, rectFS.get(0), null, offset));
                        }
                        tabViewManager.setStep(new GuideStep(GuideConfig.GuideType.TYPE_COURSE_MAIN_ARROW, rectFS.get(1), null, offset));
                        tabViewManager.show();
                    }
                }
            }
        }, 200);
    }

    /**
     * 修正anchorView与banner底边之间的距离
     */
    private void adjustScrollToAnchor() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32086, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Posted to the recycler view, so heights and screen positions are read on a later pass of
        // the main loop; nothing runs if the activity is gone or finishing.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32139, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                int bannerHeight = teacherInfoLayout.getMeasuredHeight();
                int sbHeight = statusBarView.getHeight();
                // Scrolls by the gap between the anchor's screen Y and a target line under the
                // status bar, the teacher header, 66 dp and the default margin. For example, with
                // the anchor at 1400, a 500 px header, a 72 px status bar, 66 dp = 198 px and a 30
                // px margin, scrollBy(600) moves the anchor up to y 800.
                int anchorScreenY = getViewScreenY(anchorView);
                // 目标位置微调
                recyclerView.scrollBy(0, anchorScreenY - bannerHeight - sbHeight - ScreenUtil.dp2px(66) - WriteDimens.INSTANCE.getDefaultMargin());
            }
        });

    }

    /**
     * 绑定当前课时对应的目录
     */
    private boolean bindCourseList(int selected) {
        // A missing course list is replaced by an empty package, so the binder always gets one;
        // the result is always false and callers here ignore it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(selected)}, this, changeQuickRedirect, false, 32087, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        CourseListPKG pkg = presenter.getCourseList();
        if (pkg == null) {
            pkg = new CourseListPKG();
        }
        binder.showCourseItems(pkg, presenter.getCourseId(), sectionClickListener, selected);
        return false;
    }

    private boolean isAnchorOffscreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32088, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Refetches the footer on each call; when there is no footer, it counts as on screen, so
        // the indicator stays hidden.
        anchorView = binder.getSectionFooterView();
        int width = ScreenUtil.getScreenWidth();
        int height = ScreenUtil.getScreenHeight();

        View view = anchorView;
        if (view == null) {
            return false;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + view.getMeasuredWidth();
        // A bottom edge above the title bar's lower edge also counts as hidden: with a 216 px
        // title bar, a footer ending at y 200 is treated as offscreen.
        int bottom = top + view.getMeasuredHeight();

        // 左边出屏 右边出屏 上边出屏 底边出屏
        return left > width || right < 0 || top > height || bottom < getTitleBarHeight();
    }

    private void scrollToExpandedSection() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32089, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 进入时，滚动到目录的位置
        if (pageConfig.isTablet()) {
            // On tablet, scans the sections for a card marked expanded. The break leaves only the
            // inner loop, so the last section holding an expanded card wins, and 0 is used when
            // none is expanded; null sections and null card lists are skipped.
            CourseHomeWriteAdapter adapter = (CourseHomeWriteAdapter) recyclerView.getAdapter();
            List<CourseHomeModel.SectionList> list = adapter.getData();
            int selected = 0;
            // 有展开的小节
            for (int i = 0; i < list.size(); i++) {
                CourseHomeModel.SectionList section = list.get(i);
                if (section == null || section.syCardList == null) {
                    continue;
                }
                for (int j = 0, len = section.syCardList.size(); j < len; j++) {
                    if (section.syCardList.get(j).isExpand()) {
                        selected = i;
                        break;
                    }
                }
            }
            recyclerView.scrollToPosition(selected);
            // At position 0 the list is also nudged so the footer anchor lines up below the
            // header.
            if (selected == 0) {
                // 第一项，滚动到底边的anchor位置
                anchorView = binder.getSectionFooterView();
                adjustScrollToAnchor();
            }
            scrollToExpandedSectionDelayed();
        } else {
            // On phone, the scroll view moves to the anchor; both paths then schedule the guide.
            scrollToAnchor();
            scrollToExpandedSectionDelayed();
        }

    }

    private void scrollToAnchor() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32090, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until the binder has a section footer. The target is also stored as the
        // initial scroll Y when the parent is an InitialScrollView, then reached by smoothScrollTo
        // with a duration argument of 10.
        if ((anchorView = binder.getSectionFooterView()) != null) {
            int scroll = computeAnchorScrollY();
            if (scrollParent instanceof InitialScrollView) {
                ((InitialScrollView) scrollParent).setInitialScrollY(scroll);
            }
            ((NestedScrollView) scrollParent).smoothScrollTo(0, scroll, 10);
        }

    }

    private int computeAnchorScrollY() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32091, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The target puts the anchor just below the header: current scroll plus the anchor's
        // screen Y, minus the banner parent's height and the default margin. For example, scrollY
        // 0, anchor at 1500, banner 600 and margin 30 give 870.
        int loc = getViewScreenY(anchorView);
        int gap = bannerParent.getMeasuredHeight();
        int scroll = scrollParent.getScrollY() + loc - gap - WriteDimens.INSTANCE.getDefaultMargin();
        // 平板不支持banner可滚动区域有吸顶
        if (!pageConfig.isTablet() && scrollParent instanceof InitialScrollView && ((InitialScrollView) scrollParent).isWhiteTitleSticky()) {
            ((InitialScrollView) scrollParent).setTickSticky(true);
            // On phone with a sticky white title, this also sets tick-sticky on the view and
            // recomputes with the sticky header height as the gap; a 216 px title bar turns the
            // 870 above into 1500-216-30 = 1254.
            gap = computeStickyHeaderHeight();
            scroll = scrollParent.getScrollY() + loc - gap - WriteDimens.INSTANCE.getDefaultMargin();
        }
        return scroll;
    }

    private int computeStickyHeaderHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32092, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Uses the full title bar height when the title check passes, otherwise the banner height
        // that InitialScrollView reports as shown; the casts mean it may only be reached with an
        // InitialScrollView parent.
        boolean whiteSticky = ((InitialScrollView) scrollParent).checkTitleSticky();
        return whiteSticky ? getTitleBarHeight() : ((InitialScrollView) scrollParent).getBannerShowHeight();
    }

    @Override
    public int getScrollOffset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32093, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Reports the anchor scroll target to the interface caller, or -1 while there is no
        // section footer; computing it can set tick-sticky as a side effect.
        if ((anchorView = binder.getSectionFooterView()) != null) {
            return computeAnchorScrollY();
        }
        return -1;
    }

    public int getViewScreenY(View child) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 32094, new Class[]{View.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Null gives 0; otherwise returns the view's top on screen, read through the shared
        // buffer, which is recreated if null and zeroed before use.
        if (child == null) {
            return 0;
        }
        if (location == null) {
            location = new int[2];
        } else {
            location[0] = 0;
            location[1] = 0;
        }
        child.getLocationOnScreen(location);
        int loc = location[1];
        return loc;
    }

    private void initBinder() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32095, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The binder chain wires the function-button host (the tablet header funcs view or the
        // phone more button), the section list with its refresh callback and scroll parent, the
        // header (the tablet teacher layout or the phone banner) with the pad count text, and the
        // drawer menu.
        binder = new CourseHomeWriteBinder(pageConfig, getActivity(), lessonId, this);
        binder.bindFuncView(pageConfig.isTablet() ? padMenuView : moreButton)
                .bindSectionList(recyclerView, resetSelectionListener, scrollParent)
                .bindBanner(pageConfig.isTablet() ? teacherInfoLayout : bannerLayout, menuPadCountText)
                .bindCourseItems(menuView);
    }

    private void setupBannerListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32096, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Each page change on the phone banner selects that page's course: null items are ignored,
        // sectionsLoaded is cleared so the next section list rescrolls, and the section selection
        // is debounced.
        bannerLayout.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32128, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CourseListPKG.SyCourseInfoItem info = (CourseListPKG.SyCourseInfoItem) bannerLayout.getAdapter().getData(index);
                if (info == null) {
                    return;
                }
                sectionsLoaded = false;
                presenter.selectCourse(index, info);
                selectSectionDelayed(index);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 延迟选中小节，新的选中会取消尚未执行的选中
    private void selectSectionDelayed(int paracIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(paracIndex)}, this, changeQuickRedirect, false, 32097, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The indicator is hidden at once; on phone, the next scroll event shows it again if the
        // anchor is off screen.
        if (scrollIndicator != null) {
            scrollIndicator.setVisibility(View.GONE);
        }
        handler.removeCallbacksAndMessages(null);
        // For example, swiping to page 2 and then to page 3 within 500 ms clears the first post,
        // so only selectSection(3) reaches the presenter.
        handler.postDelayed(() -> selectSection(paracIndex), 500);
    }

    private void selectSection(int paracIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(paracIndex)}, this, changeQuickRedirect, false, 32119, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        presenter.selectSection(paracIndex);
    }

    private void initPresenter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32098, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The presenter gets this fragment as its view plus the ids and sources read from the
        // arguments, and is registered with the base fragment under its class.
        presenter = new CourseHomeWritePresenter(this, courseId, from, localSource, lessonId, packageId);
        addPresenter(presenter.getClass(), presenter);
    }

    private void initStickyHeader() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32099, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity()); //获取状态栏高度
        // The status bar strip is sized to the real status bar height, the same height that
        // getTitleBarHeight adds to its 48 dp.
        if (statusBarView != null) {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32129, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Back finishes the whole host activity.
                getActivity().finish();

            }
        });

        // Only the phone layout fades views; on tablet fadingViews stays null, so setHeaderAlpha
        // touches only the course name.
        if (pageConfig.isTablet()) {
            fadingViews = null;
        } else {
            fadingViews = new HashSet<>();
            View title = titleLayout.findViewById(pageConfig.getTitleBackgroundId());
            fadingViews.add(title);
            fadingViews.add(findViewById(R.id.status_bar_view));
        }

        // The title starts hidden, and phone scrolling fades it in.
        courseNameText.setAlpha(0);
        setHeaderAlpha(0f);
    }

    private int getTitleBarHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32100, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Bottom of the title bar on screen: status bar height plus 48 dp, for example 72 px + 144
        // px at density 3 = 216 px.
        Activity activity = getActivity();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        return statusBarHeight + ScreenUtil.dp2px(48);
    }

    private void setHeaderAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 32101, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The course name shows only at exactly 1.0, which the scroll listener passes once the
        // fade range is passed; any partial alpha hides it.
        if (alpha == 1.0f) {
            courseNameText.setAlpha(1);
        } else {
            courseNameText.setAlpha(0);
        }
        if (fadingViews == null) {
            return;
        }

        for (View view : fadingViews) {
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32102, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (stateView != null) {
            stateView.showView(BaseListView.ListViewType.LOADING_VIEW);
        }
    }

    private static void onTitleClick(View view) {

    }

    @Override
    public void setCourseId(long courseId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId)}, this, changeQuickRedirect, false, 32103, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called when a course starts loading: the tablet shows the round loading view over its
        // content pane, while the phone forces the header sticky and shows a loading footer for
        // that course id.
        if (pageConfig.isTablet()) {
            // 平板端加载课程目录列表显示小圆圈加载
            tabletStateView.showView(BaseListView.ListViewType.LOADING_VIEW);
        } else {
            if (scrollParent instanceof InitialScrollView) {
                ((InitialScrollView) scrollParent).forceHeaderSticky();
            }
            binder.setFooterLoading(courseId);
        }

    }

    /**
     * 显示空界面
     */
    @Override
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32104, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The tablet shows its error view, whose retry reloads through loadData; the phone shows
        // the binder's no-more footer.
        if (pageConfig.isTablet()) {
            tabletStateView.showView(BaseListView.ListViewType.ERROR_VIEW);
        } else {
            binder.showNoMoreFooter();
        }
    }

    @Override
    public void hideEmptyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32105, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (stateView != null) {
            stateView.showView(BaseListView.ListViewType.ERROR_VIEW);
        }
    }

    @Override
    public void setCourseInfo(CourseHomeModel.CourseInfo courseInfo) {
        if (PatchProxy.proxy(new Object[]{courseInfo}, this, changeQuickRedirect, false, 32106, new Class[]{CourseHomeModel.CourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (binder == null) {
            return;
        }
        // The binder is updated before the title text; courseInfo must be non-null because its
        // name is read directly.
        binder.onCourseInfoChanged(courseInfo);
        courseNameText.setText(courseInfo.courseName);
    }

    @Override
    public void setTeacherInfo(CourseHomeModel.TeacherInfo teacherInfo) {
        if (binder == null) {
            return;
        }
    }

    @Override
    public void setFuncButtons(List<SyFuncBtnInfo> infos, SyFuncBtnInfo mainBtnInfo) {
        if (PatchProxy.proxy(new Object[]{infos, mainBtnInfo}, this, changeQuickRedirect, false, 32107, new Class[]{List.class, SyFuncBtnInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (binder == null) {
            return;
        }
        // setLoading(true) runs first, so the binder's buttons are hidden before showFuncButtons
        // fills them.
        setLoading(true);
        binder.showFuncButtons(infos, mainBtnInfo);
    }

    @Override
    public void setSectionList(List<CourseHomeModel.SectionList> data, int selected) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(selected)}, this, changeQuickRedirect, false, 32108, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (binder == null) {
            return;
        }
        // The tablet reveals its content pane before the sections are bound.
        if (pageConfig.isTablet()) {
            tabletStateView.showView(BaseListView.ListViewType.MAIN_VIEW);
        }
        binder.showSections(data, selected);
        // onSectionsReady is queued with post only for the first list since the last course pick.
        if (!sectionsLoaded) {
            post(() -> onSectionsReady());
        }
        if (!sectionsLoaded) {
            sectionsLoaded = true;
        }
    }

    private void onSectionsReady() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32118, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The phone loads its fade thresholds here, so title fading starts only after the first
        // section list; both layouts then scroll to the expanded section.
        if (!pageConfig.isTablet()) {
            loadStickyLayoutInfo();
        }
        scrollToExpandedSection();
    }

    @Override
    public void getRootViewId() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32109, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Switches the page state view to its main content.
        if (stateView != null) {
            stateView.showView(BaseListView.ListViewType.MAIN_VIEW);
        }
    }

    private void loadStickyLayoutInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32110, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        float headTopGridGap1 = ScreenUtil.getDimensionPx(R.dimen.live_course_home_head_top_gap1);
        float headTopGridGap2 = ScreenUtil.getDimensionPx(R.dimen.live_course_home_head_top_gap2);

        // Fading starts after gap1 pixels and ends after gap1+gap2, each truncated to int: gap1
        // 120.5 and gap2 80 give 120 and 200.
        startAlpha = (int) headTopGridGap1;
        stopAlpha = (int) (headTopGridGap1 + headTopGridGap2);

        logger.e("getStickyLayoutInfo", "startAlpha: " + startAlpha + ", stopAlpha: " + stopAlpha);
    }

    @Override
    public LiveBaseActivity getActivity3() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32111, new Class[]{}, LiveBaseActivity.class);
        if (proxyResult.isSupported) {
            return (LiveBaseActivity) proxyResult.result;
        }
        // Returns the base class's live activity to the view interfaces.
        return getLiveBaseActivity();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32112, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32113, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32114, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // After the base teardown, the binder drops its function buttons, and pending debounced
        // selections are cancelled so none reaches the presenter after destroy.
        super.onDestroy();
        binder.clearFuncButtons();
        handler.removeCallbacksAndMessages(null);
        // The static majorFuncsView would otherwise keep this screen's view and activity alive.
        CardAdapter.majorFuncsView = null;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32115, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.getId();

        Activity activity = getLiveBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
    }

    @Override
    public void showCourseList(CourseListPKG pkg, int selected) {
        if (PatchProxy.proxy(new Object[]{pkg, new Integer(selected)}, this, changeQuickRedirect, false, 32116, new Class[]{CourseListPKG.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list button appears once a course list arrives. The header and the drawer list are
        // bound with the same selected index, and on phone each call adds a banner page listener.
        if (listButton != null) {
            listButton.setVisibility(View.VISIBLE);
        }
        binder.showBanner(pkg, selected);
        bindCourseList(selected);
        if (!pageConfig.isTablet()) {
            setupBannerListener();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 32117, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With false, any open drawer is closed. The binder's buttons are always hidden first; the
        // tablet then sets their visibility from the flag, while the phone sets the more button's
        // enabled state from it.
        if (!isLoading && drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
        binder.hideFuncButtons();
        if (pageConfig.isTablet()) {
            binder.setFuncButtonsVisible(isLoading);
        } else {
            moreButton.setEnabled(isLoading);
        }
    }
}
