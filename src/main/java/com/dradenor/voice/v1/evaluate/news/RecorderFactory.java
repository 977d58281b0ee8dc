/*
 * Chooses the IAudioRecorder for a request. A recorder already set on the RequestConfig is
 * returned as is. Otherwise the method makes sure recordConfig has a record file, defaulting to
 * TMP_RECORD in the registered gl_record directory, and then builds a recorder that matches
 * recordConfig.sourceTpe. VoiceState receives a 9.x VOICE_STATUS marker as the method progresses.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_source.recorder.CustomAudioRecorder;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Mp3FileRecorder;
import com.dradenor.voice.audio_source.recorder.Pcm2Mp3Recorder;
import com.dradenor.voice.util.VoiceState;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

import java.io.File;

public class RecorderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Anonymous subclass whose instance initializer registers the directory type with
     * DirectoryManager when RecorderFactory is first initialized, before createRecorder looks the
     * directory up.
     */
    public static final DirectoryManager.DirectoryType DEF_RECORD_DIR = new DirectoryManager.DirectoryType("gl_record", 0) {
        {
            DirectoryManager.registerDirectory(this);
        }
    };
    public static final String TMP_RECORD_FILE_NAME = "TMP_RECORD";

    /**
     * Ignores cloudConfig and globalConfig and delegates to createRecorder(RequestConfig).
     */
    public IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig) {
        return createRecorder(requestConfig);
    }

    /**
     * Requires a non-null requestConfig and, when no recorder is preset, a non-null recordConfig.
     * Returns null when no recorder is preset and the source type is none of STREAM_DATA, RECORDER
     * and FILE_DATA, because iAudioRecorder then keeps the null audioRecorder value.
     */
    public IAudioRecorder createRecorder(RequestConfig requestConfig) {
        IAudioRecorder iAudioRecorder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 40945, new Class[]{RequestConfig.class}, IAudioRecorder.class);
        if (proxy.isSupported) {
            return (IAudioRecorder) proxy.result;
        }
        VoiceState.getInstance().appendState("VOICE_STATUS", "9");
        IAudioRecorder audioRecorder = requestConfig.getAudioRecorder();
        // A caller-supplied recorder wins, and then no file setup and no status 9.1 to 9.4 happen.
        if (audioRecorder != null) {
            return audioRecorder;
        }
        File recordFile = requestConfig.recordConfig.getRecordFile();
        if (recordFile == null) {
            File file = new File(DirectoryManager.getDirectory(DEF_RECORD_DIR), TMP_RECORD_FILE_NAME);
            // The default file is deleted so recording starts afresh, unless
            // isRecordCompleteUpload or isAppendRecordFile is set, in which case earlier content
            // is kept.
            if (!requestConfig.isRecordCompleteUpload() && !requestConfig.recordConfig.isAppendRecordFile()) {
                FileUtil2.deleteFile(file);
            }
            // Written back so later users of recordConfig see the same file the recorder writes
            // to.
            requestConfig.recordConfig.setRecordFile(file);
            VoiceState.getInstance().appendState("VOICE_STATUS", "9.1");
            iAudioRecorder = audioRecorder;
            recordFile = file;
        } else {
            iAudioRecorder = audioRecorder;
        }
        if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.STREAM_DATA) {
            iAudioRecorder = new CustomAudioRecorder(recordFile, requestConfig);
            VoiceState.getInstance().appendState("VOICE_STATUS", "9.2");
        } else if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER) {
            iAudioRecorder = new Pcm2Mp3Recorder(recordFile, requestConfig);
            VoiceState.getInstance().appendState("VOICE_STATUS", "9.3");
        } else if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.FILE_DATA) {
            // The argument order here is config then file, unlike the two recorders above.
            iAudioRecorder = new Mp3FileRecorder(requestConfig, recordFile);
            VoiceState.getInstance().appendState("VOICE_STATUS", "9.4");
        }
        return iAudioRecorder;
    }
}
