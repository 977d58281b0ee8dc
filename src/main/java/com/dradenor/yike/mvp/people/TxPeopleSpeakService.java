/*
 * Fills the ITxPeopleSpeakService role as a component service without rendering or playing
 * anything. In methods that have a PatchProxy check, a patch may take over. Otherwise they only
 * reject null arguments, and initConfig and initVhMan also write one error-level log line.
 * getInitTxPeopleResult always returns false, and the playback controls have empty bodies. The
 * only lifecycle step is onDestroy, which runs the base class teardown and then destroyPeople.
 */
package com.dradenor.yike.mvp.people;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class TxPeopleSpeakService extends AbsComponentService implements ITxPeopleSpeakService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Logger tagged "TxPeopleSpeak". It can be swapped through setL, which rejects null.
     */
    private Logger L = new Logger("TxPeopleSpeak", true);

    public TxPeopleSpeakService(ControllerProvider controllerProvider) {
        super(controllerProvider);
        // Java requires super to run first, so controllerProvider reaches the base class before
        // this null check runs.
        Intrinsics.checkNotNullParameter(controllerProvider, "controllerProvider");
    }

    public final Logger getL() {
        return this.L;
    }

    public final void setL(Logger logger) {
        if (PatchProxy.proxy(new Object[]{logger}, this, changeQuickRedirect, false, 47966, new Class[]{Logger.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(logger, "<set-?>");
        this.L = logger;
    }

    @Override
    public void initConfig(String str, String str2, String str3, String str4) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4}, this, changeQuickRedirect, false, 47967, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(str, "appId");
        Intrinsics.checkNotNullParameter(str2, "secretKey");
        Intrinsics.checkNotNullParameter(str3, "commonModelPath");
        Intrinsics.checkNotNullParameter(str4, "humanModelPath");
        // Only the four non-null checks run, then this log line. None of the arguments is stored.
        this.L.e("tag5", "initConfig: 空依赖实现，直接返回");
    }

    @Override
    public void setTxPeopleListener(ITxPeoplePlayListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 47968, new Class[]{ITxPeoplePlayListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is checked for null and then dropped, so it never receives callbacks from
        // this class.
        Intrinsics.checkNotNullParameter(listener, "listener");
    }

    @Override
    public void initVhMan(FrameLayout vhManContainer) {
        if (PatchProxy.proxy(new Object[]{vhManContainer}, this, changeQuickRedirect, false, 47969, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(vhManContainer, "vhManContainer");
        // Logs the same message as initConfig, so the log text alone does not tell the two calls
        // apart.
        this.L.e("tag5", "initConfig: 空依赖实现，直接返回");
    }

    @Override
    public void updateRootContainerViewPosition(FrameLayout.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 47970, new Class[]{FrameLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(layoutParams, "lp");
    }

    @Override
    public void setTxHumanType(int type) {
    }

    @Override
    public void appendAudioData(byte[] audioData, boolean isEnd) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object[] argument
        // array for PatchProxy. Its declared parameter type is still Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{audioData, new Byte(isEnd ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 47971, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(audioData, "audioData");
    }

    @Override
    public void appendAudio(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 47972, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(filePath, "filePath");
    }

    @Override
    public void destroyPeople() {
    }

    @Override
    public boolean getInitTxPeopleResult() {
        // Returns a constant false with no patch check, so callers that branch on it always take
        // the not-initialised path.
        return false;
    }

    @Override
    public void peoplePause() {
    }

    @Override
    public void peopleResume() {
    }

    @Override
    public void peopleInterrupt() {
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 47973, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class teardown runs first, then destroyPeople, which has an empty body here.
        super.onDestroy(lifecycleOwner);
        destroyPeople();
    }
}
