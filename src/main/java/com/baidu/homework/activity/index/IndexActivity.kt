/*
 * Hosts the app's main screen: a fragment tab host whose tab is chosen by intent extras, a
 * deep-link query parameter, a static pending route URL, event-bus events or taps on a custom
 * bottom bar. IndexPadPage or IndexTabsConfig supplies the layout, the tab fragment classes and
 * the page and default counts; onCreate adds one tab per fragment class, and TabController keeps
 * the bar views in step with the selected tab and sends bar taps back to selectTab. A route URL
 * stored in the companion is parsed for a target tab before any tab is selected, then navigated to
 * and cleared, so selectTab only sees it during that window. Slower start-up work goes into an
 * IdleTaskQueue that onDestroy clears, along with the event-bus and message listeners.
 */
package com.baidu.homework.activity.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.activity.UserFragment
import com.baidu.homework.activity.base.TitleFragment
import com.baidu.homework.activity.index.home.IndexViewModel
import com.baidu.homework.activity.live.main.LiveSelectTabFragment
import com.baidu.homework.activity.live.main.banner.BannerManager
import com.baidu.homework.activity.message.MessageCenter
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.base.BaseApplication
import com.baidu.homework.common.CommonPreference
import com.baidu.homework.common.login.LoginManager
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Coursecheckappinfo
import com.baidu.homework.common.statistics.EventLogger
import com.baidu.homework.common.task.Task as Worker
import com.baidu.homework.common.ui.dialog.CommonDialog
import com.baidu.homework.common.utils.ActivityNavigator
import com.baidu.homework.common.utils.AppUpdateHelper
import com.baidu.homework.common.utils.ClientInfo
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.SharedPrefHelper
import com.baidu.homework.common.utils.StatusBarUtils
import com.baidu.homework.common.utils.StringUtils
import com.baidu.homework.common.utils.VersionChecker
import com.baidu.homework.eventbus.Subscribe
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.eventbus.core.EventBase
import com.baidu.homework.eventbus.core.EventBus
import com.baidu.homework.eventbus.core.event.LoginStatusEvent
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.base.TabSwitchHelper
import com.baidu.homework.livecommon.baseroom.log.config.RoomLogger
import com.baidu.homework.livecommon.event.EventBus as LiveStatistics
import com.baidu.homework.stat.LiveStatEvents
import com.baidu.homework.livecommon.layout.config.SizeConfig
import com.baidu.homework.livecommon.log.LiveLog
import com.baidu.homework.livecommon.logreport.LogReportManager
import com.baidu.homework.livecommon.util.DeviceTypeUtil
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.router2.UrlRouter
import com.syronix.airclass.R
import com.syronix.airclass.flutter.action.common.permission.PermissionHelper
import com.syronix.airclass.mvvm.activity.BaseActivity
import com.syronix.airclass.push.NativePushManager
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.`in`.ICustomService
import com.syronix.airclass.usercenter.UserCenterFlutterFragment
import com.syronix.arc.gate.Arc
import com.syronix.common.datastorage.DataStorage
import com.syronix.common.datastorage.store.StoreStorage
import com.syronix.common.logger.Logger
import com.syronix.design.base.CompatTitleFragment
import com.syronix.pay.PayManager
import com.syronix.services.api.live.LiveNavigator
import com.syronix.services.provider.ServiceProvider
import com.syronix.status.StatusHelper
import com.syronix.xiaolusuyang.home.ExpandContainerFragment
import com.dradenor.base.annotation.AppMainPage
import com.dradenor.lib.LibPreference
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreSkinDownLoadManager
import com.dradenor.yike.mvp.util.emulator.EmulatorDetector
import com.syronix.yike.study.tab.widget.BubbleInfoLoader
import com.zbk.falcon_prepare_module.LoginSession
import com.melviro.FalconPlugin
import com.syronix.plugin.runtimestatistical.BlockManager
import java.lang.ref.WeakReference
import kotlin.math.abs

@AppMainPage
class IndexActivity : BaseActivity<IndexViewModel>(), SizeConfig {
    /**
     * Companion members are static, so pendingRouteUrl, isActive and currentTabIndex are shared by
     * every IndexActivity instance and survive the activity being recreated; currentTabIndex is
     * why tab guides are not shown again after a recreate on the same tab.
     */
    companion object {
        /**
         * Written from outside the activity and read in onCreate and onNewIntent;
         * handlePendingRoute sets it to an empty string once the route has been opened, which also
         * ends its override of selectTab.
         */
        @JvmField
        var pendingRouteUrl: String? = null //外部路由URL
        /**
         * True from the start of onCreate until onDestroy.
         */
        @JvmField
        var isActive: Boolean = false
        private val logger: Logger = RoomLogger.LOGGER

        // 记录当前所处的Tab index
        private var currentTabIndex = 0

        /**
         * 进入IndexActivity时的路由跳转
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            // NEW_TASK combined with CLEAR_TASK makes this activity the only one in a fresh task,
            // opening on tab 0.
            return Intent(context, IndexActivity::class.java).apply {
                putExtra("INPUT_TAB_INDEX", 0)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

        @JvmStatic
        fun createLiveIntent(context: Context): Intent {
            // CLEAR_TOP alone finishes any activities stacked above an IndexActivity already in
            // the task, rather than starting a new task.
            val intent = Intent(context, IndexActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("INPUT_TAB_INDEX", 0)
            return intent
        }

        /**
         * Tags look like TAB_2; TabController.onTabChanged drops the four-character prefix to
         * recover the index, so this format and that offset must change together.
         */
        fun getTabTag(index: Int): String {
            return "TAB_$index"
        }
    }

    /**
     * Stays null until onCreate binds it; getCurrentTab reports 0 while it is null.
     */
    private var tabHost: ModifiedFragmentTabHost? = null
    /**
     * Set once in onCreate; also decides applyPadLayout, getTabBarHeight and the icon positions
     * TabController passes to each LottieRelativeLayout.
     */
    private var isPad: Boolean = false
    private lateinit var mPresenter: IndexPage //根据pad 和phone
    /**
     * -1 means the pending route names no tab; parsePendingJumpTab sets 0 or 1, and
     * handlePendingRoute sets it back to -1.
     */
    private var pendingTabIndex = 0 //外部路由所跳转tab
    private var tabController: TabController? = null

    /**
     * First back press sets it and starts a 2000 ms reset; a second press while it is still true
     * exits.
     */
    private var backPressedOnce = false

    // 后台任务调度器
    private val taskScheduler = IdleTaskQueue()
    /**
     * Created lazily by registerLoginListener, even when logged out, and reused by later calls.
     */
    private var bubbleInfoLoader: BubbleInfoLoader? = null

    /**
     * Design width used by the SizeConfig scaling: 1024 on tablets, 360 on phones.
     */
    override fun getSizeInDp(): Int {
        return if (ScreenUtil.isPad(AppContextHolder.getContext())) {
            1024
        } else {
            360
        }
    }

    /**
     * Order matters: the pending route's tab is parsed first, so the selectTab calls below use it
     * instead of the intent's index, and handlePendingRoute runs last to open the route and clear
     * it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!TextUtils.isEmpty(pendingRouteUrl)) {
            parsePendingJumpTab()
        }
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            // A missing or -1 extra selects nothing, leaving the current tab.
            val index = intent.getIntExtra("INPUT_TAB_INDEX", -1)
            if (index != -1) {
                selectTab(index)
            }
        } else if (Intent.ACTION_VIEW == intent.action) {
            // Deep links choose the tab through ?tab=N. Only digit strings pass, values too large
            // for Int become null and are ignored, and the rest wrap by page count: tab=7 with 4
            // pages gives 7 % 4 = 3.
            intent.data?.let { uri ->
                uri.getQueryParameter("tab")?.takeIf {
                    !TextUtils.isEmpty(it) && TextUtils.isDigitsOnly(it)
                }?.let { index ->
                    index.toIntOrNull()?.let { selectTab(abs(it) % mPresenter.getPageCount()) }
                }
            }
        }
        handlePendingRoute()
    }

    /**
     * Routes URIs whose text mentions the live web or course-detail paths and contains "url" to
     * the hybrid router using the url query parameter; every other URI, including those paths
     * without "url", goes through ARouter. The reset at the end runs even when there was no route.
     */
    private fun handlePendingRoute() {
        if (!TextUtils.isEmpty(pendingRouteUrl)) {
            val fixedUri = pendingRouteUrl?.toUri()
            fixedUri?.let { uri ->
                LiveLog.i("router: 跳转地址：fixUri = $fixedUri")
                when {
                    uri.toString().contains("/app/live/web") ||
                            uri.toString().contains("/basework/live/coursedetail") -> {
                        // Checks the whole URI text, not just the query keys, so "url" anywhere in
                        // the path also matches.
                        if (uri.toString().contains("url")) {
                            val targetUrl = StringUtils.toUrlString(uri.getQueryParameter("url"))
                            LiveLog.i("router: 跳转地址：hybrid url = $targetUrl")
                            UrlRouter.open(this, targetUrl)
                        } else {
                            ARouter.getInstance().build(uri).navigation()
                        }
                    }

                    else -> {
                        ARouter.getInstance().build(uri).navigation()
                    }
                }
            }
        }
        // Clearing both fields ends the override in selectTab; a later call behaves normally until
        // pendingRouteUrl is set again.
        pendingTabIndex = -1
        pendingRouteUrl = ""
    }

    /**
     * jumpLiveClass=1 sets tab 1 and any other digit string sets tab 0; a missing or non-digit
     * value leaves pendingTabIndex unchanged. A digit string too long for Int throws in toInt and
     * is swallowed by the catch.
     */
    private fun parsePendingJumpTab() {
        try {
            val uri = pendingRouteUrl?.toUri()
            uri?.getQueryParameter("jumpLiveClass")?.takeIf {
                !TextUtils.isEmpty(it) && TextUtils.isDigitsOnly(it)
            }?.let { index ->
                pendingTabIndex =
                    if (index.toInt() == 1) {
                        1
                    } else {
                        0
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Steps follow a fixed order: the layout must be set before the tab host is found, tabs must
     * exist before TabController reads the bar views and before selectTab, and the pending route
     * is parsed before selection and handled after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isActive = true
        // The saved bundle is emptied before super.onCreate, so the base activity gets no saved
        // state to restore and the tabs are rebuilt fresh.
        savedInstanceState?.clear()
        StatusHelper.changeStatus(this)
        super.onCreate(savedInstanceState)
        isPad = ScreenUtil.isPad(application)
        Arc.writeLogWithType(
            "hall",
            2, "HomeMain_onCreate",
            " isPad:${ScreenUtil.isPad(application)}|isAdaptPad=$isPad",
            "onCreate",
            "IndexActivity",
            ""
        )
        // Tablets use IndexPadPage and phones IndexTabsConfig; the choice fixes the layout, tab
        // classes, page count and default tab index for this instance.
        mPresenter = if (isPad) IndexPadPage(this) else IndexTabsConfig(this)
        setContentView(mPresenter.getLayoutId(), true)
        EventLogger.logWithParams("HOME_PAGE",
            "type", DeviceTypeUtil.getDeviceType().ordinal.toString(),
            "os_manufacturer", Build.MANUFACTURER,
            "os_model", Build.MODEL,
            "os_display", Build.DISPLAY,
            "push_type", "1"
        )
        setSwapBackEnabled(false)
        StatusBarUtils.setupStatusBar(this)

        // Must run before the selectTab calls below so they redirect to the route's tab.
        if (!TextUtils.isEmpty(pendingRouteUrl)) {
            parsePendingJumpTab()
        }
        applyPadLayout()

        // The layout must contain the platform tabhost id as a ModifiedFragmentTabHost; tab
        // fragments are placed into realtabcontent.
        tabHost = findViewById<View>(android.R.id.tabhost) as ModifiedFragmentTabHost
        tabHost?.setup(this, supportFragmentManager, R.id.realtabcontent)

        val activities = mPresenter.getTabFragmentClasses()
        mPresenter.onPageCreate(savedInstanceState)

        // Each tab gets a hidden placeholder indicator because the visible bar is the custom
        // container wired by TabController. Tabs are added in list order, so list position i is
        // tag TAB_i and tab index i.
        for (i in activities.indices) {
            val currentTabTag = getTabTag(i)
            val mTabIndicator = View(this).apply { visibility = View.GONE }
            tabHost?.apply {
                val tabSpec = newTabSpec(currentTabTag).setIndicator(mTabIndicator)
                addTab(tabSpec, activities[i], null)
            }
        }
        // The second argument is the default tab index, stored by TabController as tabCount; it
        // picks the tab whose red dot follows the message count.
        tabController = TabController(mPresenter.getPageCount(), mPresenter.getDefaultTabIndex())

        // Same selection rules as onNewIntent: an explicit INPUT_TAB_INDEX wins, otherwise a VIEW
        // intent's ?tab=N.
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            val index = intent.getIntExtra("INPUT_TAB_INDEX", -1)
            if (index != -1) {
                selectTab(index)
            }
        } else if (Intent.ACTION_VIEW == intent.action) {
            intent.data?.let { uri ->
                uri.getQueryParameter("tab")?.takeIf {
                    !TextUtils.isEmpty(it) && TextUtils.isDigitsOnly(it)
                }?.let { index ->
                    index.toIntOrNull()?.let { selectTab(abs(it) % mPresenter.getPageCount()) }
                }
            }
        }
        // Registered after the tabs exist, because event handlers call selectTab; onDestroy
        // unregisters it.
        EventBus.register(this)
        if (!ClientInfo.isNetworkConnected()) {
            showToast(R.string.net_work_error_init)
        }
        // Runs after tab selection so the route can override the chosen tab before being cleared.
        handlePendingRoute()
        scheduleDelayedTasks()
    }

    // 设置需要增加statusbar距离的view
    private fun applyPadLayout() {
        // Tablets only: the content area and the pad tab line move down by the status-bar height,
        // and frameStatus takes exactly that height. A missing view or a layout-params type other
        // than the one cast to is skipped without error.
        if (isPad) {
            val barHeight = ActivityNavigator.getStatusBarHeight()
            findViewById<View>(R.id.realtabcontent)?.run {
                (layoutParams as? FrameLayout.LayoutParams)?.let {
                    it.topMargin = barHeight
                    layoutParams = it
                }
            }
            findViewById<View>(R.id.frameStatus)?.run {
                layoutParams?.apply {
                    height = barHeight
                    layoutParams = this
                }
            }
            findViewById<View>(R.id.id_pad_tab_line)?.run {
                (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.topMargin = barHeight
                    layoutParams = it
                }
            }
        }
    }

    // 设置延迟任务
    private fun scheduleDelayedTasks() {
        // First batch: the login bubble listener, the course check request and the app version
        // check. PayInitTask, then the log upload, custom service, block dump and storage stats
        // tasks follow as separate batches; none run until scheduleTasks.
        taskScheduler.enqueue(
            100,
            object : Worker() {
                override fun work() {
                    registerLoginListener()
                }
            },
            object : Worker() {
                override fun work() {
                    try {
                        // Any exception from building or sending the request is swallowed so later
                        // queued tasks still run.
                        fetchCourseCheckInfo()
                    } catch (e: Exception) {
                    }
                }
            },
            object : Worker() {
                override fun work() {
                    AppVersion.getInstance().check(this@IndexActivity)
                }
            },
        )
        taskScheduler.enqueue(
            3000,
            PayInitTask()
        )
        taskScheduler.enqueue(
            10000,
            LogReportTask(),
            CustomServiceInitTask(),
            BlockDumpTask(),
            StorageStatsTask()
        )
        // Nothing queued above runs before this call; onDestroy clears whatever has not run yet.
        taskScheduler.scheduleTasks()
    }

    /**
     * 登录后获取到账号信息后，更新首页的直播入口
     */
    private fun registerLoginListener() {
        if (bubbleInfoLoader == null) {
            bubbleInfoLoader = BubbleInfoLoader()
        }
        // While logged out the loader exists but no request is made; loginStatusChanged handles
        // logout and onResume retries later.
        if (!LoginManager.getInstance().isLoggedIn()) {
            return
        }
        bubbleInfoLoader?.loadBubbleInfo {
            updateLiveTab(it)
        }
    }

    /**
     * The callback holds the activity weakly, so a pending request does not keep a destroyed
     * activity reachable.
     */
    private fun fetchCourseCheckInfo() {
        val input = Coursecheckappinfo.Input.buildInput()
        NetRequest.request(applicationContext, input, CourseCheckCallback(this), null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs the emulator check once the window is attached to this activity.
        EmulatorDetector.checkEmulatorDevice("https://www.edu-app.example/check.html")
    }

    /**
     * Applies the course-check response: the update dialog check needs a live, non-finishing
     * activity, but the preference writes below happen even after the activity is gone.
     */
    class CourseCheckCallback(activity: Activity) :
        NetRequest.ResponseListener<Coursecheckappinfo>() {
        private val activityRef = WeakReference(activity)

        override fun onResponse(checkInfo: Coursecheckappinfo?) {
            applyCourseCheckInfo(checkInfo)
        }

        fun applyCourseCheckInfo(checkInfo: Coursecheckappinfo?) {
            val activity = activityRef.get()
            if (activity != null && !activity.isFinishing) {
                // Posts event 51 only when the update helper reports 2.
                AppUpdateHelper.checkAppUpdate2(activity, true, false) {
                    if (it == 2) {
                        EventBus.post(51)
                    }
                }
            }
            checkInfo?.baseInfo?.run {
                // Photo size settings are stored only if both exceed their minimums: width 720
                // with quality 80 is saved, width 480 keeps the old values.
                if (imageWidth > 500 && imageQuality > 50) {
                    SharedPrefHelper.putInt(CommonPreference.PHOTO_WIDTH, imageWidth)
                    SharedPrefHelper.putInt(CommonPreference.PHOTO_QUALITY, imageQuality)
                }
                SharedPrefHelper.putInt(CommonPreference.PHOTO_BLUR, imageBlur)
                // These flags are true only for the value 1; 0 or any other value stores false.
                SharedPrefHelper.putBoolean(CommonPreference.USE_WEBP, useWebp == 1)
                SharedPrefHelper.putBoolean(LibPreference.HTTPS, httpsSwitch == 1)
                SharedPrefHelper.putBoolean(CommonPreference.SWITCH_TIPS, checkInfo?.showTipsSwitch == 1)
            }
        }
    }

    /**
     * Exit needs two back presses within 2000 ms; the first only shows a toast. If tabHost is null
     * the reset is never posted, so the next press exits whenever it comes.
     */
    fun handleBackPress() {
        if (!backPressedOnce) {
            backPressedOnce = true
            CommonDialog.showToast(
                this, getString(R.string.try_again_exit_app), false
            )
            tabHost?.postDelayed({ backPressedOnce = false }, 2000)
        } else {
            Arc.writeLogWithType(
                "hall",
                2, "HomeMain_doExit", "用户通过返回键退出程序", "doExit",
                "IndexActivity", "")
            // Directory and skin pre-download cleanup happens only on this explicit exit path, not
            // in onDestroy.
            finish()
            DirectoryManager.cleanUp()
            PreSkinDownLoadManager.getInstance().clear()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed here, so the base class never handles it for this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // 清理声明的后台任务
    override fun onDestroy() {
        // Queued tasks are dropped, and the message listener is removed. Because TabController is
        // an inner class, the listener would otherwise keep this activity reachable from
        // MessageCenter.
        super.onDestroy()
        isActive = false
        EventBus.unregister(this)
        BannerManager.release()
        taskScheduler.clear()
        tabController?.unregisterMessageListener()
        Arc.writeLogWithType(
            "hall",
            2, "HomeMain_IndexActivity", "onDestroy", "onDestroy", "IndexActivity", "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChanged(event: LoginStatusEvent) {
        // Only logout is handled: the live tab is told the user has no training class; login is
        // picked up through registerLoginListener.
        if (!event.isLogin()) {
            updateLiveTab(false)
        }
    }

    override fun onResume() {
        super.onResume()
        NativePushManager.getInstance().handlePendingMessage(this)
        // Tab 1 is skipped because updateLiveTab ignores updates while that tab is showing.
        if (AppVersion.getInstance().isReady() && getCurrentTab() != 1) {
            registerLoginListener()
        }
        // Runs on every resume: pending pushes, message counts and the version or update check.
        MessageCenter.refresh()
        checkVersionUpdate()
        Arc.writeLogWithType(
            "hall",
            2, "HomeMain_IndexActivity", "onResume", "onResume", "IndexActivity", "")
    }

    /**
     * Ignored while finishing or while tab 1 is current; otherwise tab 1's Lottie icon shows the
     * training-class state.
     */
    private fun updateLiveTab(isTrainClass: Boolean) {
        if (isFinishing) {
            return
        }
        if (getCurrentTab() == 1) {
            return
        }

        tabController?.showLiveTabLottie(isTrainClass)
    }

    private fun checkVersionUpdate() {
        // With the update-dialog preference set, the update helper runs and posts event 51 on
        // result 2; otherwise VersionChecker posts 51 through its callback.
        if (SharedPrefHelper.getBoolean(CommonPreference.APP_SHOW_UPDATE_DIALOG)) {
            AppUpdateHelper.checkAppUpdate2(
                this,
                true,
                false
            ) {
                if (it == 2) {
                    EventBus.post(51)
                }
            }
        } else {
            VersionChecker.check(
                this,
                { EventBus.post(51) }
            )
        }
    }

    /**
     * Falls back to 0 before the tab host exists.
     */
    fun getCurrentTab(): Int {
        return tabHost?.currentTab ?: 0
    }

    /**
     * While a pending route URL is set, the caller's index is replaced by pendingTabIndex, or 0
     * when that is -1. After switching, tab 0's fragment, when it is an ExpandContainerFragment,
     * is told whether tab 0 is now shown.
     */
    fun selectTab(index: Int) {
        var myindex = index
        if (!TextUtils.isEmpty(pendingRouteUrl)) {
            myindex = if (pendingTabIndex != -1) {
                pendingTabIndex
            } else {
                0
            }
        }

        tabHost?.apply {
            setCurrentTab(myindex)
            // Guides appear only when the tab actually changes, compared with the static
            // currentTabIndex.
            if (currentTabIndex != myindex) {
                showTabGuides(myindex)
            }
            currentTabIndex = myindex
            // Branches are tried in order, so the mine log fires only when the default tab index
            // is neither 0 nor 1.
            when (myindex) {
                1 -> {
                    EventLogger.log("LIVE_CLICK_COURSETIMETABLE")
                    LoginManager.getInstance().isLoggedIn()
                }

                0 -> {
                    EventLogger.log("LIVE_CLICK_CHOOSE_COURSE")

                }

                mPresenter.getDefaultTabIndex() -> {
                    EventLogger.log("LIVE_CLICK_MINE")
                }
            }
        }
        (supportFragmentManager.findFragmentByTag(
            getTabTag(0)
        ) as? ExpandContainerFragment)?.dispatchFlutterState(myindex == 0)

        Arc.writeLogWithType(
            "hall",
            2, "HomeMain_Tabclick", "首页tab点击 index = $myindex", "onResume", "IndexActivity", "")
    }

    /**
     * Each tab name maps to a set of guide dialogs: tab 0 shows one, tab 1 two, any other index
     * all three. A missing PermissionHelper service skips this, and exceptions are logged, not
     * thrown.
     */
    private fun showTabGuides(index: Int) {
        try {
            ServiceProvider.getService(PermissionHelper::class.java)?.run {
                when (index) {
                    0 -> {
                        showPermissionDialog(this@IndexActivity, "go_to_class_xlsy_guide")
                    }

                    1 -> {
                        showPermissionDialog(this@IndexActivity, "coding_home_guide")
                        showPermissionDialog(this@IndexActivity, "code_home_reward_dialog")
                    }

                    else -> {
                        showPermissionDialog(this@IndexActivity, "go_to_class_xlsy_guide")
                        showPermissionDialog(this@IndexActivity, "coding_home_guide")
                        showPermissionDialog(this@IndexActivity, "code_home_reward_dialog")
                    }
                }
            }
        } catch (e: Exception) {
            LiveLog.i("IndexActivity", "清理mask异常: ${e.message}")
        }
    }

    /**
     * Event 16 always jumps to tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 16)
    fun goToChoosePage(t: EventBase<*>) {
        selectTab(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 46)
    fun gotoLiveClassPage(bus: EventBase<*>) {
        // The payload must be an Int; any other type throws here. Type 0 means tab 1, type 1 tab 0
        // and type 2 the default tab; other types do nothing.
        val type = bus.data as Int
        // When another activity is on top, the tab is sent through a CLEAR_TOP intent carrying
        // INPUT_TAB_INDEX, read by onNewIntent or onCreate, instead of switching tabs under that
        // activity.
        if (BaseApplication.getTopActivity().javaClass.canonicalName != this.javaClass.canonicalName) {
            Intent(
                BaseApplication.getTopActivity(),
                IndexActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                when (type) {
                    0 -> putExtra("INPUT_TAB_INDEX", 1)
                    1 -> putExtra("INPUT_TAB_INDEX", 0)
                    2 -> putExtra("INPUT_TAB_INDEX", mPresenter.getDefaultTabIndex())
                }
                BaseApplication.getTopActivity().startActivity(this)
            }
            return
        }
        when (type) {
            0 -> selectTab(1)
            1 -> selectTab(0)
            2 -> selectTab(mPresenter.getDefaultTabIndex())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to the page object, which owns the tab-specific handling.
        mPresenter.handleActivityResult(requestCode, resultCode, data)
    }


    override fun translucentFull(): Boolean {
        return true
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    // 自定义类后台任务
    private class PayInitTask : Worker() {
        /**
         * Runs the pay manager set-up chain with debug off; each step returns the manager for the
         * next call.
         */
        override fun work() {
            // 支付初始化
            PayManager.getInstance().setDebug(false)
                .initSdk().initChannels()
                .initPlugins().initListeners()
                .start()
        }
    }

    private class LogReportTask : Worker() {
        /**
         * Uploads collected log reports in the last batch of start-up tasks.
         */
        override fun work() {
            LogReportManager.getInstance().upload()
        }
    }

    private class CustomServiceInitTask : Worker() {
        override fun work() {
            // Any Throwable from looking up or starting the custom service is printed and dropped
            // so the queue continues.
            try {
                ServiceManager.getInstance().getService(ICustomService::class.java).init(AppContextHolder.getContext())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private class BlockDumpTask : Worker() {
        override fun work() {
            // debug环境打印卡顿日志
            if (BaseApplication.isQaOrDebug()) {
                BlockManager.dump()
                BlockManager.clear()
            }
        }
    }

    private class StorageStatsTask : Worker() {
        override fun work() {
            // Reports total and actual sizes of the default DataStorage and StoreStorage instances
            // as one statistics event.
            val mmkv = DataStorage.defaultMMKV()
            val storeMMKV = StoreStorage.defaultMMKV()
            LiveStatistics.report(
                LiveStatEvents.MMKV_SIZE,
                "spTotalSize", "${mmkv.totalSize()}",
                "spActualSize", "${mmkv.actualSize()}",
                "storeTotalSize", "${storeMMKV.totalSize()}",
                "storeActualSize", "${storeMMKV.actualSize()}"
            )
        }
    }

    /**
     * Bar height is 80 on tablets and 56 on phones.
     */
    fun getTabBarHeight(): Int {
        if (isPad) {
            return 80
        }
        return 56
    }

    /**
     * Binds the custom bottom bar: one container per tab with dot, number, text and icon views. It
     * listens for bar taps and tab-host changes and keeps the selected state and icon sizes in
     * step. The message-count listener it adds must be removed via unregisterMessageListener,
     * which onDestroy calls.
     */
    inner class TabController(pageCount: Int, private val tabCount: Int) :
        View.OnClickListener, TabHost.OnTabChangeListener {
        /**
         * Arrays are sized by page count and indexed by tab position; most methods use !! on every
         * slot, so the bar layout must provide one child per page.
         */
        private val tabContainers: Array<ViewGroup?> = arrayOfNulls(pageCount)
        private var tabNumViews: Array<TextView?> = arrayOfNulls(pageCount)
        private val tabTextViews: Array<TextView?> = arrayOfNulls(pageCount)
        private val tabDots: Array<View?> = arrayOfNulls(pageCount)
        private val tabIcons: Array<LottieRelativeLayout?> = arrayOfNulls(pageCount)

        private val msgListener: MessageCenter.CountListener = object : MessageCenter.CountListener {
            override fun onCountChanged(count: Int, type: Int) {
                //一旦避免crash 预防性加判断
                if (tabDots.size > tabCount) {
                    tabDots[tabCount]!!.visibility = if (count <= 0) View.GONE else View.VISIBLE
                    val tab = getTabFragment(tabCount)
                    if (tab is UserCenterFlutterFragment) {
                    }
                    if (getTabFragment(tabCount) is UserFragment) {
                        (getTabFragment(tabCount) as UserFragment?)?.setMessageCount(count)
                    }
                }
            }
        }

        fun getTabCount(): Int {
            return tabCount
        }

        /**
         * Runs inside the constructor, so setContentView and the tab host set-up must already be
         * done. More bar children than pages would overflow the arrays.
         */
        init {
            val indexTabContainer = findViewById<View>(com.dradenor.ai.R.id.index_ll_tab_container) as LinearLayout
            val childCount = indexTabContainer.childCount
            for (i in 0 until childCount) {
                tabContainers[i] = indexTabContainer.getChildAt(i) as ViewGroup
                tabDots[i] = tabContainers[i]!!.findViewById(R.id.index_tabs_dot)
                tabNumViews[i] = tabContainers[i]!!.findViewById<View>(R.id.index_tabs_num) as TextView
                tabTextViews[i] = tabContainers[i]?.findViewById(R.id.index_tabs_textView)
                tabContainers[i]!!.setOnClickListener(this)
                tabIcons[i] = tabContainers[i]!!.findViewById<View>(R.id.index_tabs_icon) as LottieRelativeLayout?
                tabIcons[i]?.setPosition(i, isPad)
            }
            tabHost?.setOnTabChangedListener(this)
            // Tab 0 starts selected with the larger icon, matching the tab host's first tab before
            // any selection.
            tabContainers[0]!!.isSelected = true
            setIconSize(tabIcons[0], true)
            MessageCenter.addListener(MessageCenter.MessageType.USER_MODAL, msgListener)
        }

        /**
         * Tapping any tab except 1 refreshes the live-tab bubble. A tap on the selected tab is
         * passed to its fragment as a reselect; a tap on another tab animates it and switches
         * through selectTab.
         */
        override fun onClick(v: View) {
            for (i in tabContainers.indices) {
                if (tabContainers[i] == v) {
                    if (i != 1) {
                        registerLoginListener()
                    }
                    if (v.isSelected) {
                        val tag = getTabTag(i)
                        val contentFragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
                        if (contentFragment is LiveNavigator.LiveCallback) {
                            contentFragment.onFinished()
                        } else if (contentFragment is LiveSelectTabFragment) {
                            contentFragment.onTabReselected()
                        }
                    } else {
                        setTabSelected(true, i)
                        selectTab(i)
                    }
                }
            }

        }

        /**
         * Icons are square: 28 dp when selected, 24 dp otherwise. The icon's parent must use
         * LinearLayout params for the cast to work.
         */
        private fun setIconSize(tabIcon: LottieRelativeLayout?, isSelected: Boolean) {
            val width = if (isSelected) {
                28f
            } else {
                24f
            }
            val layoutParams = tabIcon?.layoutParams as LinearLayout.LayoutParams?
            val iconWidth = ScreenUtil.dp2px(width)
            layoutParams?.width = iconWidth
            layoutParams?.height = iconWidth
            tabIcon?.layoutParams = layoutParams
        }

        fun getTabFragment(index: Int): Fragment? {
            return supportFragmentManager.findFragmentByTag(getTabTag(index))
        }

        override fun onTabChanged(tabId: String) {
            // Turns the tag back into an index by dropping "TAB_": "TAB_2" gives 2. Only the
            // selected tab is reported to Flutter.
            val selected = tabId.substring(4).toInt()
            for (i in tabContainers.indices) {
                if (i == selected) {
                    tabContainers[selected]!!.isSelected = true
                    setIconSize(tabIcons[i], true)
                    reportTabIndex(selected)
                } else {
                    tabContainers[i]!!.isSelected = false
                    setIconSize(tabIcons[i], false)
                }

            }

            TabSwitchHelper.onTabSwitched(this@IndexActivity)
            // Opening tab 1 hides its red dot if it was showing.
            if (selected == 1) {
                if (tabDots[selected]!!.visibility == View.VISIBLE) {
                    tabDots[selected]!!.visibility = View.GONE
                }
            }
        }

        /**
         * Marks only the given tab selected and resets the first tab's text and icon when tab 0
         * loses selection. The animation flag is replaced by the fragment's initialised flag for
         * CompatTitleFragment or TitleFragment; another type or no fragment keeps the passed
         * value.
         */
        fun setTabSelected(invoke: Boolean, index: Int) {
            var tempInvoke = invoke
            for (i in tabContainers.indices) {
                if (index == i) {
                    tabContainers[index]!!.isSelected = true
                } else {
                    tabContainers[i]!!.isSelected = false
                    if (i == 0) {
                        updateFirstTabText(0)
                    }
                }
            }

            if (tempInvoke) {
                val tabFragment = getTabFragment(index)
                when (tabFragment) {
                    is CompatTitleFragment -> {
                        tempInvoke = tabFragment.inited
                    }

                    is TitleFragment -> {
                        tempInvoke = tabFragment.mInited
                    }
                }
            }
            tabIcons[index]!!.showTabAnim(tempInvoke, index)
        }

        /**
         * Must be called before the activity goes away, since MessageCenter otherwise keeps
         * holding msgListener.
         */
        fun unregisterMessageListener() {
            MessageCenter.removeListener(MessageCenter.MessageType.USER_MODAL, msgListener)
        }

        /**
         * State 2 shows the back-to-top label; any other state shows the normal tab-0 text. The
         * icon slide state is set to 0 whenever tab 0 is not selected, whatever state is passed.
         */
        fun updateFirstTabText(state: Int) {
            if (tabContainers[0]?.isSelected != true) {
                tabIcons[0]?.restoreIconSlideStatus(0)
            } else {
                tabIcons[0]?.restoreIconSlideStatus(state)
            }
            tabTextViews[0]?.text = if (state == 2) {
                "回顶部"
            } else {
                resources.getString(R.string.index_index_live)
            }
        }

        /**
         * Sends a small JSON object such as {"index":2}; nothing is sent when no plugin is found
         * for the login session's Flutter engine.
         */
        private fun reportTabIndex(index: Int) {
            FalconPlugin.getPlugin(LoginSession.getFlutterEngine())?.run {
                sendTabEvent("{\"index\":$index}")
            }
        }

        /**
         * Only tab 1's icon carries the training-class Lottie state.
         */
        fun showLiveTabLottie(isTrainClass: Boolean) {
            tabIcons[1]?.showTabLottie(isTrainClass)
        }


    }

    /**
     * Scaling follows screen width together with getSizeInDp.
     */
    override fun isBaseOnWidth(): Boolean {
        return true
    }
}
