package com.dradenor.course_ai;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.dradenor.course_ai.service.IRoomContainerService;

/**
 * Lays the AI room's layers over its root, each filling it, in the order they stack: the video,
 * the courseware, the native interaction, the player's controls, the menu and, on top, the
 * loading view.
 */
public class AiRoomContainerServiceImpl extends AbsComponentService implements IRoomContainerService {
    private final FrameLayout videoRoot;
    private final FrameLayout interact;
    private final FrameLayout naInteract;
    private final FrameLayout funcs;
    private final FrameLayout index;
    private final FrameLayout loading;

    /** roomData may be null: the layers are laid all the same. */
    public AiRoomContainerServiceImpl(ControllerProvider provider, LiveAiRoomInfo roomData, FrameLayout root) {
        super(provider);
        videoRoot = layer(root);
        interact = layer(root);
        naInteract = layer(root);
        funcs = layer(root);
        index = layer(root);
        loading = layer(root);
    }

    private static FrameLayout layer(FrameLayout root) {
        FrameLayout layer = new FrameLayout(root.getContext());
        root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    @Override
    public FrameLayout getVideoRootContainer() {
        return videoRoot;
    }

    @Override
    public FrameLayout getInteractContainer() {
        return interact;
    }

    @Override
    public FrameLayout getNaInteractContainer() {
        return naInteract;
    }

    @Override
    public FrameLayout getFuncsContainer() {
        return funcs;
    }

    @Override
    public FrameLayout getIndexContainer() {
        return index;
    }

    @Override
    public FrameLayout getLoadingContainer() {
        return loading;
    }
}
