package com.dradenor.yike.mvp.plugin.flowerrecord;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/**
 * 妙笔生花录制Service
 */
public interface IFlowerRecordComponentService extends ServiceMarker {

    // 开始录制，背景音乐路径，录制时长（秒），回调参数
    void startRecord(String path, int timeMax, HybridWebView.AdInfo returnCallback);

    // 停止录制
    void stopRecord();

    // 开始播放
    void startPlay(HybridWebView.AdInfo returnCallback);

    // 停止播放
    void stopPlay();

    // 返回录制的声音输出文件地址
    String getOutputPath();

    // 释放录音、播放资源
    void releaseFlower();

    // 返回课程id
    long getCourseId();

    // 返回课节id
    long getLessonId();
}
