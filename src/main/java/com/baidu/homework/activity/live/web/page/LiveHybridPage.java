/*
 * Declares a HybridPage subtype that adds no behaviour beyond a static redirect field.
 */
package com.baidu.homework.activity.live.web.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.page.component.HybridPage;

public class LiveHybridPage extends HybridPage {
    public static ChangeQuickRedirect changeQuickRedirect;
}
