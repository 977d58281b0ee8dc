/*
 * Provides the score service for a live room. On construction it reads the student's course score
 * from the cached room info and builds an AiScorePlugin seeded with that score. It then builds an
 * AiScoreParser bound to that plugin and registers the parser on it. Score updates and reads go to
 * the plugin. onDestroy unregisters the parser and drops the plugin, so unless PatchProxy handles
 * the call, getScore then returns 0 and updateScore does nothing. Each method first offers its
 * call to PatchProxy and returns early when PatchProxy reports it as supported.
 */
package com.dradenor.course_ai.service.score

import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * AI课程-学分
 */
@ServiceAlias(alias = "\u5b66\u5206")
class AiScoreComponentServiceImpl(
    controllerProvider: ControllerProvider,
    private val courseId: Long,
    private val lessonId: Long
) : AbsComponentService(controllerProvider), IScoreComponentService {

    private var plugin: AiScorePlugin? = null
    private var parser: AiScoreParser? = null

    /**
     * The plugin and parser fields are declared above this block, so their null initializers run
     * first and do not overwrite what init() assigns.
     */
    init {
        init()
    }

    private fun init() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                35813,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        // The cast throws if the provider's context is not a LiveBaseActivity.
        val context = controllerProvider.context as LiveBaseActivity
        val roomInfoData = RoomInfoCache.INSTANCE.getRoomInfo(courseId, lessonId)
        val coursePoint = roomInfoData.stuInfo.courseScore
        val newPlugin = AiScorePlugin(context, coursePoint).also { plugin = it }
        val newParser = AiScoreParser(newPlugin).also { parser = it }

        plugin?.registerReceiver(newParser)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(
                arrayOf<Any>(owner), this, changeQuickRedirect, false, 35814,
                arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy(owner)
        plugin?.let {
            // Unregistering has to happen before plugin is set to null, because this nested call
            // reads the field again.
            parser?.let { parser -> plugin?.unRegisterReceiver(parser) }
        }
        plugin = null
    }

    override fun updateScore(userId: Long, score: Int, seq: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(java.lang.Long.valueOf(userId), Integer.valueOf(score), Integer.valueOf(seq)),
                this, changeQuickRedirect, false, 35815,
                arrayOf<Class<*>>(java.lang.Long.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        plugin?.updateUserScore(userId, score, seq)
    }


    override fun getScore(): Int {
        val result = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                35816,
                arrayOf<Class<*>>(),
                Integer.TYPE)
        if (result.isSupported) {
            // When PatchProxy handles the call, its result replaces the plugin's score.
            return result.result as Int
        } else {
            // With no plugin, for example after onDestroy, the score falls back to 0.
            return plugin?.getUserScore() ?: 0
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
