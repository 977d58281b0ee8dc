package com.baidu.homework.action;

import com.dradenor.annotation.FeAction;
import com.syronix.airclass.live.log.LiveNLogAction;

/** Page action "liveStatSendData": records the page's statistics event, as liveNlog does. */
@FeAction(name = "liveStatSendData")
public class LiveStatSendDataAction extends LiveNLogAction {
}
