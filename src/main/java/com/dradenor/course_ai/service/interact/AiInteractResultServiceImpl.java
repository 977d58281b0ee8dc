/*
 * Turns a JSON interaction result from the web layer into an answer-result popup.
 * parseInteractResult reads the fields and logs them all, then maps the incoming type to a result
 * type. Unless the JSON asks to hide the result, it builds an InteractResultInfo, adding course
 * and lesson ids when the activity can supply them, and shows it through an AiAnswerResultPlugin.
 * When the popup closes, the web-side return callback is answered.
 */
package com.dradenor.course_ai.service.interact;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.PortDataHolder;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.data.PortData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.log.LiveLogger;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService;

import org.json.JSONObject;

/**
 * Registered as the IInteractResultService component; all of its work happens inside
 * parseInteractResult, and it keeps no state between calls.
 */
public class AiInteractResultServiceImpl extends AbsComponentService implements IInteractResultService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiInteractResultServiceImpl(ControllerProvider controllerProvider, long courseId, long lessonId) {
        super(controllerProvider);
    }

    @Override
    public void parseInteractResult(final Activity activity, JSONObject json, final HybridWebView.AdInfo returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 35667, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // org.json's optInt returns 0 for a missing key, so a JSON object without this flag still
        // shows the result.
        int showAnswerResult = json.optInt("notShowAnswerResult");
        int type = json.optInt("type");
        String userName = json.optString("userName");
        String energyClerk = json.optString("energyClerk");
        String creditClerk = json.optString("creditClerk");

        String collectSubject = json.optString("collectSubject");
        int label = json.optInt("label");
        String labelUrl = json.optString("labelUrl");
        int labelPosition = json.optInt("labelPosition");

        int pid = json.optInt("pid");
        int interactId = json.optInt("interactId");
        String rightAnswer = json.optString("rightAnswer");
        String selfAnswer = json.optString("selfAnswer");
        String interactUrl = json.optString("interactUrl");
        String tipsContent = json.optString("tipsContent");
        int showEnergy = json.optInt("showEnergy");

        int cancelFullScreen = json.optInt("cancelFullScreen");
        json.optLong("packId");
        // Logs every parsed field on one line, including the raw type before the mapping below
        // changes it.
        LiveLogger.log("CorebusInteractResultAction,notShowAnswerResult=[" + showAnswerResult + "]type=[" + type + "]userName=[" + userName + "]energyClerk=[" + energyClerk + "]creditClerk=[" + creditClerk + "]collectSubject=[" + collectSubject + "]label=[" + label + "]labelUrl=[" + labelUrl + "]labelPosition=[" + labelPosition + "]pid=[" + pid + "]interactId=[" + interactId + "]" + "rightAnswer=[" + rightAnswer + "]selfAnswer=[" + selfAnswer + "]interactUrl=[" + interactUrl + "]cancelFullScreen=[" + cancelFullScreen + "]tipsContent=[" + tipsContent + "]showEnergy=[" + showEnergy + "]");
        // map the web interaction type to the result view's answer type
        switch (type) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 6:
                type = 5;
                break;
            case 7:
                type = 6;
                break;
            case 8:
                type = 8;
                break;
            case 9:
                type = 9;
                break;
            // Worked example: web type 6 becomes 5 and type 7 becomes 6; type 5 has no case, so it
            // becomes 0, like any other unknown value.
            default:
                type = 0;
                break;
        }
        // The popup is skipped only when the flag is exactly 1; in that case returnCallback is
        // never called.
        if (showAnswerResult != 1) {
            // The mapped type goes into the builder. Playback and Yaya are always false on this
            // path.
            InteractResultInfo.InteractResultBuilder builder = new InteractResultInfo.InteractResultBuilder(type)
                    .setCreditClerk(creditClerk)
                    .setEnergyClerk(energyClerk)
                    .setCollectSubject(collectSubject)
                    .setPid(pid)
                    .setRightAnswer(rightAnswer)
                    .setSelfAnswer(selfAnswer)
                    .setInteractId(interactId)
                    .setInteractUrl(interactUrl)
                    .setShowEnergy(showEnergy)
                    .setTipsContent(tipsContent)
                    .setPlayBack(false)
                    .setIsYaya(false);

            // Only an activity that implements PortDataHolder can supply course and lesson ids,
            // and the plugin's config-switch check reads those ids. Otherwise they are not set
            // here.
            if (activity instanceof PortDataHolder) {
                PortData portData = ((PortDataHolder) activity).getPortData();
                builder.setCourseId(portData.courseId)
                        .setLessonId(portData.lessonId);
            }

            InteractResultInfo info = builder.build();
            // The plugin chooses its view in its constructor, so the callback is attached to that
            // chosen view before start.
            AiAnswerResultPlugin plugin = new AiAnswerResultPlugin(info);
            plugin.setResultShowCallback(new IAnswerShowCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShowSuccess() {
                }

                @Override
                public void onShowError() {
                }

                @Override
                public void onClosed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35668, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs only when the popup reports it was closed, and replies with an empty
                    // string. A null returnCallback is allowed and simply skipped.
                    if (returnCallback != null) {
                        returnCallback.call("");
                    }
                }
            });
            // Nothing keeps a reference to the plugin after this call, and release is not called
            // on this path.
            plugin.start(activity);

        }
    }
}
