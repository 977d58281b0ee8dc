/*
 * Decides whether the on-device scoring model for Chinese or English needs fetching according to
 * the cloud config, and starts the downloads if so. managerModel runs a chain of guards: config
 * present, a model entry with md5 and files, no valid stored model with the same md5, the
 * Wi‑Fi-only policy met, device support and the gray rollout bucket. Each failed guard reports a
 * statistic code and returns. After that it empties or creates the model folder, creates an empty
 * file for each entry that has a URL, and passes each one to Download.downLoadModel with one
 * shared ModelResRoot.
 */
package com.dradenor.voice.audio_model;

import android.content.Context;

import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.ModelManagerUtils;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.ModelGopBean;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.util.List;

public class ModelManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void managerModel(CloudConfig config, GlobalConfig globalConfig, boolean isZH) {
        if (PatchProxy.proxy(new Object[]{config, globalConfig, new Byte(isZH ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 40743, new Class[]{CloudConfig.class, GlobalConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            ExtraDotUtils.onStatistic("7_1_1 (true)");
            return;
        }
        if (config.nativeConfigs == null || config.nativeEnable == null) {
            ExtraDotUtils.onStatistic(String.format("7_1 (%b, %b)", (config.nativeConfigs == null), (config.nativeEnable == null)));
            return;
        }
        ModelGopBean gopBean = isZH ? config.nativeConfigs.zhcngop : config.nativeConfigs.enusgop;
        if (gopBean == null) {
            ExtraDotUtils.onStatistic("7_2_1 (true)");
            return;
        }
        if (StringUtils.isEmpty(gopBean.md5) || gopBean.files == null) {
            ExtraDotUtils.onStatistic(String.format("7_2 (%b, %b)", StringUtils.isEmpty(gopBean.md5), (gopBean.files == null)));
            return;
        }
        // equalsModel returns non-null only when the stored md5Cur equals this md5 and the stored
        // set still has two or more existing non-empty files, so a finished set is not downloaded
        // again.
        if (ModelUtils.equalsModel(isZH ? ModelPreference.V1_VOICE_ZYB_ZH_RES : ModelPreference.V1_VOICE_ZYB_EN_RES, gopBean.md5) != null) {
            ExtraDotUtils.onStatistic("7_3 (true)");
            return;
        }
        // A new record shared by every download started below. The first file to finish overwrites
        // the stored record, which drops any paths from earlier runs.
        ModelResRoot modelResRoot = new ModelResRoot();

        // Downloads go ahead only when the policy is exactly "wifi" and the device is on Wi‑Fi;
        // any other policy value, including null, stops here.
        boolean isWifi = "wifi".equals(config.nativeConfigs.download) && ClientInfo.isWifi();
        if (!isWifi) {
            ExtraDotUtils.onStatistic("7_4_1 (true)");
            return;
        }

        int apiLvl = StringUtils.toInt(config.nativeEnable.android.apiLvl);
        int memory = config.nativeEnable.android.memory;
        boolean isSupport = ModelManagerUtils.getInstance().isSupportNative(globalConfig.context, apiLvl, memory);
        boolean isGray = isSupportGray(globalConfig, gopBean.grayStrategy);
        if (!isSupport || !isGray) {
            ExtraDotUtils.onStatistic(String.format("7_4_2 (%b, %b)", !isSupport, !isGray));
            return;
        }

        // The folder is chosen from the md5, and any files already in it are deleted before the
        // new downloads start.
        File modelFile = createDirFile(globalConfig.context, isZH, gopBean.md5);

        List<ModelGopBean.FilesBean> files = gopBean.files;
        for (int i = 0; i < files.size(); i++) {
            String url = files.get(i).url;
            // Entries whose name ends in ".dat" are treated as the model file and MD5-checked;
            // every other entry is a config file.
            boolean isModelFile = files.get(i).name.endsWith(".dat");
            // Entries without a URL are skipped and do not stop the loop.
            if (!StringUtils.isEmpty(url)) {
                File destFile = createDestFile(modelFile, files.get(i).name);
                // A null or missing file ends the whole loop, but downloads already queued for
                // earlier entries keep running.
                if (destFile == null) {
                    ExtraDotUtils.onStatistic("7_5_1 (true)");
                    return;
                }
                if (!destFile.exists()) {
                    ExtraDotUtils.onStatistic("7_5 (true)");
                    return;
                }
                reportStartStatist(isModelFile);
                String startText = isModelFile ? "ModelFile Download Start" : "IniFile Download Start";
                LogUtils.printLog("voice_download_mode", null, startText, System.currentTimeMillis());
                ExtraDotUtils.onStatistic(String.format("7_6 (%s)", startText));
                // Every entry gets the set's md5, but Download compares it only for the model
                // file.
                Download.downLoadModel(destFile, url, gopBean.md5, isModelFile, isZH, modelResRoot);
            }
        }
    }

    /**
     * Gray rollout: dealMod maps the device id to a bucket, and the device is included when the
     * bucket is below value. Example: with value 30, a cuid ending in "ef12" gives 61202 % 100 =
     * 2, which is included, while one ending in "00ff" gives 255 % 100 = 55, which is not. enable
     * must be exactly 1.
     */
    private static boolean isSupportGray(GlobalConfig globalConfig, ModelGopBean.GrayStrategyBean grayStrategyBean) {
        // The same patch guard, except that for a method with a return value the patched result is
        // returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{globalConfig, grayStrategyBean}, null, changeQuickRedirect, true, 40744, new Class[]{GlobalConfig.class, ModelGopBean.GrayStrategyBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return globalConfig != null
                && grayStrategyBean != null
                && grayStrategyBean.enable == 1
                && ModelUtils.dealMod(globalConfig.cuid) < grayStrategyBean.value;
    }

    /**
     * An existing folder is emptied in place; otherwise it is created. The mkdirs result is
     * ignored because createDestFile later returns null if the folder is missing.
     */
    private static File createDirFile(Context context, boolean isZH, String md5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(isZH ? (byte) 1 : (byte) 0), md5}, null, changeQuickRedirect, true, 40745, new Class[]{Context.class, Boolean.TYPE, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File modelFile = ModelManagerUtils.getInstance().getModelFolder(context, isZH, md5);
        if (modelFile.exists()) {
            FileUtil2.clearDirectory(modelFile);
        } else {
            //noinspection ResultOfMethodCallIgnored
            modelFile.mkdirs();
        }
        return modelFile;
    }

    /**
     * Builds name inside file and returns null if the folder is missing, creation throws, or the
     * name resolves outside the folder. Example: "../x.dat" resolves to the parent folder and is
     * refused. The separator added to basePath stops a sibling such as ".../model2" from passing a
     * prefix check against ".../model". An existing file is deleted and an empty one created, so
     * the download always starts from zero bytes.
     */
    private static File createDestFile(File file, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, name}, null, changeQuickRedirect, true, 40746, new Class[]{File.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (file == null || !file.exists()) {
            return null;
        }
        File destFile = null;
        try {
            destFile = new File(file.getAbsolutePath(), name);
            String basePath = file.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!destFile.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
            if (destFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                destFile.delete();
            }
            //noinspection ResultOfMethodCallIgnored
            destFile.createNewFile();
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
        return destFile;
    }

    /**
     * Reports the start status, then counts a start of either a model download or a config
     * download.
     */
    private static void reportStartStatist(boolean isModelFile) {
        if (PatchProxy.proxy(new Object[]{new Byte(isModelFile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 40747, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatistUtils.modelDownloadSusRatio(Constant.STATUS_START, 0, "is modelFile = " + isModelFile);
        if (isModelFile) {
            StatistUtils.modelDownloadStatis(false);
        } else {
            StatistUtils.iniDownloadStatis(false);
        }
    }
}
