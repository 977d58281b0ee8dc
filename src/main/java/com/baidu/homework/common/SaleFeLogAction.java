package com.baidu.homework.common;

import com.dradenor.annotation.FeAction;
import com.syronix.airclass.live.log.LiveNLogAction;

/** Page action "recordSellLog" of the sale pages: records the page's statistics event, as liveNlog does. */
@FeAction(name = "recordSellLog")
public class SaleFeLogAction extends LiveNLogAction {
}
