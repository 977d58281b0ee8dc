package com.baidu.homework.common;

import com.baidu.homework.activity.web.actions.LocationWebAction;
import com.dradenor.annotation.FeAction;

/** Page action "acquireLocation" of the sale pages: the device's position, as getLocation gives it. */
@FeAction(name = "acquireLocation")
public class AcquireLocationAction extends LocationWebAction {
}
