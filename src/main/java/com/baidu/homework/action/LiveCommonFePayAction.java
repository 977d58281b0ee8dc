package com.baidu.homework.action;

import com.dradenor.annotation.FeAction;

/** Page action "liveCommonFePayPay": pays for the page's order as liveFePay does. */
@FeAction(name = "liveCommonFePayPay")
public class LiveCommonFePayAction extends LiveFePayAction {
}
