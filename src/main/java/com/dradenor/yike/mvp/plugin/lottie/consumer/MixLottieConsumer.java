/*
 * Receives live-class signals 36110 and 36111, turns their JSON data into a ShowLottieData and
 * passes it, with the signal's LcsModel, to the LottieSignHandler given at construction. A null or
 * released handler, or empty data, ends the call after only the arrival trace. Signal 36110
 * carries ShowLottieData directly, while 36111 is parsed as ShowLottieDataTemp1v1Anim and
 * converted with gid2Type. Failures are logged with their stack trace and reported as a
 * consume-end trace; the registered codes live in a static array shared by all instances.
 */
package com.dradenor.yike.mvp.plugin.lottie.consumer;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.lottie.MixLottieLog;
import com.dradenor.yike.mvp.plugin.lottie.data.ShowLottieData;
import com.dradenor.yike.mvp.plugin.lottie.data.ShowLottieDataTemp1v1Anim;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class MixLottieConsumer
extends SignalConsumer {
    public static final Companion Companion = new Companion(null);
    /**
     * Static and replaceable through Companion.setCodeArray, so a new array changes what
     * getRegisterCode returns on every instance, existing ones included.
     */
    private static int[] codeArray = new int[]{36110, 36111};
    /**
     * May be null; consumeMessage then returns without parsing anything.
     */
    private final LottieSignHandler handler;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "MixLottieConsumer";

    public MixLottieConsumer(LottieSignHandler lottieSignHandler) {
        this.handler = lottieSignHandler;
    }

    @Override
    public void consumeMessage(int signalId, JSONObject jsonObject) {
        // When the proxy reports the call as supported, its outcome stands in for the body below;
        // the same guard opens most methods in these files.
        if (PatchProxy.proxy(new Object[]{new Integer(signalId), jsonObject}, this, changeQuickRedirect, false, 50698, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String data = this.getMessageModel().data;
        // Traced before the handler and data checks, so every delivered message records its
        // arrival even when nothing else happens.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(this.getMessageModel());
        LottieSignHandler lottieSignHandler = this.handler;
        if (lottieSignHandler == null || lottieSignHandler.isRelease() || TextUtils.isEmpty(data)) return;
        MixLottieLog.INSTANCE.getL().e("lcs", "\u52a8\u6548\u76f8\u5173\u4fe1\u4ee4, sigId--->" + signalId + " originFrom = " + this.lcsModel.originFrom + " data--->" + data);
        switch (signalId) {
            case 36110: {
                try {
                    // An exception from parsing or from inside showLottie lands in the catch
                    // below; when parsing fails the handler is never called.
                    ShowLottieData showLottieData = GsonUtils.getGson().fromJson(data, ShowLottieData.class);
                    LottieSignHandler lottieSignHandler2 = this.handler;
                    LcsModel lcsModel = this.lcsModel;
                    lottieSignHandler2.showLottie(lcsModel, showLottieData);
                } catch (Exception exception) {
                    MixLottieLog.INSTANCE.getL().e(TAG, "36110 \u52a8\u6548\u89e3\u6790\u5f02\u5e38\uff1a" + Log.getStackTraceString(exception));
                    try {
                        // The consume-end trace is sent here only when an exception occurred.
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(this.lcsModel);
                    } catch (Exception ignored) {
                        // 上报失败不影响信令处理
                    }
                }
                break;
            }
            case 36111: {
                try {
                    // 该信令携带的数据需先转换为动效类型
                    ShowLottieDataTemp1v1Anim showLottieDataTemp1v1Anim = GsonUtils.getGson().fromJson(data, ShowLottieDataTemp1v1Anim.class);
                    // gid2Type supplies the animation type for the request, so both signals reach
                    // the handler in the same shape.
                    ShowLottieData showLottieData = new ShowLottieData(showLottieDataTemp1v1Anim.gid2Type());
                    LottieSignHandler lottieSignHandler2 = this.handler;
                    LcsModel lcsModel = this.lcsModel;
                    lottieSignHandler2.showLottie(lcsModel, showLottieData);
                } catch (Exception exception) {
                    MixLottieLog.INSTANCE.getL().e(TAG, "36111 \u52a8\u6548\u89e3\u6790\u5f02\u5e38\uff1a" + Log.getStackTraceString(exception));
                    try {
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(this.lcsModel);
                    } catch (Exception ignored) {
                        // 上报失败不影响信令处理
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        // Returns the shared array itself, so a change to its elements is seen by every instance.
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int signalId) {
        // Every registered signal is handled without delay.
        return false;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final int[] getCodeArray() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50699, new Class[0], int[].class);
            if (result.isSupported) {
                return (int[]) result.result;
            }
            return MixLottieConsumer.codeArray;
        }

        public final void setCodeArray(int[] codeArray) {
            if (PatchProxy.proxy(new Object[]{codeArray}, this, changeQuickRedirect, false, 50700, new Class[]{int[].class}, Void.TYPE).isSupported) return;
            // The array is stored as given, so the caller can still change its elements
            // afterwards.
            MixLottieConsumer.codeArray = codeArray;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
