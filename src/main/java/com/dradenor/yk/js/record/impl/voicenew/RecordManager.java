/*
 * Drives one audio recorder at a time for the whole process through a lazily created singleton.
 * startRecrod builds an MP3 recording config for the given path and obtains a recorder from the
 * IVoiceRecordService found through ServiceFactory. It then bridges the recorder's status events
 * to a single IVoiceRecordCallback. stopRecord and cancelRecord act on whichever recorder was
 * created last. LogUtil throttles repeated log lines per key, so frequent events such as volume
 * updates do not flood the log.
 */
package com.dradenor.yk.js.record.impl.voicenew;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.voice.api.IVoiceRecordService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class RecordManager {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Declared volatile so that the double-checked locking in getInstance hands other threads a
	 * fully constructed instance.
	 */
	private static volatile RecordManager sInstance;
	private IAudioRecorder mAudioRecorder;
    private static final Logger L = new Logger("voiceRecord", true);
    /**
     * The listener reads this field when each event arrives rather than capturing it. Any event
     * still coming from an earlier recorder is therefore delivered to the newest callback.
     */
    private IVoiceRecordCallback outerCallback;
    private IVoiceRecordService service;


    public static RecordManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60322, new Class[0], RecordManager.class);
        if (result.isSupported) {
            return (RecordManager) result.result;
        }
        if (sInstance == null) {
            synchronized (RecordManager.class) {
                if (sInstance == null) {
                    sInstance = new RecordManager();
                }
            }
        }
        return sInstance;
    }

	/**
	 * The service is looked up only once. If it is null here, every later startRecrod returns
	 * without recording.
	 */
	private RecordManager() {
		service = ServiceFactory.getService(IVoiceRecordService.class);
	}

	/**
	 * Cancels any existing recorder before configuring a new one, so the previous recording is
	 * abandoned rather than stopped normally.
	 */
	public void startRecrod(String savePath, IVoiceRecordCallback outerCallback) {
		if (PatchProxy.proxy(new Object[]{savePath, outerCallback}, this, changeQuickRedirect, false, 60323, new Class[]{String.class, IVoiceRecordCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		if (mAudioRecorder != null) {
			mAudioRecorder.cancel();
		}
        this.outerCallback = outerCallback;
		EvaluateRequestConfig requestConfig = new EvaluateRequestConfig(AppVersion.getContext());
		requestConfig.recordConfig.setRecordFile(new File(savePath));
		requestConfig.recordConfig.setAudioType(Constant.AudioTypeEnum.MP3);
		requestConfig.recordConfig.setVolumeRefreshTime(200);
		// Without a service, the method returns after the old recorder was cancelled and the new
		// callback stored, and no events follow.
		if (service == null) {
			return;
		}
		mAudioRecorder = service.createRecorder(null, null, requestConfig);
		mAudioRecorder.setOnRecordStatusListener(new OnRecordStatusListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onStart(boolean isSuccess) {
				if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60326, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				L.e("onStart", "开始是否成功：" + isSuccess);
				if (RecordManager.this.outerCallback != null) {
					if (isSuccess) {
						RecordManager.this.outerCallback.onStart();
					} else {
						// A failed start goes through this listener's own onError. It is logged
						// there and reaches the outer callback as onError with code 19.
						onError(19, "开始错误");
					}
				}
			}

			@Override
			public void onVolume(int volume) {
				if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 60327, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Logs at most one line per 300 ms under the key onVolume, while the callback
				// still receives every value.
				LogUtil.perLog("onVolume", volume + "", 300);
				if (RecordManager.this.outerCallback != null) {
					RecordManager.this.outerCallback.onVolume(volume);
				}

			}

			// PCM chunks are not passed on to the outer callback.
			@Override
			public void onRecording(int pcmDataSize, byte[] pcmData) {
			}

			@Override
			public void onResume() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60328, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				L.e("onResume", "");
			}

			@Override
			public void onPause() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60329, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				L.e("onPause", "");
			}

			// Stop, pause and resume are only logged. The outer callback is not told of them.
			@Override
			public void onStop() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60330, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				L.e("onStop", "");
			}

			@Override
			public void onError(int errNo, String message) {
				if (PatchProxy.proxy(new Object[]{new Integer(errNo), message}, this, changeQuickRedirect, false, 60331, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
					return;
				}
				L.e("onError", "code: " + errNo + ", msg: " + message);
				if (RecordManager.this.outerCallback != null) {
					RecordManager.this.outerCallback.onError(errNo, message);
				}
			}
		});
        // An exception from start is printed and reaches the outer callback as onError with code 19.
        try {
            mAudioRecorder.start();
            L.e("start", "录音开始");
        } catch (Exception e) {
            e.printStackTrace();
            if (this.outerCallback != null) {
                this.outerCallback.onError(19, "开始错误");
            }
        }
    }

	public void stopRecord() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60324, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Does nothing if no recorder was ever created; the same holds for cancelRecord.
		if (mAudioRecorder != null) {
			mAudioRecorder.stop();
		}
	}

	public void cancelRecord() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60325, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mAudioRecorder != null) {
			mAudioRecorder.cancel();
		}
	}

    public static class LogUtil {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the last log time per key, in milliseconds from System.currentTimeMillis. The
         * seeded 0 means a key's first call always logs for any positive interval.
         */
        static ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

        /**
         * 按 key 节流输出日志，间隔低于50ms时按50ms计，不大于0时不节流
         *
         * @param key       节流的键，同时作为日志标签
         * @param content   日志内容
         * @param interval  节流时长
         */
        public static void perLog(String key, String content, int interval) {
            if (PatchProxy.proxy(new Object[]{key, content, new Integer(interval)}, null, changeQuickRedirect, true, 60332, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Seeding 0 guarantees that times.get below returns a value for this key.
            if (times.get(key) == null) {
                times.put(key, 0L);
            }
            if (interval < 50 && interval > 0) {
                interval = 50;
            } else if (interval <= 0) {
                L.e(key, content);
                return;
            }
            // Example: an interval of 20 is raised to 50. If the key was last logged at 1000, a
            // call at 1030 is dropped because 30 < 50, and a call at 1060 logs and stores 1060.
            if (System.currentTimeMillis() - times.get(key) >= interval) {
                L.e(key, content);
                times.put(key, System.currentTimeMillis());
            }
        }
    }


}
