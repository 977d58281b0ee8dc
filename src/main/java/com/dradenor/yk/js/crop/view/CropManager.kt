/*
 * Runs one image-crop session for a web page: it shows a crop view for inputInfo and sends the
 * outcome back through returnCallback. The view reports back through ICropCallback. onComplete
 * saves the bitmap to a cache file and returns a CropResult with its local id. onError and onClose
 * send error responses, and onReChoose sends the choose-image action again. release, called on
 * success, failure, close or activity destroy, cancels coroutines and drops the activity, view and
 * callback. Every method first asks PatchProxy with changeQuickRedirect and returns early when the
 * answer isSupported.
 */
package com.dradenor.yk.js.crop.view

import com.dradenor.yk.js.model.JSResponse.Companion.result
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.croppylib.ui.CroppedBitmapData
import com.syronix.airclass.croppylib.util.bitmap.BitmapUtils
import com.syronix.airclass.croppylib.util.file.FileExtension
import com.syronix.model.FEResponse
import com.syronix.widget.CacheHybridWebView
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl
import com.dradenor.yk.js.crop.ChooseSingleImageAction
import com.dradenor.yk.js.crop.CropInstance
import com.dradenor.yk.js.crop.entity.CropConfig
import com.dradenor.yk.js.crop.entity.CropInfo
import com.dradenor.yk.js.crop.entity.CropResult
import com.dradenor.yk.js.crop.view.impl.CropViewImpl
import com.dradenor.yk.js.model.JSResponse
import com.dradenor.yk.js.record.file.FileCreator
import com.dradenor.yk.js.record.file.FileSchemeUtil
import com.dradenor.yk.js.record.file.FileType
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.util.replaceLast
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Implements ICropCallback so that the CropViewImpl created below can report crop results, errors,
 * closing and re-choosing to this manager.
 */
class CropManager(
    inputInfo: CropInfo,
    activity: FragmentActivity?,
    returnCallback: HybridWebView.AdInfo?,
    params: JSONObject?,
) : ICropCallback {

    /**
     * The setter also passes through PatchProxy, so when the proxy reports isSupported the new
     * value is never stored.
     */
    var inputInfo = inputInfo
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 58719, arrayOf(CropInfo::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var activity = activity
    var returnCallback = returnCallback
    var params = params

    /**
     * Creates the scope lazily on the main dispatcher, so a new scope is built after release has
     * set it to null. SupervisorJob keeps one failed child from cancelling the scope.
     */
    private fun getCoroutineScope(): CoroutineScope? {
         PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 58720, arrayOf<Class<*>>(), CoroutineScope::class.java).let {
             if (it.isSupported) {
                return it.result as CoroutineScope?
             }
        }
        if (coroutineScope == null) {
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
        return coroutineScope
    }

    private var coroutineScope: CoroutineScope? = null

    /**
     * Only onDestroy adds behaviour. It calls release so the manager lets go of a destroyed
     * activity even if the user never finished or closed the crop.
     */
    private val observer = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 58730, arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) {
                return
            }
            super.onResume(owner)
        }
        override fun onStop(owner: LifecycleOwner) {
            if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 58729, arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) {
                return
            }
            super.onStop(owner)
        }
        override fun onDestroy(owner: LifecycleOwner) {
            if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 58731, arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) {
                return
            }
            super.onDestroy(owner)
            release()
        }
    }

    /**
     * The observer property is declared above this block, so it is already initialised when it is
     * added; view below is initialised after this block runs.
     */
    init {
        activity?.lifecycle?.addObserver(observer)
    }

    /**
     * Nulled by release, so later view calls through ?. do nothing.
     */
    private var view: ICropView? = CropViewImpl(activity, this)

    /**
     * Returns this so a call chain such as Builder(info, params).build(activity).show() reads as
     * one expression.
     */
    fun show(): CropManager {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 58721, arrayOf<Class<*>>(), CropManager::class.java).let {
            if (it.isSupported) {
                return it.result as CropManager
            }
        }
        view?.show(inputInfo)
        return this
    }

    /**
     * Every reference is cleared through ?., so a second call finds them null and only
     * CropInstance release runs again.
     */
    fun release() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 58722, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        CropInstance.getInstance().release()
        // Cancels any save still running in onComplete. That coroutine calls release itself only
        // after it has delivered its result.
        coroutineScope?.cancel()
        coroutineScope = null

        activity?.lifecycle?.removeObserver(observer)
        activity = null
        view?.release()
        view = null
        returnCallback = null
    }

    /**
     * The file work runs in a coroutine on the main scope. Only saveBitmap moves to IO, so the
     * callback and view are used on the main thread.
     */
    override fun onComplete(bitmap: CroppedBitmapData) {
        if (PatchProxy.proxy(arrayOf(bitmap), this, changeQuickRedirect, false, 58723, arrayOf(CroppedBitmapData::class.java), Void.TYPE).isSupported) {
            return
        }
        getCoroutineScope()?.launch {
            try {
                YiKeJSLog.l.d(TAG, "开始创建文件")
                // The extension comes from inputInfo.fileType with a dot added in front, so a
                // fileType of png is looked up as .png.
                val extensionName = FileExtension.getType(".${inputInfo.fileType}")
                val cropConfig = CropConfig(extensionName)
                cropConfig.generateLocalId()
                val file = FileCreator.INSTANCE.createCacheFile(cropConfig)
                var isSuccess = true
                var md5 = ""
                // saveBitmap reports through two lambdas: the first stores the md5 and the second
                // marks failure. Both vars are read only after withContext returns.
                withContext(Dispatchers.IO) {
                    BitmapUtils.INSTANCE.saveBitmap(bitmap, file, inputInfo.compression, { it ->
                        md5 = it
                    }, { it ->
                        YiKeJSLog.l.e(TAG, "保存bitmap异常：${Log.getStackTraceString(it)}")
                        isSuccess = false
                    })
                }

                YiKeJSLog.l.d(TAG, "创建文件结果 isSuccess=${isSuccess} file:${file.absolutePath}")
                if (isSuccess) {
                    // The new name is image_ + md5 + the configured extension. replaceLast swaps
                    // file.name within the absolute path, leaving the directory unchanged.
                    var destFile = File(replaceLast(file.absolutePath, file.name,
                            "image_${md5}${cropConfig.extensionName.fileExtensionName}"))
                    // If no md5 was produced or the rename fails, the original cache file is
                    // reported instead, so a result is still returned.
                    if (TextUtils.isEmpty(md5) || !file.renameTo(destFile)) {
                        destFile = file
                    }
                    // The page receives a local id for the file rather than its path.
                    val localId = FileSchemeUtil.INSTANCE.file2LocalId(destFile, FileType.IMAGE)
                    YiKeJSLog.l.d(TAG, "创建文件成功 localId：$localId destFile=${destFile.absolutePath}")
                    returnCallback?.let {
                        it.result(CropResult(localId))
                    }
                } else {
                    YiKeJSLog.l.d(TAG, "创建文件失败")
                    // Tells the view first, then sends the 500 error response through onError.
                    view?.cropFail()
                    onError("创建文件失败")
                }

                // Runs after both branches, so the session ends whether or not the file was
                // created. The catch block releases too.
                release()
            } catch (e: Throwable) {
                YiKeJSLog.l.e(TAG, "异常：${Log.getStackTraceString(e)}")
                onError("创建失败")
                release()
            }
        }
    }

    /**
     * Sends error code 500 with the message s. It does not release; callers that end the session
     * call release themselves.
     */
    override fun onError(s: String) {
        if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, 58726, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        YiKeJSLog.l.e(TAG, "裁剪失败：${s}")
        returnCallback?.call(FEResponse.toJsonError(500, s))
    }

    /**
     * Sends code -999 to mark a user cancel, then ends the session.
     */
    override fun onClose() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 58724, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        YiKeJSLog.l.e("ChooseSingleImageAction", "用户关闭")
        returnCallback?.call(FEResponse.toJsonError(-999, "用户取消"))
        release()
    }

    /**
     * Sends the choose-image request again without releasing, and it stops quietly when params or
     * the webview is null. A CacheHybridWebView goes to the registered container, or to its own
     * handleAction when none matches; other webviews use ChooseSingleImageAction.
     */
    override fun onReChoose() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 58725, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        returnCallback?.let {
            val webview = it.webview ?: return
            if (webview is CacheHybridWebView) {
                // For example, a sourceType of abc looks up the container id
                // comH5_containerId_mix_abc.
                val containerId = "comH5_containerId_mix_" + inputInfo.sourceType
                val container = ContainerManager.getInstance()
                        .obtainAppContainer(containerId) as H5OtherInteractAppContainer?
                if (!TextUtils.isEmpty(inputInfo.sourceType) && container != null) {
                    // Let the H5 container registered for this source type handle the action
                    val impl = container.containerViewWeb as? ContainerViewWebImpl
                    impl?.handleAction(CROP_ACTION, params?: return, it)
                } else {
                    webview.handleAction(CROP_ACTION, (params ?: return).toString(), it.callbackFun)
                }
            } else {
                val chooseSingleImageAction = ChooseSingleImageAction()
                // The cast requires that the webview context is an Activity.
                val mixActivity = webview.context as Activity
                chooseSingleImageAction.onAction(mixActivity, params ?: return, it)
            }
        }
    }

    companion object {
        /**
         * Action name passed to every re-choose handler.
         */
        const val CROP_ACTION = "sy_chooseSingleImage"
        const val TAG = "CropManager"
        /**
         * params is fixed at construction and returnCallback is optional. build needs a non-null
         * activity, which the manager observes for lifecycle events.
         */
        class Builder constructor(inputInfo: CropInfo, var params: JSONObject?) {
            var returnCallback: HybridWebView.AdInfo? = null

            var inputInfo = inputInfo
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 58727, arrayOf(CropInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    field = value
                }

            fun returnCallback(returnCallback: HybridWebView.AdInfo?): Builder {
                this.returnCallback = returnCallback
                return this
            }
            fun build(activity: FragmentActivity): CropManager {
                PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 58728, arrayOf<Class<*>>(FragmentActivity::class.java), CropManager::class.java).let {
                    if (it.isSupported) {
                        return it.result as CropManager
                    }
                }
                return CropManager(inputInfo, activity, returnCallback, params)
            }

            companion object {
                /**
                 * Holds the Builder's own redirect, separate from the outer class's one; it is
                 * null unless assigned.
                 */
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }
        }

        /**
         * Shared by all CropManager instances and checked at the start of each method.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
