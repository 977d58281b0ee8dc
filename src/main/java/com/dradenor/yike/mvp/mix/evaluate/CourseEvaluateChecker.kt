/*
 * Decides whether to open a course-evaluation web page for a lesson position, and opens it only
 * after a chain of checks passes within one second. The checks run in order: whether this instance
 * already showed the page, the switch status, the switch config's style and trigger event, and a
 * non-blank URL. After these, a server judgement request is sent. A one-second coroutine timer
 * runs alongside the request and reports no evaluation if it fires first. A positive answer hides
 * the control bar, pauses playback and shows the page. Every other outcome calls the callback's
 * noEvaluate.
 */
package com.dradenor.yike.mvp.mix.evaluate

import android.content.Context
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager as ServiceManager
import com.baidu.homework.livecommon.baseroom.data.model.SwitchData
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading
import com.baidu.homework.livecommon.baseroom.model.switchvalue.CourseEvaluateConfig
import com.baidu.homework.livecommon.baseroom.util.SwitchKey
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil
import com.baidu.homework.livecommon.request.EnterRoomRequester
import com.google.gson.reflect.TypeToken
import com.syronix.common.logger.Logger
import com.dradenor.yike.mvp.h5.H5MessageManager
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One shared instance is reached through checker, because the constructor is private.
 */
class CourseEvaluateChecker private constructor() {
    // 是否已经拉过接口且判断要显示、判断过不显示
    private var hasCheckEvaluate = false
    /**
     * 检查是否显示课堂评价，接口1秒内未返回则不显示课堂评价
     */
    fun checkEvaluate(context: Context, position: Int,
                      courseId: Long, lessonId: Long, liveRoomId: Long,
                      callback: CourseEvaluateCallback?) {
        // The flag is only set after the page has been shown, so later calls on the same instance
        // stop here. A negative answer leaves it false, so the check runs again next time.
        if (hasCheckEvaluate) {
            logger.i("checkEvaluate", "已经检查过，不显示课堂评价")
            callback?.noEvaluate()
            return
        }

        // 开关是否开启
        val status = SwitchUtil.getStatus(courseId, lessonId, SwitchKey.SHOW_COURSE_EVALUATE)
        // Any status other than 1, including unknown values, counts as switched off.
        if (status != 1) {
            logger.i("checkEvaluate", "classFeedback 评价开关关闭，不显示课堂评价")
            callback?.noEvaluate()
            return
        }

        // 读取开关配置
        val switchData: SwitchData<CourseEvaluateConfig> = SwitchUtil.getSwitchData(courseId, lessonId, SwitchKey.SHOW_COURSE_EVALUATE, object : TypeToken<CourseEvaluateConfig>() {}.type)
        // 判断是否是通用评价
        if (switchData.parseData.style != 1) {
            logger.i("checkEvaluate", "classFeedback 非通用评价，不显示课堂评价： ${switchData.parseData}")
            callback?.noEvaluate()
            return
        }

        // 判断触发位置是否匹配
        val triggerEvent = switchData.parseData.triggerEvent
        // The config's triggerEvent must equal the caller's position and be 1 or 2. For example,
        // triggerEvent 2 with position 1 is rejected, and triggerEvent 3 is always rejected.
        if ((triggerEvent == 1 || triggerEvent == 2) &&
            ((triggerEvent == 1 && position == 1) ||
                    (triggerEvent == 2 && position == 2))) {
            // no-op
        } else {
            logger.i("checkEvaluate", "classFeedback 触发位置不匹配，不显示课堂评价： ${switchData.parseData}")
            callback?.noEvaluate()
            return
        }


        // A blank evaluateUrl ends the check here, before any timer or request starts.
        if (switchData.parseData == null || switchData.parseData?.evaluateUrl.isNullOrBlank()) {
            logger.i("checkEvaluate", "classFeedback 空数据，不显示课堂评价： ${switchData.parseData}")
            callback?.noEvaluate()
            return
        }
        // The timer runs on the main dispatcher. It is not tied to any lifecycle and is stopped
        // only by the cancel calls in the listeners below.
        val launch = CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            logger.i("checkEvaluate", "1秒内接口未返回，不显示课堂评价")
            callback?.noEvaluate()
        }
        // The send time is recorded so that the response handler can check the elapsed time
        // itself.
        val commonRequestTime = System.currentTimeMillis()

        // 请求接口
        EnterRoomRequester.send(
            context,
            CourseEvaluateJudge.Input.buildInput(courseId, lessonId, liveRoomId) as InputBase,
            object : NetRequest.ResponseListener<CourseEvaluateJudge>() {
                override fun onResponse(judge: CourseEvaluateJudge) {
                    if (launch.isCompleted) {
                        return
                    }
                    launch.cancel()
                    // A response that arrives after more than 1000 ms is treated as a failure even
                    // when it says to show. For example, a response at 1200 ms gives noEvaluate.
                    if (System.currentTimeMillis() - commonRequestTime > 1000) {
                        logger.i("checkEvaluate", "接口请求超时 不显示FE课堂评价页")
                        callback?.noEvaluate()
                    } else {
                        if (judge.isShowEvaluate == 1) {
                            // The flag is set before the page opens, so a repeated call during
                            // display is refused.
                            hasCheckEvaluate = true
                            // 隐藏控制栏
                            ServiceManager.getInstance().getService(IControlBarComponentService::class.java)?.providerPlugin()?.showControlBar(false)
                            // 暂停播放
                            ServiceManager.getInstance().getService(IPlayControllerComponentService::class.java)?.let {
                                if (it.isPlaying()) {
                                    it.pause(false)
                                }
                            }
                            // The cached preloading value is cast directly, and its currency is
                            // passed to the page as JSON.
                            val currency = (PreloadingCache.getInstance().getValueForce(courseId, lessonId) as TeachingPreloading).currency
                            // For example, courseId 5, lessonId 7, liveRoomId 9 and triggerEvent 2
                            // give
                            // "<evaluateUrl>?courseId=5&lessonId=7&liveRoomId=9&attendanceType=2".
                            val url = "${switchData.parseData?.evaluateUrl}?courseId=${courseId}&lessonId=${lessonId}&liveRoomId=${liveRoomId}&attendanceType=${switchData.parseData?.triggerEvent}"
                            logger.i("checkEvaluate", "接口请求完成 显示FE课堂评价页面：$url")
                            H5MessageManager.getInstance().h5Controller.show(url, 0, 0, currency.toJsonObject(), false)
                        } else {
                            logger.i("checkEvaluate", "接口请求完成 不显示FE课堂评价页")
                            callback?.noEvaluate()
                        }
                    }
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError2) {
                    // On a failed request the timer is cancelled and noEvaluate is reported once
                    // from here, unless the timer has already reported it.
                    if (launch.isCompleted) {
                        return
                    }
                    launch.cancel()
                    logger.i("checkEvaluate", "接口请求失败 不显示课堂评价")
                    callback?.noEvaluate()
                }
            }
        )
    }

    companion object {
        private val logger = Logger("CourseEvaluate", true)

        @JvmStatic
        val checker = CheckerHolder.holder
    }


    object CheckerHolder {
        /**
         * The nested object creates the one instance that the companion's checker exposes.
         */
        val holder = CourseEvaluateChecker()
    }
}
