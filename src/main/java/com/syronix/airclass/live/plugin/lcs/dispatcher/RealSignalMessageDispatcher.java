/*
 * Routes live-class signals, each an LcsModel carrying a signal number, to receivers registered
 * either for exact numbers or for a number range stored under its lowest code. Registration and
 * removal must run on the main thread; they fill consumerMap and rangeMap, which
 * queryConsumersInner reads to pick receivers, trying exact matches first and range matches only
 * as a fallback. Raw JSON strings are parsed in dispatchSignalMessageInner, then pass
 * filterAndDispatch into doDispatchSignalMessage. That method may drop the signal through the
 * interceptor, buffer it in pendingSignals until setReady(true), hand it to SignalDelayManager, or
 * call each receiver. requestBatDispatchMessages is a separate path that groups signals per
 * batch-capable receiver. Most methods first ask PatchProxy and return its outcome instead of
 * running their body when it reports isSupported.
 */
package com.syronix.airclass.live.plugin.lcs.dispatcher;

import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.delay.DelaySignalList;
import com.syronix.airclass.live.plugin.lcs.delay.SignalDelayManager;
import com.syronix.airclass.live.plugin.lcs.consumer.BatchSignalConsumer;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalReceiver;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.live.plugin.lcs.logger.DispatchStateLogger;
import com.syronix.airclass.live.plugin.lcs.interceptor.SignalInterceptor;
import com.syronix.airclass.live.plugin.lcs.signalexception.SignalException;
import com.syronix.airclass.live.plugin.lcs.signalfilter.SignalWhitelistFilter;
import com.syronix.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 信令分发实体类
 */

public class RealSignalMessageDispatcher extends PageLifecycleObserver {
    /**
     * Passed to each PatchProxy.proxy call made by the outer class's methods; the inner helper
     * classes pass their own field of the same name instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger logger = DispatchStateLogger.logger;

    private long startTime;
    /**
     * Only endTime is read in this class: it is handed to LcsModel.parseJsonToModel for every raw
     * signal string.
     */
    private long endTime;

    /**
     * Key is a signal number, or a range's lowest code for range-mode consumers. Each list holds
     * distinct receivers in registration order, which is also the order they are called in.
     */
    private SparseArray<LinkedList<SignalReceiver>> consumerMap = new SparseArray<>();
    /**
     * Maps a range's lowest code to its highest code, both inclusive; the receivers for that range
     * live in consumerMap under the lowest code.
     */
    private SparseIntArray rangeMap = new SparseIntArray();

    /**
     * Signals that arrive while ready is false. Duplicates are skipped by equals, and the list is
     * replayed in arrival order by setReady(true).
     */
    private List<LcsModel> pendingSignals = new ArrayList<>();
    /**
     * Starts false, so every signal that passes the interceptor is buffered until setReady(true)
     * is called.
     */
    private boolean ready = false;

    /**
     * Returns this so the call can be chained after construction.
     */
    public RealSignalMessageDispatcher setTimeRange(long startTime, long endTime) {
        this.endTime = endTime;
        this.startTime = startTime;
        return this;
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller affect later dispatch.
     */
    public SparseArray<LinkedList<SignalReceiver>> getConsumerMap() {
        return consumerMap;
    }

    /**
     * 注册实现SignalConsumer的消费者
     */
    public void registerConsumer(SignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 20367, new Class[]{SignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (consumer == null) {
            return;
        }
        // Range mode passes only the first code and never marks it delayed. The inner method then
        // reads the consumer's own codes to decide the actual keys.
        if (consumer.isUseSignalRangeMatchMode()) {//【信令号段匹配模式】
            registerSignalConsumerInner(consumer.getRegisterCode()[0], false, consumer);
        } else {//【信令号匹配模式】
            int[] codes = consumer.getRegisterCode();
            for (int code : codes) {
                // The inner method registers all of the consumer's codes on every pass, and
                // duplicates are skipped. This loop therefore matters mainly for adding each code
                // that shouldDelayV2 approves to DelaySignalList.
                boolean delay = consumer.shouldDelayV2(code);
                registerSignalConsumerInner(code, delay, consumer);
            }
        }
    }

    /**
     * 按信令号注册消费者
     */
    public void registerSignalConsumer(int msgType, boolean delay, SignalReceiver consumer) {
        // If consumer is a SignalConsumer, its own getRegisterCode decides the keys. In that case
        // msgType only matters for DelaySignalList and logging.
        if (PatchProxy.proxy(new Object[]{new Integer(msgType), new Byte(delay ? (byte) 1 : (byte) 0), consumer}, this, changeQuickRedirect, false, 20368, new Class[]{Integer.TYPE, Boolean.TYPE, SignalReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        registerSignalConsumerInner(msgType, delay, consumer);
    }


    private void registerSignalConsumerInner(int msgNo, boolean delay, SignalReceiver consumer) {
        if (PatchProxy.proxy(new Object[]{new Integer(msgNo), new Byte(delay ? (byte) 1 : (byte) 0), consumer}, this, changeQuickRedirect, false, 20369, new Class[]{Integer.TYPE, Boolean.TYPE, SignalReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (consumer == null) {
            return;
        }
        // The maps are plain SparseArray/SparseIntArray used without locking, so calls off the
        // main thread throw SignalException instead of proceeding.
        if (!isMainThread()) {
            throw new SignalException("只能在主线程调用MessageDispatcher的方法");
        }
        // The code is marked delayed before any receiver is stored, and it stays marked even if no
        // receiver ends up registered under it.
        if (delay) {
            DelaySignalList.addDelayedSignal(msgNo);
        }

        logger.e("Signal-RealDispatcher", "registerSignalConsumerInner【enter monitor】 sigNo = [" + msgNo + "]");

        // Creates the list for a key on first use and appends the receiver only if the list does
        // not already contain it by equals. Registering the same receiver twice under one key is
        // therefore a no-op.
        class ConsumerRegistrar {
            public ChangeQuickRedirect changeQuickRedirect;

            void addConsumer(int msgType, SignalReceiver consumer) {
                if (PatchProxy.proxy(new Object[]{new Integer(msgType), consumer}, this, changeQuickRedirect, false, 20387, new Class[]{Integer.TYPE, SignalReceiver.class}, Void.TYPE).isSupported) {
                    return;
                }
                SignalReceiver newConsumer = consumer;
                LinkedList<SignalReceiver> consumers = consumerMap.get(msgType);
                if (consumers == null) {
                    consumers = new LinkedList<SignalReceiver>();
                    consumerMap.put(msgType, consumers);
                }
                if (newConsumer != null && !consumers.contains(newConsumer)) {
                    logger.e("Signal-RealDispatcher", "registerSignalConsumerInner 【信令注册】sigNo = [" + msgType + "]");
                    consumers.add(newConsumer);
                }
            }
        }

        ConsumerRegistrar registrar = new ConsumerRegistrar();
        if (consumer instanceof SignalConsumer) {
            SignalConsumer signalConsumer = (SignalConsumer) consumer;
            // Range mode needs exactly two codes. For example, {100, 199} stores the consumer
            // under 100 and maps 100→199. With one or three codes, every code is registered as an
            // exact number.
            boolean isRangeMatchMode = signalConsumer.isUseSignalRangeMatchMode() && signalConsumer.getRegisterCode().length == 2;
            int[] codes = signalConsumer.getRegisterCode();
            if (!isRangeMatchMode) {
                for (int code : codes) {
                    registrar.addConsumer(code, consumer);
                }
            } else {
                logger.e("Signal-RealDispatcher", "registerSignalConsumerInner 【使用信令号段匹配模式注册】 sigNo = [" + msgNo + "]");
                int minCode = codes[0];
                int maxCode = codes[codes.length - 1];
                registrar.addConsumer(minCode, consumer);
                // A second range registered with the same lowest code overwrites the highest code,
                // so the last registration's range applies to every receiver under that key.
                rangeMap.put(minCode, maxCode);
            }
        } else {
            // Plain SignalReceivers are stored only under the number passed in.
            registrar.addConsumer(msgNo, consumer);
        }
    }

    /**
     * Mirrors registerConsumer: range mode passes the first code, and exact mode calls the inner
     * method once per code.
     */
    public void unregisterConsumer(SignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 20371, new Class[]{SignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (consumer == null) {
            return;
        }
        if (consumer.isUseSignalRangeMatchMode()) {//【信令号段匹配模式】
            unregisterConsumerInner(consumer.getRegisterCode()[0], consumer);
        } else {//【信令号匹配模式】
            int[] codes = consumer.getRegisterCode();
            for (int code : codes) {
                unregisterConsumerInner(code, consumer);
            }
        }
    }

    /**
     * As with registration, a SignalConsumer is removed from the keys given by its own codes, not
     * from msgType.
     */
    public void unregisterSignalConsumer(int msgType, SignalReceiver consumer) {
        if (PatchProxy.proxy(new Object[]{new Integer(msgType), consumer}, this, changeQuickRedirect, false, 20372, new Class[]{Integer.TYPE, SignalReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        unregisterConsumerInner(msgType, consumer);
    }

    private void unregisterConsumerInner(int msgType, SignalReceiver consumer) {
        if (PatchProxy.proxy(new Object[]{new Integer(msgType), consumer}, this, changeQuickRedirect, false, 20373, new Class[]{Integer.TYPE, SignalReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // The thread check comes before the null check, so even a null consumer throws when the
        // call is made off the main thread.
        if (!isMainThread()) {
            throw new SignalException("只能在主线程调用MessageDispatcher的方法");
        }
        if (consumer == null) {
            return;
        }

        logger.e("Signal-RealDispatcher", "unregisterConsumerInner 【enter monitor】 sigNo = [" + msgType + "]");
        class ConsumerRemover {
            public ChangeQuickRedirect changeQuickRedirect;

            void removeConsumer(int msgType, SignalReceiver consumer) {
                if (PatchProxy.proxy(new Object[]{new Integer(msgType), consumer}, this, changeQuickRedirect, false, 20388, new Class[]{Integer.TYPE, SignalReceiver.class}, Void.TYPE).isSupported) {
                    return;
                }
                SignalReceiver oldConsumer = consumer;
                if (consumerMap == null) {
                    return;
                }
                List<SignalReceiver> consumers = consumerMap.get(msgType);
                if (consumers != null && consumers.size() > 0) {
                    // Matches by identity. The break right after remove ends the for-each before
                    // it advances over the modified LinkedList, which would otherwise throw
                    // ConcurrentModificationException.
                    for (SignalReceiver existConsumer : consumers) {
                        if (existConsumer == oldConsumer) {
                            consumers.remove(oldConsumer);
                            break;
                        }
                    }
                }
            }
        }

        ConsumerRemover consumerRemover = new ConsumerRemover();
        if (consumer instanceof SignalConsumer) {
            SignalConsumer signalConsumer = (SignalConsumer) consumer;
            boolean isRangeMatchMode = signalConsumer.isUseSignalRangeMatchMode() && signalConsumer.getRegisterCode().length == 2;
            int[] codes = signalConsumer.getRegisterCode();
            if (!isRangeMatchMode) {
                for (int code : codes) {
                    consumerRemover.removeConsumer(code, consumer);
                }
            } else {
                // The rangeMap entry is deleted only when no consumer remains stored under
                // minCode, so other consumers under that key keep range matching.
                int minCode = codes[0];
                consumerRemover.removeConsumer(minCode, consumer);
                LinkedList<SignalReceiver> remaining = consumerMap.get(minCode);
                if (remaining == null || remaining.isEmpty()) {
                    rangeMap.delete(minCode);
                }
            }
        } else {
            // Plain receivers are removed only from msgType. An empty list left behind stays in
            // consumerMap, which queryConsumersInner treats the same as no entry.
            consumerRemover.removeConsumer(msgType, consumer);
        }
    }

    public boolean hasConsumer(int msgNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(msgNo)}, this, changeQuickRedirect, false, 20374, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Goes through queryConsumers, so a number covered only by a registered range also counts
        // as having a consumer.
        return !queryConsumers(msgNo).isEmpty();
    }

    public void dispatchSignalMessage(List<String> datas, int from) {
        if (PatchProxy.proxy(new Object[]{datas, new Integer(from)}, this, changeQuickRedirect, false, 20375, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dispatchSignalMessageInner(datas, from);
    }

    public void dispatchMessage(LcsModel content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 20377, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        filterAndDispatch(content);
    }

    private void dispatchSignalMessageInner(List<String> datas, int from) {
        if (PatchProxy.proxy(new Object[]{datas, new Integer(from)}, this, changeQuickRedirect, false, 20378, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Strings are handled in list order. A string that parses to null is logged and skipped,
        // and the rest of the batch still proceeds.
        for (int i = 0; i < datas.size(); i++) {
            String contentStr = datas.get(i);
            LcsModel content = LcsModel.parseJsonToModel(contentStr, endTime);
            SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "dispatchSignalMessageInner 收到信令数据 data = [" + contentStr + "], from = " + from);
            if (content != null) {
                content.from = from;
                // originFrom is set only for sources 1 and 4; for any other from, it keeps
                // whatever value parseJsonToModel gave it.
                if (1 == from) {
                    content.originFrom = 1;
                } else if (4 == from) {
                    content.originFrom = 4;
                }
                filterAndDispatch(content);
            }
        }
    }

    /**
     * 过滤并执行分发消息
     *
     * @param content
     */
    private void filterAndDispatch(LcsModel content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 20379, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content == null) {
            return;
        }
        // A filtered signal is logged and dropped before the interceptor or the ready buffer ever
        // see it.
        boolean isFiltered = isFiltered(content);
        if (isFiltered) {
            SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "dispatchSignalMessageInner [信令被过滤掉] sigNo = [" + content.sign_no + "], from = " + content.from);
            return;
        }

        doDispatchSignalMessage(content);
    }

    /**
     * Returns false here, so every non-null signal passes. The method is public and non-final, so
     * a subclass can override it to drop signals.
     */
    public boolean isFiltered(LcsModel signal) {
        return false;
    }

    /**
     * 给批量消费使用的接口
     * 返回被分发的消费者列表
     * <p>
     * 列表里的消费者都是支持批量消费的
     *
     * @param contents
     */
    public List<SignalReceiver> requestBatDispatchMessages(List<LcsModel> contents) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contents}, this, changeQuickRedirect, false, 20380, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The returned list holds each batch-capable receiver that got at least one signal in this
        // call. It is empty for null or empty input.
        List<SignalReceiver> consumers = new ArrayList<>();
        if (contents == null || contents.isEmpty()) {
            return consumers;
        }
        // Iterates over a copy, so changes to the caller's list during this call cannot disturb
        // the loop.
        contents = new ArrayList<>(contents);

        Map<SignalReceiver, List<LcsModel>> map = new HashMap<>();
        for (LcsModel signal : contents) {
            //region 进行过滤
            boolean isFiltered = isFiltered(signal);
            if (isFiltered) {
                SignalWhitelistFilter.logUnlessWhitelisted(signal, "Signal-RealDispatcher", "requestBatDispatchMessages [信令被过滤掉] sigNo = [" + signal.sign_no + "], from = " + signal.from);
                continue;
            }
            //endregion

            List<SignalReceiver> receivers = queryConsumersInner(signal, signal.sign_no);
            if (receivers.isEmpty()) {
                SignalWhitelistFilter.logUnlessWhitelisted(signal, "Signal-RealDispatcher", "requestBatDispatchMessages [没有找到消费者] sigNo = [" + signal.sign_no + "], from = " + signal.from);
                continue;
            }

            for (SignalReceiver consumer : receivers) {
                // Receivers that are not BatchSignalConsumer get nothing from this path; the
                // caller must deliver those signals some other way.
                if (!(consumer instanceof BatchSignalConsumer)) {
                    SignalWhitelistFilter.logUnlessWhitelisted(signal, "Signal-RealDispatcher", "requestBatDispatchMessages [该消费者不支持批量消费]");
                    continue;
                }
                List<LcsModel> list = map.get(consumer);
                if (list == null) {
                    BatchSignalConsumer receiver = (BatchSignalConsumer) consumer;
                    list = new ArrayList<LcsModel>();
                    map.put(receiver, list);
                }
                // The same signal appearing twice in the input reaches a receiver only once,
                // compared by equals.
                if (!list.contains(signal)) {
                    list.add(signal);
                }
            }
        }

        // HashMap iteration order, not registration order, decides which receiver is called first.
        // Example: a batch consumer X registered for range {100, 199} and signals A(100) and
        // B(150) gives X.onReceive([A, B]) once and returns [X].
        Set<Map.Entry<SignalReceiver, List<LcsModel>>> entrySet = map.entrySet();
        Iterator<Map.Entry<SignalReceiver, List<LcsModel>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<SignalReceiver, List<LcsModel>> entry = iterator.next();
            consumers.add(entry.getKey());
            List<LcsModel> list = entry.getValue();
            if (list.isEmpty()) {
                continue;
            }
            ((BatchSignalConsumer) entry.getKey()).onReceive(list);
        }

        return consumers;
    }

    private void doDispatchSignalMessage(LcsModel content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 20381, new Class[]{LcsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        //拦截，不需要分发给任何业务
        if (SignalInterceptor.getInstance().intercept(content)) {
            SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "doDispatchSignalMessage [信令被拦截掉] sigNo = [" + content.sign_no + "], from = " + content.from);
            return;
        }
        if (!ready) {
            SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "doDispatchSignalMessage [信令开始缓存] sigNo = [" + content.sign_no + "], from = " + content.from);
            if (!pendingSignals.contains(content)) {
                pendingSignals.add(content);
            }
            return;
        }
        // Receivers are resolved only at delivery time, so a receiver registered while a signal
        // sat in pendingSignals still gets it on replay.
        List<SignalReceiver> consumerList = queryConsumersInner(content, content.sign_no);
        if (consumerList == null || consumerList.isEmpty()) {
            logger.d("Signal-RealDispatcher", "doDispatchSignalMessage 【ufo】未查询到消费者【未注册】 msgNo=[" + content.sign_no + "]");
        } else {
            ComponentLogger.debug("Signal-RealDispatcher", "【准备消费信令】sigNo = [" + content.sign_no + "] ,packageId = " + content.packageId + " from = " + content.from + " , 消费者数量 = " + consumerList.size());

            for (SignalReceiver consumer : consumerList) {
                // Only SignalConsumers are asked about delay; a plain SignalReceiver is always
                // called directly.
                boolean shouldDelayV2 = false;
                if (consumer instanceof SignalConsumer) {
                    SignalConsumer signalConsumer = (SignalConsumer) consumer;
                    shouldDelayV2 = signalConsumer.shouldDelayV2(content.sign_no);
                }
                try {
                    // Signals whose from is 5 go straight to every receiver without the delay
                    // check.
                    if (content.from == 5) {
                        SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "doDispatchSignalMessage [消费延迟信令] sigNo = [" + content.sign_no + "], from = " + content.from + " , " + consumer.getClass().getSimpleName());
                        consumer.onReceive(content, content.sign_no);
                    } else if (shouldDelayV2) { /*非延迟信令，且需要延迟*/
                        SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "doDispatchSignalMessage [信令延迟] sigNo = [" + content.sign_no + "], from = " + content.from);
                        // The signal is handed to SignalDelayManager once and the loop stops. With
                        // receivers [A, B, C], if B asks for delay, A has already been called,
                        // while B and C are not called in this pass.
                        SignalDelayManager.getInstance().delaySignal(content);
                        break;
                    } else {/*非延迟信令，且不需要延迟*/
                        SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "doDispatchSignalMessage [消费非延迟信令] sigNo = [" + content.sign_no + "], from = " + content.from + " , " + consumer.getClass().getSimpleName());
                        consumer.onReceive(content, content.sign_no);
                    }
                } catch (Exception e) {
                    logger.e("Signal-RealDispatcher", "doDispatchSignalMessage exception: ", e);
                }
            }
        }
    }

    public List<SignalReceiver> queryConsumers(int msgNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(msgNo)}, this, changeQuickRedirect, false, 20382, new Class[]{Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Passes null content, so msgNo is used as given and the lookup logs go through the
        // whitelist filter with no signal.
        return queryConsumersInner(null, msgNo);
    }

    private List<SignalReceiver> queryConsumersInner(LcsModel content, int msgNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(msgNo)}, this, changeQuickRedirect, false, 20383, new Class[]{LcsModel.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // When a signal is given, its own sign_no overrides msgNo.
        if (content != null) {
            msgNo = content.sign_no;
        }
        List<SignalReceiver> consumers;
        {
            LinkedList<SignalReceiver> consumerList = consumerMap.get(msgNo);
        /*一对一匹配信息*/
            List<SignalReceiver> exactConsumers = null;

            if (consumerList != null && !consumerList.isEmpty()) {
                // Copies the stored list, so callers and the filtering below never change
                // consumerMap.
                exactConsumers = new LinkedList<SignalReceiver>(consumerList);
            }

            if (exactConsumers != null && !exactConsumers.isEmpty()) {
                SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "queryConsumers 【bingo】通过严格信令号已查询到消费者 msgNo=[" + msgNo + "], 消费者数量: " + exactConsumers.size());
            }

            if (exactConsumers == null || exactConsumers.isEmpty()) {//一对一未匹配时
                SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "queryConsumers 通过严格信令号未查询到消费者，开始从信令号段查询 msgNo=[" + msgNo + "]");

                //判断信令号段
                SparseIntArray ranges = rangeMap;
                // SparseIntArray keeps keys in ascending order, so the range with the lowest start
                // that contains msgNo wins. For example, with 100→199 and 150→300, signal 160 uses
                // the receivers under 100.
                for (int i = 0; i < ranges.size(); i++) {
                    int minCode = ranges.keyAt(i);
                    int maxCode = ranges.get(minCode);

                    // 信令号范围内，且未匹配到consumers则启用号段匹配模式
                    if (msgNo >= minCode && msgNo <= maxCode) {
                        List<SignalReceiver> rangeConsumers = null;
                        consumerList = consumerMap.get(minCode);
                        if (consumerList != null && !consumerList.isEmpty()) {
                            rangeConsumers = new LinkedList<SignalReceiver>(consumerList);
                        }
                        exactConsumers = rangeConsumers;
                        SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "queryConsumers 【bingo】通过信令号段查询到消费者 msgNo=[" + msgNo + "], key: " + minCode + " , 消费者数量: " + (exactConsumers != null ? exactConsumers.size() : 0));
                        break;
                    }
                }

                //去掉非号段匹配模式注册的消费者
                if (exactConsumers != null && !exactConsumers.isEmpty()) {
                    SignalWhitelistFilter.logUnlessWhitelisted(content, "Signal-RealDispatcher", "queryConsumers , 过滤号段注册问题 msgNo=" + msgNo);
                    ArrayList<SignalReceiver> list = new ArrayList<>();
                    for (SignalReceiver receiver : exactConsumers) {
                        if (receiver instanceof SignalConsumer) {
                            SignalConsumer signalConsumer = (SignalConsumer) receiver;
                            if (!signalConsumer.isUseSignalRangeMatchMode()) {
                                list.add(receiver);
                            }
                        }
                    }
                    if (!list.isEmpty()) {
                        exactConsumers.removeAll(list);
                        list.clear();
                    }
                }
            }
            // Exact matches skip the filter above, so signal 100 in that example reaches both R
            // and E.
            consumers = exactConsumers;
            // The result is never null, so callers can test isEmpty directly.
            if (consumers == null) {//未查询到
                consumers = new ArrayList<SignalReceiver>();
            }
        }
        return consumers;
    }

    public void setReady(boolean ready) {
        if (PatchProxy.proxy(new Object[]{new Byte(ready ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20384, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Setting false only stores the flag; signals buffered earlier stay queued until the next
        // setReady(true).
        this.ready = ready;
        if (ready) {
            DispatchStateLogger.log("Signal-RealDispatcher", "ready [分发器就绪] 开始分发缓存信令");
            //拉取缓存的信令分发
            if (!pendingSignals.isEmpty()) {
                // Copies the queue and clears it before replay. A replayed signal that gets
                // buffered again, because a receiver set ready back to false, then lands in the
                // fresh list instead of the one being iterated.
                List<LcsModel> signals = new ArrayList<>(pendingSignals);
                pendingSignals.clear();
                for (LcsModel pendingSignal : signals) {
                    doDispatchSignalMessage(pendingSignal);
                }
            }
        }
    }

    private boolean isMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20385, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Compares thread ids against the main Looper's thread.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes only registrations and ranges; pendingSignals, ready and the DelaySignalList
        // entries are left as they were.
        consumerMap.clear();
        rangeMap.clear();
    }
}
