package com.dradenor.yike.mvp.container.signal.v2.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the signal recovery (signalrestore) for a page: the page that the room shows now,
 * the highest pack id, and the signal packs to replay, in pack order.
 */
public class SignalRecoverResp implements Serializable {
    public String curPage = "";
    public long maxPackId;
    public List<SignalItemBase> pageData = new ArrayList<>();
}
