/*
 * Eagerly created singleton that forwards delay reads and writes to signal delay components. Reads
 * come from SignalDelayManager, writes go to LiveTestConfig and SignalMessageDispatcher, and the
 * timer methods have empty bodies.
 */
package com.dradenor.yike.screen.lcs.delay;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.live.plugin.lcs.delay.SignalDelayManager;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.airclass.live.plugin.livetest.config.LiveTestConfig;

@Deprecated
public class MessageDelayManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private MessageDelayManager() {

    }

    private static MessageDelayManager mInstance = new MessageDelayManager();

    public static MessageDelayManager getInstance() {
        return mInstance;
    }

    @Deprecated
    public int getDelayTimeSecond() {
        return SignalDelayManager.getInstance().getDelaySeconds();
    }

    /**
     * Writes the value to two places, the static LiveTestConfig field and the dispatcher, and
     * passes from through. getDelayTimeSecond reads from a third source, SignalDelayManager.
     */
    @Deprecated
    public void updateDelayTimeSecond(int delaySeconds, String from) {
        LiveTestConfig.delaySeconds = delaySeconds;
        SignalMessageDispatcher.getInstance().setDelaySeconds(delaySeconds, true, from);
    }

    @Deprecated
    public void startTimer() {
    }

    @Deprecated
    public void stopTimer() {
    }

}
