/*
 * Handles Schulte interaction signals (signal number 34500) by reading the "state" field of each
 * signal's p-data. A start builds a holder entry with the page info, then creates the H5
 * interaction container on the UI thread under the holder's id. An end signal or a page flip
 * removes the current container. Single signals arrive through shouldBlock(LcsModel), while
 * recovered lists go through shouldBlock(List), which reduces the list to one merged start/end
 * signal.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.HolderContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchulteSignalConsumer extends AbsSimpleContainerSignalConsumer {
    private static final String TAG = "C-Schulte";
    private static final int signal_schulte = 34500;
    /**
     * Built during field initialization from a list that holds only signal_schulte, so this
     * consumer registers that one code.
     */
    private int[] signalArray = SignalUtil.mergeSignals(getOldSchulteSigno(), new int[]{});

    public SchulteSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public void onFlipPage(LcsModel signalModel, String prePage, boolean isBackCourse) {
        super.onFlipPage(signalModel, prePage, isBackCourse);
        // Any page flip drops the Schulte container after the parent's flip handling.
        removeCurrentContainer();
    }

    /**
     * 是否可以清除并且处理 新来的信号, 只能清除/已经处理过的信号
     * @param signalModel
     * @return true == 可以清除/已经处理过，不可以再把信号塞入到上层列表中
     */
    @Override
    public boolean shouldBlock(LcsModel signalModel) {
        super.shouldBlock(signalModel);

        LcsModel lcsModel = signalModel;
        SignalParser oldSignalParser = SignalParser.get(lcsModel);
        JSONObject pDataJson = oldSignalParser.get_P_Data();

        String state = pDataJson.optString("state");
        // A live start creates a non-recovery container and returns true, so the signal is not put
        // into the upper list. Every other state returns false.
        if (isStart(state)) {
            doCreateContainer(pDataJson, false);
            return true;
        }
        if (isEnd(state)) {
            removeCurrentContainer();
        }

        return false;
    }

    @Override
    public boolean shouldBlock(List<LcsModel> signalModels) {

        boolean result = super.shouldBlock(signalModels);

        if (signalModels != null && !signalModels.isEmpty()) {

            //打印收到的信令
            StringBuilder logSb = new StringBuilder("\n");
            for (LcsModel temp: signalModels) {
                logSb.append(SignalParser.get(temp).get_P_Data().optString("state"));
                logSb.append(" , ");
            }

            List<LcsModel> resultSignalList = new ArrayList<>();
            //找出唯一的合并信号
            JSONObject pDataObj = SignalParser.findSpecifySignals(signalModels, resultSignalList,
                    "signal_action_schulte", "start", "end", new SignalParser.IGet() {
                @Override
                public String getAction(SignalParser parser) {
                    return parser.get_P_Data().optString("state");
                }
            });

            //存在则处理，并清空列表
            if (!resultSignalList.isEmpty()) {
                LcsModel model = resultSignalList.get(0);

                logSb.append("\n");
                logSb.append(SignalParser.get(model).get_P_Data().optString("state"));

                // A merged start creates the container as a recovery and blocks. A merged end only
                // removes the container.
                boolean isStart = (Boolean) model.getExt("signal_action_schulte", false);
                if (isStart) {
                    doCreateContainer(pDataObj, true);
                    result = true;
                } else {
                    removeCurrentContainer();
                }

                // Clears the caller's list, so none of the signals in it are handled further once
                // a merged signal was found.
                signalModels.clear();
            }

            //打印
            logSb.append("\n");
            for (LcsModel temp: signalModels) {
                logSb.append(SignalParser.get(temp).get_P_Data().optString("state"));
                logSb.append(" , ");
            }

            logSb.append("\n");
            RecoverLog.d(TAG, ">>>>>>>  " + logSb.toString());
            logSb.setLength(0);
        }

        return result;
    }

    private boolean isStart(String state) {
        return "start".equals(state);
    }

    private boolean isEnd(String state) {
        return "end".equals(state);
    }

    /**
     *
     * @param pDataJson
     * @param isRecovery 是不是恢复信令，此处表示 其属于列表信令
     */
    private void doCreateContainer(JSONObject pDataJson, boolean isRecovery) {

        if(pDataJson==null){
            RecoverLog.e("XXXXX","舒尔特，入参为null");
        }
        //携带上PageInfo
        JSONObject param = new JSONObject();
        try {
            // The data may be a JSONObject, a JSON string that is parsed here, or absent, which
            // gives an empty object. If parsing throws, param is left without pageInfo and
            // isRecovery.
            Object pageInfo = pDataJson.opt("data");
            if (null == pageInfo) {
                pageInfo = new JSONObject();
            } else {
                pageInfo = pageInfo instanceof JSONObject ? (JSONObject) pageInfo : new JSONObject((String)pageInfo);
            }
            param.put("pageInfo", pageInfo);
            param.put("isRecovery", isRecovery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The holder is registered at once under the configured id. The real container is created
        // later, on the UI thread, with the holder's id and parameters.
        final HolderContainer hc = HolderContainer.createAndHolder(containerManager, configCreateContainerId(),
                ContainerParam.create(this, param, AppParser.getH5SchulteAppInfo()));
        createUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // Skips creation when the activity is already gone by the time the post runs.
                if(containerManager.activity == null){
                    return;
                }
                new H5OtherInteractAppContainer(containerManager, hc.containerCreatedId(),
                        ContainerLevel.LEVEL_H5_INTERACT, hc.getParam(), 106);
            }
        });
    }

    @Override
    public String configCreateContainerId() {
        // The id is idWithPrefix("schulte") with the signal number appended.
        return idWithPrefix("schulte") + signal_schulte;
    }

    private List<Integer> getOldSchulteSigno() {
        List<Integer> list = new ArrayList<>();
        list.add(signal_schulte);
        return list;
    }

    @Override
    public int[] getRegisterCode() {
        return signalArray;
    }
}
