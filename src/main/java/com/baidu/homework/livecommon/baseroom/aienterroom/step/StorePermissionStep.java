/*
 * One step in a chained enter-room flow. requestPermission asks PermissionUtils for a permission
 * on the step's activity, and only the granted callback moves on through startNextStep. That
 * method builds a new DoubleCloudStep from the same activity and record and starts its permission
 * request. Both overrides call the AiStep versions first, so the base step's work runs before this
 * step's own.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.step;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.EnterRoomRecord;
import com.baidu.homework.livecommon.baseroom.aienterroom.step.id.StepId;
import com.baidu.homework.livecommon.baseroom.enterroom.permission.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StorePermissionStep extends AiStep {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StorePermissionStep(Activity activity, EnterRoomRecord liveAiStepInfo) {
        super(activity, liveAiStepInfo);
    }

    @Override // com.baidu.homework.livecommon.baseroom.aienterroom.step.AiStep
    public void requestPermission() {
        // When PatchProxy reports the call as supported, a redirect set in changeQuickRedirect has
        // handled it and the body is skipped; the same guard heads each method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.requestPermission();
        PermissionUtils.request(getActivity(), new PermissionUtils.PermissionGrantedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.livecommon.baseroom.enterroom.permission.PermissionUtils.PermissionGrantedListener
            public void onPermissionGranted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12346, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The chain advances only from here, once the permission is granted.
                StorePermissionStep.this.startNextStep();
            }
        });
    }

    @Override // com.baidu.homework.livecommon.baseroom.aienterroom.step.AiStep
    public void startNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.startNextStep();
        new DoubleCloudStep(getActivity(), getRecord()).requestPermission();
    }

    @Override
    public StepId getStepId() {
        return StepId.STEP_ID_STORE_PERMISSION_CHECK;
    }
}
