/*
 * Receives live signals 51006 and 51007 and passes them on to the LessonRecommendPlugin it was
 * built with. For 51006 it parses the message's JSON payload into a LessonRecommendModel, stores
 * the model on the plugin and builds the entry view. For 51007 it asks the plugin to close
 * everything. Each message is first reported to the IMvpSignalTrace service as arrived, when that
 * service is registered. The consume-end layer is reported only after handling succeeds.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend;

import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.services.ServiceManager;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.model.LessonRecommendModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：课程推荐插件 解析类
 */

public class LessonRecommendParser extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Signal codes returned by getRegisterCode; each must have a matching case in consumeMessage,
     * or a registered code would arrive and be silently ignored.
     */
    private static int[] codeArray = {51006, 51007};
    private LessonRecommendPlugin lessonRecommendPlugin;
    public LessonRecommendParser(LessonRecommendPlugin lessonRecommendPlugin){
        this.lessonRecommendPlugin = lessonRecommendPlugin;
    }


    @Override
    public void consumeMessage(int mainCmd, JSONObject json) {
        // When PatchProxy reports this call as supported, the method returns at once and none of
        // the handling below runs.
        if (PatchProxy.proxy(new Object[]{new Integer(mainCmd), json}, this, changeQuickRedirect, false, 52110, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload comes from getMessageModel().data, not from the json argument, which this
        // body never reads.
        String modelData = getMessageModel().data;
        // Trace failures are swallowed so that a missing or throwing trace service cannot stop the
        // signal from being handled.
        try {
            IMvpSignalTrace iMvpSignalTrace2 = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
            if (iMvpSignalTrace2 != null) {
                // 到达业务消费容器层
                iMvpSignalTrace2.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
            }
        } catch (Exception ex) {}
        switch (mainCmd) {
            case 51006:
                try {
                    // parseModel returns null on any JSONException; break then skips both the view
                    // setup and the consume-end trace.
                    LessonRecommendModel lessonRecommendModel = parseModel(modelData);
                    if (lessonRecommendModel == null) {
                        break;
                    }
                    lessonRecommendPlugin.setData(lessonRecommendModel);
                    lessonRecommendPlugin.initView();
                } catch (Exception e) {
                    LiveLog.i("testrecommend:modelData-Exception:"+e.toString());
                    break;
                }
                try {
                    IMvpSignalTrace iMvpSignalTrace2 = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
                    if (iMvpSignalTrace2 != null) {
                        // 业务消费完毕
                        iMvpSignalTrace2.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
                    }
                } catch (Exception ex) {}
                break;
            case 51007:
                try {
                    // closeAll runs before the trace; if it throws, the catch swallows the error
                    // and no consume-end trace is sent.
                    lessonRecommendPlugin.closeAll();
                    IMvpSignalTrace iMvpSignalTrace2 = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
                    if (iMvpSignalTrace2 != null) {
                        // 业务消费完毕
                        iMvpSignalTrace2.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
                    }
                } catch (Exception ex) {}
                break;
        }
    }

    @Override
    public boolean shouldDelay(int signalCode) {
        // No signal code is ever delayed; every code returns false.
        return false;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }


    /**
     * 解析json 类
     */
    private LessonRecommendModel parseModel(String modelData) {
        // As in consumeMessage, a supported PatchProxy result replaces the parsing below and is
        // returned as the model.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelData}, this, changeQuickRedirect, false, 52111, new Class[]{String.class}, LessonRecommendModel.class);
        if (result.isSupported) {
            return (LessonRecommendModel) result.result;
        }
        LessonRecommendModel lessonRecommendModel = new LessonRecommendModel();
        try {
            // Expected shape is
            // {"webBudelData":{"url":…,"display":{"width":…,"height":…},"btnTitle":[{"gradId":…,"btnTitle":…}]}};
            // any missing key or wrong type throws JSONException and the method returns null
            // instead of a partial model.
            JSONObject jsonObject = new JSONObject(modelData).getJSONObject("webBudelData");
            String url = jsonObject.getString("url");
            JSONObject display = jsonObject.getJSONObject("display");
            // Width and height are read as doubles and narrowed to float for DisplayData.
            float width = (float) display.getDouble("width");
            float height = (float) display.getDouble("height");

            LessonRecommendModel.WebBudelData webBudelData = new LessonRecommendModel.WebBudelData();
            LessonRecommendModel.DisplayData displayData = new LessonRecommendModel.DisplayData();
            displayData.height = height;
            displayData.width = width;

            JSONArray btnTitle = jsonObject.getJSONArray("btnTitle");

            List<LessonRecommendModel.BtnTitle> btnTitleList = new ArrayList<>();

            // An empty array leaves btnTitleList empty, and getBtnTitle then falls back to its
            // default text.
            if (btnTitle != null) {
                for (int i = 0; i < btnTitle.length(); i++) {
                    JSONObject jsonObjectbutton = btnTitle.getJSONObject(i);
                    // The key is "gradId", and the value stays a string so getBtnTitle can compare
                    // it with the user's grade and with "*".
                    String gradeId = jsonObjectbutton.getString("gradId");
                    String buttonTitle = jsonObjectbutton.getString("btnTitle");

                    LessonRecommendModel.BtnTitle BtnTitlemodel = new LessonRecommendModel.BtnTitle();
                    BtnTitlemodel.gradId = gradeId;
                    BtnTitlemodel.btnTitle = buttonTitle;
                    btnTitleList.add(BtnTitlemodel);
                }
            }
            // 设置url
            webBudelData.url = url;

            // 设置display
            webBudelData.display = displayData;

            // 设置按钮标题
            webBudelData.btnTitle = btnTitleList;

            lessonRecommendModel.webBudelData = webBudelData;



            return lessonRecommendModel;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

}
