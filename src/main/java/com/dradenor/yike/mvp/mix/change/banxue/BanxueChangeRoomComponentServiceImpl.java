/*
 * Receives room-switch requests from its signal consumer and runs them through
 * BanxueChangeClassRoomAssistant, deferring them while the screen is stopped. The constructor
 * builds the assistant and the consumer and registers the consumer; onDestroy unregisters it.
 * Lifecycle callbacks keep mIsStop current. A request that arrives after onStop is stored in
 * mSwitchBean, and onResume posts mChangeRun with a 1000 ms delay to replay it and clear it.
 * mAppRouter holds the route of the latest request and is the route the replay uses.
 */
package com.dradenor.yike.mvp.mix.change.banxue;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.util.LiveLogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.inter.act.IActivity;

/**
 * 切班服务实现
 */
public class BanxueChangeRoomComponentServiceImpl extends AbsComponentServiceV2 implements IBanxueChangeRoomComponentService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    private BanxueChangeRoomSignalMessageConsumer consumer;
    private BanxueChangeClassRoomAssistant assistant;
    private String mAppRouter;//教室路由
    private static final String TAG = "cs-ChangeClassRoom";

    /**
     * Holds only the latest deferred request; a second request while stopped overwrites the first.
     */
    private SwitchBean mSwitchBean;//暂存的信令
    /**
     * Set in onStop and cleared in onStart; it decides whether changeBanxueClassRoom runs the
     * switch now or stores it.
     */
    private boolean mIsStop = false;//是否有stop生命周期  （界面是否在前台）

    public BanxueChangeRoomComponentServiceImpl(ControllerProvider provider, IActivity iActivity) {
        super(provider);
        this.activity = iActivity.getContext();
        this.assistant = new BanxueChangeClassRoomAssistant(iActivity);

        BanxueChangeRoomSignalMessageConsumer banxueChangeRoomSignalMessageConsumer = new BanxueChangeRoomSignalMessageConsumer(this, iActivity.getData().courseId, iActivity.getData().lessonId);
        this.consumer = banxueChangeRoomSignalMessageConsumer;
        registerReceiver(banxueChangeRoomSignalMessageConsumer);
    }

    @Override
    public void changeBanxueClassRoom(SwitchBean switchBean, String appRouter) {
        if (PatchProxy.proxy(new Object[]{switchBean, appRouter}, this, changeQuickRedirect, false, 46956, new Class[]{SwitchBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels a replay still waiting from onResume so it cannot fire alongside this request.
        // The route is saved before branching so that a later replay also uses it.
        activity.removeCallbacks(mChangeRun);
        this.mAppRouter = appRouter;
        if (mIsStop) {//不在前台,暂存数据
            LiveLogUtil.logger.e(TAG, "切换教室：非前台，暂存数据");
            mSwitchBean = switchBean;
        } else {
            LiveLogUtil.logger.e(TAG, "切换教室：前台，直接执行");
            mSwitchBean = null;
            assistant.doChangeClassRoom(switchBean, mAppRouter);
        }
    }

    /**
     * Posted by onResume. It does nothing when no request was stored, and it clears mSwitchBean
     * after running so the same request is not replayed on the next resume.
     */
    private Runnable mChangeRun = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46961, new Class[0], Void.TYPE).isSupported && mSwitchBean != null) {
                LiveLogUtil.logger.e(TAG, "切换教室：回到前台，直接执行");
                if (assistant != null) {
                    assistant.doChangeClassRoom(mSwitchBean, mAppRouter);
                }
                mSwitchBean = null;
            }
        }
    };

    /**
     * Schedules mChangeRun 1000 ms after each resume. onStart has already cleared mIsStop by then,
     * so a request arriving in that window runs directly and cancels the pending replay.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46957, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);

        //1000ms后切换教室
        activity.postDelayed(mChangeRun, 1000);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46958, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(owner);
        mIsStop = false;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46959, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
        mIsStop = true;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46960, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);

        if (consumer != null) {
            // Unregisters the consumer and drops the reference so no further signals reach this
            // service; the null check keeps a repeated onDestroy harmless.
            unRegisterReceiver(consumer);
            consumer = null;
        }
    }
}
