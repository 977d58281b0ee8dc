/*
 * Builds the debug panel for testing interactive questions. actionExt adds a top-level TestView
 * entry; when it fires, it adds buttons that force-close the current interaction, send a fake
 * credit-update signal through the dispatcher, play the 10, 20 and 30 credit animations, and add
 * three to a test score shown on the controller bar. Services are looked up through
 * ComponentServiceManager each time a button is clicked. socreTest is the only state, shared by
 * the "+3" button and the static getter and setter.
 */
package com.dradenor.course_ai.test;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.dradenor.course_ai.container.InteractCloseHelper;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;
import com.dradenor.course_ai.service.IRoomLoadingService;
import com.dradenor.course_ai.service.interact.AICreditsAnimationComponentService;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/**
 * 互动题测试功能
 */

public final class InteractTestKt {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Test score shown on the controller bar: it starts at 1 and grows by 3 per "+3" click, and
     * only setSocreTest changes it otherwise.
     */
    private static int socreTest = 1;

    public static final int getSocreTest() {
        return socreTest;
    }

    public static final void setSocreTest(int i) {
        socreTest = i;
    }

    public static final void actionExt(Activity activity, final TestView testView) {
        if (PatchProxy.proxy(new Object[]{activity, testView}, null, changeQuickRedirect, true, 35959, new Class[]{Activity.class, TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        // All the buttons below are added inside this callback, so they appear only after the
        // top-level entry has fired.
        testView.addNewClickFunction("互动题测试功能", o -> {
            if (PatchProxy.proxy(new Object[]{testView, o}, null, changeQuickRedirect, true, 35966, new Class[]{TestView.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            testView.addClickFunction("关闭互动题", view -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 35960, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ComponentServiceManager serviceManager = ComponentServiceManager.getInstance();
                IRoomLoadingService roomLoadingService = serviceManager.getService(IRoomLoadingService.class);
                // The room loading status is set first, then the current interaction is
                // force-finished and the AiInteractManager singleton is released, in that order.
                roomLoadingService.showStatus(1, 0);
                InteractCloseHelper.Companion.forceFinishInteract();
                AiInteractManager.INSTANCE.release();
            });
            testView.addClickFunction("发送信令更新学分", view -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 35961, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This message is built by hand and marked isFake, with a fixed sig_no and a fixed
                // JSON payload holding score, totalScore, rankNo, comment and vcType. It is
                // converted by SignalUtil.transfer2LcsModel and passed to the
                // SignalMessageDispatcher singleton.
                MediaMessage mediaMessage = new MediaMessage();
                mediaMessage.isFake = true;
                mediaMessage.sig_no = 31027;
                mediaMessage.msg = "{\"score\":3,\"totalScore\":14,\"rankNo\":6,\"comment\":\"\",\"vcType\":0}";
                SignalMessageDispatcher.getInstance().dispatch(SignalUtil.transfer2LcsModel(mediaMessage));
            });
            testView.addClickFunction("10分", view -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 35962, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ComponentServiceManager serviceManager = ComponentServiceManager.getInstance();
                AICreditsAnimationComponentService aICreditsAnimationComponentService = (AICreditsAnimationComponentService) serviceManager.getService(AICreditsAnimationComponentService.class);
                // When the component service is missing, debug builds show a toast and the
                // animation call below is skipped, so in a release build the click shows nothing.
                if (aICreditsAnimationComponentService == null && AppVersion.isDebug()) {
                    ToastUtils.showToast((CharSequence) "请检查aiAnimateCreditsMilestone组件是否正常");
                }
                // The shared INSTANCE listener takes the boolean and string result passed to it
                // and toasts them only in debug builds.
                InteractTestKt$actionExt$1$3$listener$1 interactTestKt$actionExt$1$3$listener$1 = InteractTestKt$actionExt$1$3$listener$1.INSTANCE;
                if (aICreditsAnimationComponentService != null) {
                    aICreditsAnimationComponentService.playCreditTen(15, interactTestKt$actionExt$1$3$listener$1);
                }
            });
            testView.addClickFunction("20分", view -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 35963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ComponentServiceManager serviceManager = ComponentServiceManager.getInstance();
                // Same lookup and missing-service handling as the 10-point button, using
                // playCreditTwenty and the $4 listener.
                AICreditsAnimationComponentService aICreditsAnimationComponentService = (AICreditsAnimationComponentService) serviceManager.getService(AICreditsAnimationComponentService.class);
                if (aICreditsAnimationComponentService == null && AppVersion.isDebug()) {
                    ToastUtils.showToast((CharSequence) "请检查aiAnimateCreditsMilestone组件是否正常");
                }
                InteractTestKt$actionExt$1$4$listener$1 interactTestKt$actionExt$1$4$listener$1 = InteractTestKt$actionExt$1$4$listener$1.INSTANCE;
                if (aICreditsAnimationComponentService != null) {
                    aICreditsAnimationComponentService.playCreditTwenty(25, interactTestKt$actionExt$1$4$listener$1);
                }
            });
            testView.addClickFunction("30分", view -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 35964, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ComponentServiceManager serviceManager = ComponentServiceManager.getInstance();
                // Same pattern again for the 30-point button, using playCreditThirty and the $5
                // listener.
                AICreditsAnimationComponentService aICreditsAnimationComponentService = (AICreditsAnimationComponentService) serviceManager.getService(AICreditsAnimationComponentService.class);
                if (aICreditsAnimationComponentService == null && AppVersion.isDebug()) {
                    ToastUtils.showToast((CharSequence) "请检查aiAnimateCreditsMilestone组件是否正常");
                }
                InteractTestKt$actionExt$1$5$listener$1 interactTestKt$actionExt$1$5$listener$1 = InteractTestKt$actionExt$1$5$listener$1.INSTANCE;
                if (aICreditsAnimationComponentService != null) {
                    aICreditsAnimationComponentService.playCreditThirty(99, interactTestKt$actionExt$1$5$listener$1);
                }
            });
            testView.addClickFunction("+3", view -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 35965, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ComponentServiceManager serviceManager = ComponentServiceManager.getInstance();
                IAiControllerBarServiceImpl iAiControllerBarServiceImpl = serviceManager.getService(IAiControllerBarServiceImpl.class);
                if (iAiControllerBarServiceImpl != null) {
                    // socreTest only advances when the controller bar service is found. For
                    // example, starting from 1, two clicks show 4 and then 7, and a click with no
                    // service leaves the score unchanged.
                    int i = socreTest + 3;
                    socreTest = i;
                    iAiControllerBarServiceImpl.showScore(i);
                }
            });
        });
    }
}
