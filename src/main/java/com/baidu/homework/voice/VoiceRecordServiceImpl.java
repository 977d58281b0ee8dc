/*
 * Recorder creation is delegated to the SDK's RecorderFactory, passing the cloud, global and
 * request configs through unchanged.
 */
package com.baidu.homework.voice;

import com.baidu.homework.voice.api.IVoiceRecordService;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.RecorderFactory;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

/** Plain recorders, picked by the SDK's RecorderFactory from the request's source type. */
public class VoiceRecordServiceImpl implements IVoiceRecordService {
    /**
     * One factory per service instance, reused by every createRecorder call on it.
     */
    private final RecorderFactory factory = new RecorderFactory();

    @Override
    public IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig) {
        return factory.createRecorder(cloudConfig, globalConfig, requestConfig);
    }
}
