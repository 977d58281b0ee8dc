/*
 * Turns a list of MediaMessage into a sorted list of LcsModel, tagging each message's ext along
 * the way and collapsing repeated interaction signals of scene 2 with action 0. A null or empty
 * input gives an empty list.
 */
package com.dradenor.yike.mvp;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SignalRecoverFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single Companion instance holds the logic; the static signalRecoverFilter only forwards
     * to it.
     */
    public static final Companion Companion = new Companion();

    public static final ArrayList<LcsModel> signalRecoverFilter(List<? extends MediaMessage> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 43229, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        return Companion.signalRecoverFilter(data);
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final ArrayList<LcsModel> signalRecoverFilter(List<? extends MediaMessage> data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 43230, new Class[]{List.class}, ArrayList.class);
            if (result.isSupported) {
                return (ArrayList) result.result;
            }
            ArrayList<LcsModel> lcsList = new ArrayList<>();
            if (data != null && !data.isEmpty()) {
                try {
                    //sig_ss 为 2 且互动动作为 0 的信令，相同互动 id 只保留最后一条
                    Map<Long, LcsModel> sigIdxMap = new LinkedHashMap<>();
                    for (MediaMessage it : data) {
                        // This writes to the caller's messages, so the tag stays on them after the
                        // call.
                        it.setExt("_l_NA_signalsScenesTag", "2");
                        LcsModel lcsModel = SignalUtil.transfer2LcsModel(it);
                        if (lcsModel.sig_ss == 2) {
                            long sig_idx = SignalUtil.getInteractAction(lcsModel);
                            if (sig_idx == 0) {
                                // LinkedHashMap keeps the position of an id's first message while
                                // put replaces its value: A(id 5), B(id 5), C(other scene) gives
                                // [C] plus {5: B}, so [C, B] before sorting.
                                sigIdxMap.put(SignalUtil.getInteractId(lcsModel), lcsModel);
                            } else {
                                lcsList.add(lcsModel);
                            }
                        } else {
                            lcsList.add(lcsModel);
                        }

                    }

                    // Collapsed signals are appended after all the others, so the final order
                    // comes only from sortLcsModelList.
                    lcsList.addAll(sigIdxMap.values());
                    SignalUtil.sortLcsModelList(lcsList);
                } catch (Exception e) {
                    // On an exception the list holds only what was added so far; if the loop
                    // fails, the collapsed signals are not appended at all.
                    e.printStackTrace();
                }
            }
            return lcsList;
        }

    }
}
