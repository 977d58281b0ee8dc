/*
 * Turns answer-on-wall signals into AnswerOnWallData objects and drives a single
 * NaAnswerOnWallContainer with them. Each signal gets its parsed data attached as ext under
 * "Answer_on_wall": shouldBlock(LcsModel) does this for live signals and shouldBlock(List) for a
 * recovery batch. processData later reads only that ext, not the raw payload. The container field
 * is shared state. Answer_on_wall_start creates or reuses the container, while Answer_on_wall_end
 * and a page flip remove it and null the field. Every other signal is forwarded only while a
 * container exists.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.NaAnswerOnWallContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.plugin.onwall.AnswerOnWallData;
import com.dradenor.yike.mvp.plugin.onwall.AnswerOnWallItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class NaAnswerOnWallConsumer extends AbsSimpleContainerSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag;
    /**
     * This is the only registered signal number. It also suffixes the container id, so the lookup
     * in createContainer matches the id a new container is built with.
     */
    private final int onwall_signo_answer;
    private NaAnswerOnWallContainer container;

    public NaAnswerOnWallConsumer(ContainerManager containerManager) {
        super(containerManager);
        this.tag = getClass().getSimpleName();
        this.onwall_signo_answer = 34204;
    }

    @Override
    public String configCreateContainerId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44921, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return idWithPrefix("answerOnWall") + this.onwall_signo_answer;
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{this.onwall_signo_answer};
    }

    @Override
    public void onFlipPage(LcsModel model, String id, boolean fullUseInChange) {
        if (PatchProxy.proxy(new Object[]{model, id, new Byte(fullUseInChange ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 44922, new Class[]{LcsModel.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base flip handling runs first. Clearing the field afterwards makes the next
        // Answer_on_wall_start build a fresh container instead of forwarding to the removed one.
        super.onFlipPage(model, id, fullUseInChange);
        // 当页面变化时，贴图容器应该被彻底清除
        removeCurrentContainer();
        container = null;
    }

    @Override
    public boolean shouldBlock(LcsModel signal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 44923, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Leaves the block decision to super and only annotates the signal. A null action makes
        // the Intrinsics check below throw.
        boolean shouldBlock = super.shouldBlock(signal);
        if (signal == null) {
            return shouldBlock;
        }
        SignalParser signalParser = SignalParser.get(signal);
        String action = signalParser.get_A_Data();
        Intrinsics.checkNotNullExpressionValue(action, "action");
        // The default data carries only the action, which is all that Answer_unselected,
        // Answer_on_wall_end and unknown actions ever receive.
        AnswerOnWallData answerOnWallData = new AnswerOnWallData(action, 0, null, null, null, 0, null, 0, 0L, null, 1022, null);
        // Switching on hashCode and then confirming with equals selects the action; any other
        // action keeps the default data.
        switch (action.hashCode()) {
            case -2133119873:
                if (action.equals("Answer_page_change")) {
                    answerOnWallData.setAnswer_current_page(signalParser.get_P_Data().optInt("answer_current_page"));
                    break;
                }
                break;
            case 757205813:
                if (!action.equals("Answer_unselected")) {
                }
                break;
            case 1297078558:
                if (action.equals("Answer_selected_rotate")) {
                    answerOnWallData.setStudentUid(signalParser.get_P_Data().optLong("studentUid"));
                    String rotate = signalParser.get_P_Data().optString("rotate");
                    Intrinsics.checkNotNullExpressionValue(rotate, "sp._P_Data.optString(\"rotate\")");
                    answerOnWallData.setRotate(rotate);
                    break;
                }
                break;
            case 1379389804:
                if (action.equals("Answer_on_wall_start")) {
                    // The whole payload from get_P_Data is mapped with Gson and replaces the
                    // default object. That is why the action is written back at the end of this
                    // branch.
                    answerOnWallData = GsonUtil.getGson().fromJson(signalParser.get_P_Data().toString(), AnswerOnWallData.class);
                    Intrinsics.checkNotNullExpressionValue(answerOnWallData, "getGson().fromJson(sp._P…erOnWallData::class.java)");
                    // 取出 answer_list 生成 answerMap
                    LinkedHashMap<Long, AnswerOnWallItem> answerMap = new LinkedHashMap<>();
                    List<AnswerOnWallItem> answerList = answerOnWallData.getAnswer_list();
                    if (answerList != null) {
                        for (AnswerOnWallItem item : answerList) {
                            // A repeated studentUid keeps its first insertion position in the
                            // LinkedHashMap but takes the later item.
                            answerMap.put(Long.valueOf(item.getStudentUid()), item);
                        }
                    }
                    answerOnWallData.setAnswer_list(null);
                    answerOnWallData.setAnswerMap(answerMap);
                    answerOnWallData.setAction(action);
                }
                break;
            case 1775006172:
                if (action.equals("Answer_selected")) {
                    answerOnWallData.setStudentUid(signalParser.get_P_Data().optLong("studentUid"));
                    break;
                }
                break;
            case 2026000485:
                if (!action.equals("Answer_on_wall_end")) {
                }
                break;
        }
        signal.setExt("Answer_on_wall", answerOnWallData);
        return shouldBlock;
    }

    @Override
    public boolean shouldBlock(List<LcsModel> signals) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signals}, this, changeQuickRedirect, false, 44924, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Rebuilds the recovery batch in place, keeping at most the latest Answer_on_wall_start
        // plus the signals after it that still matter. The return value is always super's.
        boolean shouldBlock = super.shouldBlock(signals);
        if (signals == null || signals.isEmpty()) {
            return shouldBlock;
        }
        // 过滤
        List<LcsModel> filterList = new ArrayList<>();
        // 倒序，最新的信令在前
        CollectionsKt.reverse(signals);
        // index holds the newest page number seen before the start is reached; -1 means none was
        // seen, so the start keeps its own page.
        int index = -1;
        int i = 0;

        for (LcsModel lcsModel : signals) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            SignalParser sp = SignalParser.get(lcsModel);
            String action = sp.get_A_Data();
            /**
             * 信令处理（最新的信令在前）：
             * 1. 最新的信令是 Answer_on_wall_end，则当做当前没有贴图数据，直接丢弃所有信令
             * 2. 遇到 Answer_on_wall_end 或 Answer_on_wall_start 时停止处理
             * 3. Answer_page_change 只记录最新的页码
             * 4. Answer_unselected、Answer_selected 只在是最新的信令时保留
             * 5. Answer_selected_rotate 全部保留
             */
            if (i == 0 && Intrinsics.areEqual("Answer_on_wall_end", action)) {
                // 当信令是 Answer_on_wall_end，则当做当前没有贴图数据，直接丢弃所有信令
                signals.clear();
                return shouldBlock;
            } else if (Intrinsics.areEqual("Answer_on_wall_end", action)) {
                // 当信令是 Answer_on_wall_end，则当做当前截至处理，中断当前信令列表的处理
                break;
            } else if (Intrinsics.areEqual("Answer_page_change", action)) {
                // 记录当前页码
                if (index == -1) {
                    index = sp.get_P_Data().optInt("answer_current_page");
                }
            } else if (Intrinsics.areEqual("Answer_on_wall_start", action)) {
                // 处理开始贴图
                AnswerOnWallData answerOnWallData = GsonUtil.getGson().fromJson(sp.get_P_Data().toString(), AnswerOnWallData.class);
                answerOnWallData.setAction("Answer_on_wall_start");
                // 取出 answer_list 生成 answerMap
                LinkedHashMap<Long, AnswerOnWallItem> answerMap = new LinkedHashMap<>();
                List<AnswerOnWallItem> answerList = answerOnWallData.getAnswer_list();
                if (answerList != null) {
                    for (AnswerOnWallItem item : answerList) {
                        answerMap.put(Long.valueOf(item.getStudentUid()), item);
                    }
                }
                answerOnWallData.setAnswer_list(null);
                answerOnWallData.setAnswerMap(answerMap);
                if (index != -1) {
                    answerOnWallData.setAnswer_current_page(index);
                }
                lcsModel.setExt("Answer_on_wall", answerOnWallData);
                filterList.add(lcsModel);
                // Signals older than this start are never examined.
                break;
            } else if (i == 0 && Intrinsics.areEqual("Answer_unselected", action)) {
                // 最新的信令是 Answer_unselected 时保留
                AnswerOnWallData answerOnWallData = new AnswerOnWallData(action, 0, null, null, null, 0, null, 0, 0L, null, 1022, null);
                lcsModel.setExt("Answer_on_wall", answerOnWallData);
                filterList.add(lcsModel);
            } else if (i == 0 && Intrinsics.areEqual("Answer_selected", action)) {
                long studentUid = sp.get_P_Data().optLong("studentUid");
                AnswerOnWallData answerOnWallData = new AnswerOnWallData(action, 0, null, null, null, 0,
                        null, 0, studentUid, null, 766, null);
                lcsModel.setExt("Answer_on_wall", answerOnWallData);
                filterList.add(lcsModel);
            } else if (Intrinsics.areEqual("Answer_selected_rotate", action)) {
                String rotate = sp.get_P_Data().optString("rotate");
                long studentUid = sp.get_P_Data().optLong("studentUid");
                AnswerOnWallData answerOnWallData = new AnswerOnWallData(action, 0, null, null, null, 0,
                        null, 0, studentUid, rotate, 254, null);
                lcsModel.setExt("Answer_on_wall", answerOnWallData);
                filterList.add(lcsModel);
            }
            i = next;
        }
        // 恢复时间顺序
        CollectionsKt.reverse(filterList);
        RecoverLog.d(this.tag, "shouldBlock(list): 恢复信令数据第一次过滤后 filterLis size:  " + filterList.size() + " , filterLis = " + filterList);
        // The input is emptied before validation, so every early return below leaves nothing to
        // consume; only the second pass refills it. An older end that stopped the scan leaves no
        // start at the head, so the batch is discarded.
        signals.clear();
        if (filterList.isEmpty()) {
            return shouldBlock;
        }
        LcsModel first = filterList.get(0);
        SignalParser firstParser = SignalParser.get(first);

        String firstAction = firstParser.get_A_Data();
        if (!Intrinsics.areEqual("Answer_on_wall_start", firstAction)) {
            // 当第一个信令不是 Answer_on_wall_start, 直接抛掉
            return shouldBlock;
        } else {
            Object firstExt = first.getExt("Answer_on_wall", null);
            AnswerOnWallData answerOnWallData = null;
            if (firstExt instanceof AnswerOnWallData) {
                answerOnWallData = (AnswerOnWallData) firstExt;
            }
            if (answerOnWallData == null) {
                return shouldBlock;
            }
            LinkedHashMap<Long, AnswerOnWallItem> answerMap = answerOnWallData.getAnswerMap();
            /**
             * 除最后一个之外的 Answer_selected_rotate 只更新 answerMap 中的 rotate，其余信令保留
             */
            if (answerMap != null && !answerMap.isEmpty()) {
                int position = 0;
                // lastIndex marks the newest kept signal. Example: chronological [start(uid1),
                // rotate(uid1,"90"), selected(uid1), page_change(2), rotate(uid1,"180")] arrives
                // here as [start with page 2, rotate 90, rotate 180]. The selected was dropped in
                // the first pass. The middle rotate only writes "90" into uid1's map item, leaving
                // [start, rotate 180].
                int lastIndex = filterList.size() - 1;

                // 第一个信令是 Answer_on_wall_start signal
                for (LcsModel model : filterList) {
                    int nextPosition = position + 1;
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    Object ext = model.getExt("Answer_on_wall", null);
                    AnswerOnWallData itemData = null;
                    if (ext instanceof AnswerOnWallData) {
                        itemData = (AnswerOnWallData) ext;
                    }
                    if (itemData != null) {
                        // The newest signal is kept even when it is a rotate, so the container
                        // applies it after the start. A rotate for a uid missing from the map
                        // changes nothing.
                        if (Intrinsics.areEqual(itemData.getAction(), "Answer_selected_rotate") && position != lastIndex) {
                            AnswerOnWallItem answerOnWallItem = answerMap.get(Long.valueOf(itemData.getStudentUid()));
                            if (answerOnWallItem != null) {
                                answerOnWallItem.setRotate(itemData.getRotate());
                            }
                        } else {
                            // The start, a first-position selection and the last rotate go back in
                            // chronological order.
                            signals.add(model);
                        }
                    }
                    position = nextPosition;
                }
                RecoverLog.d(this.tag, "shouldBlock(list): 恢复信令数据第二次过滤后 models size:  " + signals.size() + " , models = " + signals);
                return shouldBlock;
            } else {
                return shouldBlock;
            }
        }
    }

    @Override
    public void consumeMessage(List<LcsModel> signals) {
        if (PatchProxy.proxy(new Object[]{signals}, this, changeQuickRedirect, false, 44925, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.consumeMessage(signals);
        // The live path uses the ext set by shouldBlock(LcsModel); the recovery path below uses
        // the one set by shouldBlock(List).
        processData(signals);
    }

    @Override
    public void onConsumeSignalWhenRecover(List<LcsModel> signals) {
        if (PatchProxy.proxy(new Object[]{signals}, this, changeQuickRedirect, false, 44926, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConsumeSignalWhenRecover(signals);
        processData(signals);
    }

    private void processData(List<LcsModel> signals) {
        if (PatchProxy.proxy(new Object[]{signals}, this, changeQuickRedirect, false, 44927, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (signals == null || signals.isEmpty()) {
            return;
        }
        for (LcsModel lcsModel : signals) {

            Object ext = lcsModel.getExt("Answer_on_wall", null);
            AnswerOnWallData answerOnWallData = null;
            if (ext instanceof AnswerOnWallData) {
                answerOnWallData = (AnswerOnWallData) ext;
            }
            // Signals without AnswerOnWallData in their ext are skipped.
            if (answerOnWallData == null) {
                continue;
            }

            String action = answerOnWallData.getAction();
            if (Intrinsics.areEqual(action, "Answer_on_wall_start")) {
                // A start reuses or builds the container, then falls through so the start signal
                // itself is forwarded to it.
                createContainer();
            } else if (Intrinsics.areEqual(action, "Answer_on_wall_end")) {
                // An end tears the container down and is not forwarded.
                removeCurrentContainer();
                container = null;
                continue;
            }

            NaAnswerOnWallContainer container = this.container;
            // Signals that arrive before any start, or after an end, find no container and are
            // dropped.
            if (container != null) {
                container.requestConsumeSignals(lcsModel);
            }
        }
    }

    public final void createContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up the container by the same id it is created with; a new one at
        // LEVEL_H5_INTERACT_WALL is made only when none is registered.
        NaAnswerOnWallContainer answerOnWallContainer = (NaAnswerOnWallContainer) containerManager.obtainAppContainer(configCreateContainerId());
        this.container = answerOnWallContainer;
        if (answerOnWallContainer == null) {
            ContainerManager containerManager = this.containerManager;
            Intrinsics.checkNotNullExpressionValue(containerManager, "containerManager");
            this.container = new NaAnswerOnWallContainer(containerManager, configCreateContainerId(), ContainerLevel.LEVEL_H5_INTERACT_WALL);
        }
    }
}
