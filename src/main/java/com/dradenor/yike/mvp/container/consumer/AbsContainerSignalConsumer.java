/*
 * Base for consumers that batch container signals. It pins the parent batch consumer so that
 * signals are never delayed and its delay logic is always ignored. It also ties registration to
 * the courseware signal dispatcher singleton, so both subscriptions start and stop together.
 * Subclasses decide, per live signal or per recovered list, whether to block; both checks default
 * to no block.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.BatchSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;

import java.util.List;

/**
 * 容器信令消费者基类
 */
public abstract class AbsContainerSignalConsumer extends BatchSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unless PatchProxy supplies a result, the argument is ignored and the parent is always told
     * true, and the final modifier keeps subclasses from changing that.
     */
    @Override
    public final void configIgnoreShouldDelayLogic(boolean ignoreShouldDelayLogic) {
        if (PatchProxy.proxy(new Object[]{new Byte(ignoreShouldDelayLogic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44864, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.configIgnoreShouldDelayLogic(true);
    }

    /**
     * 是否需要阻塞，监听到信令后，是将信令阻塞放入队列，还是拿去执行injectData
     *
     * @param lcsModel    当前收到的单条信令
     */
    public boolean shouldBlock(LcsModel lcsModel) {
        return false;
    }

    /**
     * 是否需要阻塞，监听到信令后，是将信令阻塞放入队列，还是拿去执行injectData
     *
     * @param totalReceiveList 当前收到的信令列表
     */
    public boolean shouldBlock(List<LcsModel> totalReceiveList) {
        return false;
    }

    /**
     * Parent registration runs first and then the dispatcher one; unregister mirrors this, so the
     * two subscriptions are added and removed as a pair.
     */
    @Override
    public final void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.register();
        CourseWareSignalMessageDispatcher.getInstance().register(this);
    }

    @Override
    public final void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.unregister();
        CourseWareSignalMessageDispatcher.getInstance().unRegister(this);
    }

    /**
     * 容器信令不做延迟处理
     */
    @Override
    public final boolean shouldDelay(int signNo) {
        return false;
    }
}
