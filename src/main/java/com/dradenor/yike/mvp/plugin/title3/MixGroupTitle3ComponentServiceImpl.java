/*
 * Configures the group-title component for the third title style. The inherited service asks
 * configGroupTitleRequester for a requester. It then uses that requester's mix_group_title3 layout
 * and the container passed in at construction. No further UI detail is added.
 */
package com.dradenor.yike.mvp.plugin.title3;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;
import com.dradenor.yike.mvp.grouptitle.service.AbsGroupTitleComponentServiceImpl;

public class MixGroupTitle3ComponentServiceImpl extends AbsGroupTitleComponentServiceImpl {
    /**
     * PatchProxy consults this field. A supported result from PatchProxy short-circuits the
     * original method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixGroupTitle3ComponentServiceImpl(ControllerProvider controllerProvider,
                                              ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider, container, userStatusManager, courseId, lessonId);
    }

    @Override
    public IGroupTitleRequester configGroupTitleRequester() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53834, new Class[0], IGroupTitleRequester.class);
        // Without a patched result, a fresh anonymous requester is created on every call. It keeps
        // a reference to the outer instance, so configContainer returns whatever container holds
        // at the moment it is asked.
        return proxy.isSupported ? (IGroupTitleRequester) proxy.result : new IGroupTitleRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configLayoutId() {
                // Returned directly, with no PatchProxy check, so unlike configContainer this
                // value cannot be replaced at run time.
                return R.layout.mix_group_title3;
            }

            @Override
            public ViewGroup configContainer() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53835, new Class[0], ViewGroup.class);
                return proxy2.isSupported ? (ViewGroup) proxy2.result : MixGroupTitle3ComponentServiceImpl.this.container;
            }

            @Override
            public void configUIDetail() {
            }
        };
    }
}
