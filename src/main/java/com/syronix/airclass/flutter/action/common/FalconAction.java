/*
 * Lists the action names used in the Flutter protocol and maps an incoming name string back to its
 * constant. Each constant keeps its protocol string, read through getValue, and fromString scans
 * every constant for a match.
 */
package com.syronix.airclass.flutter.action.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 与flutter协议action常量类
 */
public enum FalconAction {
    PROMPT_AUDIO_PLAY("falcon_prompt_audio_play"), //播放提示音
    FULL_SCREEN_MASK("falcon_full_screen_mask"), //全屏遮罩
    GET_APP_INFORMATION("falcon_get_app_information"), //获取app信息
    GET_USER_INFO("falcon_get_user_info"), //获取用户信息
    GET_CURRENT_TAB("falcon_get_current_tab"), //获取当前tab
    GO_TO_LOGIN("falcon_go_to_login"), //跳转登录页
    REFRESH_USER_INFO("falcon_refresh_user_info"), //刷新用户信息
    OPEN_URL_IN_BROWSER("falcon_open_url_in_browser"), //使用浏览器打开url
    OPEN_URL_IN_WEBVIEW("falcon_open_url_in_webview"), //使用webview打开url
    GET_ABOUT_DATA("falcon_get_about_data"), //获取app关于页数据
    GO_BACK("falcon_go_back"), //返回
    MODIFY_NICKNAME_SUCCESS_NOTI("falcon_modify_nickname_succ_noti"), //修改昵称成功通知
    MODIFY_AVATAR("falcon_modify_avatar"), //修改用户头像
    GET_PHOTO("falcon_get_photo"), //获取相册图片
    GET_CAMERA("falcon_get_camera"), //获取拍照
    GET_CURRENT_PAGE_PATH("falcon_get_current_page_path"), //获取当前页面路径
    GET_PLATFORM_HOST("falcon_get_platform_host"); //获取平台host

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Protocol string fixed per constant and compared by fromString.
     */
    private final String actionName;

    FalconAction(String name) {
        this.actionName = name;
    }

    public String getValue() {
        return this.actionName;
    }

    /**
     * Matching ignores case, so "FALCON_GO_BACK" yields GO_BACK. An unknown name or a null value
     * yields null, because equalsIgnoreCase(null) is false, so callers must check for null before
     * using the result.
     */
    public static FalconAction fromString(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 18030,
                new Class[]{String.class}, FalconAction.class);
        if (result.isSupported) {
            return (FalconAction) result.result;
        }
        FalconAction[] values = values();
        for (FalconAction value1 : values) {
            if (value1.getValue().equalsIgnoreCase(value)) {
                return value1;
            }
        }
        return null;
    }
}
