/*
 * Connects the AI companion's blind box to the room. On creation it builds an AiBxBoxPlugin from
 * the activity and the room's avatar and course containers, then registers a signal consumer that
 * parses each payload with Gson and passes it to the plugin. The box's views set the two area
 * flags through IAiBxService, and onDestroy unregisters the consumer, destroys the plugin and
 * releases any audio player.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.baidu.homework.livecommon.util.GsonUtils
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.plugin.aibanxue.signal.AiBxBoxAppearSignalBean
import com.dradenor.yike.mvp.plugin.aibanxue.signal.AiBxProgressSignalBean
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher
import org.json.JSONObject

/**
 * The AI companion in the group room: the blind box signal (36133) opens the box, its task
 * progress signal (36132) shows the progress under the courseware. The box's views take the
 * full-screen area or the course area through it, one at a time, and play their audio through it.
 */
class AiBxComponentServiceImpl(controllerProvider: ControllerProvider) :
    AbsComponentService(controllerProvider), IAiBxService, IAiBxBoxService {

    override var boxAreaReady = true
    override var courseAreaReady = true
    private val plugin: AiBxBoxPlugin
    /**
     * Holds one player at a time: each playAudioByUrl call releases the previous one, and
     * onDestroy releases the last.
     */
    private var player: MediaPlayer? = null

    private val consumer = object : SignalConsumer() {
        override fun getRegisterCode() = intArrayOf(BOX_APPEAR, BOX_PROGRESS)

        override fun consumeMessage(signNo: Int, jsonData: JSONObject?) {
            // The payload comes from messageModel's data, not from jsonData, and a null or empty
            // payload is dropped before parsing.
            val data = messageModel?.data
            if (data.isNullOrEmpty()) return
            when (signNo) {
                BOX_APPEAR -> plugin.boxAppear(GsonUtils.getGson().fromJson(data, AiBxBoxAppearSignalBean::class.java))
                BOX_PROGRESS -> plugin.boxUpdateProgress(GsonUtils.getGson().fromJson(data, AiBxProgressSignalBean::class.java))
            }
        }
    }

    init {
        val room = controllerProvider.getService(IClassRoomContainerService::class.java)
        // If the context is not a FragmentActivity, or the room container service is missing, the
        // plugin gets null for those arguments.
        plugin = AiBxBoxPlugin(controllerProvider.context as? FragmentActivity, room?.myAvatarContainer, room?.courseContainer)
        SignalMessageDispatcher.getInstance().addConsumer(consumer)
    }

    override fun boxClaim() {
        plugin.boxClaim()
    }

    override fun playAudioByUrl(url: String, listener: IAiBxService.AudioProgress) {
        // Releasing first cuts off any audio still playing, and that audio's listener gets no end
        // report.
        player?.release()
        player = MediaPlayer().apply {
            setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            setOnPreparedListener {
                it.start()
                // The listener hears (duration, 0) at start and (duration, duration) at
                // completion, in milliseconds: a 3 s clip reports (3000, 0), then (3000, 3000).
                listener.onProgress(it.duration, 0)
            }
            setOnCompletionListener { listener.onProgress(it.duration, it.duration) }
            // Returning true marks the error as handled, so MediaPlayer skips the completion
            // callback and the listener hears nothing after a failure.
            setOnErrorListener { _, what, _ ->
                AiBxLog.L.e(TAG, "audio $url failed: $what")
                true
            }
            try {
                setDataSource(url)
                prepareAsync()
            } catch (e: Exception) {
                AiBxLog.L.e(TAG, "audio $url failed: $e")
            }
        }
    }

    override fun intoCourseSummary() {
        // The summary page comes with the teacher's summary signal; the box only frees the screen for it.
        boxAreaReady = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        SignalMessageDispatcher.getInstance().removeConsumer(consumer)
        plugin.destroy()
        player?.release()
        player = null
    }

    private companion object {
        const val TAG = "AiBxComponentService"
        const val BOX_PROGRESS = 36132
        const val BOX_APPEAR = 36133
    }
}
