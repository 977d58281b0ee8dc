/*
 * Extends BleService with a dispatch hook whose default hands off to NoOpHelper, which does
 * nothing, so implementers must override it for any effect.
 */
package com.syronix.airclass.deviceconfig.ble_conn;

import androidx.annotation.Nullable;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.device.ble.service.BleService;

public interface BlePulseService extends BleService {
    default void dispatch(int type, int code, @Nullable HybridWebView.AdInfo jsonBody) {
        NoOpHelper.dispatch(this, type, code, jsonBody);
    }

    final class NoOpHelper {
        public static void dispatch(BlePulseService blePulseService, int type, int code, @Nullable HybridWebView.AdInfo jsonBody) {
        }
    }
}
