/*
 * Runs the in-class test for one room. It owns a ClassPracticePresenter and forwards signal-driven
 * actions (show, hide from signal, commit, close all) and lifecycle callbacks to it. Each signal
 * is traced as consumed after the presenter acts on it. show records the interaction, course and
 * lesson ids, which submitSuccess later uses to change red-bag status. The plugin registers on
 * EventBus in its constructor and unregisters in onDestroy, which also releases and drops the
 * presenter so that every later forwarding call does nothing.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.api.account.AccountBridge;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestRequest;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.ClassPracticePresenter;
import com.dradenor.yike.mvp.plugin.plugin.redbag.RedBagUtils;

import org.json.JSONObject;

/**
 * 课堂测
 */
public class LiveTestEntryPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ClassPracticePresenter presenter;
    private long interactId;                    //互动id
    private long courseId;                      //课程id
    private long lessonId;                      //课次id
    private LiveTestInfo inputer;

    /**
     * 普通实例
     */
    public static LiveTestEntryPlugin newLiveTestEntryPlugin(LiveTestInfo inputer, LiveTestRequest request, H5PluginController controller) {
        // This factory is the only way to build an instance, since the constructor is private.
        // When PatchProxy reports support, its result is returned instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputer, request, controller}, null, changeQuickRedirect, true, 52128, new Class[]{LiveTestInfo.class, LiveTestRequest.class, H5PluginController.class}, LiveTestEntryPlugin.class);
        return proxy.isSupported ? (LiveTestEntryPlugin) proxy.result : new LiveTestEntryPlugin(inputer, request, controller);
    }

    public static boolean canForceConsume() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 52129, new Class[0], Boolean.TYPE);
        // True only when the account service reports bound and
        // ClassPracticePresenter.canConsumeLcsMsg is set.
        return proxy.isSupported ? (Boolean) proxy.result : ServiceProvider.getService(AccountBridge.class).isBound() && ClassPracticePresenter.canConsumeLcsMsg;
    }

    private LiveTestEntryPlugin(LiveTestInfo inputer, LiveTestRequest request, H5PluginController controller) {
        // inputer must be non-null, since its activity is read before anything else.
        super(inputer.mActivity);
        this.inputer = inputer;
        presenter = new ClassPracticePresenter(inputer, request, controller);
        // Registering here lets submitSuccess receive events from creation until onDestroy.
        EventBus.register(this);
    }

    public void show(JSONObject params, long interactId, long courseId, long lessonId, LcsModel model) {
        if (PatchProxy.proxy(new Object[]{params, new Long(interactId), new Long(courseId), new Long(lessonId), model}, this, changeQuickRedirect, false, 52131, new Class[]{JSONObject.class, Long.TYPE, Long.TYPE, Long.TYPE, LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("liveTest show 长连接，堂堂测展示 data [ " + params + " ]");
        // submitSuccess uses these stored ids later; before the first show they are all 0.
        this.interactId = interactId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        if (inputer != null) {  // 刷手白红包状态
            // Marks inputer as submitted when a red bag was already received for this course,
            // lesson and interaction, so the presenter sees that state when it shows.
            inputer.setSubmit(RedBagUtils.receivedRedBag(courseId, lessonId, interactId));
        }
        if (presenter != null) {  //基础逻辑分发
            presenter.show(params, interactId, courseId, lessonId);
            // The consumed trace runs only when the presenter exists and only after
            // presenter.show, and any exception from it is swallowed.
            try {
                IMvpSignalTrace iMvpSignalTrace = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
                if (iMvpSignalTrace != null) {
                    iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(model);
                }
            } catch (Exception e) {
                // tracing failures are ignored
            }
        }
        // setServiceActive always comes after presenter.show.
        if (presenter != null) {
            presenter.setServiceActive();
        }
    }


    /**
     * Hides the test without a signal, so unlike hideFormLcs it records no trace.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.hide();
        }
    }

    public void hideFormLcs(LcsModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 52133, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The consumed trace needs both the trace service and model to be non-null. The same holds
        // in commitFromLcs and closeAll.
        if (presenter != null) {
            presenter.hideFormLcs();
            try {
                IMvpSignalTrace iMvpSignalTrace = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
                if (iMvpSignalTrace != null && model != null) {
                    iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(model);
                }
            } catch (Exception e) {
                // tracing failures are ignored
            }
        }
    }


    public void commitFromLcs(LcsModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 52137, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the presenter is gone, the commit is dropped and no trace is written.
        if (presenter != null) {
            presenter.commitFromLcs();
            try {
                IMvpSignalTrace iMvpSignalTrace = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
                if (iMvpSignalTrace != null && model != null) {
                    iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(model);
                }
            } catch (Exception e) {
                // tracing failures are ignored
            }
        }
    }

    public void closeAll(LcsModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 52138, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // closeAll follows the same order as the other signal paths: first the presenter acts,
        // then the trace is written.
        if (presenter != null) {
            presenter.closeAll();
            try {
                IMvpSignalTrace iMvpSignalTrace = ServiceManager.getInstance().getService(IMvpSignalTrace.class);
                if (iMvpSignalTrace != null && model != null) {
                    iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(model);
                }
            } catch (Exception e) {
                // tracing failures are ignored
            }
        }
    }

    /**
     * Returns null after onDestroy. LiveTestEntryParser then reports lesson id -1.
     */
    public LiveTestInfo getLiveTestInfo() {
        return inputer;
    }


    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52134, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // super runs first, then the presenter. After onDestroy only super runs.
        super.onResume(owner);
        if (presenter != null) {
            presenter.onResume();
        }
    }


    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52135, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(owner);
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52136, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Unregistering stops submitSuccess from firing. presenter and inputer are then released
        // and nulled, so every later forwarding method skips its work.
        EventBus.unregister(this);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        inputer = null;
    }

    /**
     * Subscribed on the main thread with priority 44. The red-bag status change runs even when the
     * presenter is gone, using the ids from the last show, which are 0 if show never ran.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 44)
    public void submitSuccess(SimpleEvent<String> event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 52130, new Class[]{SimpleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("liveTest submitSuccess 堂堂测提交成功");
        if (presenter != null) {
            presenter.submitSuccess();
        }
        RedBagUtils.changeStatusRedBag(courseId, lessonId, interactId);
    }
}
