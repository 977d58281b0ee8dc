package com.dradenor.yike.mvp.people;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * 解码器 音频播放 服务
 **/
public interface IAudioSpeakDecodeService extends IComponentService {

    /**
     * 初始化解码 播放器
     **/
    void initDecoderAudio(IAudioPlayDecodeListener iAudioPlayDecodeListener);

    /**
     * 继续解码
     **/
    void appendDecodeData(byte[] audioData, boolean isEnd);

    /**
     * 暂停
     **/
    void pauseDecodeAudio();

    /**
     * 恢复
     **/
    void resumeDecodeAudio();

    /**
     * 释放解码器播放资源
     **/
    void releaseDecodeAudioSpeak();
}
