/*
 * Contract for the virtual-person component that AudioSpeakDecodeService finds through
 * ComponentServiceManager. It receives decoded audio chunks with an end flag through
 * appendAudioData and reports its playback events to the ITxPeoplePlayListener given to
 * setTxPeopleListener.
 */
package com.dradenor.yike.mvp.people;

import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * 虚拟人 播放 组件管理入口
 */
public interface ITxPeopleSpeakService extends IComponentService {

    /**
     * 初始化虚拟人 配置信息
     **/
    void initConfig(String appId, String appKey, String secretKey, String token);

    /**
     * AudioSpeakDecodeService calls this on every initDecoderAudio, so the most recent decode
     * listener receives the end and append events.
     */
    void setTxPeopleListener(ITxPeoplePlayListener iTxPeoplePlayListener);

    /**
     * @param vhRootContainer 把需要展示虚拟人的容器传递进来
     **/
    void initVhMan(FrameLayout vhRootContainer);

    /**
     * 同步音频数据
     **/
    void appendAudioData(byte[] audioData, boolean isEnd);

    /**
     * 同步音频信息
     **/
    void appendAudio(String audio);

    void peopleInterrupt();

    void peoplePause();

    void peopleResume();

    void destroyPeople();

    void setTxHumanType(int type);

    /**
     * 虚拟人 是否初始化成功
     **/
    boolean getInitTxPeopleResult();

    /**
     * 更新虚拟人的位置
     **/
    void updateRootContainerViewPosition(FrameLayout.LayoutParams layoutParams);
}
