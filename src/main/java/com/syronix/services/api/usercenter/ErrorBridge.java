/*
 * Contract that loads by error code and reports the outcome through ResultListener's onError or
 * onSuccess.
 */
package com.syronix.services.api.usercenter;

import android.content.Context;

public interface ErrorBridge {
    public interface ResultListener {
        public void onError();
        public void onSuccess();
    }
    public void loadWithCallback(Context context, int errorCode, ResultListener listener);
}
