/*
 * Lists the action names that Flutter code sends across containers; each constant holds the exact
 * string used on the wire. fromString maps a received string back to its constant.
 */
package com.syronix.airclass.flutter.action.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 混合开发中 跨容器共同使用的action 放这里
 */
public enum FalconActionName {
    ZBK_ROUTER("falcon_zbk_router"),  //路由跳转 flutter
    FALCON_BLUETOOTH_OPERATION("falcon_bluetooth_operation"),//蓝牙操作
    FALCON_XCH_OPERATION("falcon_xch_operation"),
    ARC_LOG("falcon_arc_log"),//arclog

    HTTP_REQUEST("falcon_http_request"),//统一网络请求

    IS_LOGIN("falcon_is_login"),//是否登录

    IS_TABLET_DEVICE("falcon_get_is_tablet_device"),//是否是平板
    /**
     * Like "stat", this name has no falcon_ prefix, and fromString matches it as written.
     */
    GET_REFRESH_RATE("getRefreshRate"),//获取当前屏幕刷新率

    CLOSE_FLUTTER_PAGE("falcon_close_flutter_page"),//关闭flutter页面

    SHOW_TOAST_MESSAGE("falcon_show_toast_message"),//显示toast
    
    //nlog相关
    NLOG_STAT("stat"), //stat

    NETWORK_STATUS("falcon_listen_network_status"),//网络变化状态通知

    OPERATE_LOCAL_STORAGE("falcon_operate_local_storage"),//本地存储相关

    GET_SERVICE_TIME("falcon_get_service_time"),//获取服务器时间

    JUMP_TO_NATIVE_PAGE("falcon_jump_to_native_page");//跳转到native页面

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The wire string that fromString compares against.
     */
    private final String actionName;

    FalconActionName(String value) {
        actionName = value;
    }

    public String getValue() {
        return actionName;
    }

    /**
     * Scans values() in declaration order and compares without regard to case, so
     * "FALCON_IS_LOGIN" returns IS_LOGIN. It returns null when nothing matches, including null
     * input, because equalsIgnoreCase(null) is false.
     */
    public static FalconActionName fromString(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 18027, new Class[]{String.class}, FalconActionName.class);
        if (proxy.isSupported) {
            return (FalconActionName) proxy.result;
        }
        for (FalconActionName action : FalconActionName.values()) {
            if (action.getValue().equalsIgnoreCase(value)) {
                return action;
            }
        }
        return null;
    }
}
