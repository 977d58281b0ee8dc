/*
 * Declares the layout values a recognition preview needs and extends DeviceProfile with isTablet.
 * DefaultImpls.isTablet always returns false. The phone config delegates to it, while the tablet
 * config returns true on its own.
 */
package com.dradenor.yk.js.recognition.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.mvvm.device.DeviceProfile;

public interface RecognitionUIConfig extends DeviceProfile {

    public static final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static boolean isTablet(RecognitionUIConfig recognitionUIConfig) {
            return false;
        }
    }

    int marginOutBottom();

    int marginOutLeft();

    int marginOutTop();

    int marginPreview();

    int recognitionHeight();

    int recognitionWidth();

    float txtSize();

    int videoBackgroundBg();

    float videoRoundCorner();

    @Override // com.syronix.airclass.mvvm.device.DeviceProfile
    boolean isTablet();
}
