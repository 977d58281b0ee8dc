/*
 * Base binder that holds a device profile and a root view for subclasses and keeps Binder2's no-op
 * defaults.
 */
package com.syronix.yike.study.write.binder.impl;

import android.view.View;

import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.yike.study.write.binder.Binder2;

public class BaseBinder implements Binder2 {
    protected DeviceProfile viewModel;
    protected View rootView;
}
