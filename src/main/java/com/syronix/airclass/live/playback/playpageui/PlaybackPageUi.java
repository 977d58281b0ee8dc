/*
 * Contract for the playback page view: it takes the video size and screen mode, switches chat on
 * or off, hands out the normal-mode PlayerHolder, shows or hides the loading and network-error
 * overlays, and exposes the cover image view.
 */
package com.syronix.airclass.live.playback.playpageui;

import android.widget.ImageView;

import com.baidu.homework.player.callback.PlayerHolder;

public interface PlaybackPageUi {

    void setVideoSize(int w, int h);

    void setScreenMode(int mode);

    void setChatEnabled(boolean enabled);

    /**
     * 获取普通模式下的PlayerHolder
     */
    PlayerHolder getNormalScreenUi();

    /**
     * 显示拉流loading
     */
    void showPlayerLoading();

    /**
     * 隐藏拉流loading
     */
    void hidePlayerLoading();

    /**
     * 播放器网络错误
     */
    void showErrorView();

    /**
     * 隐藏播放器网络错误
     */
    void hideErrorView();


    /**
     * @return 封面imageView
     */
    ImageView getCoverImage();

}
