/*
 * Renders one Kuikly page inside an Android screen. onCreate registers the offline pages, puts the
 * bridge into PagerManager's shared module map, builds the render view, and loads the page named
 * in the intent extras. Both steps come before loadPage, so the page finds them on its first run.
 * onResume and onPause pass appear and disappear to the pager through the view's pagerId, and
 * onDestroy frees the view.
 */
package com.dradenor.yike.mvp.kmp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.baidu.homework.activity.base.ZybBaseActivity
import com.syronix.offline.list.OfflinePages
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.render.android.KuiklyRenderView

/**
 * Shows one of the app's Kuikly pages by its registered name, with the parameters that the
 * starter gives. A page that the shown page opens starts another such screen, closing the page
 * finishes it, and the pages' log and toast calls (HRBridgeModule) reach Android.
 */
open class KuiklyRenderActivity : ZybBaseActivity() {
    private var renderView: KuiklyRenderView? = null
    private var resumedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OfflinePages.register()
        val appContext = applicationContext
        // The map is shared, so each new screen replaces this key's entry. The lambda holds the
        // application context, not this screen, so the entry left in the map keeps no finished
        // screen alive.
        PagerManager.nativeModules[BRIDGE_MODULE] = { method, param -> callBridge(appContext, method, param) }
        val view = KuiklyRenderView(this)
        // The opened page's data travels as a string under PAGE_PARAMS, and the new screen parses
        // it back in its own onCreate.
        view.onOpenPage = { pageName, pageData -> startActivity(createIntent(this, pageName, pageData.toString())) }
        view.onClosePage = { finish() }
        setContentView(view)
        renderView = view
        val params = JSONObject(intent.getStringExtra(PAGE_PARAMS) ?: "{}")
        // When loadPage reports failure the screen finishes at once.
        if (!view.loadPage(intent.getStringExtra(PAGE_NAME) ?: "", params)) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate and is skipped. pageDidAppear reaches the pager only
        // on later resumes, for example on returning from a page this one opened.
        if (resumedOnce) renderView?.pagerId?.let { PagerManager.getPager(it).pageDidAppear() }
        resumedOnce = true
    }

    override fun onPause() {
        super.onPause()
        // Every pause sends pageDidDisappear, so each later pageDidAppear has an earlier disappear
        // to pair with.
        renderView?.pagerId?.let { PagerManager.getPager(it).pageDidDisappear() }
    }

    override fun onDestroy() {
        // The render view is destroyed before the base screen's own teardown runs.
        renderView?.destroy()
        super.onDestroy()
    }

    companion object {
        const val PAGE_NAME = "pageName"
        const val PAGE_PARAMS = "pageParams"
        private const val BRIDGE_MODULE = "HRBridgeModule"

        /**
         * A null params string is stored as "{}", so the extra is never missing.
         */
        fun createIntent(context: Context, pageName: String, params: String?): Intent =
            Intent(context, KuiklyRenderActivity::class.java)
                .putExtra(PAGE_NAME, pageName)
                .putExtra(PAGE_PARAMS, params ?: "{}")

        private fun callBridge(context: Context, method: String, param: String?): Any? {
            // Only the "content" field of the JSON is read, and a null param is parsed as "{}".
            // Method names other than "log" and "toast" do nothing, and the bridge returns null in
            // every case.
            val content = org.json.JSONObject(param ?: "{}").optString("content")
            when (method) {
                "log" -> Log.d(BRIDGE_MODULE, content)
                "toast" -> Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
            }
            return null
        }

        /**
         * A null params object reaches createIntent as null and is stored as "{}".
         */
        fun start(context: Context, pageName: String, params: org.json.JSONObject?) {
            context.startActivity(createIntent(context, pageName, params?.toString()))
        }
    }
}
