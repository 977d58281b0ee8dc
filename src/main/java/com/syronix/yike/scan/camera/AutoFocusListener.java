/*
 * Relays the result of one camera auto-focus to a Handler as a delayed message. Each setHandler
 * arms it for one delivery, after which it disarms itself.
 */
package com.syronix.yike.scan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "";
	private int message;
	private Handler handler;

	AutoFocusListener() {
	}

	/**
	 * CameraHelper calls this before each autoFocus request, and passes null when preview stops,
	 * so a late callback is only logged.
	 */
	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), camera}, this, changeQuickRedirect, false, 30749, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE).isSupported) {
			return;
		}
		if (this.handler != null) {
			// The message carries the focus outcome as a Boolean in obj, with the what field set
			// by setHandler.
			Message localMessage = this.handler.obtainMessage(this.message, Boolean.valueOf(success));
			// The message is posted 1500 ms later, and the handler is cleared so a repeated
			// callback sends nothing until setHandler arms it again.
			this.handler.sendMessageDelayed(localMessage, 1500L);
			this.handler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}
}
