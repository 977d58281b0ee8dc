package com.dradenor.yike.mvp.container.signal.v2.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of rangepackids: the signal packs whose ids lie between the asked start and stop
 * pack ids, in pack order.
 */
public class SignalDiffResp implements Serializable {
    public List<SignalItemBase> pageData = new ArrayList<>();
}
