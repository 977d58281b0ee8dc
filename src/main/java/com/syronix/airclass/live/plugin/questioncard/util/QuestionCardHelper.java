/*
 * Three stateless static loggers, each writing a single LiveLog line keyed by the card's lesson
 * id, so they can be called in any order.
 */
package com.syronix.airclass.live.plugin.questioncard.util;

import com.baidu.homework.livecommon.log.LiveLog;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;

/** Logs the question card's signals and its shown and cleared states for the lesson. */
public class QuestionCardHelper {
    public static void track(QuestionCardInfo cardInfo, int msgId) {
        LiveLog.log("QuestionCard track lesson=" + cardInfo.lessonId + " msgId=" + msgId);
    }

    public static void show(QuestionCardInfo cardInfo) {
        // url is null until parse has stored one, and a parse that throws leaves the earlier
        // value.
        LiveLog.log("QuestionCard shown lesson=" + cardInfo.lessonId + " url=" + cardInfo.url);
    }

    public static void clear(QuestionCardInfo cardInfo) {
        LiveLog.log("QuestionCard cleared lesson=" + cardInfo.lessonId);
    }
}
