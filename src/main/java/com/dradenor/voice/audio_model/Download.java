/*
 * Downloads one file of a voice model set from a URL into a local file without blocking, and
 * records it in a model record once it arrives. downLoadModel queues an OkHttp call and returns at
 * once, so onFailure and onResponse run later on an OkHttp worker thread. Model files must match
 * the expected MD5 before they are recorded, while config files are recorded as soon as they are
 * saved. Every file of one set shares the same ModelResRoot, and saveModelInfo appends to it and
 * writes it as JSON to shared preferences after each file.
 */
package com.dradenor.voice.audio_model;

import android.text.TextUtils;

import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.IoUtils;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.gson.GsonFactory;
import com.baidu.homework.download.zip.control.net.client.HttpClientManager;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Download {
    /**
     * Robust hot-patch slot: when it is non-null, each PatchProxy.proxy guard in this class can
     * send the call to a patch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller must already have created destFile, because the body is written into it. md5 is
     * compared with String.equals, so it must match the exact text and letter case that
     * FileUtil2.getFileMd5 returns.
     */
    static void downLoadModel(File destFile, String url, String md5, boolean isModelFile, boolean isDownZH, ModelResRoot modelResRoot) {
        // If a patch handles this method it has already run, so the original body is skipped;
        // every method here opens with the same guard.
        if (PatchProxy.proxy(new Object[]{destFile, url, md5, new Byte(isModelFile ? (byte) 1 : (byte) 0), new Byte(isDownZH ? (byte) 1 : (byte) 0), modelResRoot}, null, changeQuickRedirect, true, 40738, new Class[]{File.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, ModelResRoot.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built once and captured by both callbacks, so every statistic below carries the path,
        // URL and expected MD5.
        final String msg = LogUtils.stringFormat("path = %s,url = %s,md5 = %s", destFile.getAbsolutePath(), url, md5);
        // enqueue returns at once; the caller gets no result and learns of the outcome only
        // through the statistics and the stored record.
        HttpClientManager.getInstance().createClient(10, 60).newCall(new Request.Builder().url(url).build())
                .enqueue(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 40741, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Network failures, non-success HTTP codes and MD5 mismatches all report
                        // code 32. The error text is appended straight after msg, with no
                        // separator.
                        StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, 32, msg + e.getMessage());
                        String txt = isModelFile ? "ModelFile Download Fail" : "IniFile Download Fail";
                        LogUtils.printLog("voice_download_mode", null, txt, System.currentTimeMillis());
                        ExtraDotUtils.onStatistic(String.format("7_7 (%s, %s, %s)", msg, txt, e.getMessage()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 40742, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        OutputStream output = null;
                        InputStream input = null;
                        try {
                            // A non-2xx reply leaves destFile as the empty file the caller created
                            // and does not touch the record; the finally block still closes the
                            // response.
                            if (!response.isSuccessful()) {
                                StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, 32, msg + response.code());
                                return;
                            }
                            input = response.body().byteStream();
                            if (input == null) {
                                ExtraDotUtils.onStatistic(String.format("7_8 (%s, %b)", msg, (input == null)));
                                return;
                            }
                            // Copies through a 32 KB buffer until read returns -1. Only count
                            // bytes are written each time, because a read can fill just part of
                            // the buffer.
                            byte[] data = new byte[32 * 1024];
                            int count;
                            // Opening the stream truncates destFile, so a partly written file from
                            // an earlier try is overwritten.
                            output = new FileOutputStream(destFile);
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                            }
                            // Only model files are checked against md5. Config files are saved
                            // with an empty md5, so saveModelInfo leaves the record's md5Cur as it
                            // was.
                            if (isModelFile) {
                                String md5Cur = FileUtil2.getFileMd5(destFile);
                                if (md5Cur.equals(md5)) {
                                    saveModelInfo(modelResRoot, md5, destFile, isDownZH);
                                    StatistUtils.modelDownloadStatis(true);
                                    StatistUtils.modelDownloadSusRatio(Constant.STATUS_SUS, 0, "");
                                    LogUtils.printLog("voice_download_mode", null, "ModelFile Download Success", System.currentTimeMillis());
                                    ExtraDotUtils.onStatistic(String.format("7_9 (%s, %s)", msg, "ModelFile Download Success"));
                                } else {
                                    // On a mismatch the bytes stay on disk, but the path is not
                                    // added to the record and md5Cur is not set.
                                    StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, 32, LogUtils.stringFormat("%s,fileMD5md5 = %s", msg, md5Cur));
                                    LogUtils.printLog("voice_download_mode", null, "ModelFile Md5 != ConfigMd5", System.currentTimeMillis());
                                    ExtraDotUtils.onStatistic(String.format("7_10 (%s, %s)", msg, "ModelFile Md5 != ConfigMd5"));
                                }
                            } else {
                                saveModelInfo(modelResRoot, "", destFile, isDownZH);
                                StatistUtils.iniDownloadStatis(true);
                                StatistUtils.modelDownloadSusRatio(Constant.STATUS_SUS, 0, "");
                                LogUtils.printLog("voice_download_mode", null, "IniFile Download Success", System.currentTimeMillis());
                                ExtraDotUtils.onStatistic(String.format("7_11 (%s, %s)", msg, "IniFile Download Success"));
                            }
                        } catch (Exception e) {
                            ExtraDotUtils.onStatistic(String.format("7_12 (%s)", e.getMessage()));
                            ExceptionReporter.report(e);
                        } finally {
                            IoUtils.close(input);
                            IoUtils.close(output);
                            IoUtils.close(response);
                        }
                    }
                });
    }

    /**
     * Static synchronized, so callbacks for files of the same set running on different OkHttp
     * threads add to the shared list one at a time and write it in turn. Example with two files:
     * the .dat finishes first, so md5Cur is set with one path stored; the config file then adds a
     * second path and the full record is written again under the ZH or EN key.
     */
    private synchronized static void saveModelInfo(ModelResRoot modelResRoot, String md5, File file, boolean isDownZH) {
        if (PatchProxy.proxy(new Object[]{modelResRoot, md5, file, new Byte(isDownZH ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 40739, new Class[]{ModelResRoot.class, String.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Every file of a set lies in the same folder, so overwriting dirPath each time gives
            // the same value.
            modelResRoot.dirPath = file.getParentFile().getAbsolutePath();
            modelResRoot.filePaths.add(file.getAbsolutePath());
            if (!TextUtils.isEmpty(md5)) {
                modelResRoot.md5Cur = md5;
            }
            ModelPreference preference = isDownZH ? ModelPreference.V1_VOICE_ZYB_ZH_RES : ModelPreference.V1_VOICE_ZYB_EN_RES;
            SharedPrefHelper.put(preference, GsonFactory.getGlobal().toJson(modelResRoot));
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }
}
