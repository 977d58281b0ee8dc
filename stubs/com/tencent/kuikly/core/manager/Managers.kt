// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the pages
// that are open, by pager id, and which of them is current.
package com.tencent.kuikly.core.manager

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.pager.PagerData

object PagerManager {
    private val pagers = LinkedHashMap<String, Pager>()
    private val pageCreators = HashMap<String, () -> Pager>()
    private var nextPagerNumber = 0

    /** Names a page, so that the host and RouterModule.openPage can open it by that name. */
    fun registerPageRouter(pageName: String, creator: () -> Pager) {
        pageCreators[pageName] = creator
    }

    /** Opens the page registered under pageName with its data; its pager id, or null if none is. */
    fun openPage(pageName: String, pagerData: PagerData): String? {
        val creator = pageCreators[pageName] ?: return null
        val pagerId = pageName + "_" + nextPagerNumber++
        createPager(pagerId, creator(), pagerData)
        return pagerId
    }

    fun getPager(pagerId: String): Pager = pagers[pagerId] ?: throw IllegalStateException("no pager $pagerId")

    fun findPager(pagerId: String): Pager? = pagers[pagerId]

    /** Opens a page as the host does: gives it its data, builds it and makes it current. */
    fun createPager(pagerId: String, pager: Pager, pagerData: PagerData) {
        pager.pagerId = pagerId
        pager.pagerData = pagerData
        pagers[pagerId] = pager
        BridgeManager.currentPageId = pagerId
        pager.willInit()
        pager.didInit()
        pager.pageDidAppear()
    }

    fun destroyPager(pagerId: String) {
        // the page is still open while it hears that it goes (its log calls look it up)
        val pager = pagers[pagerId] ?: return
        pager.pageDidDisappear()
        pager.pageWillDestroy()
        pager.unload()
        pagers.remove(pagerId)
        if (BridgeManager.currentPageId == pagerId) {
            BridgeManager.currentPageId = pagers.keys.lastOrNull() ?: ""
        }
    }

    internal fun routerOpened(pageName: String, pageData: JSONObject) {
        openedPages.add(pageName to pageData)
    }

    /** Pages that a page asked the host to open, by name, with their data. */
    val openedPages = ArrayList<Pair<String, JSONObject>>()

    /** The Android views that show open pages, by pager id. */
    val renderHosts = HashMap<String, RenderHost>()

    /** Native module handlers by module name: (method, JSON parameter) to the result. */
    val nativeModules = HashMap<String, (String, String?) -> Any?>()

    /** A page's observable value changed: the hosts lay their pages out again. */
    fun requestRender() {
        renderHosts.values.toList().forEach { it.requestRender() }
    }
}

/** What shows a page on screen and opens or closes pages for it. */
interface RenderHost {
    fun openPage(pageName: String, pageData: JSONObject)
    fun closePage()
    fun requestRender()
}

object BridgeManager {
    var currentPageId: String = ""
}
