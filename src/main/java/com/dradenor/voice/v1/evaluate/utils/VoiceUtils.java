/*
 * Static helpers for the voice evaluation pipeline: 16-bit PCM sample conversion and volume
 * measurement, device memory and network queries, endpoint selection from a RequestConfig,
 * error-code mapping, configuration validation and main-thread dispatch. bytes2Shorts pairs bytes
 * through getShort in native byte order, while short2Bytes always writes little-endian. The URL
 * builders and convertErrorCode branch on the same RequestConfig switches: V2 selection, language,
 * WebSocket use and which engines run, as classified by the mode predicates near the end. Most
 * methods first ask PatchProxy for a replacement result and return it when it is supported.
 */
package com.dradenor.voice.v1.evaluate.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.task.TaskExecutor;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoiceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Offset that convertErrorCode adds to remapped error numbers.
     */
    public static final int ERROR_CODE_BASE=10000;
    /**
     * Cache for getSysteTotalMemorySize; it stays 0 until a query succeeds, so a non-positive
     * value means not yet read.
     */
    private static long totalMemorySize = 0;
    /**
     * 计算音量（均方根）
     */

    public static int calculateRealVolume(short[] buffer, int readSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buffer, new Integer(readSize)}, null, changeQuickRedirect, true, 41112, new Class[]{short[].class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Root mean square of the first readSize samples. For example, samples 3 and -4 give sum
        // 25, mean 12.5 and a result of 3 after truncation. A readSize of 0 or less returns 0.
        double sum = 0;
        int max = 0;

        for (int i = 0; i < readSize; i++) {
            sum += buffer[i] * buffer[i];
        }
        if (readSize > 0) {
            double amplitude = sum / readSize;
            max = (int) (Math.sqrt(amplitude));
        }
        return max;
    }

    /**
     * Scales a volume to a percentage of granularity using integer division, clamped to 0..100.
     * For example, 300 of 1000 gives 30, and 2000 of 1000 gives 100.
     */
    public static int calVolume(int curVol, int granularity) {
        int tmp = curVol * 100 / granularity;
        return tmp > 100 ?  100:(tmp < 0 ? 0: tmp);
    }

    /**
     * byte转换成short
     */
    public static short[] bytes2Shorts(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 41113, new Class[]{byte[].class}, short[].class);
        if (result.isSupported) {
            return (short[]) result.result;
        }
        byte[] byte_s;
        int short_index, byte_index, iterations;

        // Holds half the byte length, so an odd trailing byte is dropped: 5 bytes yield 2 shorts.
        short[] shorts = new short[bytes.length / 2];

        iterations = shorts.length;

        // Scratch pair reused for every sample and handed to getShort, which reads it in native
        // byte order.
        byte_s = new byte[2];

        short_index = byte_index = 0;

        for (/* NOP */; short_index != iterations; ++short_index) {
            for (int i = 0; i < 2; i++) {
                byte_s[i] = bytes[byte_index + i];
            }
            byte_index += 2;

            shorts[short_index] = getShort(byte_s);

        }

        return shorts;
    }

    /**
     * short转换成byte
     */
    public static byte[] short2Bytes(short[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 41114, new Class[]{short[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (data == null)
            return null;
        // 将short[]转成byte[]
        byte[] pcmBuffer = new byte[data.length * 2];
        // Each short becomes two bytes with the low byte first, whatever the device order; 0x0102
        // becomes 02 01.
        ByteBuffer.wrap(pcmBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data);
        return pcmBuffer;
    }


    /**
     * byte数组转换成short
     *
     * @param shortBytes 大小不超过2的 byte数组
     */
    public static short getShort(byte[] shortBytes, boolean bigEnding) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shortBytes, new Byte(bigEnding ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41115, new Class[]{byte[].class, Boolean.TYPE}, Short.TYPE);
        if (result.isSupported) {
            return ((Short) result.result).shortValue();
        }
        if (null == shortBytes) {
            throw new IllegalArgumentException("byte array is null!");
        }

        // Arrays shorter than 2 are accepted: one byte yields its unsigned value and an empty
        // array yields 0.
        if (shortBytes.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }

        short r = 0;
        // Big-endian takes the first byte as the high byte, so {0x01,0x02} gives 0x0102. The
        // little-endian loop walks backwards, so the same bytes give 0x0201.
        if (bigEnding) {
            for (int i = 0; i < shortBytes.length; i++) {
                r <<= 8;
                r |= (shortBytes[i] & 0x00ff);
            }
        } else {
            for (int i = shortBytes.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (shortBytes[i] & 0x00ff);
            }
        }
        return r;
    }

    /**
     * byte数组转换成short，按本机字节序
     *
     * @param shortBytes 大小不超过2的 byte数组
     */
    public static short getShort(byte[] shortBytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shortBytes}, null, changeQuickRedirect, true, 41116, new Class[]{byte[].class}, Short.TYPE);
        if (result.isSupported) {
            return ((Short) result.result).shortValue();
        }
        return getShort(shortBytes,
                (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) ? true : false);
    }

    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bt1, bt2}, null, changeQuickRedirect, true, 41117, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // The result is bt1 followed by bt2; a null argument throws when its length is read.
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }


    private static final int UNIT_MB = 1024 * 1024;

    public static long getSystemAvaialbeMemorySize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41118, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Available memory in whole megabytes, truncated by the division by UNIT_MB. It returns 0
        // without a context or ActivityManager and is queried afresh on every call.
        long avaliMen = 0;
        if (context != null) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                avaliMen = mi.availMem / UNIT_MB;
            }
        }
        return avaliMen;
    }

    public static long getSysteTotalMemorySize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41119, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Total memory is read once and cached, so later calls return the cached value even with a
        // null context.
        if (context != null && totalMemorySize <= 0) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                totalMemorySize = mi.totalMem / UNIT_MB;
            }
        }
        return totalMemorySize;
    }


    public static boolean isUrlValid(String uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 41120, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (StringUtils.isEmpty(uri)) {
            return false;
        }
        // Only the scheme prefix is checked, case-sensitively; the rest of the string is not
        // parsed.
        if (uri.startsWith("http:") || uri.startsWith("https:")
            || uri.startsWith("ws:") || uri.startsWith("wss:")) {
            return true;
        }
        return false;
    }

    public static String getNetWorkStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41121, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Wi-Fi is checked only once a connection is reported, and any other connected network
        // counts as Mobile.
        String netWorkStatus="NoNetWork";
        if (ClientInfo.isNetworkConnected()) {
            if (ClientInfo.isWifiConnected()) {
                netWorkStatus="Wifi";
            } else {
                netWorkStatus="Mobile";
            }
        }
        return netWorkStatus;
    }

    public static String getEvalHttpUrl(RequestConfig requestConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, null, changeQuickRedirect, true, 41122, new Class[]{RequestConfig.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string rather than null when there is no config to choose from.
        if (requestConfig == null || requestConfig.zybRequestConfig == null) {
            return "";
        }
        // An explicit evaluate URL in the config takes precedence over the built-in endpoints and
        // is returned without the tips parameter.
        String url = requestConfig.zybRequestConfig.getEvaluateUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        // The tips flag adds a query parameter. The built-in endpoint is chosen first by language,
        // then by V2 selection.
        String params = requestConfig.zybRequestConfig.isTipsUrl() ? "?__tips__=1" : "";
        //中文
        if (requestConfig.isChinese) {
            return (requestConfig.zybRequestConfig.isSelectV2() ? ("https://speech.voice.example/gop/cn/v2/dynamic/recognize" + params) :
                    ("https://speech.voice.example/gop/cn/dynamic/recognize" + params));
        } else {
            return (requestConfig.zybRequestConfig.isSelectV2() ? ("https://asr.voice.example/gop/v2/dynamic/recognize" + params) :
                    ("https://asr.voice.example/gop2/dynamic/recognize" + params));
        }

    }

    public static String getEvalWssUrl(RequestConfig requestConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, null, changeQuickRedirect, true, 41123, new Class[]{RequestConfig.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (requestConfig == null || requestConfig.zybRequestConfig == null) {
            return "";
        }
        // Uses the same evaluate-URL override as getEvalHttpUrl, so a configured URL is returned
        // for the WebSocket path too. The built-in wss endpoints never get the tips parameter.
        String url = requestConfig.zybRequestConfig.getEvaluateUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        if (requestConfig.isChinese) {
            return (requestConfig.zybRequestConfig.isSelectV2() ? "wss://speech.voice.example/gop/cn/v2/ws/speech" : "wss://speech.voice.example/gop/cn/ws/speech");
        } else {
            return (requestConfig.zybRequestConfig.isSelectV2() ? "wss://asr.voice.example/gop/v2/ws/speech" : "wss://asr.voice.example/gop2/ws/speech");
        }

    }

    public static String getRecognizeUrl(RequestConfig requestConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, null, changeQuickRedirect, true, 41124, new Class[]{RequestConfig.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (requestConfig == null || requestConfig.zybRequestConfig == null) {
            return "";
        }
        // The getRecognitionUrl override is checked first and returned as is. Otherwise a
        // non-empty mRecognitionUrl field is used with the tips parameter appended.
        String url = requestConfig.zybRequestConfig.getRecognitionUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String params = (requestConfig.zybRequestConfig.isTipsUrl() ? "?__tips__=1" : "");
        if (StringUtils.isEmpty(requestConfig.zybRequestConfig.mRecognitionUrl)) {
            // With no URL in the field, WebSocket use selects the audio-search wss endpoints and
            // otherwise the HTTP audio-to-words endpoints, each in a V2 or non-V2 form.
            if (requestConfig.zybRequestConfig.isUseWebSocket()) {
                return (requestConfig.zybRequestConfig.isSelectV2() ?
                        ("wss://speech.voice.example/asr/cn/audioSearch/v2/ws/speech" + params) : ("wss://speech.voice.example/asr/cn/audioSearch/ws/speech" + params));
            } else {
                return (requestConfig.zybRequestConfig.isSelectV2() ?
                        ("https://speech.voice.example/asr/cn/audio2words/v2/dynamic/recognize" + params) : ("https://speech.voice.example/asr/cn/audio2words/dynamic/recognize" + params));
            }
        } else {
            return requestConfig.zybRequestConfig.mRecognitionUrl + params;
        }

    }

    /**
     * 转换错误码：v2接口或本地/混合模式下，部分错误码段需要加上固定基数
     */
    public static int convertErrorCode(RequestConfig requestConfig, int errNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig, new Integer(errNo)}, null, changeQuickRedirect, true, 41125, new Class[]{RequestConfig.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (requestConfig != null && requestConfig.zybRequestConfig != null) {
            // Remaps only when V2 is selected or the native engine runs, alone or mixed with the
            // online one.
            if (requestConfig.zybRequestConfig.isSelectV2() || isZybMixMode(requestConfig) || isZybNativeMode(requestConfig)) {
                // Values up to 10, and 31, keep their number. For example, errNo 12 becomes 10012,
                // while 5 and 31 are returned unchanged.
                if (errNo > 10 && errNo != 31) {
                    return ERROR_CODE_BASE + errNo;
                }
            }
        }
        return errNo;
    }

    public static boolean checkParams(GlobalConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 41126, new Class[]{GlobalConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns true when a check fails, after reporting the reason to ExceptionReporter, and
        // false when all pass. The checks run in order and stop at the first failure.
        try {
            if (config == null) {
                throw new Exception("globalConfig == null");
            }
            if (config.context == null) {
                throw new Exception("GlobalConfig globalConfig.context==null");
            }
            if (StringUtils.isEmpty(config.cuid)) {
                throw new Exception("GlobalConfig StringUtils.isEmpty(cuid)");
            }
            if (StringUtils.isEmpty(config.config_url)) {
                throw new Exception("GlobalConfig StringUtils.isEmpty(config_url)");
            }
            if (!isUrlValid(config.config_url)) {
                throw new Exception("GlobalConfig config_url valid not startWith http/https/ws/wss");
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return true;
        }

        return false;
    }

    public static boolean checkParams(RequestConfig requestConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, null, changeQuickRedirect, true, 41127, new Class[]{RequestConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any exception raised in this block, not only the explicit ones, is reported and turns
        // into a true result.
        try {
            if (requestConfig == null) {
                throw new Exception("requestConfig == null");
            }
            // Only mono recording at a 16000 sample rate passes.
            if (requestConfig.recordConfig.channel != 1) {
                throw new Exception("录音 只支持 单声道");
            }
            if (requestConfig.recordConfig.sampleRate != 16000L) {
                throw new Exception("录音比特率 只支持 16000");
            }
            if (StringUtils.isEmpty(requestConfig.getFrom())) {
                throw new Exception("from  必须，业务方标识");
            }
            // Operation type 0 needs a score type, reference text matching the V2 choice and at
            // least one engine. With V2 the text is a non-empty array; otherwise it is a string,
            // and the native engine is rejected. Any other operation type needs only the online
            // engine.
            if (requestConfig.getOperationType() == 0) {
                if (requestConfig.getScoreType() == 0) {
                    throw new Exception("score-type  必须，评分类型 1 单词；2 句子； 3 段落； 4 问题回答； 5 复述;  6 音标");
                }
                if (requestConfig.zybRequestConfig.isSelectV2()) {
                    if (requestConfig.refTextV2 == null || requestConfig.refTextV2.length <= 0) {
                        throw new Exception("ref-text 必须，v2评测文本为String[]数组类型其中至少包含一条数据");
                    }
                } else {
                    if (requestConfig.runZybNativeEvaluator) {
                        throw new Exception(" 开启本地模式必须选V2接口!!!");
                    } else {
                        if (StringUtils.isEmpty(requestConfig.getRefText())) {
                            throw new Exception("ref-text 必须，对1-3类型为朗读英文文本， 对4类型为所有可能的问题回答（数组）， 对5类型为参考复述文本， 6 类型为音标；如果是句子，可添加升调标识：(t:1)，例如：Are you ok?(t:1) 注意符号加在标点外");
                        }
                    }
                }
                if (!requestConfig.runZybEvaluator && !requestConfig.runZybNativeEvaluator) {
                    throw new Exception(" 没有配置引擎 ：!requestConfig.runZybEvaluator && !requestConfig.runZybNativeEvaluator is true");
                }
            } else {
                if (!requestConfig.runZybEvaluator) {
                    throw new Exception(" 没有配置引擎 ：!requestConfig.runZybEvaluator is true");
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return true;
        }
        return false;
    }

    /**
     * 是否同时运行本地评测 和在线评测
     */
    public static boolean isZybMixMode(RequestConfig config) {
        if (config == null)
            return false;
        return (config.runZybEvaluator && config.runZybNativeEvaluator);
    }

    /**
     * 是否运行 在线模式
     */
    public static boolean isZybOnlineMode(RequestConfig config) {
        if (config == null)
            return false;
        return (config.runZybEvaluator && !config.runZybNativeEvaluator);
    }

    /**
     * 是否运行 本地模式
     */
    public static boolean isZybNativeMode(RequestConfig config) {
        if (config == null)
            return false;
        return (!config.runZybEvaluator && config.runZybNativeEvaluator);
    }

    public static void checkRunOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 41128, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable == null) {
            return;
        }
        // Runs inline when already on the main looper. Otherwise the runnable is posted to the
        // main handler, so it runs later and the caller does not wait for it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            TaskExecutor.getMainHandler().post(runnable);
        }
    }

    /**
     * Only 0 and 20 count as success.
     */
    public static boolean isSuccessResponse(int errCode) {
        switch (errCode) {
            case 0:
            case 20:
                return true;
            default:
                return false;
        }

    }
}
