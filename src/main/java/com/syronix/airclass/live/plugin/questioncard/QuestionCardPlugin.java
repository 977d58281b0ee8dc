/*
 * Presenter that owns one QuestionCardView, picked by card type, and the QuestionCardInfo shared
 * with that view. The live-data factory supports LIVE_LESSON and MATH_LIVE, and the playback-data
 * factory supports PLAY_BACK and MATH_PLAY_BACK. Any other type leaves the view null, so show and
 * hide report errors instead of drawing. The inherited msgId and signo, which callers such as the
 * parser set, are copied onto the view before showing and attached to every error report. release
 * hides a card still marked with a message id, releases the view and clears both references.
 */
package com.syronix.airclass.live.plugin.questioncard;

import android.util.Log;

import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.common.report.LiveErrorReporter;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.questioncard.model.data.LiveQuestionCardData;
import com.syronix.airclass.live.plugin.questioncard.model.data.PkProgressInfo;
import com.syronix.airclass.live.plugin.questioncard.model.data.PlayBackQuestionCardData;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;
import com.syronix.airclass.live.plugin.questioncard.view.LiveLessonCardView;
import com.syronix.airclass.live.plugin.questioncard.view.MathLiveCardView;
import com.syronix.airclass.live.plugin.questioncard.view.MathPlayBackCardView;
import com.syronix.airclass.live.plugin.questioncard.view.PlayBackCardView;
import com.syronix.airclass.live.plugin.questioncard.view.QuestionCardView;

import org.json.JSONObject;

public class QuestionCardPlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Protected so the parser in the same package can pass it to tracking and error reports.
     */
    protected QuestionCardInfo cardInfo;

    /**
     * Stays null when cardInfo.mType matches none of the cases in the constructor that was used.
     */
    private QuestionCardView cardView;


    public static QuestionCardPlugin create(QuestionCardInfo cardInfo, LiveQuestionCardData liveQuestionCardData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardInfo, liveQuestionCardData}, null, changeQuickRedirect, true, 20924, new Class[]{QuestionCardInfo.class, LiveQuestionCardData.class}, QuestionCardPlugin.class);
        if (result.isSupported) {
            return (QuestionCardPlugin) result.result;
        }
        return new QuestionCardPlugin(cardInfo,liveQuestionCardData);
    }

    public static QuestionCardPlugin create(QuestionCardInfo cardInfo, PlayBackQuestionCardData playBackQuestionCardData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardInfo, playBackQuestionCardData}, null, changeQuickRedirect, true, 20925, new Class[]{QuestionCardInfo.class, PlayBackQuestionCardData.class}, QuestionCardPlugin.class);
        if (result.isSupported) {
            return (QuestionCardPlugin) result.result;
        }
        return new QuestionCardPlugin(cardInfo, playBackQuestionCardData);
    }

    private QuestionCardPlugin(QuestionCardInfo cardInfo, LiveQuestionCardData liveQuestionCardData) {
        // The base presenter is built from the activity held by cardInfo, so cardInfo must be
        // non-null here.
        super(cardInfo.mActivity);
        this.cardInfo = cardInfo;
        // A type outside these two cases leaves cardView null; later show and hide calls then take
        // their error-report branches.
        switch (cardInfo.mType) {
            case LIVE_LESSON:
                cardView = new LiveLessonCardView(cardInfo, liveQuestionCardData);
                break;
            case MATH_LIVE:
                cardView = new MathLiveCardView(cardInfo, liveQuestionCardData);
                break;
        }
        LiveLog.log("QuestionCardPlugin 答题卡插件创建  mType = " + cardInfo.mType);
    }

    /**
     * Same pattern for playback data; unlike the live constructor it writes no creation log.
     */
    private QuestionCardPlugin(QuestionCardInfo cardInfo, PlayBackQuestionCardData playBackQuestionCardData) {
        super(cardInfo.mActivity);
        this.cardInfo = cardInfo;
        switch (cardInfo.mType) {
            case PLAY_BACK:
                cardView = new PlayBackCardView(cardInfo, playBackQuestionCardData);
                break;
            case MATH_PLAY_BACK:
                cardView = new MathPlayBackCardView(cardInfo, playBackQuestionCardData);
                break;
        }
    }

    public void setPkInfo(PkProgressInfo pkInfo) {
        if (PatchProxy.proxy(new Object[]{pkInfo}, this, changeQuickRedirect, false, 20926, new Class[]{PkProgressInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored on the shared cardInfo, the same object passed to the view in the constructor.
        cardInfo.setPkInfo(pkInfo);
    }

    public void show(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20927, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Parsing runs before the view check, so data is parsed even without a view.
            // Exceptions from parse or show are caught, logged with their stack trace and reported
            // with the message and the data.
            cardInfo.parse(data);
            if (cardView != null) {
                // The view gets the current message id and signal before it is shown.
                cardView.msgId = msgId;
                cardView.signo = signo;
                cardView.show();
            } else {
                LiveErrorReporter.report(cardInfo, signo, msgId, "显示答题卡异常: [初始化答题卡view失败] data=[" + data + "]");
            }
        } catch (Exception e) {
            LiveLog.log("QuestionCardPlugin  显示答题卡异常 [e: " + Log.getStackTraceString(e) + " ] ");
            LiveErrorReporter.report(cardInfo, signo, msgId, "显示答题卡异常:[" + e.getMessage() + "] data=[" + data + "]");
        }
    }

    public void hide(int hideFrom) {
        if (PatchProxy.proxy(new Object[]{new Integer(hideFrom)}, this, changeQuickRedirect, false, 20928, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (cardView != null) {
            cardView.hide();
            // Only hideFrom 1, the value the parser passes on a close signal, adds a report tagged
            // QuestionCardPlugin-hide-lcs; release passes -1 and skips it.
            if (hideFrom == 1) {
                LiveErrorReporter.report(cardInfo, signo, msgId, 3, "QuestionCardPlugin-hide-lcs");
            }
        } else {
            // A missing view is reported with an extra true flag, unlike the show failure.
            LiveErrorReporter.report(cardInfo, signo, msgId, "隐藏答题卡失败", true);
        }
    }


    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cardView != null) {
            // A nonzero view msgId means show stamped it with a message, so the card is hidden
            // before the view is released.
            if (cardView.msgId != 0) {
                hide(-1);
            }
            cardView.release();
            cardView = null;
        }
        // After this, cardInfo and cardView are both null.
        cardInfo = null;
    }
}
