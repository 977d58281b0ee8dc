/*
 * Holds at most one pending push message and opens it later. setPendingMessage records type, url
 * and mid. handlePendingMessage, once the user is logged in, logs an event, starts the jump screen
 * for type 1 or the channel screen for type 2, and then forgets the message. The single manager is
 * created lazily through a Kotlin Lazy whose initializer is NativePushManagerFactory, and it is
 * reached through getInstance or the Companion.
 */
package com.syronix.airclass.push;

import android.content.Context;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.statistics.EventLogger;
import com.syronix.airclass.push.message.PushMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class NativePushManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin's lazy runs the factory once, on the first getValue call, in its default synchronized
     * mode.
     */
    private static final Lazy<NativePushManager> lazyInstance = LazyKt.lazy((Function0) NativePushManagerFactory.INSTANCE);
    /**
     * Null means nothing is waiting; it is set by setPendingMessage and cleared after handling or
     * by clearPendingMessage.
     */
    private PushMessage pendingMessage;

    private NativePushManager() {
    }

    /**
     * Callers pass null; the marker only tells this constructor apart from the private one.
     */
    public NativePushManager(DefaultConstructorMarker marker) {
        this();
    }

    public static NativePushManager getInstance() {
        return Companion.getInstance();
    }

    public static final Lazy<NativePushManager> getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Drops the message without logging and with no PatchProxy check.
     */
    public final void clearPendingMessage() {
        this.pendingMessage = null;
    }

    public final void setPendingMessage(int type, String url, String mid) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), url, mid}, this, changeQuickRedirect, false, 17122, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new object replaces any message still pending, so only the latest push survives.
        this.pendingMessage = new PushMessage();
        PushMessage pushMessage = this.pendingMessage;
        if (pushMessage != null) {
            pushMessage.type = type;
        }
        PushMessage pushMessage2 = this.pendingMessage;
        if (pushMessage2 != null) {
            pushMessage2.url = url;
        }
        PushMessage pushMessage3 = this.pendingMessage;
        if (pushMessage3 != null) {
            pushMessage3.mid = mid;
        }
    }

    public final void handlePendingMessage(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17123, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the user is logged out, the message is kept, so a later call after login can still
        // open it.
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        PushMessage pushMessage = this.pendingMessage;
        if (pushMessage == null) {
            return;
        }
        // The event is logged for every pending message, including types that open nothing.
        EventLogger.logEvent("PUSH_MESSAGE_NATIVE_FINISH", new String[]{"msgId", pushMessage.mid, "msgType", pushMessage.type + "", "jumpURL", pushMessage.url});
        int type = pushMessage.type;
        // Only types 1 and 2 start a screen; other types are logged and discarded.
        if (type == 1) {
            PushMessageHandler.startJumpActivity(context, pushMessage.url, pushMessage.mid, "homework");
        } else if (type == 2) {
            PushMessageHandler.startChannelActivity(context, pushMessage.url, pushMessage.mid, "homework");
        }
        // Cleared so that a repeated call does not reopen the same push.
        this.pendingMessage = null;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final NativePushManager getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17124, new Class[0], NativePushManager.class);
            // The first call triggers the factory; later calls return the same manager.
            return result.isSupported ? (NativePushManager) result.result : (NativePushManager) NativePushManager.getLazyInstance().getValue();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Function0 initializer handed to LazyKt.lazy to build the manager.
     */
    public static final class NativePushManagerFactory extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final NativePushManagerFactory INSTANCE = new NativePushManagerFactory();

        NativePushManagerFactory() {
            super(0);
        }

        public final NativePushManager create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17125, new Class[0], NativePushManager.class);
            return result.isSupported ? (NativePushManager) result.result : new NativePushManager(null);
        }

        @Override
        public Object invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17126, new Class[0], Object.class);
            // The Lazy calls invoke once, which delegates to create for a new manager.
            return result.isSupported ? (Object) result.result : create();
        }
    }
}
