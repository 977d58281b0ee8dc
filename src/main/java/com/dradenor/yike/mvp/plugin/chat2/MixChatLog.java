/*
 * Holds one shared Logger tagged MixChat2Log for the chat2 code.
 */
package com.dradenor.yike.mvp.plugin.chat2;

import com.syronix.common.logger.Logger;

public class MixChatLog {
    public static Logger L = new Logger("MixChat2Log",true);
}
