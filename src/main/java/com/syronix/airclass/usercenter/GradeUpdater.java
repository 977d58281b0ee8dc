/*
 * Sends a requested grade change to the server and reports the outcome to the caller's listener.
 * Nothing is sent unless UserCenterBridge reports it is enabled; when it is disabled, the listener
 * is never called at all. The request carries the expected grade and a second value that is 1 when
 * FlagStore has no flag set and 0 otherwise. The success and error callbacks each check the
 * listener for null before notifying it, so a null listener simply fires the request without a
 * report.
 */
package com.syronix.airclass.usercenter;

import android.content.Context;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.UserGradeUpdate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.api.flag.FlagStore;
import com.syronix.services.api.usercenter.ErrorBridge;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

public class GradeUpdater implements ErrorBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadWithCallback(Context context, int expectedGrade, final ErrorBridge.ResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(expectedGrade), listener}, this, changeQuickRedirect, false, 22414, new Class[]{Context.class, Integer.TYPE, ErrorBridge.ResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceProvider.getService(UserCenterBridge.class).isEnabled()) {
            // For example, expectedGrade 3 with isFlagSet() false builds the input from (3, 1);
            // with the flag set it builds (3, 0).
            UserGradeUpdate.Input input = UserGradeUpdate.Input.buildInput(expectedGrade, (!ServiceProvider.getService(FlagStore.class).isFlagSet()) ? 1 : 0);
            NetRequest.request(context, input, new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22416, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onGradeUpdated((UserGradeUpdate) obj);
                }

                // The response body is not read; any successful response counts as success.
                public void onGradeUpdated(UserGradeUpdate data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22415, new Class[]{UserGradeUpdate.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22417, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

}
