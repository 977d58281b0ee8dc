package com.baidu.homework.common.pay;

import com.syronix.pay.log.PayLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the billing service's old WeChat pay handler: every payment result answers
 * unpaid.
 */
public final class OldWxPay {
    private static final OldWxPay INSTANCE = new OldWxPay();

    private OldWxPay() {
    }

    public static OldWxPay getInstance() {
        return INSTANCE;
    }

    public void handleResp(BaseResp resp) {
        PayLog.log("fe pay weixin unpaid, code " + resp.errCode);
    }
}
