/*
 * Shows a discovery screen as a pager of web-page tabs whose list comes from a GrayLevel
 * configuration. initViews wires the tab strip and adapter, then loadGrayLevel either reuses the
 * GrayLevel cached in preferences or requests one, stores it and passes it to applyGrayLevel,
 * which feeds the tab list to FindPagerAdappter and rebinds pager and strip. Failures go through
 * updateErrorState, which lazily builds a StateViewController whose no-network and error views
 * retry through loadGrayLevel. Event-bus subscriptions, registered in onCreate and dropped in
 * onDestroy, let other code scroll the current page to top, reload the configuration or select a
 * tab. Every method first offers its call to PatchProxy and returns early when the result reports
 * isSupported.
 */
package com.baidu.homework.activity.live.main.tab;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.main.event.TabSelectEvent;
import com.baidu.homework.activity.live.main.index.PagerSlidingTabStrip;
import com.baidu.homework.activity.live.main.view.index.CustomFixViewPager;
import com.baidu.homework.activity.exercises.ui.CustomViewPager;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.ui.LiveHomeCacheWebView;
import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.StateViewController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.arc.gate.Arc;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one inflated root view for reuse across view recreation; the flags hidden, needsUpdate and
 * viewCreated together decide what work runs when the fragment becomes visible.
 */
public final class ParentFindTabFragment extends BaseFragment {

    /**
     * Passed to PatchProxy.proxy at the top of every method of this class; the statics of the same
     * name in the nested and anonymous classes play that role for their own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Emptied by clearViewCache from onDestroyView; no method of this class adds entries to it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Appended to "FeSelectCourse_" in onTabClicked, giving the log tag
     * "FeSelectCourse_ParentFindTabFragment".
     */
    private final String logTag = "ParentFindTabFragment";
    private View rootView;
    private CustomFixViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private FindPagerAdappter pagerAdapter;
    /**
     * Last value received in onHiddenChanged; onResume checks it so a resume while hidden does not
     * run the visibility work.
     */
    private boolean hidden;
    /**
     * Set by updateGrade and consumed once by onBecomeVisible, which then returns the pager to its
     * first page.
     */
    private boolean needsUpdate;
    /**
     * Set once the root view has been inflated and wired; while true, onCreateView hands back the
     * same root view, and while false, onBecomeVisible tries loading the configuration.
     */
    private boolean viewCreated;
    /**
     * This field and the three below are created together on the first call to updateErrorState
     * and stay null until then, so every showView call made earlier is skipped.
     */
    private View emptyView;
    private Button refreshButton;
    private StateViewController stateController;
    private RetryClickListener retryListener;

    public ParentFindTabFragment() {
    }

    /**
     * Static bridges that let the nested listener classes reach private methods; each forwards its
     * argument unchanged.
     */
    public static final void callUpdateErrorState(ParentFindTabFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 2213, new Class[]{ParentFindTabFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updateErrorState();
    }

    public static final void callApplyGrayLevel(ParentFindTabFragment fragment, GrayLevel grayLevel) {
        if (PatchProxy.proxy(new Object[]{fragment, grayLevel}, null, changeQuickRedirect, true, 2212, new Class[]{ParentFindTabFragment.class, GrayLevel.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.applyGrayLevel(grayLevel);
    }

    public static final void callLoadGrayLevel(ParentFindTabFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 2214, new Class[]{ParentFindTabFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.loadGrayLevel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2195, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registration here pairs with the unregister in onDestroy, so the subscriber methods keep
        // receiving events for the whole fragment lifetime, including while its view is destroyed.
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2196, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A new view is inflated on the first call, when the fragment is detached, or while
        // viewCreated is still false; otherwise the earlier root, with its pager and loaded tabs,
        // is returned again.
        if (this.rootView == null || isDetached() || !this.viewCreated) {
            View root = inflater.inflate(R.layout.live_container_main_fragment, container, false);
            this.rootView = root;
            Intrinsics.checkNotNull(root);
            initViews(root);
            this.viewCreated = true;
        } else {
            View root = this.rootView;
            Intrinsics.checkNotNull(root);
            // A view may have only one parent, so the reused root is removed from the container
            // that held it before the framework adds it to the new one; adding a still-attached
            // view would throw.
            if (root.getParent() != null) {
                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this.rootView);
                }
            }
        }
        return this.rootView;
    }

    /**
     * Paints the root white, pads its top by the status bar height, finds the pager and tab strip,
     * and attaches listeners and a fresh adapter. Those fields must be set before the closing
     * loadGrayLevel, because a cached configuration is applied right away and binds them.
     */
    private final void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2197, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        View root = this.rootView;
        Intrinsics.checkNotNull(root);
        root.setBackgroundColor(getResources().getColor(R.color.white));
        ViewUtils.setTopPadding(view, StatusBarUtils.getStatusBarHeight(AppContextHolder.getContext()));
        this.viewPager = (CustomFixViewPager) root.findViewById(R.id.live_container_main_seviewpager);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.live_container_main_tabstrip);
        this.tabStrip = tabStrip;
        Intrinsics.checkNotNull(tabStrip);
        tabStrip.setOnPageChangeListener(new CustomViewPager.SimpleOnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.activity.live.main.view.index.CustomViewPager.SimpleOnPageChangeListener, com.baidu.homework.activity.live.main.view.index.CustomViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 2223, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only scroll state value 1 is logged; all other state changes are ignored.
                if (1 == state) {
                    EventLogger.logEvent("YK_N346_21_4");
                }
            }
        });
        if (this.tabStrip != null) {
            // Tab clicks only log; page switching itself is handled by the tab strip.
            this.tabStrip.setOnTabClickListener(position -> onTabClicked(this, position));
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        this.pagerAdapter = new FindPagerAdappter(childFragmentManager);
        loadGrayLevel();
    }

    /**
     * Looks up the title of the clicked position through the pager's adapter, using an empty
     * string when the pager, adapter or title is missing, then logs an event for two specific
     * titles and writes a log line holding the title.
     */
    private static final void onTabClicked(ParentFindTabFragment fragment, int position) {
        CharSequence logTitle;
        CharSequence title;
        CharSequence titleOrEmpty;
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(position)}, null, changeQuickRedirect, true, 2210, new Class[]{ParentFindTabFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CustomFixViewPager pager = fragment.viewPager;
        if (pager == null) {
            title = null;
        } else {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter == null) {
                title = null;
            } else {
                title = adapter.getPageTitle(position);
            }
        }
        if (title == null) {
            titleOrEmpty = "";
        } else {
            titleOrEmpty = title;
        }
        // Only these two titles produce a click event; any other title is only written to the log
        // below.
        if (Intrinsics.areEqual("老师动态", titleOrEmpty)) {
            EventLogger.logEvent("YK_N346_22_2");
        } else {
            if (pager == null) {
                title = null;
            } else {
                PagerAdapter adapter = pager.getAdapter();
                if (adapter == null) {
                    title = null;
                } else {
                    title = adapter.getPageTitle(position);
                }
            }
            if (title == null) {
                title = "";
            }
            if (Intrinsics.areEqual("活动广场", title)) {
                EventLogger.logEvent("YK_N346_23_2");
            }
        }
        String tag = "FeSelectCourse_" + fragment.logTag;
        if (pager == null) {
            logTitle = null;
        } else {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter == null) {
                logTitle = null;
            } else {
                logTitle = adapter.getPageTitle(position);
            }
        }
        if (logTitle == null) {
            logTitle = "";
        }
        // Writes under category "hall" with type 2, the tag built above and a message that ends
        // with the clicked title, for example an empty title when none was found.
        Arc.writeLogWithType("hall", 2, tag, "发现页当前子tab点击 name :" + logTitle, "", "", "");
    }

    @Override // androidx.fragment.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2198, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            onBecomeVisible();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The hidden check stops a resume from running visibility work while this fragment is
        // hidden behind another.
        if (!this.hidden) {
            onBecomeVisible();
        }
    }

    /**
     * Loads configuration when the view was never built. A pending needsUpdate is cleared even
     * when the pager is null, in which case no reset happens; otherwise the jump to page 0 is
     * posted on the pager with a 160 ms delay and runs later on the main thread.
     */
    private final void onBecomeVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.viewCreated) {
            loadGrayLevel();
        }
        if (this.needsUpdate) {
            this.needsUpdate = false;
            if (this.viewPager != null) {
                this.viewPager.postDelayed(new Runnable() {

                    @Override // java.lang.Runnable
                    public final void run() {
                        ParentFindTabFragment.resetToFirstPage(ParentFindTabFragment.this);
                    }
                }, 160);
            }
        }
    }

    /**
     * Runs from the delayed task posted in onBecomeVisible and selects the first page when the
     * pager exists.
     */
    private static final void resetToFirstPage(ParentFindTabFragment fragment) {
        if (!PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 2211, new Class[]{ParentFindTabFragment.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (fragment.viewPager != null) {
                fragment.viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Chooses between the no-network and error views after a failed request. On a connected
     * network it shows the error view only when no usable tab list is cached; with cached tabs the
     * current view stays as is.
     */
    private final void updateErrorState() {
        int tabCount = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The error view is inflated lazily with the activity as context; without an activity the
        // method returns and no state view is shown.
        if (this.emptyView == null) {
            if (getActivity() == null) {
                return;
            }
            View errorView = View.inflate(getActivity(), R.layout.live_container_new_error_view, null);
            this.refreshButton = (Button) errorView.findViewById(R.id.btn_refresh);
            this.emptyView = errorView;
            this.retryListener = new RetryClickListener(this);
            // The pager serves as the main content the controller swaps against; the same retry
            // listener is attached to both the error and the no-network views, so either retries
            // loadGrayLevel.
            this.stateController = new StateViewController(getActivity(), this.viewPager, this.emptyView, this.refreshButton, this.retryListener, AppVersion.get());
            this.stateController.setViewOnClickListener(BaseListView.ListViewType.ERROR_VIEW, this.retryListener);
            this.stateController.setViewOnClickListener(BaseListView.ListViewType.NO_NETWORK_VIEW, this.retryListener);
        }
        if (!ClientInfo.isNetworkAvailable()) {
            if (this.stateController != null) {
                this.stateController.showView(BaseListView.ListViewType.NO_NETWORK_VIEW);
            }
        } else {
            // Counts tabs in the cached configuration, for example a cache holding three tabs
            // gives 3 and leaves the view unchanged, while no cache, no discoveryInfo or an empty
            // list gives 0 and shows the error view.
            GrayLevel grayLevel = (GrayLevel) LivePreferenceUtils.get(LiveCommonPreference.KEY_GRAYPLEVEL, GrayLevel.class);
            if (grayLevel != null) {
                GrayLevel.DiscoveryInfo discoveryInfo = grayLevel.discoveryInfo;
                if (discoveryInfo != null) {
                    List<GrayLevel.SubDiscover> tabList = discoveryInfo.tabList;
                    if (tabList != null) {
                        tabCount = tabList.size();
                    }
                }
            }
            if (tabCount == 0 && this.stateController != null) {
                this.stateController.showView(BaseListView.ListViewType.ERROR_VIEW);
            }
        }
    }

    /**
     * Holds the fragment through a weak reference so the state views it is attached to do not keep
     * the fragment alive; once the fragment is collected, a click only reports its event.
     */
    public static final class RetryClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<ParentFindTabFragment> fragmentRef;

        public RetryClickListener(ParentFindTabFragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2222, new Class[]{View.class}, Void.TYPE).isSupported) {
                Intrinsics.checkNotNullParameter(view, "v");
                // The event is reported only for the refresh button, but any click on a view using
                // this listener triggers a reload.
                if (view.getId() == R.id.btn_refresh) {
                    WorkEventUtils.reportEvent("YK_N383_2_2", "");
                }
                ParentFindTabFragment fragment = this.fragmentRef.get();
                if (fragment != null) {
                    ParentFindTabFragment.callLoadGrayLevel(fragment);
                }
            }
        }
    }

    /**
     * Uses the cached GrayLevel whenever one exists and makes no request in that case. Otherwise
     * it shows the loading view, when a state controller exists, and requests the configuration,
     * storing and applying it on success or calling updateErrorState on failure.
     */
    private final void loadGrayLevel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2202, new Class[0], Void.TYPE).isSupported) {
            GrayLevel grayLevel = (GrayLevel) LivePreferenceUtils.get(LiveCommonPreference.KEY_GRAYPLEVEL, GrayLevel.class);
            if (grayLevel != null) {
                applyGrayLevel(grayLevel);
                return;
            }
            if (this.stateController != null) {
                this.stateController.showView(BaseListView.ListViewType.LOADING_VIEW);
            }
            NetRequest.request(AppContextHolder.getContext(), GrayLevel.Input.buildInput(), new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
                public void onResponse(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2225, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onGrayLevelLoaded((GrayLevel) response);
                    }
                }

                public void onGrayLevelLoaded(GrayLevel grayLevel) {
                    if (!PatchProxy.proxy(new Object[]{grayLevel}, this, changeQuickRedirect, false, 2224, new Class[]{GrayLevel.class}, Void.TYPE).isSupported) {
                        Intrinsics.checkNotNullParameter(grayLevel, "grayLevel");
                        // Stores the whole configuration and, separately, the user-center page URL
                        // before applying, so later calls find the cache even if this fragment is
                        // gone; applying happens only while the fragment is still added to an
                        // activity.
                        LivePreferenceUtils.put(LiveCommonPreference.KEY_GRAYPLEVEL, grayLevel);
                        LivePreferenceUtils.put(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, grayLevel.userCenter.h5url);
                        if (ParentFindTabFragment.this.isAdded()) {
                            ParentFindTabFragment.callApplyGrayLevel(ParentFindTabFragment.this, grayLevel);
                        }
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
                public void onErrorResponse(NetError2 error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2226, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        // Runs regardless of whether the fragment is still added; updateErrorState
                        // itself returns early when no activity is present and no state view
                        // exists yet.
                        ParentFindTabFragment.callUpdateErrorState(ParentFindTabFragment.this);
                    }
                }
            });
        }
    }

    /**
     * Switches to the main content view, then picks the tabs. When isDiscoveryShowTab is 1 the
     * pager gets every entry of discoveryInfo.tabList, for example three entries give three pages,
     * and the strip is shown. Any other value gives one page built from
     * discoveryPage.discoveryPageUrl with the strip hidden.
     */
    private final void applyGrayLevel(GrayLevel grayLevel) {
        if (!PatchProxy.proxy(new Object[]{grayLevel}, this, changeQuickRedirect, false, 2203, new Class[]{GrayLevel.class}, Void.TYPE).isSupported) {
            if (this.stateController != null) {
                this.stateController.showView(BaseListView.ListViewType.MAIN_VIEW);
            }
            if (grayLevel.isDiscoveryShowTab == 1) {
                if (this.pagerAdapter != null) {
                    List<GrayLevel.SubDiscover> tabList = grayLevel.discoveryInfo.tabList;
                    Intrinsics.checkNotNullExpressionValue(tabList, "grayLevel.discoveryInfo.tabList");
                    this.pagerAdapter.setTabs(tabList);
                }
                if (this.tabStrip != null) {
                    this.tabStrip.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.pagerAdapter != null) {
                    // The single page gets a fixed title and the discovery page URL, since no tab
                    // list is used in this mode.
                    GrayLevel.SubDiscover subDiscover = new GrayLevel.SubDiscover();
                    subDiscover.name = "活动";
                    subDiscover.pageUrl = grayLevel.discoveryPage.discoveryPageUrl;
                    this.pagerAdapter.setTabs(CollectionsKt.listOf(subDiscover));
                }
                if (this.tabStrip != null) {
                    this.tabStrip.setVisibility(View.GONE);
                }
            }
            // The adapter is set again after its tabs change so the pager rebuilds its pages, and
            // setViewPager makes the strip rebuild its tabs from the new titles.
            if (this.viewPager != null) {
                this.viewPager.setAdapter(this.pagerAdapter);
            }
            if (this.tabStrip != null) {
                this.tabStrip.setViewPager(this.viewPager);
            }
        }
    }

    /**
     * Runs on the main thread and asks the page currently shown to scroll to top by running script
     * in its web view, which calls window.backToTop only when the page defines it; nothing happens
     * when there is no adapter, current page or web view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 54)
    public final void slideToTop(SimpleEvent<Integer> simpleEvent) {
        if (!PatchProxy.proxy(new Object[]{simpleEvent}, this, changeQuickRedirect, false, 2204, new Class[]{SimpleEvent.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(simpleEvent, "simpleEvent");
            if (this.pagerAdapter != null) {
                FindTabFragment currentFragment = this.pagerAdapter.getCurrentFragment();
                if (currentFragment != null) {
                    LiveHomeCacheWebView webView = currentFragment.webView;
                    if (webView != null) {
                        webView.loadUrl("javascript:if(window&&window.backToTop){window.backToTop()}void(0);");
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 55)
    public final void updateGrade(SimpleEvent<?> simpleEvent) {
        if (!PatchProxy.proxy(new Object[]{simpleEvent}, this, changeQuickRedirect, false, 2205, new Class[]{SimpleEvent.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(simpleEvent, "simpleEvent");
            loadGrayLevel();
            this.needsUpdate = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void selectedIndex(TabSelectEvent tabSelectEvent) {
        if (!PatchProxy.proxy(new Object[]{tabSelectEvent}, this, changeQuickRedirect, false, 2206, new Class[]{TabSelectEvent.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(tabSelectEvent, "menuIndex");
            if (this.viewPager != null) {
                this.viewPager.setCurrentItem(tabSelectEvent.index);
            }
        }
    }

    /**
     * Builds one FindTabFragment per configured tab from its URL and name, caches them by
     * position, and remembers the page currently shown for slideToTop.
     */
    public static final class FindPagerAdappter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final FragmentManager fragmentManager;
        /**
         * Page fragments keyed by position; cleared whenever the tab list changes so new fragments
         * carry the new URLs.
         */
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();
        /**
         * The page last passed to setPrimaryItem, or null when that page is not a FindTabFragment.
         */
        private FindTabFragment currentFragment;
        private List<GrayLevel.SubDiscover> tabList = new ArrayList();

        public FindPagerAdappter(FragmentManager fragmentManager) {
            super(fragmentManager);
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            this.fragmentManager = fragmentManager;
        }

        /**
         * Copies the given tabs into the adapter's own list, drops cached fragments built for the
         * old tabs and notifies the pager, so later changes to the caller's list do not reach the
         * adapter.
         */
        public final void setTabs(List<GrayLevel.SubDiscover> tabs) {
            if (!PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 2216, new Class[]{List.class}, Void.TYPE).isSupported) {
                Intrinsics.checkNotNullParameter(tabs, "value");
                this.tabList.clear();
                this.tabList.addAll(tabs);
                this.fragmentCache.clear();
                notifyDataSetChanged();
            }
        }

        public final FindTabFragment getCurrentFragment() {
            return this.currentFragment;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public CharSequence getPageTitle(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2217, new Class[]{Integer.TYPE}, CharSequence.class);
            if (proxy.isSupported) {
                return (CharSequence) proxy.result;
            }
            return this.tabList.get(position).name;
        }

        @Override // androidx.fragment.app.FragmentPagerAdapter
        public Fragment getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2218, new Class[]{Integer.TYPE}, Fragment.class);
            if (proxy.isSupported) {
                return (Fragment) proxy.result;
            }
            // Returns the cached fragment for this position, or creates one from the tab's URL and
            // name and caches it; repeated calls for one position return the same instance until
            // setTabs clears the cache.
            if (this.fragmentCache.get(position) != null) {
                Fragment fragment = this.fragmentCache.get(position);
                Intrinsics.checkNotNullExpressionValue(fragment, "{\n                mFragm…t(position)\n            }");
                return fragment;
            }
            Fragment fragment = FindTabFragment.newInstance(this.tabList.get(position).pageUrl, this.tabList.get(position).name);
            this.fragmentCache.put(position, fragment);
            Intrinsics.checkNotNullExpressionValue(fragment, "{\n                val fr…   fragment\n            }");
            return fragment;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2219, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.tabList.size();
        }

        @Override // androidx.fragment.app.FragmentPagerAdapter, androidx.viewpager.widget.PagerAdapter
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (!PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2220, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                Intrinsics.checkNotNullParameter(container, "container");
                Intrinsics.checkNotNullParameter(object, "object");
                this.currentFragment = object instanceof FindTabFragment ? (FindTabFragment) object : null;
                super.setPrimaryItem(container, position, object);
            }
        }

        @Override // androidx.fragment.app.FragmentPagerAdapter, androidx.viewpager.widget.PagerAdapter
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2221, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            Intrinsics.checkNotNullParameter(container, "container");
            FindTabFragment fragment = (FindTabFragment) super.instantiateItem(container, position);
            String tag = fragment.getTag();
            // A match means the fragment was just created through getItem or is still the cached
            // one for this position, so it can be used as is.
            if (fragment == getItem(position)) {
                return fragment;
            }
            // A stale page is released and removed, and the new fragment is added under the old
            // tag so the parent class finds it by that tag later; the commit tolerates running
            // after state has been saved.
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "fragmentManager.beginTransaction()");
            fragment.release();
            transaction.remove(fragment);
            FindTabFragment newFragment = (FindTabFragment) getItem(position);
            transaction.add(container.getId(), newFragment, tag);
            transaction.attach(newFragment);
            transaction.commitAllowingStateLoss();
            return newFragment;
        }
    }

    /**
     * Empties viewCache; called from onDestroyView.
     */
    public void clearViewCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2208, new Class[0], Void.TYPE).isSupported) {
            this.viewCache.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2207, new Class[0], Void.TYPE).isSupported) {
            // Unregistering stops event delivery once the fragment is destroyed, pairing with the
            // register call in onCreate.
            super.onDestroy();
            EventBus.unregister(this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2215, new Class[0], Void.TYPE).isSupported) {
            // Only viewCache is cleared here; rootView and viewCreated keep their values.
            super.onDestroyView();
            clearViewCache();
        }
    }
}
