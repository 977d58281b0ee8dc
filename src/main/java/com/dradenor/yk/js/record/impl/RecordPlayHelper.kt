/*
 * Runs one recording at a time and one playback. startRecord builds a new id and path in
 * recordConfig, reports the asked-for start and hands the path to RecordManager. RecordManager's
 * onStart then sets recording and starts a once-a-second tick on the main looper. The tick and
 * stopRecord both end the recording through finish, which clears the flag, cancels the tick, stops
 * RecordManager and reports the stop with the file's size. All events pass through the one
 * subject.
 */
package com.dradenor.yk.js.record.impl

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dradenor.yk.js.record.impl.event.Event
import com.dradenor.yk.js.record.impl.record.IRecordCallback
import com.dradenor.yk.js.record.impl.record.PlayError
import com.dradenor.yk.js.record.impl.record.RecordCallBackSubject
import com.dradenor.yk.js.record.impl.record.RecordError
import com.dradenor.yk.js.record.impl.voicenew.IVoiceRecordCallback
import com.dradenor.yk.js.record.impl.voicenew.RecordManager
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File

/**
 * The page's one recording and playback at a time. A recording gets a new id and file under
 * recordConfig, runs through RecordManager, counts its seconds and stops by itself at
 * recordTimeOut (event "limit"); its events go to the callback that the last page action set.
 */
class RecordPlayHelper private constructor() {
    val recordConfig = RecordConfig()
    private val subject = RecordCallBackSubject()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True only between RecordManager's onStart and finish or onError. Before onStart arrives, a
     * second startRecord is not refused, and stopRecord reports not started.
     */
    private var recording = false
    private var player: MediaPlayer? = null

    private val tick = object : Runnable {
        override fun run() {
            // A tick that was already posted does nothing once the recording has ended.
            if (!recording) {
                return
            }
            recordConfig.recordTime = recordConfig.recordTime + 1
            subject.notifyOnRecordTime(recordConfig.recordTime)
            // With a recordTimeOut of 60, the 60th tick brings recordTime to 60 and calls finish
            // instead of posting again. A timeout of 0 or less ends the recording at the first
            // tick.
            if (recordConfig.recordTime >= recordConfig.recordTimeOut) {
                finish(false, Event.LIMIT.eName)
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun setRecordCallback(callback: IRecordCallback?) {
        subject.setCallBack(callback)
    }

    fun startRecord(activity: Activity?) {
        if (recording) {
            subject.notifyOnRecordError(RecordError.START_RECORD_HAS_STARTED)
            return
        }
        recordConfig.buildRecordId()
        val localId = recordConfig.localRecordId
        val path = recordConfig.recordPath
        // The folder must already exist, since nothing here creates it; a missing one ends the
        // start before any start event.
        if (File(path).parentFile?.exists() != true) {
            subject.notifyOnRecordError(RecordError.START_RECORD_FILE_CREATE_ERROR)
            return
        }
        recordConfig.recordTime = 0
        // This start event is sent before RecordManager is asked, so it can arrive even when
        // onError follows.
        subject.notifyOnRecordStart(localId, path)
        RecordManager.getInstance().startRecrod(path, object : IVoiceRecordCallback {
            override fun onStart() {
                recording = true
                subject.notifyOnRecordInnerStart(localId, path)
                // Removing first keeps a single tick chain even if onStart comes more than once.
                handler.removeCallbacks(tick)
                handler.postDelayed(tick, 1000)
            }

            override fun onVolume(volume: Int) {
                subject.notifyOnRecordVolume(volume)
            }

            // An error only stops the count: RecordManager.stopRecord is not called, and no stop
            // event follows.
            override fun onError(code: Int, message: String?) {
                YiKeJSLog.l.e(TAG, "record error $code $message")
                recording = false
                handler.removeCallbacks(tick)
                subject.notifyOnRecordError(RecordError.START_RECORD_ERROR)
            }
        })
    }

    /**
     * Stops the recording and tells its stop with [finished]; without a recording a [notify]
     * stop is told as an error.
     */
    @JvmOverloads
    fun stopRecord(finished: Boolean, notify: Boolean = true) {
        // This branch is also taken after the limit or an error has ended the recording. A late
        // stop from the page then gets STOP_RECORD_ERROR_NOT_START unless notify is false.
        if (!recording) {
            if (notify) {
                subject.notifyOnRecordError(RecordError.STOP_RECORD_ERROR_NOT_START)
            }
            return
        }
        // A stop asked for by the page carries an empty event, while the limit carries "limit".
        finish(finished, "")
    }

    private fun finish(finished: Boolean, event: String) {
        recording = false
        handler.removeCallbacks(tick)
        RecordManager.getInstance().stopRecord()
        val path = recordConfig.recordPath
        // The size is read right after stopRecord, and File.length() gives 0 for a missing file.
        subject.notifyOnRecordStop(recordConfig.localRecordId, path, recordConfig.recordTime, File(path).length(), finished, event)
    }

    /** Plays a recording from its start; a file that cannot be played is logged. */
    fun playVoice(file: File) {
        // Releasing the previous player ends any playback still running, so only one plays at a
        // time.
        player?.release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setDataSource(file.absolutePath)
            // The identity check clears player only while it still is this player.
            mediaPlayer.setOnCompletionListener { it.release(); if (player === it) player = null }
            // prepare is synchronous and blocks the caller until the file is ready to play.
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            YiKeJSLog.l.e(TAG, PlayError.PLAY_ERROR.errorStr + " " + Log.getStackTraceString(e))
            mediaPlayer.release()
            player = null
        }
    }

    companion object {
        private const val TAG = "RecordPlayHelper"
        /**
         * Built on the first getInstance; Kotlin's default lazy is synchronized, so every thread
         * gets the same instance.
         */
        private val helper by lazy { RecordPlayHelper() }

        @JvmStatic
        fun getInstance(): RecordPlayHelper = helper
    }
}
