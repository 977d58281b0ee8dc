/*
 * Base contract for view binders, with no-op defaults for attaching a view and for resetting.
 */
package com.syronix.yike.study.write.binder;

import android.view.View;

import com.syronix.airclass.mvvm.device.DeviceProfile;

public interface Binder2 {
    default void bindView(DeviceProfile deviceProfile, View targetView) {
    }

    default void onReset() {
    }
}
