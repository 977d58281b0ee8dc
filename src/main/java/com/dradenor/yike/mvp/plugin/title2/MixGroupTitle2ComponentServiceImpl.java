/*
 * Supplies the group-title component with its setup. The inherited service calls
 * configGroupTitleRequester and takes back a requester. That requester names the mix2_group_title
 * layout and hands over the container given to the constructor. It applies no extra UI detail.
 */
package com.dradenor.yike.mvp.plugin.title2;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;
import com.dradenor.yike.mvp.grouptitle.service.AbsGroupTitleComponentServiceImpl;

public class MixGroupTitle2ComponentServiceImpl extends AbsGroupTitleComponentServiceImpl {
    /**
     * PatchProxy reads this field. When it reports a call as supported, the patched result
     * replaces the method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixGroupTitle2ComponentServiceImpl(ControllerProvider controllerProvider, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider, container, userStatusManager, courseId, lessonId);
    }

    @Override
    public IGroupTitleRequester configGroupTitleRequester() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53832, new Class[0], IGroupTitleRequester.class);
        // Unless a patch supplies a requester, each call builds a new anonymous one. Its
        // configContainer reads the outer container field when it is called, not when the
        // requester is built.
        return proxy.isSupported ? (IGroupTitleRequester) proxy.result : new IGroupTitleRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configLayoutId() {
                // Unlike configContainer, this method does not go through PatchProxy, so a patch
                // cannot replace the layout id.
                return R.layout.mix2_group_title;
            }

            @Override
            public ViewGroup configContainer() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53833, new Class[0], ViewGroup.class);
                return proxy2.isSupported ? (ViewGroup) proxy2.result : MixGroupTitle2ComponentServiceImpl.this.container;
            }

            @Override
            public void configUIDetail() {
            }
        };
    }
}
