/*
 * Handles the on-wall writing signal, registered under a single signal number, by turning live or
 * recovered messages into a native on-wall container. Both shouldBlock overloads run first and
 * parse the payload into a WriteOnWallData object, which is attached to the model as the extra
 * "on_wall_data". consumeMessage and onConsumeSignalWhenRecover then read that extra back in
 * processData, so parsing must happen before consumption. A payload with s equal to 1 opens or
 * reuses the container and hands it the model, while s equal to 0 removes it. The field
 * mNaWriteOnWallContainer is the shared handle and is cleared on page flip, on s equal to 0 and on
 * release.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.util.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.NaWriteOnWallContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.plugin.onwall.write.WriteOnWallData;

import java.util.List;

import org.json.JSONObject;

public class NaWriteOnWallSignalConsumer extends AbsSimpleContainerSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NADrawOnWallSignalConsumer";
    /**
     * Serves both as the only registered signal code and as the suffix of the container id built
     * in configCreateContainerId.
     */
    private static final int onwall_signo_draw = 34211;

    public NaWriteOnWallSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public void onFlipPage(LcsModel lcsModel, String str, boolean z) {
        // When the redirect reports isSupported, the replacement handles the call and none of the
        // teardown below runs; every method here opens with the same guard.
        if (PatchProxy.proxy(new Object[]{lcsModel, str, new Byte(z ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 44939, new Class[]{LcsModel.class, String.class, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        super.onFlipPage(lcsModel, str, z);
        // A page flip always tears the wall down, whatever the signal state, and nulling the field
        // keeps later calls from using a removed container.
        removeCurrentContainer();
        mNaWriteOnWallContainer = null;
    }

    /**
     * Last container obtained by createContainer; it is null whenever none is open.
     */
    public NaWriteOnWallContainer mNaWriteOnWallContainer;

    @Override
    public boolean shouldBlock(LcsModel lcsModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false,
                44940, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The base decision is returned unchanged; parsing runs afterwards only to attach the
        // extra that processData later reads.
        boolean shouldBlock = super.shouldBlock(lcsModel);
        processOriginalData(lcsModel);
        return shouldBlock;
    }

    private void processOriginalData(LcsModel lcsModel) {
        if (PatchProxy.proxy(new Object[]{lcsModel}, this, changeQuickRedirect, false, 44941,
                new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        SignalParser signalParser = SignalParser.get(lcsModel);
        String A_Data = signalParser.get_A_Data();
        // Only models whose A part is "Wall" and whose P part has s equal to 1 get an extra; other
        // models pass through untouched.
        if ("Wall".equals(A_Data)) {
            JSONObject p_Data = signalParser.get_P_Data();
            int state = p_Data.optInt("s");
            if (state == 1) {
                String dataJson = p_Data.optString("d");
                WriteOnWallData writeOnWallData = JsonUtils.getGson().fromJson(dataJson, WriteOnWallData.class);
                String strU = p_Data.optString("u");
                try {
                    // The picture flag is read as the one character ten places after the start of
                    // "isPicture", which is nine characters long, so one separator is skipped: in
                    // "isPicture=1" the digit 1 sits at index plus 10. A missing character or a
                    // non-digit throws, is caught, and leaves the flag as Gson set it; a two-digit
                    // value keeps only its first digit.
                    if (strU.contains("isPicture")) {
                        int pictureIndex = strU.indexOf("isPicture");
                        String pictureFlag = String.valueOf(strU.charAt(pictureIndex + 10));
                        int picture = Integer.parseInt(pictureFlag);
                        writeOnWallData.setPicture(picture);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The quiz marker is checked first, so a u string containing both markers is typed
                // as quiz-in-class; with neither marker, uiType is left as parsed.
                if (strU.contains(WriteOnWallData.UI_QUIZ_IN_CLASS)) {
                    writeOnWallData.setUiType(WriteOnWallData.UI_QUIZ_IN_CLASS);
                } else if (strU.contains(WriteOnWallData.UI_HD_RESULT_UI)) {
                    writeOnWallData.setUiType(WriteOnWallData.UI_HD_RESULT_UI);
                }

                // processData reads this key back, so it must be set before the model is consumed.
                lcsModel.setExt("on_wall_data", writeOnWallData);
            }
        }
    }

    @Override
    public boolean shouldBlock(List<LcsModel> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false,
                44942, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean shouldBlock = super.shouldBlock(list);
        if (list != null && !list.isEmpty()) {
            // Walks backward so the first "Wall" model found is the latest one; the list is then
            // cut down to that single parsed model, so recovery replays only the newest wall
            // state. Example: models [Wall, X, Wall2] become [Wall2]. With no Wall model the list
            // stays as it was.
            for (int i = list.size() - 1; i >= 0; i--) {
                LcsModel lcsModel = list.get(i);
                SignalParser signalParser = SignalParser.get(lcsModel);
                String A_Data = signalParser.get_A_Data();
                if ("Wall".equals(A_Data)) {
                    list.clear();
                    processOriginalData(lcsModel);
                    list.add(lcsModel);
                    break;
                }
            }
            RecoverLog.d(TAG, "shouldBlock(): 信令恢复数据过滤后的size = " + list.size());
        }
        return shouldBlock;
    }



    @Override
    public void consumeMessage(List<LcsModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false,
                44943, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.consumeMessage(list);
        processData(list);
    }

    private void processData(List<LcsModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false,
                44944, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only the first model is handled; after shouldBlock's filtering that is the latest Wall
        // model when one exists.
        LcsModel lcsModel = list.get(0);
        RecoverLog.d(TAG, "processData(): start processData LcsModel = " + lcsModel.toString());
        SignalParser signalParserHelper = SignalParser.get(lcsModel);
        String A_Data = signalParserHelper.get_A_Data();

        if ("Wall".equals(A_Data)) {
            JSONObject p_Data = signalParserHelper.get_P_Data();
            int state = p_Data.optInt("s");
            if (state == 1) {
                // Relies on the extra attached by processOriginalData during shouldBlock.
                WriteOnWallData writeOnWallData = (WriteOnWallData) lcsModel.getExt("on_wall_data",null);
                String uiType = writeOnWallData.getUiType();
                // An empty uiType means no container is opened and only an error is logged.
                if(!uiType.isEmpty()){
                    // createContainer assigns mNaWriteOnWallContainer itself, which is why its
                    // return value can be ignored here.
                    createContainer();
                    mNaWriteOnWallContainer.requestConsumeSignals(lcsModel);
                } else{
                    RecoverLog.e(TAG, "processData(): LcsModel 字段u 不包含指定字段：quiz-in-class | hd-result-ui");
                }
            } else if (state == 0) {
                RecoverLog.d(TAG, "processData(): " + "processData(): LcsModel s = 0 removeCurrentContainer ");
                removeCurrentContainer();
                mNaWriteOnWallContainer = null;
            }
        }
    }

    @Override
    public void onConsumeSignalWhenRecover(List<LcsModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 44945,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConsumeSignalWhenRecover(list);
        processData(list);
    }

    private NaWriteOnWallContainer createContainer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 44946, new Class[0], NaWriteOnWallContainer.class);
        if (proxy.isSupported) {
            return (NaWriteOnWallContainer) proxy.result;
        }
        // An existing container with the same id is reused, so repeated s equal to 1 signals feed
        // one container rather than creating new ones.
        NaWriteOnWallContainer naWriteOnWallContainer = (NaWriteOnWallContainer) this.containerManager.obtainAppContainer(configCreateContainerId());
        if (naWriteOnWallContainer == null) {
            RecoverLog.d(TAG, "createContainer(): appContainer is null, start create container");
            naWriteOnWallContainer = new NaWriteOnWallContainer(this.containerManager,
                    configCreateContainerId(), ContainerLevel.LEVEL_H5_INTERACT_WALL_DRAW);
        }
        this.mNaWriteOnWallContainer = naWriteOnWallContainer;
        return naWriteOnWallContainer;
    }

    @Override
    public String configCreateContainerId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44947,
                new Class[0], String.class);
        // String concatenation appends the signal number as decimal digits to the prefixed id.
        return proxy.isSupported ? (String) proxy.result : idWithPrefix("drawPadOnWall") + onwall_signo_draw;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        mNaWriteOnWallContainer = null;
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{onwall_signo_draw};
    }

}
