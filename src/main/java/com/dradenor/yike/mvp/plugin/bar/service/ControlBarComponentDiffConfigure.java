package com.dradenor.yike.mvp.plugin.bar.service;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;

/**
 * What one kind of room makes of the control bar: its layout, which of its buttons show, the
 * clock that it runs and what it adds once the layout is in place.
 */
public interface ControlBarComponentDiffConfigure {
    int getLayout();

    boolean visiblePauseAndResumeFunComponent();

    boolean visibleFullScreenComponent();

    boolean visibleDefinitionFunComponent();

    boolean visibleLabelListFunComponent();

    boolean visibleClearChatMsgFunComponent();

    boolean visibleOnlyTeacherChatComponent();

    boolean visibleScoreFunComponent();

    boolean visibleHelpCenterFunComponent();

    boolean visibleKeyLabelFunComponent();

    boolean visibleFastModeFunComponent();

    /** The bar's clock; null when the room runs none (a live lesson). */
    AbsLiveTimerManager configLiveTimeManager(LiveControlBar controlBar);

    void onLayoutInflated(ViewGroup groundView);
}
