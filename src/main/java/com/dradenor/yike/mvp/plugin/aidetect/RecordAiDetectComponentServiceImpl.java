/*
 * Provides the recorded-lesson AI detection service, registered under the alias "录播ai", whose only
 * change to AbsAiDetectComponentServiceImpl is the diff configuration it returns. That
 * configuration finds the owner's avatar view through the IOwnerComponentService registered with
 * ComponentServiceManager. It wraps the given context in an AttachToContainer to serve as the
 * container component, and it always selects AiViewConfig.MATH. MixAiDetectComponentServiceImpl
 * inherits this configuration and replaces only the requester.
 */
package com.dradenor.yike.mvp.plugin.aidetect;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.aidetect.service.AbsAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.aidetect.service.AiDetectComponentDiffConfigure;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

// 用于录播
@ServiceAlias(alias = "录播ai")
public class RecordAiDetectComponentServiceImpl extends AbsAiDetectComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecordAiDetectComponentServiceImpl(ControllerProvider controllerProvider, MvpVideoPlayerPresenter videoPlayerPresenter, long courseId, long lessonId) {
        super(controllerProvider, videoPlayerPresenter, courseId, lessonId);
    }

    @Override
    public AiDetectComponentDiffConfigure configDiffConfigure(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49288, new Class[]{Context.class}, AiDetectComponentDiffConfigure.class);
        if (proxyResult.isSupported) {
            return (AiDetectComponentDiffConfigure) proxyResult.result;
        }
        // Each call builds a new anonymous configure that holds no state of its own.
        return new AiDetectComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView configQueryOwnerView() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49289, new Class[0], BaseAvatarView.class);
                if (proxyResult.isSupported) {
                    return (AvatarView) proxyResult.result;
                }
                // Returns null when no owner service is registered, so callers must handle a
                // missing avatar view.
                IOwnerComponentService markedService = ComponentServiceManager.getInstance().getMarkedService(IOwnerComponentService.class);
                if (markedService != null) {
                    // The cast to the caller's AvatarView type is unchecked, so a type mismatch
                    // surfaces as a ClassCastException where the caller uses the result.
                    return (AvatarView) markedService.getOwnerAvatarView();
                }
                return null;
            }

            @Override
            public <Container extends AiComponent> Container configComponentServiceAttachToContainer(Context context) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49290, new Class[]{Context.class}, AiComponent.class);
                if (proxyResult.isSupported) {
                    return (Container) proxyResult.result;
                }
                // Creates a new AttachToContainer from the given context on every call; the cast
                // to Container is unchecked, like the avatar cast above.
                return (Container) new AttachToContainer(context);
            }

            @Override
            public AiViewConfig configAiView() {
                // Always MATH, regardless of the context or lesson.
                return AiViewConfig.MATH;
            }
        };
    }

}
