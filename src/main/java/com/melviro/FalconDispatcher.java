/*
 * A process-wide singleton that owns the normal and critical processors. It forwards each decoded
 * frame to the processor for its channel. Handler registration picks the processor by comparing
 * the channel name against NORMAL's value.
 */
package com.melviro;

import android.util.Log;

import com.proto_gens.melviro.FacBase;

import io.flutter.plugin.common.BasicMessageChannel;

public class FalconDispatcher {

    /**
     * The nested holder defers creating the instance until getInstance is first called.
     */
    public static class InstanceHolder {
        private static FalconDispatcher instance = new FalconDispatcher();
    }

    public static FalconDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    private FalconDispatcher() {
        initProcessors();
    }

    /**
     * 初始化接入方的处理器
     */
    public void initProcessors() {
        normalActionProcessor = new NormalActionProcessor();
        criticalActionProcessor = new CriticalActionProcessor();
    }

    private NormalActionProcessor normalActionProcessor;
    public void dispatchNormal(FacBase.FACBase msg, BasicMessageChannel.Reply reply) {
        if (normalActionProcessor != null) {
            normalActionProcessor.process(msg, reply);
        } else {
            Log.e("===falcon android ===", "无对应业务的处理器 normalActionProcessor");
        }
    }

    private CriticalActionProcessor criticalActionProcessor;
    public void dispatchCritical(FacBase.FACBase msg, BasicMessageChannel.Reply reply) {
        if (criticalActionProcessor != null) {
            criticalActionProcessor.process(msg, reply);
        } else {
            Log.e("===falcon android ===", "无对应业务的处理器 criticalActionProcessor");
        }
    }

    public void registerNormalHandler(FalconHandler actionHandler) {
        // The handler's own action name becomes its registration key.
        registerHandler(actionHandler, actionHandler.getActionName(), FalconTypes.ChannelName.NORMAL.getValue());
    }

    public void registerHandler(FalconHandler actionHandler, String actionName, String channelName) {
        // channelName must be non-null. Any value other than NORMAL's channel string, including
        // CRITICAL's, goes to the critical processor.
        if (channelName.equals(FalconTypes.ChannelName.NORMAL.getValue())) {
            normalActionProcessor.registerHandler(actionHandler, actionName);
        } else {
            criticalActionProcessor.registerHandler(actionHandler, actionName);
        }
    }
}
