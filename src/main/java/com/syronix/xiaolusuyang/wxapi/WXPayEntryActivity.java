/*
 * Receives WeChat payment results: onCreate and onNewIntent pass the intent to the SDK handler,
 * which calls onResp. Only type 5 responses are handled; each goes to the new or the old payment
 * handler, as PayConfig.useNewSdk decides, and then the activity finishes. onReq does nothing.
 */
package com.syronix.xiaolusuyang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.common.pay.OldWxPay;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syronix.pay.PayConfig;
import com.syronix.pay.NewWxPay;
import com.syronix.pay.log.PayLog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IWXAPI api;

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 29979, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The API object is created with a null app id and, unlike in the share entry activity, is
        // not registered.
        this.api = WXAPIFactory.createWXAPI(this, null);
        this.api.handleIntent(getIntent(), this);
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 29980, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        setIntent(intent);
        // The stored intent is replaced before handling, so getIntent matches the intent being
        // processed.
        this.api.handleIntent(intent, this);
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        // type 5: payment result
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 29981, new Class[]{BaseResp.class}, Void.TYPE).isSupported || baseResp.getType() != 5) {
            return;
        }
        // The choice is made per response, so a change in PayConfig applies to the next result.
        if (PayConfig.useNewSdk()) {
            PayLog.log("fe pay weixin result go newSdk");
            NewWxPay.getInstance().handleResp(baseResp);
        } else {
            PayLog.log("fe pay weixin result go oldSdk");
            OldWxPay.getInstance().handleResp(baseResp);
        }
        finish();
    }
}
