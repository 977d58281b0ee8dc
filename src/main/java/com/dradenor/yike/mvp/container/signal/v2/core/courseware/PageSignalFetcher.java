/*
 * Queues incoming courseware signals (LcsModel) and feeds them one at a time into a container
 * through a weakly held bridge; for page-flip signals on pages that need it, recovery data is
 * fetched before later signals go on. mergeLcsMode and blockOrUnBlock only post messages, and
 * handleMessage routes them to doNext for queue work or to the merge_net branch for recovery
 * results. doNext only works on the head of lcsModels. It stalls while the head carries a block
 * mark, while a recovery result is held back, or while the container reports itself blocked. A new
 * signal, an unblock or a recovery result starts it again. flipPageAction keeps at most one
 * recovery request in currentTask and cancels the previous one.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.baidu.homework.livecommon.util.JsonUtils;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.monitor.SignalMonitor;
import com.dradenor.yike.mvp.container.signal.v2.core.driver.ThreadDriver;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalRecoverReq;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalRecoverResp;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * 翻页恢复统一器
 */
public class PageSignalFetcher extends ThreadDriver {

    /**
     * Message what codes handled by handleMessage; the annotation type only serves as a holder for
     * these int constants.
     */
    public @interface Action {
        int exe_next    = 0x01;
        int merge_model = 0x02;
        int merge_net   = 0x03;
        int block       = 0x0194;
    }

    /**
     * Log tag used for every RecoverLog call in this class.
     */
    private static final String TAG = "dispatcher-cw";

    // 课件中需要恢复的页码
    private List<String> pages;
    // fe模块传来的信令信息
    private List<LcsModel> lcsModels = new CopyOnWriteArrayList<>();
    // 恢复协助器
    private WeakReference<CourseWareSignalMessageDispatcher.PageSignalFetcherAssistantBridge> bridgeWR;
    // 阻塞是对于容器的阻塞
    private boolean isContainerInBlock = false;
    /**
     * The only recovery request being tracked; its page is compared with each response's curPage,
     * and its requests are cancelled when a newer flip arrives or on release.
     */
    private CurrentRequestPageWrapper currentTask;
    // 容器
    private ContainerManager containerManager;
    /**
     * Source of the recovery page list, the sign_no to action-code map, the MVP and
     * ignore-for-latest switches, and per-model page parsing.
     */
    private CourseWareSignalModuleConfigure configure;
    /**
     * courseId and lessonId together key the SignalCache and InitCache lookups and the recovery
     * request input.
     */
    private long courseId;
    private long lessonId;

    // 恢复请求返回并注入后，信令尚未消耗
    private volatile boolean hasUnConsumedRecoverSignals = false;

    /**
     * Stores collaborators only; no work is queued until mergeLcsMode or
     * triggerSendFirstFlipPageSignal is called.
     */
    public PageSignalFetcher(CourseWareSignalMessageDispatcher.PageSignalFetcherAssistantBridge assistantBridge // 恢复协助器
            , ContainerManager containerManager // 容器
            , CourseWareSignalModuleConfigure configure // 配置器
            , long courseId // 课程id
            , long lessonId // 教室id
    ) {
        this.bridgeWR = new WeakReference<>(assistantBridge);
        this.containerManager = containerManager;
        this.configure = configure;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // pages gains the entry page in triggerSendFirstFlipPageSignal and loses a page after its
        // recovery succeeds.
        this.pages = configure.getNeedRecoverPages();
    }

    private boolean isBlockModel(LcsModel model){
        // ext1 doubles as a block mark: 1 means the signal is waiting on its recovery request, and
        // any other value means it is free.
        return model.ext1 == 1 ? true : false;
    }

    private void blockModel(LcsModel model, boolean block){
        model.ext1 = block == true ? 1 : 0;
    }

    /**
     * 发送伪装信令到首次进教室恢复流程
     */
    public void triggerSendFirstFlipPageSignal() {
        // Reads the cached restore state for this lesson; its curPage is the page the class was on
        // at entry.
        Signalrestore value = SignalCache.getInstance().getValue(courseId, lessonId);
        String curPage = containerManager.verifyPage(value.curPage); // 清洗一下
        // Ensures the entry page is in the recovery list even if configuration did not list it,
        // without adding a duplicate.
        if (!pages.contains(curPage)) {
            pages.add(curPage);
        }

        RecoverLog.d("MMMMMM", "----  " + curPage);
        RecoverLog.d("MMMMMM", "----  " + pages.size());
        // The fake flip signal is marked so that flipPageAction later takes its data from
        // SignalCache instead of the network.
        SignalUtil.generateAndMarkFakeFlipPageSignalToFirstInClassRecover(curPage);
    }


    @Override
    public void handleMessage(Message msg) {
        // Each branch handles one action and returns; codes not listed here are ignored.
        int action = msg.what;
        if (handler == null) { // 该driver已释放
            return;
        }
        // Only an unblock has an effect; a block message just lets the caller's request pass
        // through the queue, because the actual waiting is done by the checks in doNext.
        if (action == Action.block) { // 阻塞/解锁
            boolean block = (boolean) msg.obj;
            if (!block) { // 解锁，进行下一个信令的处理
                triggerNext();
            }
            // 阻塞无需处理
            return;
        }
        // Exceptions from doNext are logged and swallowed so that one bad signal does not escape
        // handleMessage.
        if (action == Action.exe_next) {
            try {
                doNext();
            }catch (Exception e){
                RecoverLog.e(TAG, "Action.exe_next doNext Exception:" + Log.getStackTraceString(e));
                e.printStackTrace();
            }
            return;
        }
        // The signal is appended at the tail, and processing is then requested through the queue
        // rather than by calling doNext directly.
        if (action == Action.merge_model) {
            LcsModel model = (LcsModel) msg.obj;
            lcsModels.add(model);
            RecoverLog.d(TAG, "【merge model packageId: " + model.packageId + " ，sign_no: " + model.sign_no +
                    " lcsModels size:" + lcsModels.size());
            triggerNext();
            return;
        }
        if (action == Action.merge_net) {
            // While the container is blocked, the result is held back and reposted every 100 ms.
            // hasUnConsumedRecoverSignals keeps doNext idle in the meantime.
            if (containerManager.isContainerInBlock()) {
                // 当前，有恢复请求结果返回，容器已处于阻塞中
                hasUnConsumedRecoverSignals = true;
                RecoverLog.e(TAG, "恢复数据已就位，容器还在阻塞中，等待容器到位...");
                // copyFrom carries over what and the data Bundle, so the repost comes back into
                // this same branch. A copy is needed because the message being handled cannot be
                // sent again.
                Message message = obtainMessage();
                message.copyFrom(msg);
                if (handler != null) {
                    handler.sendMessageDelayed(message, 100);
                }
                return;
            }
            Bundle bundle = msg.getData();
            String req_page = bundle.getString("req_page");
            LcsModel req_model = (LcsModel) bundle.getSerializable("req_model");
            boolean resp_isSuccess = bundle.getBoolean("resp_isSuccess", false);

            // On failure pages keeps the page, and the head signal is dropped on the next pass
            // because it is already marked had_inject.
            if (!resp_isSuccess) {
                // 恢复失败，丢弃该条
                RecoverLog.d(TAG, "翻页恢复失败，网络异常");
            }else{
                // 成功
                SignalRecoverResp resp_model = (SignalRecoverResp) bundle.getSerializable("resp_model");
                RecoverLog.d(TAG, "翻页成功, 收到恢复数据 -> maxPackId: " + resp_model.maxPackId + " , req_page: " + req_page +
                        " , resp_page: " + resp_model.curPage + " , " + (req_page.equals(resp_model.curPage) ? "一致" : "不一致"));
                // A response for a page other than the tracked task's page is discarded, though
                // the code after this block still unblocks and moves on. With no tracked task the
                // response is accepted.
                if (currentTask != null && !currentTask.page.equals(resp_model.curPage)) {
                    RecoverLog.d(TAG, "请求回来的数据不是当前想要的页数据，丢弃");
                } else {
                    try{
                        DurationTrace.traceSignal(req_model, "fetcher-handle-start");
                    }catch (Exception e){
                    }

                    if (resp_model.pageData != null && !resp_model.pageData.isEmpty()) {
                        // The packId of the last pageData entry is the cutoff. For example, with
                        // pageData packIds 10..15 and queued packageIds 12, 15 and 16, the signals
                        // 12 and 15 are removed and 16 stays.
                        long packId = resp_model.pageData.get(resp_model.pageData.size() - 1).packId;
                        List<LcsModel> needRemove = new ArrayList<>();
                        for (LcsModel queuedModel : lcsModels) {
                            if (queuedModel.packageId <= packId) {
                                needRemove.add(queuedModel);
                            }
                        }
                        if (!needRemove.isEmpty()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for(LcsModel model : needRemove){
                                stringBuilder.append(model.packageId);
                                stringBuilder.append(", ");
                            }
                            RecoverLog.d(TAG, "移除积攒的重复信令 size: " + needRemove.size() + " , > " + stringBuilder.toString());
                            lcsModels.removeAll(needRemove);
                            needRemove.clear();
                        }
                        if (!resp_model.pageData.isEmpty()) {
                            RecoverLog.d(TAG, "|| 拉取的数据 item: " + resp_model.pageData.get(0).packId + " .... " + resp_model.pageData.get(resp_model.pageData.size() - 1).packId);
                        }

                        DurationTrace.traceSignal(req_model, "fetcher-handle-end");

                        // Recovered signals are injected only while the bridge is still reachable;
                        // otherwise the data is dropped.
                        if (bridgeWR.get() != null) {
                            bridgeWR.get().injectSignals(resp_model);
                        }

                    }else{
                        DurationTrace.traceSignal(req_model, "fetcher-handle-end");
                        RecoverLog.d(TAG, "没有请求回来数据");
                    }
                    // A page leaves the recovery list only after an accepted successful response,
                    // so failed or discarded pages can be requested again.
                    pages.remove(req_page);
                }
            }

            // Runs for every outcome: it clears the held-back flag, clears the block mark that
            // flipPageAction set on req_model, and resumes the queue.
            hasUnConsumedRecoverSignals = false;
            // 执行完毕，解除阻塞
            blockModel(req_model, false);
            triggerNext();
        }
    }

    private void triggerNext() {
        Message message = obtainMessage();
        message.what = Action.exe_next;
        sendMessage(message);
    }

    /**
     * The guard order matters: an empty queue, a held-back recovery result and a blocked container
     * each return without requeueing, so the queue waits for the next message.
     */
    private void doNext() {
        if (lcsModels.isEmpty()) {
            return; // 已经处理完毕，待满足条件继续处理
        }
        if (hasUnConsumedRecoverSignals) {
            // 恢复过来的信令尚未被消费，等待
            RecoverLog.e(TAG, "oops 恢复过来的信令还未被消费，等待中... ");
            return;
        }
        if (containerManager.isBlock()) { // 容器处于阻塞状态，等待
            RecoverLog.e(TAG, "oops 容器[或正在消费恢复信令]处于阻塞状态，等待中... ");
            return;
        }

        RecoverLog.d(TAG, "读取消息 lcsModels size = " + lcsModels.size());
        // -404 marks "no flip signal found"; real indexes are never negative.
        int pollSignal_firstFlipModel_index = -404;

        // Keys are the sign_no values treated as flip or container-lifecycle signals; values are
        // the action codes used in non-MVP injection.
        Map<Integer, Integer> signalMap = configure.configSigNoForLatestIgnore();
        // MVP mode takes the latest flip signal anywhere in the queue. Example: for [A, B(flip),
        // C, D(flip)] the backward scan stops at index 3. Non-MVP mode only checks the head, so
        // for [A, B(flip)] the head A goes to the ordinary branch.
        if (configure.isMvpMode()) { // MVP模式：逆序，找翻页信令
            RecoverLog.d(TAG, " isMvpMode true,lcsModels开始倒序找翻页信令");
            for (int i = lcsModels.size() - 1; i >= 0; i--) {
                LcsModel model = lcsModels.get(i);
                if (signalMap.containsKey(model.sign_no)) {
                    pollSignal_firstFlipModel_index = i;
                    RecoverLog.d(TAG, "遍历lcsModels找到signalMap中的信令，sign_no: " + model.sign_no + ",packageId:" + model.packageId + " ,index:" + i);
                    break;
                }
            }
        } else { // 非MVP模式：只判断 index==0 的信令
            LcsModel model = lcsModels.get(0);
            int sign_no = model.sign_no;
            RecoverLog.d(TAG, " isMvpMode false，开始判断 index=0 的sign_no: " + sign_no + " packageId:" + model.packageId + ",是否是生命周期信令");
            if (signalMap.containsKey(sign_no)) {
                RecoverLog.d(TAG, "lcsModels集合的 index=0 信令被signalMap包含: " + sign_no + " packageId:" + model.packageId);
                pollSignal_firstFlipModel_index = 0;
            }
        }

        if (-404 != pollSignal_firstFlipModel_index) {  // 本次是翻页信令
            // 是否丢弃旧信令
            if (!configure.isIgnoreForLatest()) {
                // Everything before the flip signal is passed to SignalMonitor as unconsumed and
                // cut off, so [A, B, C, D(flip)] becomes [D].
                if (pollSignal_firstFlipModel_index != 0) { // 0说明无需丢弃
                    RecoverLog.d(TAG, "检测到翻页信令，丢弃部分信令 ");
                    List<LcsModel> toSignalMonitorHandleList = null;
                    try {
                        toSignalMonitorHandleList = new ArrayList<>(lcsModels.subList(0, pollSignal_firstFlipModel_index));
                    }catch (Exception exception){
                    }

                    lcsModels = lcsModels.subList(pollSignal_firstFlipModel_index, lcsModels.size());
                    try {
                        if(toSignalMonitorHandleList != null && !toSignalMonitorHandleList.isEmpty()){
                            SignalMonitor.get(containerManager.activity).appendUnConsumerSignals(toSignalMonitorHandleList);
                        }
                    }catch (Exception exception){
                    }
                }
            }
            if (lcsModels.isEmpty()) {
                return;
            }
            // 翻页信令
            // 获取首个元素，检测是否需要恢复
            LcsModel model = lcsModels.get(0);

            // A head with ext1 set is waiting on its recovery request; the merge_net branch clears
            // the mark and requeues.
            if(isBlockModel(model)){
                RecoverLog.d(TAG, "当前消息正在执行阻塞操作1，return. packageId = " + model.packageId + " , sigNo = " + model.sign_no +" , ");
                return;
            }

            // A second visit to an injected head (after an unblock or recovery result) removes it
            // and moves on, instead of injecting it again.
            if ((boolean) model.getExt("had_inject", false)) { // 已经被消耗
                RecoverLog.d(TAG, "lcsModels移除 index=0 已消费的model, packageId = " +
                        model.packageId + " , sigNo = " + model.sign_no);
                lcsModels.remove(model);
                triggerNext();
                return;
            }

            // 是否需要恢复
            boolean isNeedHandle = configure.isNeedRecover(model);
            String pageId = configure.parsePage(model);
            boolean chainable = !(boolean) (model.getExt("had_inject", false));
            RecoverLog.d(TAG, "是否需要恢复 ， " + (isNeedHandle ? "是" : "否") + " ， packageId: " + model.packageId + " , sigNo: " + model.sign_no + " , " +
                    "pageId: " + pageId + ",hadInject: " + chainable);

            // had_inject is set before injecting, so the next pass removes this head. The block
            // message only passes through; the queue continues when an unblock or recovery result
            // arrives.
            if (chainable && bridgeWR.get() != null) { // 信令注入至容器
                model.setExt("had_inject", true);
                blockOrUnBlock(true);
                DurationTrace.traceSignal(model, "fetcher-injectFlipPage");
                if (configure.isMvpMode()) {
                    RecoverLog.d(TAG, "isMvpMode true, 翻页信令 packageId: " + model.packageId + " , sigNo: " + model.sign_no + " , pageId: " + pageId);
                    bridgeWR.get().injectFlipPage(model, pageId, isNeedHandle); // 注意blockOrUnBlock(true)
                } else {
                    SignalTraceCollectorAssistant.traceFeOrCocos2ContainerManagerLayer(lcsModels);
                    long interactId = SignalUtil.getInteractId(model);
                    // The key is known to be present, because non-MVP mode only reaches here when
                    // the head's sign_no matched the map.
                    int code = signalMap.get(model.sign_no);
                    RecoverLog.d(TAG, "dididi fire inject [课件转发层转发`生命周期信令`] -->> packageId= " + model.packageId +
                            " , sigNo= " + model.sign_no + " , interactId= " + interactId + " ,SignalToContainerActionType = [ " + code + " ]");
                    // Codes outside 1–4 inject nothing, yet the head is still marked had_inject
                    // and a block is requested.
                    if (code == 3) { // create
                        bridgeWR.get().injectCreate(model);
                    } else if (code == 1) { // update
                        bridgeWR.get().injectUpdate(model);
                    } else if (code == 2) { // reset
                        bridgeWR.get().injectReset(model);
                    } else if (code == 4) { // destroy
                        bridgeWR.get().injectDestroy(model);
                    }
                }
            }

            // Runs after the injection. flipPageAction sets the block mark, so the head stays in
            // place until its result is merged.
            if (isNeedHandle) { // 课件是否需要恢复
                // 进行请求
                flipPageAction(model, pageId);
            }
        } else {
            // 非翻页信令，非容器生命周期信令

            if (lcsModels.isEmpty()) {
                return;
            }

            // 获取首个元素
            LcsModel model = lcsModels.get(0);
            RecoverLog.d(TAG, "非翻页信令，非容器生命周期信令，packageId = " + model.packageId + " , sigNo = " + model.sign_no);

            if(isBlockModel(model)){
                RecoverLog.d(TAG, "当前消息正在执行阻塞操作2，return. packageId = " + model.packageId + " , sigNo = " + model.sign_no +" , ");
                return;
            }

            // had_block ensures the filter runs once per signal. If it asks to block, the signal
            // stays at the head, and after an unblock the next pass skips the filter and fires it.
            if (!(boolean) (model.getExt("had_block", false)) && bridgeWR.get() != null) { // 当前消息没有请求过
                // 普通信令注入至容器
                boolean needBlock = bridgeWR.get().injectSignalForFilter(model);
                RecoverLog.d(TAG, "had_block = false，block：" + needBlock);
                if(needBlock){
                    model.setExt("had_block", needBlock);
                    RecoverLog.d(TAG, "当前消息正在执行阻塞操作3，return. packageId = " + model.packageId + " , sigNo = " + model.sign_no +" , ");
                    blockOrUnBlock(true);
                    return;
                }
            }

            // The signal is removed even when the bridge is gone, so it is dropped instead of
            // blocking the queue.
            lcsModels.remove(model);
            if (bridgeWR.get() != null) {
                RecoverLog.d(TAG, "requestFireSignal packageId:" + model.packageId + ",sign_no:" + model.sign_no);
                bridgeWR.get().requestFireSignal(model);
            }

            triggerNext(); // 继续处理
        }
    }


    /**
     * 添加lcs信息，用来进行翻页标识
     */
    public void mergeLcsMode(LcsModel model) {
        // Queues the append so that lcsModels is only grown inside handleMessage.
        Message message = obtainMessage();
        message.what = Action.merge_model;
        message.obj = model;
        sendMessage(message);
    }


    /**
     * 阻塞或解除阻塞
     * <p>
     * 该阻塞是容器是否就位，比如执行该操作的时机：
     * 翻页，帧更新，重置，帧消息（等待帧更新完成后再处理帧消息）
     * 配合{@link #doNext()}具体使用
     */
    public void blockOrUnBlock(boolean block) {
        // Posted rather than applied directly, so the unblock is ordered after work already
        // queued.
        RecoverLog.d(TAG, "PageSignalFetcher.Action.block oops 容器回调阻塞状态 " + block);
        Message message = obtainMessage();
        message.what = Action.block;
        message.obj = block;
        sendMessage(message);
    }


    /**
     * Packs the request and result under the Bundle keys that the merge_net branch reads back;
     * data is null when isSuccess is false.
     */
    private void mergeResponse(String page, LcsModel model, SignalRecoverResp data, boolean isSuccess) {
        Message message = obtainMessage();
        message.what = Action.merge_net;
        Bundle bundle = new Bundle();
        bundle.putString("req_page", page);
        bundle.putSerializable("req_model", model);
        bundle.putSerializable("resp_model", data);
        bundle.putBoolean("resp_isSuccess", isSuccess);

        message.setData(bundle);

        sendMessage(message, 0);
    }

    /**
     * Marks the model blocked first, so doNext cannot move past it while the request is in flight.
     */
    private void flipPageAction(final LcsModel model, final String page) {
        RecoverLog.d(TAG, "flipPageAction sign_no= " + model.sign_no + " pageId= " + page);
        DurationTrace.traceSignal(model, "fetcher-ser-start");
        blockModel(model, true); // 阻塞该信令

        // Only the newest flip keeps a live request. Cancelling the older one leaves its page in
        // pages until a later success.
        if (currentTask != null) {
            if (currentTask.request != null) { // okhttp
                RecoverLog.d(TAG, "当前有任务执行，取消:  " + currentTask.page + " , 获取: " + page + " , ");
                currentTask.request.cancel();
                currentTask.request = null;
            }
            if (currentTask.volleyRequest != null) {
                RecoverLog.d(TAG, "当前有任务执行，取消:  " + currentTask.page + " , 获取: " + page + " , ");
                currentTask.volleyRequest.cancel();
                currentTask.volleyRequest = null;
            }
            currentTask = null;
        }
        currentTask = new CurrentRequestPageWrapper();
        currentTask.page = page;

        // Both outcomes go through mergeResponse, so results are handled in the merge_net branch
        // whatever thread the callback runs on.
        class RecoverResponseListener extends NetRequest.ResponseListener<SignalRecoverResp> {
            @Override
            public void onResponse(SignalRecoverResp resp) {

                DurationTrace.traceSignal(model, "fetcher-ser-end-success");

                mergeResponse(page, model, resp, true);

            }
        }

        // The fake entry signal is answered right away from the cached restore state and still
        // goes through the merge_net branch, so the dedup and inject steps are shared.
        if (SignalUtil.isFakeFlipSignalIsFirstInClassRecover(model)) {
            // 若当前处于首次进教室拉取缓存数据的流程
            RecoverLog.d(TAG, "翻页恢复，当前是首次进教室的恢复，从缓存恢复...");
            new RecoverResponseListener().onResponse(transfer(SignalCache.getInstance().getValue(courseId, lessonId)));
            return;
        }

        // Room details for the request come from InitCache for this lesson.
        TeachingInit teachingInit = InitCache.getInstance().getValue_2(courseId, lessonId);

        SignalRecoverReq.Input input = SignalRecoverReq.Input.buildInput(lessonId
                , courseId
                , teachingInit.roomInfo.liveRoomId
                , teachingInit.roomInfo.roomMode
                , RoomData.getPolicyString(courseId, lessonId)
                , teachingInit.roomInfo.liveStage + ""
                , teachingInit.classCommonData
                , RoomData.getPathInfo(courseId, lessonId)
                , RoomData.getCurrentStreamRoomId(courseId, lessonId, teachingInit.roomInfo.liveRoomId)
                , page
                , 2
        );

        class RecoverErrorListener extends NetRequest.ErrorListener {

            @Override
            public void onErrorResponse(NetError2 error) {
                RecoverLog.d(TAG, "翻页恢复失败，网络异常 ，" + (error != null ? error.toString() : "null"));
                DurationTrace.traceSignal(model, "fetcher-ser-end-fail");

                mergeResponse(page, model, null, false);
            }
        }
        // The returned Volley request is kept so that a later flip or release can cancel it.
        currentTask.volleyRequest = EnterRoomRequester.request(containerManager.activity
                , input
                , new RecoverResponseListener()
                , new RecoverErrorListener());
    }


    private SignalRecoverResp transfer(Signalrestore restore) {
        // Converts between the two model types by serializing to JSON and parsing back, so only
        // fields whose JSON names match carry over.
        return JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(restore), SignalRecoverResp.class);
    }


    /**
     * 上层逻辑，检测需要恢复的页
     */
    private boolean isPageNeedRecover(String newPage) {
        return pages.contains(newPage);
    }


    /**
     * 取消请求并释放资源
     */
    @Override
    public void release() {
        // Cancels any in-flight request, drops the bridge reference and empties both lists, so
        // later callbacks find nothing to act on.
        super.release();
        if (currentTask != null) {
            if (currentTask.request != null) {
                if (!currentTask.request.isCanceled()) {
                    currentTask.request.cancel();
                }
                currentTask.request = null;
            }
            if (currentTask.volleyRequest != null) {
                if (!currentTask.volleyRequest.isCanceled()) {
                    currentTask.volleyRequest.cancel();
                }
                currentTask.volleyRequest = null;
            }
            currentTask = null;
        }
        if (bridgeWR != null) {
            bridgeWR.clear();
        }
        lcsModels.clear();
        pages.clear();
    }

    @Override
    public String configThreadName() {
        // Thread name reported to ThreadDriver for this driver.
        return "signal-exec|course";
    }


    /**
     * 网络请求包装类
     */
    public static class CurrentRequestPageWrapper {
        /**
         * The private constructor limits creation to the enclosing class; page is the value
         * compared against each response's curPage.
         */
        Call request;
        Request volleyRequest;
        String page;
        SignalRecoverResp data;

        private CurrentRequestPageWrapper() {}
    }
}
