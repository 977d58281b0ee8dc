/*
 * Flutter plugin that sets up method channels for initialisation and native notifications when
 * attached to an engine. It then creates message channels on demand as Flutter registers actions.
 * Frames arriving on those message channels are parsed as FacBase protobufs and passed to the
 * FalconDispatcher singleton. Native code pushes events to Flutter through the send methods on the
 * notification channel. Channels can be created only after onAttachedToEngine has stored the
 * messenger.
 */
package com.melviro;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto_gens.melviro.FacBase;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FalconPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private MethodChannel initChannel;
    private BasicMessageChannel normalChannel;
    /**
     * Keyed by action name; checked before a critical channel is created.
     */
    private Map<String, BasicMessageChannel<FacBase.FACBase>> criticalChannels = new HashMap<>();
    private MethodChannel nativeNotifyChannel;
    private BinaryMessenger messenger;

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Log.i("===falcon android ===", "onAttachedToEngine: ");
        messenger = binding.getBinaryMessenger();
        initChannel = new MethodChannel(messenger, FalconTypes.ChannelName.INIT.getValue());
        nativeNotifyChannel = new MethodChannel(messenger,
                FalconTypes.ChannelName.NATIVE_NOTIFICATION.getValue());

        // Flutter calls this channel to notify native listeners, keyed by method name.
        nativeNotifyChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                // 处理通知
                if (methodCall.method != null && !methodCall.method.isEmpty() && notifyListeners != null) {
                    Map<String, Object> arguments = (Map<String, Object>) methodCall.arguments;
                    // Missing or empty arguments become an empty JSONObject, so listeners always
                    // receive non-null args.
                    JSONObject args = (arguments != null && !arguments.isEmpty()) ? new JSONObject(arguments)
                            : new JSONObject();
                    String action = methodCall.method;
                    if (notifyListeners.containsKey(action)) {
                        List<NotifyListener> listeners = notifyListeners.get(action);
                        if (listeners == null || listeners.isEmpty()) {
                            result.error("-1", "No Native Notify Impl", new HashMap<>());
                        } else {
                            // Every listener runs synchronously in list order before success is
                            // sent.
                            for (NotifyListener listener : listeners) {
                                listener.onNotify(args);
                            }
                            result.success(null);
                        }
                    } else {
                        // An action with no entry, or with an empty list, is answered with error
                        // "-1".
                        result.error("-1", "No Native Notify Impl", new HashMap<>());
                    }
                }
            }
        });
        initChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Clears the handlers and listeners; channels created through registerChannel keep their
        // handlers.
        initChannel.setMethodCallHandler(null);
        nativeNotifyChannel.setMethodCallHandler(null);
        if (notifyListeners != null) {
            notifyListeners.clear();
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method != null && !call.method.isEmpty()) {
            // Null arguments are allowed only for the register and init-status methods; any other
            // method with null arguments is answered notImplemented.
            if (call.arguments == null
                    && !call.method.equals(FalconTypes.MethodName.INIT_STATUS.getValue())
                    && !call.method.equals(FalconTypes.MethodName.REGISTER_ACTIONS.getValue())) {
                result.notImplemented();
                return;
            }
            // 注册方法时，通过arguments参数来携带方法列表
            if (call.method.equals(FalconTypes.MethodName.REGISTER_ACTIONS.getValue())) {
                registerActions(call.arguments, result);
            }
            if (call.method.equals(FalconTypes.MethodName.INIT_STATUS.getValue())) {
                // Init status always reports an empty result with action_result 0.
                result.success(ActionResults.emptyResult());
            }
        }
    }

    /**
     * Expects a list of maps, each holding action_name, channel_name and type. It replies once
     * with a list holding one result per entry, in input order. For example, a list containing one
     * valid critical entry named "a" plus the string "x" yields [{action_result 0, action_name a,
     * register_result 0}, {action_result 2, action_name unknown, ...}].
     */
    private void registerActions(Object args, MethodChannel.Result result) {
        // Check if arguments is a List
        if (!(args instanceof List)) {
            Map<String, Object> errorData = new HashMap<>();
            errorData.put("error_desc", "no_arguments");
            result.error("1", "register_args_wrong", errorData);
            Log.e("===falcon android ===", "registerActionsWithArguments, arguments type error");
            return;
        }
        List<?> actionList = (List<?>) args;

        // Iterate through the list
        List<Object> results = new ArrayList<>();
        for (Object action : actionList) {
            if (!(action instanceof Map)) {
                results.add(ActionResults.buildResult(2, new HashMap<String, Object>() {{
                    put("action_name", "unknown");
                    put("error_detail", "action desc error");
                }}));
                continue;
            }

            Map<?, ?> actionMap = (Map<?, ?>) action;
            String actionName = (String) actionMap.get("action_name");
            String actionChannelName = (String) actionMap.get("channel_name");
            // An unknown or absent type string maps to INVALID rather than null.
            FalconTypes.FieldType actionType = FalconTypes.FieldType
                    .fromString((String) actionMap.get("type"));
            // The type is checked before the name, so an entry with a bad type and no name reports
            // code 3 with a null action_name.
            if (actionType == FalconTypes.FieldType.INVALID) {
                Log.e("===falcon android ===",
                        "registerActionsWithArguments, parse type error");
                results.add(
                        ActionResults.buildResult(3, new HashMap<String, Object>() {{
                            put("action_name", actionName);
                            put("error_detail", "action parse type error");
                        }}));
                continue;
            }
            // Code 4 covers a missing or empty name or channel name.
            if (actionName == null || actionName.isEmpty() ||
                    actionChannelName == null || actionChannelName.isEmpty()) {
                results.add(
                        ActionResults.buildResult(4, new HashMap<String, Object>() {{
                            put("action_name", (actionName == null) ? "unknown" : actionName);
                            put("error_detail", "action args error");
                        }}));
                continue;
            }
            int registerResult = registerChannel(actionType, actionChannelName, actionName);
            results.add(ActionResults.buildResult(0, new HashMap<String, Object>() {{
                put("action_name", actionName);
                put("register_result", registerResult);
            }}));
        }
        result.success(results);
    }

    /**
     * Creates at most one message channel per call and returns 0 on every path. BUSINESS and
     * NORMAL share the single NORMAL channel, which is created once no matter what channel name
     * was passed. CRITICAL creates a channel named by actionChannelName, unless actionName is
     * already a key in criticalChannels. The remaining types register nothing.
     */
    private int registerChannel(FalconTypes.FieldType type, String actionChannelName, String actionName) {
        int result = 0;
        switch (type) {
            case BUSINESS:
            case NORMAL:
                if (normalChannel != null) {
                    return result;
                }
                normalChannel = new BasicMessageChannel<>(messenger, FalconTypes.ChannelName.NORMAL.getValue(),
                    StandardMessageCodec.INSTANCE);
                normalChannel.setMessageHandler((object, reply) -> handleNormalMessage(object, reply));
                break;
            case CRITICAL:
                if (criticalChannels.containsKey(actionName)) {
                    return result;
                }
                BasicMessageChannel<Object> channel = new BasicMessageChannel<>(messenger, actionChannelName, StandardMessageCodec.INSTANCE);
                channel.setMessageHandler((object, reply) -> handleCriticalMessage(object, reply));
                break;
            case HIGH_FREQUENCY:
            case LOW_FREQUENCY:
            case LARGE_VOLUME:
            case SMALL_VOLUME:
            case NATIVE_NOTIFICATION:
                break;
        }
        return result;
    }

    /**
     * Expects the message to be a serialized FacBase frame in a byte array. A null message, or a
     * parse failure, is only logged and gets no reply.
     */
    private static void handleNormalMessage(Object msg, BasicMessageChannel.Reply reply) {
        if (msg != null) {
            byte[] bytes = (byte[]) msg;
            try {
                FacBase.FACBase copFrame = FacBase.FACBase.parseFrom(bytes);
                FalconDispatcher.getInstance().dispatchNormal(copFrame, reply);
            } catch (InvalidProtocolBufferException e) {
                Log.e("===falcon android ===", "channelNormal deal msg error: " + e);
            }
        }
    }

    /**
     * Same as the normal path, except the frame goes to the critical processor.
     */
    private static void handleCriticalMessage(Object msg, BasicMessageChannel.Reply reply) {
        if (msg != null) {
            byte[] bytes = (byte[]) msg;
            try {
                FacBase.FACBase copFrame = FacBase.FACBase.parseFrom(bytes);
                FalconDispatcher.getInstance().dispatchCritical(copFrame, reply);
            } catch (InvalidProtocolBufferException e) {
                Log.e("===falcon android ===", "channelCritical deal msg error: " + e);
            }
        }
    }

    /**
     * Returns null if the engine has no such plugin or the lookup throws.
     */
    public static FalconPlugin getPlugin(FlutterEngine engine) {
        FalconPlugin plugin = null;
        try {
            plugin = (FalconPlugin) engine.getPlugins().get(FalconPlugin.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plugin;
    }

    /**
     * Pushes a login flag to Flutter; the method name is the event key the Dart side listens for.
     */
    public void sendLoginStatus(boolean status) {
        nativeNotifyChannel
                .invokeMethod("login_status", status);
    }

    public void sendUserInfoStatus(boolean status) {
        nativeNotifyChannel
                .invokeMethod("falcon_user_info_status", status);
    }
    /**
     * This sender and the ones after it do nothing when the channel has not been created, that is
     * before onAttachedToEngine.
     */
    public void sendBluetoothStatus(int status) {
        if (nativeNotifyChannel != null) {
            nativeNotifyChannel
                    .invokeMethod("falcon_bluetooth_status", status);
        }
    }

    public void sendScanResult(String status) {
        if (nativeNotifyChannel != null) {
            nativeNotifyChannel
                    .invokeMethod("falcon_xch_scan_result", status);
        }
    }

    public void sendWifiScanResult(String status) {
        if (nativeNotifyChannel != null) {
            nativeNotifyChannel
                    .invokeMethod("falcon_xch_scan_wifi_result", status);
        }
    }

    public void sendConnectStatus(int status) {
        if (nativeNotifyChannel != null) {
            nativeNotifyChannel
                    .invokeMethod("falcon_xch_connect_status", status);
        }
    }

    public void sendTabEvent(String status) {
        if (nativeNotifyChannel != null) {
            nativeNotifyChannel
                    .invokeMethod("falcon_tab_event_switch", status);
        }
    }

    public void sendUserGrade(String status) {
        if (nativeNotifyChannel != null) {
            nativeNotifyChannel
                    .invokeMethod("falcon_user_grade", status);
        }
    }

    /**
     * Receives a notification's arguments as a JSONObject, which is empty when Flutter sent none.
     */
    public interface NotifyListener {
        void onNotify(JSONObject args);
    }
    // notify
    private Map<String, List<NotifyListener>> notifyListeners;
}
