/*
 * Entry-step activity of the live process whose two exit paths, the back press and the left
 * button, both run the base class behavior first and then reset LiveProcessState and ask the
 * IMvpLiveProcess service to stop the live process with false.
 */
package com.dradenor.yike.mvp;

import android.util.Log;
import android.view.View;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.process.LiveProcessState;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;

public class EntryLiveProcessActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        // If a replacement is registered in changeQuickRedirect, PatchProxy reports it as
        // supported and the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //拦截返回就行关闭
        super.onBackPressed();
        Log.e("live_process", "entry activity onBackPressed....");
        LiveProcessState.reset();
        ServiceManager.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }

    @Override
    public void onLeftButtonClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43167, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("live_process", "entry activity onLeftButtonClicked....");
        onLiveLeftButtonClicked(v);
    }

    public void onLiveLeftButtonClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43168, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // super here is LiveBaseActivity's onLeftButtonClicked, not the override above, so this
        // call does not loop back into onLeftButtonClicked.
        super.onLeftButtonClicked(v);
        Log.e("live_process", "entry activity onLiveLeftButtonClicked....");
        LiveProcessState.reset();
        ServiceManager.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }
}
