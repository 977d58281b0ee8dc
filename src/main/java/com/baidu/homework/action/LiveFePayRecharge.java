package com.baidu.homework.action;

import com.dradenor.annotation.FeAction;

/** Page action "liveFePayRecharge": pays for the page's recharge order as liveFePay does. */
@FeAction(name = "liveFePayRecharge")
public class LiveFePayRecharge extends LiveFePayAction {
}
