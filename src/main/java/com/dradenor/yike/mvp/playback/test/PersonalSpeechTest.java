/*
 * Registers a test entry on a TestView. When its callback runs, it adds two buttons that push fake
 * media messages through the shared MvpMessageDispather: 开始互动 (start interaction) and 结束互动 (end
 * interaction). The static actionExt forwards to the single Companion instance, which does the
 * work and ignores a null view. Each click builds a new MediaMessage with isFake set, an empty msg
 * and a fixed signal number, so no state is shared between clicks.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PersonalSpeechTest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    /**
     * Returns early when the PatchProxy hook reports that it handled the call; otherwise it hands
     * the view to Companion.actionExt.
     */
    public static final void actionExt(TestView testView) {
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 48524, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        Companion.actionExt(testView);
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final void actionExt(TestView testView) {
            // A null TestView makes this a no-op, so callers need not check it first.
            if (PatchProxy.proxy(new Object[]{testView}, this, changeQuickRedirect, false, 48525, new Class[]{TestView.class}, Void.TYPE).isSupported || testView == null) {
                return;
            }
            // The two buttons are added from inside this callback rather than here, so they appear
            // only once the callback runs.
            testView.addNewClickFunction("个性化视频发言", new ResultCallback<Object>() {
                @Override
                public void callback(Object result) {
                    if (PatchProxy.proxy(new Object[]{testView, result}, null, changeQuickRedirect, true, 48528, new Class[]{TestView.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    testView.addClickFunction("开始互动", new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48526, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            // Every message injected by these hooks sets isFake. 36130 here and
                            // 36131 in the end button are the only difference between the two
                            // messages.
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36130;
                            mediaMessage.msg = "";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                    testView.addClickFunction("结束互动", new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 48527, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            MediaMessage mediaMessage = new MediaMessage();
                            mediaMessage.isFake = true;
                            mediaMessage.sig_no = 36131;
                            mediaMessage.msg = "";
                            MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        }
                    });
                }
            });
        }

        /**
         * Delegates to the private constructor so the static Companion field can be created with a
         * DefaultConstructorMarker argument.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
