/*
 * Consumes the question signals of one H5 interact container and passes start and end question
 * events to a handler chosen per room type. The constructor stores the container id and gets the
 * handler from InteractResponseFactory by type. The field initializer registers the merged signal
 * numbers from AppParser's H5 interact app info. During recovery, shouldBlock first trims the
 * batch. Both the live path and the recovery path then run the base handling before
 * judgeToHandleContainerLevel reads each signal's "a" action.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.presenter.extend.IHalfInteractQuestion;
import com.dradenor.yike.mvp.container.presenter.extend.InteractResponseFactory;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class H5InteractSignalConsumer extends AbsSimpleContainerSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "consumer-H5Interact";

    public H5InteractSignalConsumer(ContainerManager containerManager, String containerId, int type) {
        super(containerManager);
        this.containerId = containerId;
        interactRoomTypeResponse = InteractResponseFactory.getInteractResponse(type);
    }

    @Override
    public boolean shouldBlock(List<LcsModel> signals) {
        // When a loaded Robust patch supports this method, its result replaces the body below;
        // every method in both classes opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signals}, this, changeQuickRedirect, false, 44914, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Super's answer is kept only for null or empty input.
        boolean shouldBlock = super.shouldBlock(signals);
        if (signals == null || signals.isEmpty()) {
            return shouldBlock;
        }
        List<LcsModel> filterList = new ArrayList<>();
        //过滤出来最后一个结束的问题和其之前的数据
        int closeIndex = -1;
        // Scans from the newest end for the last Hdkt_stopAnswering or Hdkt_closeQuestion.
        // closeIndex stays -1 when there is none, so the copy loop adds nothing and the list is
        // left whole.
        int size = signals.size();
        for (int i = size - 1; i >= 0; i--) {
            LcsModel signal = signals.get(i);
            String action = findSignalAction(signal);
            if (isEndQ(action)) {
                closeIndex = i;
                break;
            }
        }
        // Everything up to and including that end signal is removed in place. Example: [send,
        // stop, send, close, send] gives closeIndex 3, so only the last send survives.
        for (int i = 0; i <= closeIndex; i++) {
            LcsModel signal = signals.get(i);
            filterList.add(signal);
        }

        if (!filterList.isEmpty()) {
            signals.removeAll(filterList);
        }
        // Returns false for any non-empty batch, whatever super reported; the caller works on the
        // trimmed list.
        return false;
    }

    private boolean isStartQ(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 44915, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "Hdkt_sendQuestion".equals(action);
    }

    private boolean isEndQ(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 44916, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "Hdkt_stopAnswering".equals(action)
                || "Hdkt_closeQuestion".equals(action);
    }

    private String findSignalAction(LcsModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 44917, new Class[]{LcsModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String action = null;
        try {
            // optString yields an empty string when "a" is absent, and a parse failure also yields
            // an empty string, so neither isStartQ nor isEndQ matches such a signal.
            JSONObject jsonObject = new JSONObject(model.data);
            action = jsonObject.optString("a");
        } catch (JSONException e) {
            e.printStackTrace();
            action = "";
        }
        return action;
    }

    @Override
    public void onConsumeSignalWhenRecover(List<LcsModel> signals) {
        if (PatchProxy.proxy(new Object[]{signals}, this, changeQuickRedirect, false, 44918, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConsumeSignalWhenRecover(signals);
        judgeToHandleContainerLevel(signals);
    }

    @Override
    public void consumeMessage(List<LcsModel> signals) {
        if (PatchProxy.proxy(new Object[]{signals}, this, changeQuickRedirect, false, 44919, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.consumeMessage(signals);
        judgeToHandleContainerLevel(signals);
    }

    private void judgeToHandleContainerLevel(List<LcsModel> signals) {
        if (PatchProxy.proxy(new Object[]{signals}, this, changeQuickRedirect, false, 44920, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the container and the handler are required; without either, the whole batch is only
        // logged.
        AbsAppContainer h5InteractContainer = containerManager.obtainAppContainer(configCreateContainerId());
        if (h5InteractContainer == null || interactRoomTypeResponse == null) {
            RecoverLog.e(TAG, "container not found. " + configCreateContainerId());
            return;
        }
        for (LcsModel signal : signals) {
            // Only sign_no 34200 reaches the handler, once per signal, and both flags are false
            // for any other action. The JSON is parsed twice per signal.
            if (signal.sign_no == 34200) {
                boolean startQ = isStartQ(findSignalAction(signal));
                boolean endQ = isEndQ(findSignalAction(signal));
                interactRoomTypeResponse.dealInteract(startQ, endQ, h5InteractContainer);
            }
        }
    }

    @Override
    public String configCreateContainerId() {
        return containerId;
    }

    private String containerId;

    IHalfInteractQuestion interactRoomTypeResponse;

    @Override
    public int[] getRegisterCode() {
        return signalArray;
    }

    /**
     * Runs during construction after the super constructor, so getRegisterCode returns the same
     * array instance on every call.
     */
    private int[] signalArray = SignalUtil.mergeSignals(AppParser.getH5InteractAppInfo().signalNoList);
}
