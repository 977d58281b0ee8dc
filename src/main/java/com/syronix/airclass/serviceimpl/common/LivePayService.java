/*
 * Bridges payment requests from a hybrid web page to native payment flows and reports each outcome
 * back to the page as a JSON object with a status field. cartPay hands the work to the hosting
 * cart payment activity, while fePay builds a PayHelper around the given activity. On a result,
 * both call the page callback and then send a tracking event carrying the pay type, pay info and
 * status. The remaining methods open the study coin payment screen, pass activity results to
 * PayManager, and set a stored evaluate dialog flag.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.log.LiveLog;
import com.baidu.homework.activity.live.pay.LiveCartPayWebActivity;
import com.baidu.homework.activity.live.pay.StudyCoinPayInfoActivity;
import com.baidu.homework.activity.live.pay.helper.PayHelper;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.service.common.ILivePayService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.pay.PayManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePayService implements ILivePayService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void cartPay(Activity activity, int payId, String payInfo, final int payType, final HybridWebView.AdInfo callback) {
        // Every method first offers the call to PatchProxy. When an installed patch reports the
        // call as supported, the patch has handled it and the method body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(payId), payInfo, new Integer(payType), callback}, this, changeQuickRedirect, false, 22180, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        ((LiveCartPayWebActivity) activity).startPay(payId, payInfo, payType, new LiveCartPayWebActivity.PayResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPayResult(int status) {
                if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 22185, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("status", status);
                    // The callback and the tracking event sit in the same try block, so a
                    // JSONException skips both.
                    callback.call(obj);

                    // The pay type and status become strings by concatenation with an empty
                    // string, and a null payInfo becomes the text null.
                    WorkEventUtils.sendEventData("N8_23_4", "", "", "", "",
                            new String[]{WorkEventUtils.payType, payType + "", WorkEventUtils.payInfo, payInfo + "", WorkEventUtils.payStatus, status + ""});

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void fePay(Activity activity, int payId, String payInfo, final int payType, final HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(payId), payInfo, new Integer(payType), callback}, this, changeQuickRedirect, false, 22181, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A PayHelper is created for each call and bound to the given activity.
        final PayHelper cartPayInfo = new PayHelper(activity);
        cartPayInfo.pay(payId, payInfo, payType, new PayHelper.PayCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPayResult(int status) {
                if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 22186, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs the pay id, channel and status before the page is told the result.
                LiveLog.log("fe pay : " + payId + " payChannel : " + payType + "  status : " + status);
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("status", status);
                    callback.call(obj);

                    WorkEventUtils.sendEventData("N8_23_4", "", "", "", "",
                            new String[]{WorkEventUtils.payType, payType + "", WorkEventUtils.payInfo, payInfo + "", WorkEventUtils.payStatus, status + ""});

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void openStudyCoinPayInfo(Activity activity, int payId, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(payId), new Integer(requestCode)}, this, changeQuickRedirect, false, 22182, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = StudyCoinPayInfoActivity.createIntent(activity, false, payId);
        // The outcome comes back to the activity's onActivityResult under the given requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPayActivityResult(int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, 22183, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the result code and data reach PayManager; no request code is passed on.
        PayManager.getInstance().onActivityResult(resultCode, data);
    }

    @Override
    public void initEvaluateDialogFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is raised from 0 to 1 only while it is still 0, so any other stored value is
        // left as it is.
        if (LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG) == 0) {
            LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG, 1);
        }
    }
}
