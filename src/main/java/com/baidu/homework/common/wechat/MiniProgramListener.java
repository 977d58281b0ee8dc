package com.baidu.homework.common.wechat;

/**
 * A WxListener for the result of launching a mini program. WXEntryActivity finds it by this
 * interface, so a listener must implement it directly.
 */
public interface MiniProgramListener extends WxListener {
}
