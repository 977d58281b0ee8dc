package com.dradenor.yike.mvp.people;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * 音频播放 服务
 **/
public interface IAudioSpeakService extends IComponentService {

    /**
     * 初始化播放器
     **/
    void initPlayAudio(IAudioPlayListener iAudioPlayListener);

    /**
     * 继续播放
     **/
    void appendPlayData(byte[] audioData, boolean isEnd);

    /**
     * 暂停
     **/
    void pausePlayerAudio();

    /**
     * 恢复
     **/
    void resumePlayerAudio();

    /**
     * 释放播放器播放资源
     **/
    void releasePlayAudioSpeak();
}
