package com.syronix.player.stream;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.utils.ClientInfo;
import com.syronix.player.UnionPlayerUtil;
import com.syronix.player.ZmsEngineHolder;
import com.syronix.player.stream.model.StreamConfig;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.avsource.ZmsAudioEncoder;
import com.dradenor.zms.avsource.ZmsAudioMixer;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.callback.AudioManagerCallback;
import com.dradenor.zms.callback.DeviceInfoCallback;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.constants.ZmsEngineCameraProfile;
import com.dradenor.zms.constants.ZmsEngineConfig;
import com.dradenor.zms.engine_stream.StreamAVSource;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineRecordStream;
import com.dradenor.zms.utils.DeviceStatusUtils;

public class MicStreamPublisher implements StreamPlayer2, IArcLogCallback {


    private static ZmsAVSourceManager avSourceManager;
    private StreamConfig config;
    private Handler callbackHandler;
    private StreamEventListener listener;
    private ZybBaseActivity activity;


    private ZmsAudioMixer audioMixer;

    private ZmsVideoSource videoSource;
    private ZmsAudioSource audioSource;
    private ZmsAudioEncoder audioEncoder;
    private StreamAVSource avSource;


    private SurfaceView surfaceView;
    private SurfaceHolder.Callback surfaceCallback;

    private ZmsEngineRecordStream recordStream;

    private String teacherId = "111";

    private boolean previewing = false;
    // 0: 未初始化, 1: 初始化中, 2: 初始化成功, 3: 初始化失败
    private static int instanceSeq = 0;

    private int preFrameCnt = 0;
    private int engineVersion = 0;
    private StringBuilder logBuilder = new StringBuilder();

    ZmsEngine engine;

    private int cameraStatus = 0;

    private int mediaErrorCount = 0;

    private boolean micDisabled = false;


    @Override
    public void startWithScale(StreamConfig config, String apiServer, String msgHttpServer, final StreamStats stats) {
        UnionPlayerUtil.streamLogger.e("init", "configJson = " + config);
        callbackHandler = new Handler(Looper.getMainLooper());

        int ret = ZmsSdk.initSdk(activity);
        if (ret == 0) {
            boolean isArcLogOpen = config.useArcLog;
            UnionPlayerUtil.streamLogger.i("init", "流媒体使用arclog开关:" + isArcLogOpen);
            ZmsSdk.setArcLogCallback(this, isArcLogOpen);

        }
        MicStreamPublisher.this.config = config;
        UnionPlayerUtil.streamLogger.e("init", "");
        teacherId = MicStreamPublisher.this.config.teacherId;


        engine = new ZmsEngine(runningEvent);
        ZmsEngineHolder.getInstance().setEngine(engine);
        ZmsEngineConfig zmsEngineConfig = new ZmsEngineConfig();
        zmsEngineConfig.roomId = MicStreamPublisher.this.config.roomId;
        long teacherIdLong = Long.parseLong(MicStreamPublisher.this.config.userId);
        zmsEngineConfig.userId = teacherIdLong;

        String logPath = UnionPlayerUtil.getLogFilePath("");
        zmsEngineConfig.logPath = logPath;
        zmsEngineConfig.device = Build.MODEL;
        zmsEngineConfig.osVersion = "" + Build.VERSION.SDK_INT;
        String netType = ClientInfo.isWifi() ? "wifi" : "";
        zmsEngineConfig.netType = netType;
        String version = AppContextHolder.getVersionName();
        zmsEngineConfig.appVersion = version;
        String appName = AppContextHolder.getAppName();
        zmsEngineConfig.appName = appName;
        zmsEngineConfig.liveRoomId = "" + MicStreamPublisher.this.config.liveRoomId;
        zmsEngineConfig.lessonId = "" + MicStreamPublisher.this.config.lessonId;
        zmsEngineConfig.rtcUseDOH = config.rtcUseDOH;//是否使用doh
        zmsEngineConfig.useSoundtouch = config.useSoundtouch;//是否使用soundtouch

        zmsEngineConfig.deviceStatus = new DeviceStatusUtils(activity);


        zmsEngineConfig.xunjian = UnionPlayerUtil.debugEnabled;

        zmsEngineConfig.usePuclishNewAdd = MicStreamPublisher.this.config.usePublishNewAdd;


        if (MicStreamPublisher.this.config != null && MicStreamPublisher.this.config.useCamera640x480) {
            zmsEngineConfig.cameraProfile = ZmsEngineCameraProfile.CameraProfile_640_480;
        }

        UnionPlayerUtil.streamLogger.d("init", "" + apiServer);
        UnionPlayerUtil.streamLogger.d("init", "" + msgHttpServer);
        if (!TextUtils.isEmpty(apiServer)) {
            zmsEngineConfig.apiServer = apiServer;
        }

        if (!TextUtils.isEmpty(msgHttpServer)) {
            zmsEngineConfig.msgHttpServer = msgHttpServer;
        }

        engineVersion = 1;

        logBuilder.delete(0, logBuilder.length());
        logBuilder.append("");

        engine.initEngine(MicStreamPublisher.this.config.appId, MicStreamPublisher.this.config.appKey, zmsEngineConfig);

        if (avSourceManager != null && instanceSeq == 2) {
            UnionPlayerUtil.streamLogger.e("init", "zmsManager 已经初始化成功");
            logBuilder.append("[manager] msg = 已经初始化成功;");
            checkInitResult();
        } else {
            instanceSeq = 1;
            initManager();
        }
        UnionPlayerUtil.logMessage("");
    }

    private void initManager() {
        if (avSourceManager == null) {
            UnionPlayerUtil.streamLogger.e("init", "zmsManager 为空，开始创建");
            avSourceManager = new ZmsAVSourceManager();
        } else {
            UnionPlayerUtil.streamLogger.e("init", "");
        }
        avSourceManager.init(new InvokeResult() {
            @Override
            public void onResult(final int code, final String msg) {
                UnionPlayerUtil.streamLogger.e("init", "init manager result,code:" + code + ",msg:" + msg);
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        logBuilder.append("[manager] code = ").append(code).append(", msg = ").append(msg).append(";");
                        if (code == 0) {
                            UnionPlayerUtil.streamLogger.e("init", "");
                            instanceSeq = 2;
                        } else {
                            UnionPlayerUtil.streamLogger.e("init", "");
                            instanceSeq = 3;

                        }
                        checkInitResult();
                    }
                });
            }
        }, new AudioManagerCallback() {

            @Override
            public void onAudioManagerCallback(final int code, final String msg) {
                UnionPlayerUtil.streamLogger.e("init", "onAudioManagerCallback ,code:" + code + ",msg:" + msg);

                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSdkError(code, msg);
                        }
                    }
                });

            }
        });
    }


    @Override
    public void setEventListener(StreamEventListener listener) {
        this.listener = listener;
    }

    private final static int CAMERA_STATUS_NONE = 0;    //初始化，未开始打开设备
    private final static int CAMERA_STATUS_OPENING = 1; //正在打开摄像头
    private final static int CAMERA_STATUS_OPENED = 2;  //已经成功打开摄像头
    private final static int CAMERA_STATUS_FAIL = 3;    //摄像头打开失败
    private final static int MEDIA_ERROR_COUNT_NONE = 0;    //初始化，未开始打开设备
    private final static int MEDIA_ERROR_COUNT_BEGIN = 1;   //视频和麦克风开始打开
    private final static int MEDIA_ERROR_COUNT_MIC_END = 2; //麦克风结束
    private final static int MEDIA_ERROR_COUNT_END = 3;     //打开过程结束

    private void openDevice(final ResultCallback callback, boolean isAEC) {
        UnionPlayerUtil.streamLogger.e("openDevice", "openDevice start");
        if (cameraStatus == CAMERA_STATUS_OPENING || mediaErrorCount == MEDIA_ERROR_COUNT_BEGIN) {
            UnionPlayerUtil.streamLogger.e("openDevice", "设备打开过程中，忽略");
            return;
        }
        if (cameraStatus == CAMERA_STATUS_OPENED && mediaErrorCount == MEDIA_ERROR_COUNT_MIC_END) {
            UnionPlayerUtil.streamLogger.e("openDevice", "设备已经打开，直接回调");
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback((Object) null);
                    }
                }
            });
            return;
        }
        int total = avSourceManager.getCamTotal();
        if (total == 0) {
            cameraStatus = CAMERA_STATUS_NONE;
            mediaErrorCount = MEDIA_ERROR_COUNT_NONE;
            UnionPlayerUtil.streamLogger.e("startPreview", "cameraTotal = 0, 推流失败");
            onCameraError();
            return;
        }
        final String[] ss = new String[total];
        for (int i = 0; i < total; i++) {
            final int idx = i;
            avSourceManager.getCamName(i, new DeviceInfoCallback() {
                @Override
                public void onGetDeviceCallback(String value, String desc) {
                    ss[idx] = desc;
                }
            });
        }


        cameraStatus = CAMERA_STATUS_OPENING;
        mediaErrorCount = MEDIA_ERROR_COUNT_BEGIN;
        String cameraId = null;
        if (total >= 2) {
            cameraId = ss[1];
        } else {
            cameraId = ss[0];
        }

        videoSource = avSourceManager.createCameraSource(cameraId);


        if (videoSource == null) {
            cameraStatus = CAMERA_STATUS_NONE;
            mediaErrorCount = MEDIA_ERROR_COUNT_NONE;
            UnionPlayerUtil.streamLogger.e("startPreview", "cameraTotal = 0, 推流失败");
            onCameraError();
            return;
        }
        videoSource.start(new InvokeResult() {
            @Override
            public void onResult(int code, String msg) {
                UnionPlayerUtil.streamLogger.e("startPreview", "_camVideoSource start，code:" + code + ",msg:" + msg);
                if (cameraStatus == CAMERA_STATUS_OPENING) {
                    if (config.checkDeviceResult) {
                        if (code == 0) {
                            cameraStatus = CAMERA_STATUS_OPENED;
                        } else {
                            cameraStatus = CAMERA_STATUS_FAIL;
                        }
                    } else {
                        cameraStatus = CAMERA_STATUS_OPENED;
                    }
                    onDeviceOpened(callback);
                }
            }
        });

        if (micDisabled) {
            // 不打开麦克风，直接视为麦克风打开结束
            audioSource = null;
            mediaErrorCount = MEDIA_ERROR_COUNT_MIC_END;
            final MicStreamPublisher publiser = this;
            callbackHandler.post(() -> publiser.openDeviceDeferred(callback));
        } else {
            total = avSourceManager.getMicTotal();
            final String[] tt = new String[total];
            for (int i = 0; i < total; i++) {
                final int idx = i;
                avSourceManager.getMicName(i, new DeviceInfoCallback() {
                    @Override
                    public void onGetDeviceCallback(String value, String desc) {
                        tt[idx] = desc;
                    }
                });
            }
            audioSource = avSourceManager.createMicSource(tt[0]);
            audioSource.start(new InvokeResult() {
                @Override
                public void onResult(int code, String msg) {
                    UnionPlayerUtil.streamLogger.e("startPreview", "_micAudioSource start，code:" + code + ",msg:" + msg);
                    if (mediaErrorCount == MEDIA_ERROR_COUNT_BEGIN) {
                        if (config.checkDeviceResult) {
                            if (code == 0) {
                                mediaErrorCount = MEDIA_ERROR_COUNT_MIC_END;
                            } else {
                                mediaErrorCount = MEDIA_ERROR_COUNT_END;
                            }
                        } else {
                            mediaErrorCount = MEDIA_ERROR_COUNT_MIC_END;
                        }
                        onDeviceOpened(callback);
                    }
                }
            });
        }
        if (isAEC) {
            avSource = engine.createStreamAVSource(videoSource, audioSource);
        } else {
            avSource = engine.createStreamAVSource(null, audioSource);
        }
    }

    private void openDeviceDeferred(final ResultCallback callback) {
        onDeviceOpened(callback);
    }

    private void onCameraError() {
        previewing = false;
        UnionPlayerUtil.logMessage("");
        if (listener != null) {
            listener.onCameraOpenError();
        }
        resume();
    }

    private boolean isDeviceReady() {
        return (cameraStatus == CAMERA_STATUS_OPENED || cameraStatus == CAMERA_STATUS_FAIL)
                && (mediaErrorCount == MEDIA_ERROR_COUNT_MIC_END || mediaErrorCount == MEDIA_ERROR_COUNT_END);
    }

    private void onDeviceOpened(final ResultCallback callback) {
        if (isDeviceReady()) {
            UnionPlayerUtil.streamLogger.e("openDevice", "设备打开成功");
            previewing = true;
            callbackHandler.post(() -> invokeCallback(callback));
        }
    }

    private static void invokeCallback(ResultCallback callback) {
        if (callback != null) {
            callback.callback((Object) null);
        }
    }

    private void releaseSources() {
        if (videoSource != null) {
            videoSource.stop();
            videoSource = null;
        }

        if (audioSource != null) {
            audioSource.stop();
            audioSource = null;
        }

        if (avSource != null) {
            avSource = null;
        }

        cameraStatus = CAMERA_STATUS_NONE;
        mediaErrorCount = MEDIA_ERROR_COUNT_NONE;

    }

    private void releaseSurface() {
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);

        }
        surfaceCallback = null;

    }
}
