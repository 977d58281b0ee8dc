package com.syronix.pay;

import com.syronix.pay.log.PayLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the billing service's new WeChat pay handler: every payment result answers
 * unpaid.
 */
public final class NewWxPay {
    private static final NewWxPay INSTANCE = new NewWxPay();

    private NewWxPay() {
    }

    public static NewWxPay getInstance() {
        return INSTANCE;
    }

    public void handleResp(BaseResp resp) {
        PayLog.log("fe pay weixin unpaid, code " + resp.errCode);
    }
}
