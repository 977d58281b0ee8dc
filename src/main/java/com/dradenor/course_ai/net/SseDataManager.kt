/*
 * Streams a spoken voice-chat answer from the server as server-sent events and plays it back in
 * order. startRequest posts the form data, and an OkHttp callback reads the stream line by line,
 * groups lines into events and passes each to processEvent. processEvent registers audio items in
 * pendingAudios and audioInfoQueue and appends chunks to each item's own chunkQueue. startPlay
 * runs a player thread that takes items from audioInfoQueue, passes their text and chunks to the
 * AudioConsumer, and then waits for continuePlay before taking the next item. Errors go through
 * handleErrorAndLog, which sets isError once, notifies the callback, cancels the call and queues a
 * poison item; a finish event queues a different poison item that ends playback normally.
 */
package com.dradenor.course_ai.net

import android.text.TextUtils
import com.baidu.homework.base.BaseConfig
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.support.TipsConfig
import com.baidu.homework.common.utils.CookieUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syronix.airclass.live.net.UrlHelper
import com.syronix.airclass.okhttp.HttpClientFactory
import com.syronix.common.logger.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Nothing here resets isError, isResponseReceived, pendingAudios or the queues, so their state
 * carries over to any later startRequest on the same instance.
 */
class SseDataManager {

    companion object {
        val TAG = "SseDataManager"
        val L = Logger("aiSpeech", true)
    }

    /**
     * In seconds; the timer scheduled in startRequest fails the request if no response event
     * arrives within this time.
     */
    private val RESPONSE_TIMEOUT = 20L // response 事件超时
    /**
     * In seconds; the player waits at most this long for the next audio item and, within an item,
     * for each next chunk.
     */
    private val PLAY_TIMEOUT = 20L      // 播放等待超时

    /**
     * A read timeout of zero turns off OkHttp's read timeout, so the stream is not cut during
     * quiet gaps between events; stalls are caught by the two timeouts above instead.
     */
    private val client = HttpClientFactory.getInstance().newClient {
        it.readTimeout(0, TimeUnit.MILLISECONDS)
    }
    private val gson = Gson()

    private var callback: SseCallback? = null
    private var audioConsumer: AudioConsumer? = null
    /**
     * Kept so that the timer, the error path and the finish event can cancel the call in progress.
     */
    private var requestCall: Call? = null

    // 内部缓冲队列：Provider 线程往里存，Consumer 线程从这里取
    private val audioInfoQueue = LinkedBlockingQueue<AudioInfo>()
    
    // 用于暂存正在下载中的音频对象，以便 Chunk 能找到归宿
    private val pendingAudios = ConcurrentHashMap<String, AudioInfo>()
    
    // 状态标记
    private val isResponseReceived = AtomicBoolean(false)
    /**
     * Set once by handleErrorAndLog; the reader loop, processEvent and the player thread all check
     * it to stop.
     */
    private val isError = AtomicBoolean(false)
    
    private val responseLatch = CountDownLatch(1)
    
    // 消费者线程句柄
    private var playThread: Thread? = null

    // 控制播放线程是否阻塞
    private var isWaitingForContinue = false
    /**
     * Guards isWaitingForContinue; the player waits on this monitor and continuePlay notifies it.
     */
    private val continueLock = Object()

    // 超时future
    private var timeoutFuture: ScheduledFuture<*>? = null

    // 线程池
    private var timer: ScheduledExecutorService? = null

    fun setCallback(cb: SseCallback) {
        this.callback = cb
    }

    /**
     * 请求 SSE 数据
     */
    fun startRequest(params: Map<String, String> = emptyMap()) {
        val url = UrlHelper.rewriteUrl(
            BaseConfig.getHost() + "/classai/api/v1/voicechat/stream"
        )
        // Only values are URL-encoded, not keys; for example {"q" to "a b"} gives the body
        // "q=a+b". With no params the body stays empty.
        var postBody = ""
        if (params.isNotEmpty()) {
            postBody = params.entries.joinToString("&") {
                "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}"
            }
        }
        val finalUrl = NetRequest.appendUniqueCommonParamsForUrl(url, null)
        val cookieList = LinkedList<String>()

        // The Cookie header joins the base cookies, the cookies added by BaseConfig and the tips
        // flag with "; ".
        Collections.addAll(cookieList, *CookieUtils.BASE_COOKIES)
        BaseConfig.appendCookies(String::class.java, cookieList)
        if (TipsConfig.isTipsEnabled()) {
            cookieList.add("__tips__=1")
        }

        val mediaType = "application/x-www-form-urlencoded".toMediaTypeOrNull()
        val requestBody = RequestBody.create(mediaType, postBody)
        val requestBuilder = Request.Builder()
            .url(finalUrl)
            .post(requestBody)
            .header("Cookie", TextUtils.join("; ", cookieList))

        val request = requestBuilder.build()
        // Stored before enqueue so that the timer task can cancel this call.
        requestCall = client.newCall(request)

        // Each request gets a new single-thread scheduler; the callback shuts it down in onFailure
        // or in the finally block of onResponse.
        timer= Executors.newSingleThreadScheduledExecutor()
        // 启动超时检测
        timeoutFuture = timer?.schedule({
            // Fires only if neither a response event nor an error has happened by then.
            if (!isResponseReceived.get() && !isError.get()) {
                handleErrorAndLog("Timeout waiting for 'response' event (10s)")
                cancelRequest()
            }
        }, RESPONSE_TIMEOUT, TimeUnit.SECONDS)
        // The callback runs on an OkHttp dispatcher thread, so stream parsing and processEvent run
        // off the caller's thread.
        requestCall?.enqueue(createSseCallback())
    }

    private fun createSseCallback() = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            timeoutFuture?.cancel(true)
            timer?.shutdown()
            // A call cancelled after an error or a finish event reports no second error.
            if (call.isCanceled()) return
            handleErrorAndLog("Network request failed: ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                if (!response.isSuccessful) {
                    handleErrorAndLog("HTTP Error: ${response.code}")
                    return
                }

                // The finally block below still closes the response on this early return.
                val source = response.body?.source() ?: run {
                    handleErrorAndLog("Response body is null")
                    return
                }

                // Event name and data lines build up until a blank line dispatches them as one
                // event.
                var currentEvent: String? = null
                val dataBuilder = StringBuilder()
                var hasData = false as Boolean

                // Stops at the end of the stream, on an error or on interruption; readUtf8Line
                // returns null at the end.
                while (!source.exhausted() && !isError.get() && !Thread.currentThread().isInterrupted) {
                    val line = source.readUtf8Line() ?: break

                    when {
                        line.isEmpty() -> {
                            // Consecutive blank lines dispatch nothing. For example, "event:
                            // audio_text", "data: {...}" and a blank line lead to
                            // processEvent("audio_text", "{...}"); data without an event name goes
                            // out as "message", which processEvent has no branch for.
                            if (currentEvent != null || hasData) {
                                processEvent(currentEvent ?: "message", dataBuilder.toString())
                                currentEvent = null
                                dataBuilder.setLength(0)
                                hasData = false
                            }
                        }
                        line.startsWith("event:") -> {
                            currentEvent = line.removePrefix("event:").trim()
                        }
                        line.startsWith("data:") -> {
                            val dataChunk = line.removePrefix("data:").trim()
                            // Several data lines join with newlines: "data: a" then "data: b"
                            // gives "a\nb".
                            if (hasData) dataBuilder.append("\n")
                            dataBuilder.append(dataChunk)
                            hasData = true
                        }
                        // id lines, and lines matching none of these prefixes, are ignored.
                        line.startsWith("id:") -> {
                        }
                    }
                }
            } catch (e: Exception) {
                // A read that fails because the call was cancelled, for example after a finish
                // event, is not reported.
                if (!isError.get() && !call.isCanceled()) {
                    handleErrorAndLog("Stream read error: ${e.message}")
                }
            } finally {
                // The timer is cancelled and shut down, and the response closed, however the
                // answer ends: an error status, no body, or a stream exhausted, failed or interrupted.
                timeoutFuture?.cancel(true)
                timer?.shutdown()
                response.close()
            }
        }
    }

    /**
     * Synchronized so that failures raised at the same time by the reader, the timer and the
     * player are reported only once; later calls only log.
     */
    @Synchronized
    private fun handleErrorAndLog(msg: String) {
        L.e(TAG, "Error: $msg")
        if (isError.get()) return

        isError.set(true)
        callback?.onError(Exception(msg))
        cancelRequest() // 发生错误时取消请求
        
        // Wakes a player that is blocked in poll on audioInfoQueue, so it stops without waiting
        // for PLAY_TIMEOUT.
        audioInfoQueue.offer(AudioInfo("ERROR_POISON"))
    }

    private fun cancelRequest() {
        requestCall?.cancel()
    }

    private fun processEvent(event: String, data: String) {
        if (isError.get()) return
        L.e(TAG, "接收: event: $event, data：$data")

        try {
            when (event) {
                "audio_text" -> {
                    val dto = gson.fromJson(data, AudioTextData::class.java)
                    L.e(TAG, "接收: Audio Text: ${dto.audioId}")
                    // A null zhText from the server becomes "".
                    val info = AudioInfo(dto.audioId, dto.text, dto.zhText ?: "")
                    
                    // A repeated audio_text for an id already known is ignored, so each item is
                    // queued only once.
                    if (!pendingAudios.containsKey(dto.audioId)) {
                        pendingAudios[dto.audioId] = info
                        audioInfoQueue.offer(info)
                    }
                }
                "audio_chunk" -> {
                    val dto = gson.fromJson(data, AudioChunkData::class.java)
                    L.e(TAG, "接收: Audio Chunk: ${dto.audioId} #${dto.chunk}${if (dto.finished) " [结尾]" else "[非结尾]"}")
                    
                    // 检查 audioId 是否存在
                    val info = pendingAudios[dto.audioId]
                    // A chunk whose id has no earlier audio_text fails the whole stream.
                    if (info == null) {
                        handleErrorAndLog("Received audio_chunk before audio_text for id: ${dto.audioId}")
                        return
                    }

                    synchronized(info) {
                        // Each chunk index must equal the number of chunks received so far; after
                        // chunks 0 and 1, receiving 3 instead of 2 fails the stream.
                        val expectedIndex = info.chunks.size.toInt()
                        val receivedIndex = dto.chunk
                        
                        if (receivedIndex != expectedIndex) {
                            handleErrorAndLog("Chunk discontinuity for ${dto.audioId}. " +
                                    "Expected $expectedIndex got $receivedIndex")
                            return
                        }

                        if (dto.finished) {
                            // Set before the chunk is offered, so the player sees it when it takes
                            // that final chunk.
                            info.lastChunkIndex = dto.chunk
                            L.e(TAG, "接收: Audio Chunk: ${dto.audioId} #${dto.chunk}$ 更新lastIndex = ${dto.chunk}")
                        }
                        
                        // chunks counts the indices received, while chunkQueue is what the player
                        // drains; each gets its own ChunkInfo.
                        info.chunks.add(ChunkInfo(dto.chunk, dto.data))
                        info.chunkQueue.offer(ChunkInfo(dto.chunk, dto.data))
                    }
                }
                "finish" -> {
                    // The finish poison is queued behind all items already queued, so those play
                    // first; cancelling afterwards ends the read quietly.
                    L.e(TAG, "接收: finish event.")
                    // 发送毒丸
                    audioInfoQueue.offer(AudioInfo("FINISH_POISON"))
                    cancelRequest()
                }
                "response" -> {
                    L.e(TAG, "接收: 提交数据")
                    // Only the first response event is handled; any repeats are ignored.
                    if (isResponseReceived.getAndSet(true)) return 
                    
                    timeoutFuture?.cancel(true)//取消超时
                    
                    val responseJson = gson.fromJson(data, JsonObject::class.java)
                    // A missing errNo becomes -1 and so counts as a failure.
                    val wrapper = ResponseDataWrapper(responseJson["errNo"]?.asInt ?: -1, responseJson["data"]?.toString() ?: "{}")


                    L.e(TAG, "接收: 提交数据，data = $responseJson")
                    if (wrapper.errNo != 0) {
                        handleErrorAndLog("Response errNo is ${wrapper.errNo}")
                        return
                    }
                    
                    // The callback receives the raw event data, not the extracted data field.
                    callback?.onResponse(data)
                    L.e(TAG, "回调：onResponse")
                }
            }
        } catch (e: Exception) {
            handleErrorAndLog("Parsing error: ${e.message}")
        }
    }

    fun startPlay(consumer: AudioConsumer) {
        // While the player thread is alive, further calls are ignored and the earlier consumer
        // stays in place.
        if (playThread?.isAlive == true) {
            L.e(TAG, "消费：已经在运行中")
            return
        }
        this.audioConsumer = consumer
        L.e(TAG, "消费：开始播放音频队列")
        playThread = Thread {
            try {
                processQueue()
            } catch (e: Exception) {
                // An exception thrown from the consumer's callbacks fails the stream, unless an
                // error has already been reported.
                if (!isError.get()) handleErrorAndLog("Playback error: ${e.message}")
            }finally {
                L.e(TAG, "消费：线程结束")
            }
        }.apply {
            name = "AudioPlayThread"
            start()
        }
    }

    fun continuePlay() {
        L.e(TAG, "continuePlay 继续播放，isWaitingForContinue: $isWaitingForContinue")
        // May be called from any thread.
        synchronized(continueLock) {
            // A call made while no audio item is being played or waited on has no effect.
            if (isWaitingForContinue) {
                isWaitingForContinue = false
                continueLock.notify() // 唤醒播放线程
            }
        }
    }

    private fun processQueue() {
        while (!isError.get()) {
            val info = audioInfoQueue.poll(PLAY_TIMEOUT, TimeUnit.SECONDS)

            // 如果超时未取到数据
            if (info == null) {
                // An empty queue for PLAY_TIMEOUT is an error, even before the first item has
                // arrived.
                handleErrorAndLog("Timeout waiting for audio data (10s)")
                break
            }
            L.e(TAG, "消费：info audioId: ${info.audioId}，isWaitingForContinue: $isWaitingForContinue")

            // 处理毒丸
            if (info.audioId == "ERROR_POISON") break // isError 已经在 handleErrorAndLog 里回调过了
            if (info.audioId == "FINISH_POISON") {
                L.e(TAG, "消费：全部播放完成")
                audioConsumer?.onConsumptionComplete() // 通知全部结束
                break
            }
            synchronized(continueLock) {
                // Set before consuming, so a continuePlay that arrives while consumeAudio is still
                // running clears the flag and the wait below returns at once.
                isWaitingForContinue = true
            }
            consumeAudio(info)
            // consumeAudio returns early on an error, so the loop ends without waiting for
            // continuePlay.
            if (isError.get()) break
            L.d(TAG, "消费：chunk data，开始阻塞")
            // 阻塞等待
            synchronized(continueLock) {
                // After each audio item the player blocks until continuePlay has been called for it.
                try {
                    // 阻塞，直到 continuePlay 被调用
                    while (isWaitingForContinue) continueLock.wait()
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag and ends the thread without reporting an error.
                    Thread.currentThread().interrupt()
                    return
                }
                L.d(TAG, "消费：chunk data，解除阻塞")
            }
        }
    }

    private fun consumeAudio(info: AudioInfo) {
        L.e(TAG, "消费：consumer info text: id = ${info.audioId}, text = ${info.text}")
        // The text is delivered first, then the chunks in index order until the final one.
        audioConsumer?.consumeText(info.audioId, info.text, info.zhText)

        // 遍历该音频的所有 Chunk
        while (!isError.get()) {
            // 从该 Audio 的专属队列里取
            val chunk = info.chunkQueue.poll(PLAY_TIMEOUT, TimeUnit.SECONDS) ?: run {
                handleErrorAndLog("Timeout waiting for chunk data (10s) for audio ${info.audioId}")
                return
            }
            // A lastChunkIndex of -1 means no final chunk is known yet; with chunks 0, 1 and 2,
            // where 2 is marked finished, only 2 is passed as the last chunk.
            val isLastChunk = (info.lastChunkIndex != -1 && chunk.index == info.lastChunkIndex)
            L.e(TAG, "消费：consumer info trunk: id = ${info.audioId}, index = ${chunk.index}, isLastChunk = $isLastChunk")
            L.d(TAG, "消费：chunk data: ${chunk.data}")

            audioConsumer?.consumeChunk(info.audioId, chunk.index, chunk.data, isLastChunk)

            if (isLastChunk) {
                break
            }
        }
    }
}
