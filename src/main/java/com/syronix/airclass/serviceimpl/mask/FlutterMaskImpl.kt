/*
 * Shows Flutter pages as overlays, keyed by page name, inside the live_container_ad_root_layout
 * container of a FragmentActivity, and keeps them across that activity's lifecycle.
 * requestPermission builds the parameter map and records it in savedParams and pendingRequests. It
 * adds the FalconFlutterBoostFragment at once only when the activity is resumed; otherwise the
 * request waits. A lifecycle observer, registered once per activity, moves shown names back into
 * the queue on ON_STOP, replays the queue 600 ms after a later ON_RESUME, and drops that
 * activity's state on ON_DESTROY. showPermissionDialog is the removal path, and its cleanup always
 * runs.
 */
package com.syronix.airclass.serviceimpl.mask

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.baidu.homework.activity.index.IndexActivity
import com.baidu.homework.common.utils.ActivityNavigator
import com.baidu.homework.livecommon.util.AppConfig
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.StatusBarUtil
import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment
import com.syronix.airclass.R
import com.syronix.airclass.flutter.action.common.permission.PermissionHelper
import com.syronix.airclass.flutter.util.FlutterLogger
import com.syronix.airclass.page.StudyTaskFragment
import com.syronix.services.api.usercenter.UserCenterBridge
import com.syronix.services.provider.ServiceProvider
import com.syronix.xiaolusuyang.home.ExpandFlutterFragment

import io.flutter.embedding.android.RenderMode

import java.util.ArrayList
import java.util.HashMap
import java.util.WeakHashMap

/**
 * Flutter mask 管理实现。
 *
 * 生命周期：
 * - 首次展示时记录 Activity，并根据前台状态决定是否立即加载 Flutter Fragment；
 * - 在 Activity onResume 时自动补偿展示被隐藏的 mask，结合延时确保 Flutter 渲染就绪；
 * - Activity onDestroy 时清理相关资源，避免泄漏。
 */
class FlutterMaskImpl : PermissionHelper {
    //待渲染的需求列表
    private val pendingRequests = WeakHashMap<FragmentActivity, MutableList<MaskRequest>>()
    //保存全部的参数信息方便恢复
    private val savedParams = WeakHashMap<FragmentActivity, MutableMap<String, Map<String, @JvmSuppressWildcards Any>>>()
    //保存已展示的name信息方便恢复
    private val maskNames = WeakHashMap<FragmentActivity, MutableSet<String>>()
    /**
     * One observer per activity; an existing key is also how observeLifecycle knows not to
     * register twice.
     */
    private val observers = WeakHashMap<FragmentActivity, LifecycleEventObserver>()

    /**
     * Fragments added by addMaskFragment, shared by all activities and held strongly, unlike the
     * weak-keyed maps above.
     */
    private val maskList: MutableList<Fragment> = ArrayList()
    /**
     * Main-looper handler, so delayed restores run on the UI thread where fragment transactions
     * are made.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * One pending show. A queue keeps at most one request per name, because putRequest replaces by
     * name.
     */
    data class MaskRequest(
            val name: String,
            val params: Map<String, Any>,
        )

    /**
     * Show path. The request is recorded before the resumed check, so a request made while the
     * activity is paused or stopped is not lost; it is shown by restoreMasks after the next
     * ON_RESUME.
     */
    override fun requestPermission(activity: FragmentActivity?, name: String) {
        FlutterLogger.logError("FlutterMaskImpl", "show：name=$name")
        if (activity == null || activity.isFinishing) {
            return
        }
        // navHeight is the container that mask fragments are added to; it is made visible even
        // when the add is deferred.
        val navHeight = activity.findViewById<FrameLayout>(R.id.live_container_ad_root_layout)
        // 1 for a tablet, 0 otherwise; passed to the Flutter page as "device".
        val device = if (ScreenUtil.isTablet(activity)) 1 else 0
        navHeight.visibility = View.VISIBLE
        // Registered before the resumed check so that a deferred request still has an observer to
        // replay it.
        observeLifecycle(activity)
        val params: MutableMap<String, Any> = HashMap()
        params["device"] = device
        params["appId"] = AppConfig.getAppId()
        params["platform"] = 1
        params["isLogin"] = ServiceProvider.getService(UserCenterBridge::class.java).isEnabled()
        params["statusHeight"] =
            StatusBarUtil.getStatusBarHeight(ActivityNavigator.getContext())
        //每次录入都更新savedParams和pendingRequests两个map
        putRequest(activity, name, params)
        if (isActivityNotResumed(activity)) {
            FlutterLogger.logError("FlutterMaskImpl", "基础页面未就绪，不展示mask：name=$name")
            return
        }
        addMaskFragment(activity, name, params)
    }

    /**
     * Removal path. For the three known names on an IndexActivity whose current tab matches, it
     * resumes the tab's tagged child fragment. Any exception is only logged, and the finally block
     * always clears the mask, whatever the name or activity type.
     */
    override fun showPermissionDialog(activity: FragmentActivity?, name: String) {
        FlutterLogger.logError("FlutterMaskImpl", "hide：name=$name")
        activity ?: return
        try {
            when {
                TextUtils.equals("go_to_class_xlsy_guide", name) -> {
                    if (activity is IndexActivity) {
                        //选中tab判断
                        val curTab = activity.getCurrentTab()
                        // Example: "go_to_class_xlsy_guide" while tab 0 is selected skips the
                        // resume call, but cleanup still runs.
                        if (curTab == 1) {
                            //在学习tab内，显示主页面
                            val tabFragment = activity.supportFragmentManager
                                .findFragmentByTag(
                                    IndexActivity.getTabTag(
                                        curTab
                                    )
                                )
                            // If the tab child is missing, this throws. The catch only logs it,
                            // and finally still removes the mask and hides the container.
                            val target =
                                tabFragment?.childFragmentManager?.findFragmentByTag("gotoCourse")
                                    ?: throw NullPointerException("null cannot be cast to non-null type com.syronix.airclass.page.StudyTaskFragment")
                            (target as StudyTaskFragment).resumeChildFragment()
                        }
                    }
                }

                TextUtils.equals("coding_home_guide", name) -> {
                    if (activity is IndexActivity) {
                        //选中tab判断
                        val curTab = activity.getCurrentTab()
                        if (curTab == 0) {
                            //在代码tab内，显示主页面
                            val tabFragment = activity.supportFragmentManager
                                .findFragmentByTag(
                                    IndexActivity.getTabTag(
                                        curTab
                                    )
                                )
                            val target =
                                tabFragment?.childFragmentManager?.findFragmentByTag("code_expand")
                                    ?: throw NullPointerException("null cannot be cast to non-null type com.syronix.xiaolusuyang.home.ExpandFlutterFragment")
                            (target as ExpandFlutterFragment).resumeFragment()
                        }
                    }
                }

                // Same handling as "coding_home_guide": tab 0 and the "code_expand" child.
                TextUtils.equals("code_home_reward_dialog", name) -> {
                    if (activity is IndexActivity) {
                        //选中tab判断
                        val curTab = activity.getCurrentTab()
                        if (curTab == 0) {
                            //在代码tab内，显示主页面
                            val tabFragment = activity.supportFragmentManager
                                .findFragmentByTag(
                                    IndexActivity.getTabTag(
                                        curTab
                                    )
                                )
                            val target =
                                tabFragment?.childFragmentManager?.findFragmentByTag("code_expand")
                                    ?: throw NullPointerException("null cannot be cast to non-null type com.syronix.xiaolusuyang.home.ExpandFlutterFragment")
                            (target as ExpandFlutterFragment).resumeFragment()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // This also catches a ClassCastException if the tagged child is of another type.
            FlutterLogger.logError("FlutterMaskImpl", "hide异常 ：" + android.util.Log.getStackTraceString(e))
        } finally {
            // Order of cleanup: drop the fragment, then the shown name so ON_STOP won't re-queue
            // it, then the pending request and saved params so ON_RESUME won't restore it.
            removeMaskFragment(activity, name)
            removeMaskName(activity, name)
            dismissMask(activity, name, true)
            //无论如何，都隐藏掉
            activity.findViewById<FrameLayout>(R.id.live_container_ad_root_layout).visibility = View.GONE
        }
    }

    /**
     * Tab bar height for an IndexActivity, 0 for any other activity or null.
     */
    override fun getPermissionStatus(activity: Activity?): Int {
        return if (activity is IndexActivity) {
            activity.getTabBarHeight()
        } else {
            0
        }
    }

    /**
     * Gate used by addMaskFragment: each known name is allowed only on one tab index. Unknown
     * names and non-IndexActivity activities return false, so they are queued but never added.
     * Example: "coding_home_guide" with tab 1 selected gives false.
     */
    override fun hasPermission(activity: Activity, name: String): Boolean {
        if (activity is IndexActivity) {
            return when {
                TextUtils.equals("go_to_class_xlsy_guide", name) -> activity.getCurrentTab() == 1
                TextUtils.equals("coding_home_guide", name) -> activity.getCurrentTab() == 0
                TextUtils.equals("code_home_reward_dialog", name) -> activity.getCurrentTab() == 0
                else -> false
            }
        }
        return false
    }

    /**
     * The fragment is built before the checks. Masks with other names are removed even when the
     * tab check then fails.
     */
    private fun addMaskFragment(activity: FragmentActivity, name: String, params: Map<String, Any>) {
        val maskFragment = FalconFlutterBoostFragment.Builder()
            .pageName(name)
            .params(params)
            .renderMode(RenderMode.texture)
            .build()
        val supportFragmentManager = activity.supportFragmentManager
        // Iterates over a copy because maskList is changed inside the loop. Example: with mask "a"
        // shown, adding "b" removes "a"'s fragment from the manager and the list.
        for (fragment in maskList.toList()) {
            if (fragment.tag != "flutter_mask_${name}") {
                supportFragmentManager.beginTransaction()
                    .remove(fragment).commitAllowingStateLoss()
                maskList.remove(fragment)
            }
        }
        // On failure the request stays pending (it is queued again if the restore loop already
        // took it). It is retried on the next ON_RESUME.
        if (!hasPermission(activity, name)) {
            FlutterLogger.logError("FlutterMaskImpl", "二次tabIndex校验失败,name=$name")
            // updateSaved = false leaves savedParams as is and queues the given map unchanged.
            putRequest(activity, name, params, updateSaved = false)
            return
        }
        // Removes any fragment already tagged with this name, so the tag stays unique in this
        // fragment manager.
        removeMaskFragment(activity, name)
        FlutterLogger.logError("FlutterMaskImpl", "addFragment,name=$name")
        supportFragmentManager.beginTransaction()
            .add(R.id.live_container_ad_root_layout, maskFragment, "flutter_mask_$name")
            .commitAllowingStateLoss()
        maskList.add(maskFragment)
        // Recorded so that ON_STOP can re-queue this mask from savedParams.
        recordMaskName(activity, name)
        //清除掉resume重新添加的request列表，防止onResume重复添加
        removeRequest(activity, name)
    }
    /**
     * True for INITIALIZED, CREATED, STARTED and DESTROYED, i.e. every state below RESUMED.
     */
    private fun isActivityNotResumed(activity: FragmentActivity): Boolean {
        return !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * With updateSaved, params is copied once into a HashMap, and that same copy goes into
     * savedParams and the queue. A request with an existing name keeps its position: queue [a, b]
     * plus a new "a" gives [a', b].
     */
    private fun putRequest(activity: FragmentActivity, name: String, params: Map<String, Any>, updateSaved: Boolean = true) {
        val payload = if (updateSaved) HashMap(params) else params
        if (updateSaved) {
            val mapByActivity = savedParams[activity] ?: mutableMapOf<String, Map<String, Any>>().also { savedParams[activity] = it }
            mapByActivity[name] = payload
        }
        val queue = pendingRequests[activity] ?: mutableListOf<MaskRequest>().also { pendingRequests[activity] = it }
        val request = MaskRequest(name = name, params = payload)
        val index = queue.indexOfFirst { it.name == name }
        if (index >= 0) {
            queue[index] = request
        } else {
            queue.add(request)
        }
    }

    private fun scheduleRestore(activity: FragmentActivity) {
        // Pending posts are never cancelled; restoreMasks checks the resumed state again when it
        // runs.
        mHandler.postDelayed({ restoreMasks(activity) }, DEFAULT_RESTORE_DELAY)
    }

    /**
     * Requests are moved to ready first, because addMaskFragment calls putRequest and
     * removeRequest on this same queue and must not run while the iterator is open. The state does
     * not change inside the loop, so either all requests are taken or none. With ready [a, b] both
     * passing their checks, adding "b" removes "a", so only "b" stays shown.
     */
    private fun restoreMasks(activity: FragmentActivity) {
        //根据对应的activity恢复对应的全部请求
        val queue = pendingRequests[activity] ?: return
        val iterator = queue.iterator()
        val ready = mutableListOf<MaskRequest>()
        while (iterator.hasNext()) {
            val request = iterator.next()
            if (isActivityNotResumed(activity)) {
                break
            }
            iterator.remove()
            ready.add(request)
        }
        ready.forEach { request ->
            addMaskFragment(activity, request.name, request.params)
        }
    }

    private fun observeLifecycle(activity: FragmentActivity) {
        if (observers.containsKey(activity)) return
        // If the activity is already resumed, addObserver replays events up to RESUMED
        // synchronously. The flag skips that replayed ON_RESUME, so the direct add in
        // requestPermission is not followed by a second restore.
        var ignoreNextOnResume = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (ignoreNextOnResume) {
                        FlutterLogger.logError("FlutterMaskImpl", "忽略首次粘性 ON_RESUME，activity=${activity.javaClass.simpleName}")
                        ignoreNextOnResume = false
                    } else {
                        FlutterLogger.logError("FlutterMaskImpl", "Lifecycle ON_RESUME，处理待恢复的mask")
                        scheduleRestore(activity)
                    }
                }
                Lifecycle.Event.ON_STOP -> {
                    FlutterLogger.logError("FlutterMaskImpl", "Lifecycle ON_STOP，临时移除mask等待回前台再恢复")
                    // Removes the shown fragments and queues them again, so they are rebuilt after
                    // the next ON_RESUME.
                    restoreMasksForActivity(activity)
                }
                Lifecycle.Event.ON_DESTROY -> {
                    FlutterLogger.logError("FlutterMaskImpl", "Lifecycle ON_DESTROY，清理mask资源")
                    // clearActivity already drops pendingRequests; the observer is then
                    // unregistered and its map entry removed.
                    clearActivity(activity)
                    pendingRequests.remove(activity)
                    observers.remove(activity)?.let { activity.lifecycle.removeObserver(it) }
                }
                else -> Unit
            }
        }
        activity.lifecycle.addObserver(observer)
        observers[activity] = observer
    }

    private fun removeRequest(activity: FragmentActivity, name: String) {
        val queue = pendingRequests[activity] ?: return
        queue.removeIf { matchesName(name, it) }
    }

    private fun recordMaskName(activity: FragmentActivity, name: String) {
        val maskNamesSet = maskNames[activity] ?: mutableSetOf<String>().also { maskNames[activity] = it }
        maskNamesSet.add(name)
    }

    private fun removeMaskName(activity: FragmentActivity, name: String) {
        maskNames[activity]?.remove(name)
    }

    private fun removeMaskFragment(activity: FragmentActivity, name: String) {
        val tag = "flutter_mask_${name}"
        activity.supportFragmentManager.findFragmentByTag(tag)?.let {
            activity.supportFragmentManager.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
            maskList.remove(it)
        }
    }

    private fun matchesName(target: String, request: MaskRequest): Boolean {
        return request.name == target
    }

    /**
     * removeSaved = false would keep the params so the mask could be restored later; true forgets
     * the name entirely.
     */
    private fun dismissMask(activity: FragmentActivity, name: String, removeSaved: Boolean) {
        removeRequest(activity, name)
        if (removeSaved) {
            savedParams[activity]?.remove(name)
        }
    }

    /**
     * ON_STOP half of the restore cycle. Names are re-queued with their saved params, without
     * copying them again. A name with no saved params is removed but not queued. Example:
     * maskNames {a} and savedParams {a: p} give queue [a(p)], no fragment and empty maskNames. If
     * the activity has no savedParams entry, it returns early and leaves the fragments in place.
     */
    private fun restoreMasksForActivity(activity: FragmentActivity) {
        val names = maskNames[activity]?.toList() ?: return
        val backup = savedParams[activity] ?: return
        names.forEach { name ->
            backup[name]?.let { params ->
                putRequest(activity, name, params, updateSaved = false)
            }
            removeMaskFragment(activity, name)
            removeMaskName(activity, name)
        }
    }

    /**
     * Called on ON_DESTROY. It removes each shown fragment, then drops all three per-activity map
     * entries; the observer itself is removed by the caller.
     */
    private fun clearActivity(activity: FragmentActivity) {
        val names = maskNames[activity]?.toList().orEmpty()
        names.forEach { name ->
            removeMaskFragment(activity, name)
            removeMaskName(activity, name)
            dismissMask(activity, name, removeSaved = true)
        }
        maskNames.remove(activity)
        savedParams.remove(activity)
        pendingRequests.remove(activity)
    }

    companion object {
        /**
         * Delay in milliseconds between ON_RESUME and restoreMasks.
         */
        private const val DEFAULT_RESTORE_DELAY = 600L
    }
}
