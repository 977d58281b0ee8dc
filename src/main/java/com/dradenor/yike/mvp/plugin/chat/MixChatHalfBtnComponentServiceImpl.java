/*
 * Adapts the shared chat button component to a half-screen layout. It passes the base class a
 * DiffConfigure that names the layout and the two frames that open hot words and text input. It
 * then overrides both parent lookups, so each one returns the same frame that serves as its click
 * target inside the container.
 */
package com.dradenor.yike.mvp.plugin.chat;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.chat2.func.BaseChatBtnComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.chat2.func.DiffConfigure;

/**
 * 替换输入转化框的 视图容器
 */
public final class MixChatHalfBtnComponentServiceImpl extends BaseChatBtnComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixChatHalfBtnComponentServiceImpl(ControllerProvider controllerProvider, ViewGroup container, UserStatusManager userStatusManager,
                                              long courseId, long lessonId) {
        // A null window parent is passed here, while the bottom-bar variant passes a real one, so
        // the base class gets no window parent for this layout.
        super(controllerProvider, container, null, userStatusManager, courseId, lessonId, new DiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configLayout() {
                return R.layout.mix_chat_plugin_container;
            }

            @Override
            public int hotWordClickView() {
                return R.id.fl_send_text;
            }

            @Override
            public int inputClickView() {
                return R.id.fl_send_edit;
            }
        });
    }

    @Override
    public ViewGroup getInputBtnParent() {
        // When PatchProxy reports the call as supported, its result is returned instead of the
        // lookup below; the same guard opens the other override.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49669, new Class[0], ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        }

        // The cast requires fl_send_edit to be a ViewGroup inside the container; if the id is
        // missing, findViewById returns null and so does this method.
        return (ViewGroup) getContainer().findViewById(R.id.fl_send_edit);
    }

    @Override
    public ViewGroup getHtWordBtnParent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49670, new Class[0], ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        }

        // The hot word parent is the same frame the DiffConfigure names as the hot word click
        // target.
        View view = getContainer().findViewById(R.id.fl_send_text);
        return (ViewGroup) view;
    }
}
