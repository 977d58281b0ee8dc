/*
 * Delivers signals pushed over a long-lived connection to the business layer in strict packId
 * order, and pulls missing ranges when gaps appear. Incoming batches are split into items and
 * posted to the inherited worker handler as message 2, where mergeSignals puts them into a sorted
 * pending map. Each merge or dispatch then posts message 1, and processNextSignal inspects the
 * lowest pending id. A consecutive id is sent to the business layer on the main thread; a gap
 * schedules a rate-limited, de-duplicated pull from the consumed id, and pull replies have their
 * holes filled with fake items so the cursor can advance. A periodic poll also pulls after a
 * heartbeat interval without traffic; connect only starts when setConnected(true) came first, and
 * disconnect resets every cursor and cancels queued work.
 */
package com.baidu.homework.imsdk.lcs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.homework.imsdk.ChannelConfig;
import com.baidu.homework.imsdk.ImClient;
import com.baidu.homework.imsdk.SignalBatch;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.baidu.homework.imsdk.lcs.log.LcsLog;
import com.baidu.homework.imsdk.signal.item.SignalItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * <p>
 * <b>OrderedMessageProcessor---有序消息处理器</b>
 * </p><br/>
 * <p>
 * 保证长链接推送的信令按packId顺序分发给业务层，主要工作有2块，一个是实时处理新消息，另外一个是消息diff和心跳轮询
 * </p><br/>
 * <p>
 * 一. 实时处理新消息<br/>
 * 1.1 收到信令后解析成packId格式的条目，投递到处理线程 <--- postSignals()<br/>
 * 1.2 在handler中，执行mergeSignals(合并推送的消息到pendingMessages)，并触发下一条处理<br/>
 * 1.3 在handler中，执行processNextSignal(检查缺失，是否跳过，是否要发起diff)，连续的消息分发给业务层 <--- fireMessageToBiz()<br/>
 * <p>
 *     二.心跳和轮询<br/>
 *     2.1 定时轮询任务，主动发送拉取消息 <--- scheduleNextPoll<br/>
 *     2.2 diff拉取消息指令队列 <--- scheduleDiff<br/>
 * </p>
 * </p>
 */
public class OrderedMessageProcessor extends LcsThreadDriver implements LcsConnectionController {

    /**
     * Consumption cursor: processNextSignal only dispatches the entry whose key is exactly
     * lastPackId + 1, and disconnect resets it to 0.
     */
    private long lastPackId;  //已经完美消费过的信号id
    private String streamId;  //首次主动拉取时记录的streamId
    private Handler mainHandler = new Handler(Looper.getMainLooper()); //主线程handler，用于把消息分发给业务层
    /**
     * Keyed by packId so the first entry is always the lowest pending id; putting an existing id
     * replaces the stored item. Written on the worker thread and read by getLastReceivedTime.
     */
    private TreeMap<Long, SignalItem> pendingMessages = new TreeMap<Long, SignalItem>(); //待处理的信令消息队列
    /**
     * Gate checked by connect and onChannelConnected; disconnect clears it.
     */
    private boolean enableOrderedChannel = false;
    /**
     * Set once the poll is scheduled so repeated connect calls do not queue a second poll;
     * volatile because connect and disconnect may run on different threads.
     */
    private volatile boolean initRunning = false;

    private Runnable pollRunnable = null;
    /**
     * Refreshed on every pull sent and every batch merged, so the poll only pulls after a full
     * interval with neither.
     */
    private long lastPullTime = System.currentTimeMillis();

    private Runnable diffRunnable = null;
    /**
     * 0 makes now - lastDiffTime exceed any delay, so the first diff is posted without waiting.
     */
    private long lastDiffTime = 0;
    /**
     * -1 means no diff is waiting; otherwise it holds the start id of the queued diff.
     */
    private long pendingDiffId = -1; //当前正在等待diff的packId

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded, that is, on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        private static LcsConnectionController instance = new OrderedMessageProcessor();
    }

    public static LcsConnectionController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 构造方法
     */
    private OrderedMessageProcessor() {
    }

    /**
     * 连接状态流转
     *
     * @param connected true - 可以接入信令，false - 禁止接入信令
     */
    @Override
    public void setConnected(boolean connected) {
        this.enableOrderedChannel = connected;
    }

    /**
     * 是否启用有序消息通道
     */
    @Override
    public boolean isConnected() {
        return this.enableOrderedChannel;
    }

    /**
     * 重置有序处理器的记录点，即已消费的信令id，负数按0处理
     * @param time
     */
    @Override
    public void setLastReceivedTime(long time) {
        // Clamping keeps the next expected id at least 1; for example -5 or 0 both give lastPackId
        // 0, so id 1 is dispatched first.
        lastPackId = time > 0 ? time : 0;
        LcsLog.logLcsDebug("flushStartSignalId " + time + " , " + lastPackId);
    }

    /**
     * 启动有序消息处理器，并开始定时轮询
     */
    @Override
    public synchronized void connect() {
        LcsLog.logLcsDebug("orderedMessageAndDiffAssistant -> " + "isEnableOrderedMessageChannel= "
                + enableOrderedChannel + " , isInitializationRunning= " + initRunning + " , lastPackageId= " + lastPackId);
        // Without setConnected(true) nothing is scheduled, and initRunning stays false so a later
        // connect can still start.
        if (!enableOrderedChannel) {
            LcsLog.logLcsDebug("新通道长链接消息不启动...");
            return;
        }

        if (!initRunning) {
            restart();
            LcsLog.logLcsDebug("新通道长链接消息处理器启动...");
            initRunning = true;
            // Both timers are reset here so the first poll waits a full interval while the first
            // diff can run at once.
            lastPullTime = System.currentTimeMillis();
            lastDiffTime = 0; //保证首次diff立即执行
            scheduleNextPoll();
        }
    }

    /**
     * 接收推送的消息
     *
     * @param batch 信令，一帧数据，因为长链接有sign粘包的可能性
     */
    @Override
    public synchronized void onPushMessage(final SignalBatch batch) {
        //对收到的消息进行解析，拆成单条信令
        ArrayList<SignalItem> signalItems = SignalItem.parse2Items(batch);
        // Listener failures are caught so that a throwing callback never prevents the batch from
        // reaching postSignals.
        try {
            if (ImClient.getInstance().eventListener != null && signalItems != null) {
                for (SignalItem item : signalItems) {
                    ImClient.getInstance().eventListener.onEveryMessageReceived(item.packId, batch.isFromLcs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //抛出到处理线程合并
        postSignals(signalItems);
    }


    /**
     * 计算需要同步的信令id，从已消费的信令id开始
     *
     * @return
     */
    @Override
    public synchronized long getLastReceivedTime() {
        // Walks the pending ids in ascending order and extends the cursor while they are
        // consecutive. Example: lastPackId 10 and pending {9, 11, 12, 14}: 9 is ignored, 11 and 12
        // extend it, 14 breaks, so 12 is returned.
        long signalId = lastPackId;

        if (!pendingMessages.keySet().isEmpty()) {
            Iterator iterator = new TreeSet<Long>(pendingMessages.keySet()).iterator();
            while (iterator.hasNext()) {
                long key = (Long) iterator.next();
                long diff = key - signalId;
                if (diff <= 0) {
                    //旧数据不用管
                } else if (diff == 1) {
                    signalId = key;
                } else {
                    //遇到不连续的打断
                    break;
                }
            }
        }

        LcsLog.logLcsDebug("getScsNeedSyncSignalId() signalId= " + signalId);
        return signalId;
    }


    /**
     * 处理线程中的消息：1 - 处理下一条信令，2 - 合并收到的信令
     *
     * @param message
     */
    @Override
    public void onMessage2(Message message) {
        int what = message.what;
        // Message 1 advances dispatch by one step; message 2 carries a batch to merge.
        if (what == 1) {
            //处理下一条信令
            processNextSignal();
        } else if (what == 2) {
            //合并到pending消息队列中
            Bundle data = message.getData();
            // The list was placed in the Bundle under "list" by postSignals.
            final ArrayList<SignalItem> list = (ArrayList<SignalItem>) data.getSerializable("list");
            // Receiving data counts as fresh traffic, postponing the next heartbeat pull.
            lastPullTime = System.currentTimeMillis();
            mergeSignals(list);
        }
    }

    public void onChannelConnected() {
        if (!isConnected()) {
            return;
        }
        LcsLog.logLcsDebug("长链接链接成功，立即主动拉取");
        // Pulls from the end of the consecutive pending run, so ids already held are not requested
        // again.
        sendPullCommand(getLastReceivedTime(), null);
    }

    /**
     * 主动拉取消息；pre为空时使用当前通道的streamId，都为空时使用首次拉取记录的streamId
     * @param startPackId
     */
    private void sendPullCommand(long startPackId, String pre) {
        // Without a live long connection the pull is dropped, not queued.
        if (ImClient.getInstance().isLcsConnected()) {
            //只有长连接链接，主动拉取才有意义
            String t = TextUtils.isEmpty(pre) ? ChannelConfig.getInstance().streamId : pre;
            if (TextUtils.isEmpty(streamId)) {
                //第一次主动拉取，记住当前的streamId
                streamId = t;
            }
            //若当前拉取的streamId没有传则用缓存值streamId(第一次主动拉取的streamId值)
            String finalSid = TextUtils.isEmpty(t) ? streamId : t;

            try {
                if (ImClient.getInstance().eventListener != null) {
                    ImClient.getInstance().eventListener.onSendPullMessageAction(startPackId, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LcsLog.logLcsDebug("长链接通道已连接，主动拉取, startPackId= " + startPackId + " , streamId= "
                    + finalSid + " , pre= " + pre + " , t= " + t);
            // An empty stream id is only logged; the command is still sent with it.
            if (TextUtils.isEmpty(finalSid)) {
                LcsLog.logLcsError("主动拉取， streamId为空，" + ChannelConfig.getInstance().streamId);
            }

            lastPullTime = System.currentTimeMillis();  //上次拉取时间

            SignalBatch.sendPullMessageCmdForNewChannel(startPackId, finalSid);
        } else {
            LcsLog.logLcsDebug("长链接通道未连接，放弃主动拉取行为");
        }
    }

    /**
     * 定时拉取消息，心跳轮询
     * 该方法，单次调用是进行计算，下次轮询的时刻，进行处理
     *
     */
    private void scheduleNextPoll() {
        // With no worker handler nothing is scheduled, and connect has already marked initRunning,
        // so later connect calls do not retry.
        if (handler == null) {
            LcsLog.logLcsDebug("[长链接轮询]首次handler=null, return. ");
            return;
        }
        if (null == pollRunnable) {
            // Created once and reposts itself after each run, so there is a single repeating poll
            // chain.
            pollRunnable = new Runnable() {
                @Override
                public void run() {
                    long heartbeatInterval = LcsConfigProvider.getInstance().getHeartbeatInterval();

                    long now = System.currentTimeMillis();
                    long distance = now - lastPullTime;
                    long times = (now - lastPullTime) / 1000;
                    // Elapsed time is truncated to whole seconds before comparing. With a 5000 ms
                    // interval, 4999 ms elapsed gives 4000 and no pull, while 5000 ms gives 5000
                    // and a pull.
                    long realTimes = times * 1000;  //按整秒计算间隔

                    if (realTimes >= heartbeatInterval) {
                        LcsLog.logLcsDebug("[长链接轮询]开始触发长链接拉取, 距上次间隔= " + distance + " , " + realTimes + ", 周期= " + heartbeatInterval);
                        sendPullCommand(getLastReceivedTime(), null);
                    }
                    if (handler != null) {
                        // The extra 150 ms makes the next check land just past one interval, so
                        // truncation does not skip a pull that is due.
                        handler.postDelayed(this, heartbeatInterval + 150); //周期再延迟150ms
                    }
                }
            };
        }
        long directlyTime = LcsConfigProvider.getInstance().getHeartbeatInterval();
        // The first check runs one heartbeat interval after connect.
        handler.postDelayed(pollRunnable, directlyTime);
        LcsLog.logLcsDebug("[长链接轮询]定时轮询周期 interval= " + directlyTime);
    }


    /**
     * 从packId开始发起diff拉取，同一个packId正在等待时不重复发起
     * @param packId
     */
    private void scheduleDiff(final long packId, final String targetStreamId) {

        // A diff for the same start id already waiting is not queued twice.
        if (packId == pendingDiffId) {
            LcsLog.logLcsDebug("[diff]" + " " + packId + " , 已经在等待diff, " + "本次不执行, 避免重复操作");
            return;
        }
        if (null == handler) {
            LcsLog.logLcsInfo("[diff] handler==null, return.");
            return;
        }

        //距上次diff超过间隔，立即diff；否则延迟到间隔满后再diff
        long now = System.currentTimeMillis();

        // The reconnect delay is used here as the minimum spacing between two diff pulls.
        long heartbeatInterval = LcsConfigProvider.getInstance().getReconnectDelay();

        // A newer diff request replaces any queued one, so at most one diff runnable is pending.
        if (diffRunnable != null) {
            handler.removeCallbacks(diffRunnable);
        }

        // The constructor records pendingDiffId when the diff is queued, and run clears it before
        // pulling so the same id can be requested again later.
        class PendingDiff implements Runnable {
            private long packId;

            public PendingDiff(long packId) {
                this.packId = packId;
                pendingDiffId = packId;
            }

            @Override
            public void run() {
                LcsLog.logLcsDebug("[diff]" + "开始触发长链接拉取 " + (System.currentTimeMillis() - lastDiffTime) + " , " + packId);
                lastDiffTime = System.currentTimeMillis();
                pendingDiffId = -1;
                sendPullCommand(packId, targetStreamId);
            }
        }

        // Example: delay 3000 ms and the last diff 1000 ms ago, so the pull is posted 2000 ms
        // later; after 3000 ms or more it is posted at once.
        if ((now - lastDiffTime) >= heartbeatInterval) {
            handler.post(diffRunnable = new PendingDiff(packId));
        } else {
            handler.postDelayed(diffRunnable = new PendingDiff(packId), heartbeatInterval - (now - lastDiffTime));
        }
    }

    /**
     * 本地触发下一条信令的处理
     */
    private void triggerNext2() {
        LcsLog.logLcsDebug("准备发送处理下条信令消息 triggerNext()");
        LcsLog.TimeTrace.logLcsTrace("准备发送处理下条信令消息 triggerNext()");

        Message message = obtainMessage2();
        message.what = 1;
        sendMessage(message); //发起执行
    }

    /**
     * 把收到的信令投递到处理线程，等待合并
     * @param signalItemList
     */
    private void postSignals(ArrayList<SignalItem> signalItemList) {
        Message message = obtainMessage2();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", signalItemList);
        message.setData(bundle);
        sendMessage(message); //发起执行
    }

    /**
     * 实时处理消息
     *
     */
    private void processNextSignal() {
        // Only the lowest pending entry is examined per step; each handled step posts message 1
        // again, so merges queued meanwhile run between steps.
        long strategyStartSignalId = lastPackId;
        Iterator<Map.Entry<Long, SignalItem>> it = pendingMessages.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry<Long, SignalItem> entry = it.next();
            long signalId = entry.getKey();
            final SignalItem currentSignalItem = entry.getValue();

            if (signalId == strategyStartSignalId + 1) {
                LcsLog.logLcsDebug("读取消息，读取id = " + signalId + " , " + "继续, 上次id = "
                        + strategyStartSignalId + " , " + "待处理消息 = " + pendingMessages.size());
                final SignalItem item = pendingMessages.get(signalId);
                //如果是一条假信令，后面不发送给业务层面，直接顺序后移
                if (item != null && item.isFake) {
                    lastPackId = item.packId;
                    LcsLog.logLcsDebug("消息id = " + signalId + " 是一条假信令，更新一下id，然后继续");
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LcsEventListener eventListener = ImClient.getInstance().eventListener;
                                if (eventListener != null) {
                                    try {
                                        //通知假信令对应的消息丢失
                                        eventListener.onMessageLost(item.packId, false);
                                    } catch (Exception e) {
                                        LcsLog.logLcsDebug("回调异常了一点点");
                                    }
                                }
                            }
                        });
                    }
                }
                //删除不再保存
                pendingMessages.remove(signalId);
                // Real items move the cursor and are dispatched; the entry has been removed either
                // way.
                if (item != null && !item.isFake) {
                    //将游标移动到最近的点
                    lastPackId = signalId;
                    //给业务层实时吐消息
                    fireMessageToBiz(entry.getValue());
                }
                //再发一次，放在队尾执行下一个
                triggerNext2();
                return;
            } else if (signalId < strategyStartSignalId + 1) {
                //读取的id不大于最后消费的id，已消费过，跳过
                LcsLog.logLcsDebug("读取消息，读取id = " + signalId + "，跳过, 上次id = " + strategyStartSignalId +
                        " , 待处理消息 = " + pendingMessages.size());
                //删除不再保存
                pendingMessages.remove(signalId);
                //再发一次，放在队尾执行下一个
                triggerNext2();
                return;
            } else {
                //中间有缺失的消息，需要diff
                LcsLog.logLcsDebug("读取消息，读取id = " + signalId + "，diff, 上次id = " +
                        strategyStartSignalId + " , range[" + strategyStartSignalId + ", ~~] , 待处理消息 = " + pendingMessages.size());

                // With the long connection down, a head item from that channel is consumed
                // straight away, skipping the missing ids. Other items stay pending until a later
                // merge posts message 1.
                if (!ImClient.getInstance().isLcsConnected()) {
                    if (entry.getValue().parent.isFromLcs) {
                        LcsLog.logLcsDebug("当前长链接通道未链接，消息id = " + signalId + "，直接消费");
                        pendingMessages.remove(signalId);
                        lastPackId = signalId;
                        fireMessageToBiz(entry.getValue());
                        triggerNext2();
                    }
                } else {
                    // Pulls from the cursor using the head item's stream id. No message 1 is
                    // posted, so dispatch resumes when a merge arrives with the missing data.
                    scheduleDiff(strategyStartSignalId, currentSignalItem.parent.streamId);
                    return;
                }
            }
        }
    }


    /**
     * 合并收到的信令到待处理队列，diff消息中的缺失用假信令填充
     *
     * @param list
     */
    private void mergeSignals(final ArrayList<SignalItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            LcsLog.logLcsDebug("【merge消息 - 收到消息 " + list.size() + " , " + "通道信令= " + list.get(0).parent.sign_no);
        } catch (Exception e) {
            //日志异常忽略
        }
        //60005：单条推送信令，直接放入待处理队列
        if (list.get(0).parent.sign_no == 60005) {
            final SignalItem signalItem = list.get(0);
            pendingMessages.put(signalItem.packId, signalItem);
            LcsLog.logLcsDebug("【merge消息 " + signalItem.packId);
            LcsLog.TimeTrace.logLcsTrace("来消息，merge, packId= " + signalItem.packId);
        }
        else if (list.get(0).parent.sign_no == 60004) {
            // Sign 60004 is a pull reply; it is sorted ascending so gaps can be found between
            // neighbours.
            Collections.sort(list, new Comparator() {
                public int compare(Object o, Object t1) {
                    return compareItems((SignalItem)o, (SignalItem)t1);
                }

                public int compareItems(SignalItem o1, SignalItem o2) {
                    return o1.packId < o2.packId ? -1 : (o1.packId > o2.packId ? 1 : 0);
                }
            });
            //最新数据，将list存入队列中
            //收到的消息，除了告知我第一条、最后一条外，他已无权告知我中间序列，需要我自己判断缺失、跳过

            SignalItem first = list.get(0);
            SignalItem last = list.get(list.size() - 1);
            LcsLog.logLcsDebug("【merge消息 <" + first.packId + " ... "
                    + last.packId + ">");
            LcsLog.TimeTrace.logLcsTrace("来消息，merge, <" + first.packId + " ... " + last.packId + ">");
            /*
             * 判断diff消息里第一条消息，与本地已消费的id是否连续，不连续需要填充假信令填充空位
             */

            for (long i = lastPackId + 1; i < first.packId; i++) {
                SignalItem fakeSignal = new SignalItem();
                fakeSignal.packId = i;
                fakeSignal.isFake = true;
                pendingMessages.put(fakeSignal.packId, fakeSignal);
                LcsLog.logLcsDebug("【merge diff消息 -> 发现前段有间断信令，补充可优化的假信令 -> packageId: " + fakeSignal.packId);
            }

            //检查列表内是否有间断
            SignalItem iterator = null;
            for (int i = 0; i < list.size(); i++) {
                SignalItem currentSignalItem = list.get(i);
                if (null != iterator) {
                    if (currentSignalItem.packId - iterator.packId != 1) {
                        //不连续补充假信令
                        for (long j = iterator.packId + 1; j < currentSignalItem.packId; j++) {
                            SignalItem fakeSignal = new SignalItem();
                            fakeSignal.packId = j;
                            fakeSignal.isFake = true;
                            pendingMessages.put(fakeSignal.packId, fakeSignal);
                            LcsLog.logLcsDebug("【merge diff消息 -> 发现有间断信令，补充可优化的假信令 -> packageId: " + fakeSignal.packId);
                        }
                    }
                }
                // put replaces any pending entry with the same packId.
                pendingMessages.put(currentSignalItem.packId, currentSignalItem);
                iterator = currentSignalItem;
            }

            /**
             * 如果diff拉取回来的消息，存在还有更多消息
             */
            final long scsNeedSyncSignalId = last.packId;
            // A reply flagged as having more triggers another pull from its last id, unless that
            // id is already consumed, the next id is already pending, or the connection is down.
            if (last.parent.hasMore) {
                //需要再拉取一次diff
                LcsLog.logLcsDebug("【60004表示还有更多消息需要拉取 " + last.packId);
                if (last.packId <= lastPackId) {
                    LcsLog.logLcsDebug("【最大的id已经消费了，不在过多拉取 ");
                } else {
                    if (pendingMessages.containsKey(last.packId + 1)) {
                        LcsLog.logLcsDebug("【最大的id已经存在，且还未被消费，不在过多拉取 ");
                    } else {
                        if (ImClient.getInstance().isLcsConnected()) {
                            //长链接已连接时才拉取
                            LcsLog.logLcsDebug("【长链接链接中，准备拉取 ");
                            sendPullCommand(scsNeedSyncSignalId, last.parent.streamId);
                        }
                    }
                }
            }

        }
        //触发下次分发
        triggerNext2();
    }

    /**
     * 在主线程把消息分发给业务层
     * @param item
     */
    private void fireMessageToBiz(final SignalItem item) {
        // The post makes listener callbacks run on the main thread in the order fireMessageToBiz
        // was called.
        if ( mainHandler != null && null != item) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LcsLog.logLcsDebug("fire message to biz-layer -> " + item.packId);
                    LcsLog.TimeTrace.logLcsTrace("fire message to biz-layer -> " + item.packId);
                    if (ImClient.getInstance().eventListener != null) {
                        // Each dispatch delivers a one-element list holding item.data as a string,
                        // tagged with LCS_RUST.
                        ImClient.getInstance().eventListener.onMessage(RustSignalType.LCS_RUST, new ArrayList<String>(1) {
                            {
                                add(item.data.toString());
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void disconnect() {
        enableOrderedChannel = false;
        // Queued poll and diff runnables are removed so no pull fires after disconnect.
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
        if (handler != null && diffRunnable != null) {
            handler.removeCallbacks(diffRunnable);
        }
        super.disconnect();
        // Clearing the cursors makes a later connect start from id 0 unless setLastReceivedTime is
        // called again.
        streamId = null;
        initRunning = false;
        pendingMessages.clear();
        lastPackId = 0;
        lastDiffTime = 0;
        lastPullTime = 0;
        pendingDiffId = -1;

        if (mainHandler != null) {
            // A null token removes all main-thread dispatches and lost notifications that have not
            // yet run.
            mainHandler.removeCallbacksAndMessages(null);
        }

        LcsLog.logLcsDebug("新通道长链接消息处理器释放...");
    }

    @Override
    public String getThreadName() {
        return "lcs-message-exec|diff";
    }
}
