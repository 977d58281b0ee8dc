/*
 * Bridges a web page's "QRCodeScan" request to a native scanner screen and sends the scanned text
 * back through the page's callback. onAction stores the callback and checks the camera permission.
 * If it is granted, the scanner opens at once. If not, a consent dialog leads to the runtime
 * permission request, and a refusal there leads to a second dialog that points to the system
 * settings. The scanner is started with startActivityForResult and requestCode, and
 * onActivityResult turns its outcome into a JSON reply built by feCallback. The returnCallback and
 * hasCallBack fields carry state from onAction over to onActivityResult.
 */
package com.baidu.homework.action;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog2;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.lib_book_bag.R;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.yanzhenjie.permission.Action;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.IQrCodeService;
import com.baidu.homework.activity.user.newpassport.util.ActivityUtils2;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

@FeAction(name = "QRCodeScan")
public final class QRCodeScanAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Becomes true once a successful scan has been reported, and is never cleared here, so this
     * instance sends at most one success reply; cancel replies do not check it.
     */
    private boolean hasCallBack;
    /**
     * Stored by onAction and read later by onActivityResult, which runs as a separate call after
     * the scanner closes, so the callback has to outlive the original request.
     */
    private HybridWebView.AdInfo returnCallback;
    /**
     * Passed to startActivityForResult; onActivityResult treats an OK result as a scan only when
     * reqCode equals this value.
     */
    private final int requestCode = 10199;

    public QRCodeScanAction() {
        this.isNeedOnActiviyResult = true;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final HybridWebView.AdInfo getReturnCallback() {
        return returnCallback;
    }

    public final void setReturnCallback(HybridWebView.AdInfo returnCallback) {
        this.returnCallback = returnCallback;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.AdInfo returnCallback) {
        // When a hot patch handles this call, PatchProxy reports it as supported and the body
        // below is skipped; the same guard opens every other method and callback here except
        // sneakyThrow.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 67, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A destroyed activity cannot host the dialog or start the scanner, so the request is
        // dropped and the page gets no reply.
        if (ActivityUtils2.isActivityDestroyed(activity)) {
            return;
        }
        // optString gives an empty string when the key is absent; the value is only forwarded to
        // the scanner intent.
        String sampleType = params.optString("sampleType");
        this.returnCallback = returnCallback;
        // With the camera permission already granted, open the scanner directly; otherwise ask first.
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // A missing permission-check service counts as "not granted", so the consent dialog is
        // shown instead.
        if ((iPermissionCheckService != null ? iPermissionCheckService.hasPermissions("android.permission.CAMERA") : false)) {
            jump2CameraActivity(activity, sampleType);
            return;
        }
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick a
        // button, and each button leads to a reply or to the permission request.
        CommonDialog2 dialogBuilder = new CommonDialog().setActivity(activity).setTitle((CharSequence) "提示");
        String message = activity.getString(R.string.permission_camera_scan_book);
        ((CommonDialog2) ((CommonDialog2) ((CommonDialog2) dialogBuilder.setMessage((CharSequence) message).setLeftText((CharSequence) "取消").setRightText((CharSequence) "允许").setListener(new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // This reads the onAction parameter captured by the listener, not the field, so a
                // later onAction cannot redirect this reply.
                HybridWebView.AdInfo callback = returnCallback;
                if (callback != null) {
                    // Declining replies with code 403 and a message, and the scanner is never
                    // started.
                    callback.call(feCallback(403, TuplesKt.to("msg", "授权提示弹窗用户取消授权")));
                }
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                // Without an apply service the right button does nothing further and the page
                // receives no reply.
                if (iPermissionApplyService != null) {
                    final QRCodeScanAction action = QRCodeScanAction.this;

                    // On grant, the scanner is launched with the activity and sampleType captured
                    // from onAction.
                    Action<List<String>> onGranted = list -> {
                        if (PatchProxy.proxy(new Object[]{action, activity, sampleType, list}, null, changeQuickRedirect, true, 75, new Class[]{QRCodeScanAction.class, Activity.class, String.class, List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        action.jump2CameraActivity(activity, sampleType);
                    };
                    // The second action passed here opens a settings dialog: its left button
                    // replies 403, and its right button opens the system settings page.
                    iPermissionApplyService.checkPermission(onGranted, list -> {
                        if (PatchProxy.proxy(new Object[]{activity, returnCallback, action, list}, null, changeQuickRedirect, true, 76, new Class[]{Activity.class, HybridWebView.AdInfo.class, QRCodeScanAction.class, List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        new CommonDialog().showDialog(activity, "温馨提示", "取消", "去设置", new CommonDialog.ButtonClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void OnLeftButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                HybridWebView.AdInfo callback = returnCallback;
                                if (callback != null) {
                                    // Uses a different message from the first dialog's 403, so the
                                    // page can tell which dialog the user cancelled.
                                    callback.call(action.feCallback(403, TuplesKt.to("msg", "授权提示弹窗用户取消去设置授权")));
                                }
                            }

                            @Override
                            public void OnRightButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                IPermissionApplyService iPermissionApplyService2 = ServiceFactory.getService(IPermissionApplyService.class);
                                if (iPermissionApplyService2 != null) {
                                    // Nothing to do when returning from the system settings page
                                    iPermissionApplyService2.startSystemSettingPageForResult(() -> {
                                    });
                                }
                            }
                        }, (CharSequence) activity.getString(R.string.permission_camera), false, false, null);
                    }, "android.permission.CAMERA");
                }
            }
        })).setCancelable(false)).setCanceledOnTouchOutside(false)).show();
    }

    /**
     * Gets the scan intent from the QR-code service and starts it for a result with requestCode,
     * so the outcome comes back through onActivityResult.
     */
    final void jump2CameraActivity(Activity activity, String sampleType) {
        if (PatchProxy.proxy(new Object[]{activity, sampleType}, this, changeQuickRedirect, false, 68, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent scanIntent = ServiceManager.getInstance().getService(IQrCodeService.class).getScanIntent(activity);
        // The page's sampleType reaches the scanner as an intent extra.
        scanIntent.putExtra("simpleType", sampleType);
        if (activity != null) {
            activity.startActivityForResult(scanIntent, this.requestCode);
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int reqCode, int resultCode, Intent data) {
        String resultUrl;
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(reqCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 69, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, hybridWebView, reqCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result code, whatever reqCode, goes to the else
        // branch and replies -999 with a cancel message.
        if (resultCode == -1) {
            if (reqCode == this.requestCode) {
                if (data != null) {
                    // The scanned text is read from the "res" extra. A null resultUrl is put into
                    // the reply, and org.json's put drops a key whose value is null, so "content"
                    // is then missing from data.
                    resultUrl = data.getStringExtra("res");
                } else {
                    resultUrl = null;
                }
                // Example: two OK results in a row give one reply with code 0 and content; the
                // second is only skipped, because hasCallBack is already true.
                if (!this.hasCallBack) {
                    Log.i("QRCodeScanAction", "resultUrl = " + resultUrl);
                    this.hasCallBack = true;
                    HybridWebView.AdInfo callback = this.returnCallback;
                    if (callback != null) {
                        callback.call(feCallback(0, TuplesKt.to("content", resultUrl), TuplesKt.to("msg", "success")));
                    }
                }
            }
        } else {
            HybridWebView.AdInfo callback = this.returnCallback;
            if (callback != null) {
                callback.call(feCallback(-999, TuplesKt.to("msg", "取消扫码，返回了")));
            }
        }
    }

    /**
     * Builds {"code": code, "data": {...}} from the pairs in order. For example, feCallback(403,
     * ("msg", "x")) gives {"code":403,"data":{"msg":"x"}}. With no pairs, data is an empty object,
     * and a repeated key keeps its last value.
     */
    final JSONObject feCallback(int code, Pair<String, ? extends Object>... data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 70, new Class[]{Integer.TYPE, Pair[].class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            JSONObject dataJson = new JSONObject();
            for (Pair<String, ? extends Object> pair : data) {
                dataJson.put(pair.component1(), pair.component2());
            }
            json.put("data", dataJson);
            return json;
        } catch (JSONException e) {
            // put fails only on a null key or a non-finite number; the checked JSONException is
            // rethrown as it is, without being wrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates unchanged;
        // the RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
