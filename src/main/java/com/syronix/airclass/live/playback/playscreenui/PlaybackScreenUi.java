/*
 * Contract for a playback screen layout: attach its views to a container, set and report the
 * layout mode, create the stream player, show or hide chat, and follow the host's pause, resume
 * and destroy.
 */
package com.syronix.airclass.live.playback.playscreenui;

import android.view.ViewGroup;

import com.baidu.homework.player.callback.PlayerHolder;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;

public interface PlaybackScreenUi {

    void attachToContainer(ViewGroup uiContainer);

    void setLayoutMode(int layout);

    int getLayoutMode();

    PlayerHolder initStreamPlayer();

    void toggleChat();

    boolean isChatVisible();

    void onDestroy();

    void onPause();

    void onResume();

    void setSurfaceStatusListener(PlayerSurfaceStatusLayout.SurfaceStatusListener listener);

}
