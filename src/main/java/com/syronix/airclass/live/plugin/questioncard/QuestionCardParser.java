/*
 * Handles signals 31006 (show a question card) and 31007 (close it) and drives the
 * QuestionCardPlugin it was built with. For 31006 it first asks the PK service about the message.
 * If a class PK is running, it only stores PK progress parsed from the raw message data and shows
 * nothing. Otherwise it records the message id and signal on the plugin and shows the card only
 * when isNew is 1 and a data object is present. For 31007 it clears the PK info, hides and tracks
 * the card, then resets the plugin's id and signal to zero.
 */
package com.syronix.airclass.live.plugin.questioncard;

import android.text.TextUtils;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.common.report.LiveErrorReporter;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.live.plugin.questioncard.model.data.PkProgressInfo;
import com.syronix.airclass.live.plugin.questioncard.util.QuestionCardHelper;
import com.syronix.airclass.services.ServiceManager;
import com.dradenor.yike.IPkService;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionCardParser extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getRegisterCode, and the only two values the switch in consumeMessage acts on;
     * any other signal passes through with no effect.
     */
    private static int[] registerCodes = new int[]{31006, 31007};

    private QuestionCardPlugin plugin;

    public QuestionCardParser(QuestionCardPlugin plugin){
        this.plugin = plugin;
        LiveLog.log("QuestionCardParser 创建");
    }

    @Override
    public int[] getRegisterCode() {
        return registerCodes;
    }

    @Override
    public boolean shouldDelay(int signo) {
        return true;
    }
    @Override
    public void consumeMessage(int signo, JSONObject jdata) {
        // When the PatchProxy hook reports the call as supported, the whole body is skipped; the
        // same guard opens each method below.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(signo), jdata}, this, changeQuickRedirect, false, 20922, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw string and id come from the current message model rather than from jdata, so a
        // null jdata can still be reported together with its source text.
        String originData = getMessageModel().data;
        long id = getMessageModel().msg_id;
        switch (signo) {
            case 31006:
                LiveLog.log("QuestionCard.receiveMessage 收到答题卡：" + originData);
                if (null == jdata) {
                    LiveErrorReporter.report(plugin.cardInfo, signo, id, "解析数据失败 origin=[" + originData + "]");
                    return;
                }
                IPkService pkService = ServiceManager.getInstance().getService(IPkService.class);
                // The full message model is passed to the check; on true, parsePkInfo's result
                // (possibly null) is stored, and msgId and signo keep their earlier values.
                if (pkService.checkClassPk(getMessageModel())) { //如果pk中就不展示了
                    plugin.setPkInfo(parsePkInfo(getMessageModel()));
                    return;
                }
                // These must be set before show, because show copies them onto the view and puts
                // them in its error reports.
                plugin.msgId = id;
                plugin.signo = signo;
                //显示
                if (jdata.optInt("isNew", 0) == 1 && jdata.has("data")) {
                    JSONObject qdata = jdata.optJSONObject("data");
                    plugin.show(qdata);
                    // The long id is cast to int, which keeps only its low 32 bits.
                    QuestionCardHelper.track(plugin.cardInfo, (int) id);
                    QuestionCardHelper.show(plugin.cardInfo);
                } else {
                    LiveErrorReporter.report(plugin.cardInfo, signo, id, "不展示答题卡 origin=[" + originData + "]");
                }
                break;
            case 31007:
                // The id and signal are set before hide(1) so its report carries this closing
                // message; afterwards they go back to 0 so no message stays recorded as current.
                plugin.setPkInfo(null);
                plugin.msgId = id;
                plugin.signo = signo;
                plugin.hide(1);
                QuestionCardHelper.clear(plugin.cardInfo);
                QuestionCardHelper.track(plugin.cardInfo, (int) id);
                LiveLog.log("QuestionCard.receiveMessage 关闭答题卡：");
                //重置默认值
                plugin.msgId = 0L;
                plugin.signo = 0;
                break;
        }
    }

    /**
     * Parses req.data again as JSON. It returns a PkProgressInfo with type 1, pid and url only
     * when webBudelData.needPk is 1, and null otherwise. Malformed JSON is printed and also gives
     * null.
     */
    private PkProgressInfo parsePkInfo(LcsModel req) {
        PkProgressInfo proInfo = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 20923, new Class[]{LcsModel.class}, PkProgressInfo.class);
        if (result.isSupported) {
            return (PkProgressInfo) result.result;
        }
        if (req == null) {
            return null;
        }
        JSONObject mainDataJo = null;
        try {
            mainDataJo = new JSONObject(req.data);
            JSONObject webBudelDataJo = mainDataJo.optJSONObject("webBudelData");
            if (webBudelDataJo != null && webBudelDataJo.optInt("needPk") == 1) {
                proInfo = new PkProgressInfo();
                proInfo.type = 1;
                JSONObject progressJo = webBudelDataJo.optJSONObject("pkProgress");
                proInfo.pid = progressJo.optInt("pid");
                String progressUrl = progressJo.optString("url");
                // An empty or missing url leaves proInfo.url unset instead of formatting an empty
                // string.
                if (!TextUtils.isEmpty(progressUrl)) {
                    proInfo.url = StringUtils.formatUrl(progressUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return proInfo;
    }


}
