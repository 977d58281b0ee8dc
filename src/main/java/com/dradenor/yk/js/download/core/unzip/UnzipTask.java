/*
 * Unpacks a downloaded archive from the task's download path into its unzip path, using either
 * SystemUnzipper or the LoadMoreEvent unzipper. startUnzip picks the method remembered for the
 * task's md5 in DataStorage. systemUnzip and customUnzip share one retryCount: each bumps it and,
 * after a first failure, hands off to the other method. A failure on the second attempt adds to a
 * persistent per-md5 failure count and throws UnzipException out of the callback. A success stores
 * which method worked, so later tasks for the same md5 start with that method.
 */
package com.dradenor.yk.js.download.core.unzip;

import com.syronix.common.datastorage.DataStorage;
import com.syronix.down.control.unzip.SystemUnzipper;
import com.syronix.unzip.LoadMoreEvent;
import com.dradenor.yk.js.download.core.exception.UnzipException;
import com.dradenor.yk.js.download.model.TaskItem;
import com.dradenor.yk.js.util.YiKeJSLog;

/**
 * 解压任务
 * <p>
 * 支持系统解压和自定义解压两种方式，失败自动重试并切换方式
 */
public final class UnzipTask {

    private static final String TAG = "UnzipTask";

    /**
     * Both keys are suffixes appended to the task md5, so each archive keeps its own mode flag and
     * failure counter; md5 "abc" gives "abc_js_download_unzip_key" and
     * "abc_js_download_unzip_count".
     */
    private static final String UNZIP_KEY = "_js_download_unzip_key";
    private static final String UNZIP_COUNT = "_js_download_unzip_count";
    public static final int MAX_FAIL_COUNT = 3;
    private final TaskItem taskItem;
    /**
     * 重试次数
     * <p>
     * 失败后会使用另一种解压方式重试
     *
     * @see #systemUnzip
     * @see #customUnzip
     */
    private int retryCount;

    public UnzipTask(TaskItem taskItem) {
        this.taskItem = taskItem;
    }

    /**
     * 是否使用系统方式解压
     * <p>
     * 根据保存的解压方式决定
     */
    private boolean isUseSystemUnzip() {
        return DataStorage.getBoolean(taskItem.getMd5() + UNZIP_KEY);
    }

    /**
     * 保存解压方式
     */
    private void saveUnzipMode(boolean useSystemUnzip) {
        DataStorage.putBoolean(taskItem.getMd5() + UNZIP_KEY, useSystemUnzip);
    }

    /**
     * 系统方式解压
     * <p>
     * 成功保存 useSystemUnzip=true
     * 失败后根据重试次数切换：
     * - 第一次失败：尝试自定义解压
     * - 第二次失败：抛出异常
     */
    public void systemUnzip() {
        YiKeJSLog.INSTANCE.getLogDown().e(TAG, "========== 使用系统方式解压 ==========");
        // Incremented before the call, so the callback sees the attempt number: 1 for the first
        // method tried, 2 after switching, which makes that failure final.
        retryCount++;
        SystemUnzipper.unzip(taskItem.getDownPath(), taskItem.getUnZipPath(),
                new SystemUnzipper.UnzipCallback() {
                    @Override
                    public void unZipStart() {
                        // 解压开始
                    }

                    // Storing true makes the next startUnzip for this md5 go straight to the
                    // system method.
                    @Override
                    public void unZipSuccess() {
                        // 解压成功
                        saveUnzipMode(true);
                    }

                    @Override
                    public void unZipFail(Exception e) {
                        // 解压失败
                        if (retryCount >= 2) {
                            // 第二次失败 → 保存失败次数
                            Companion.saveFailCount(taskItem.getMd5());
                            // The exception is raised inside unZipFail, so it propagates to
                            // whatever code invoked the callback rather than being returned from
                            // systemUnzip.
                            throw new UnzipException("系统解压失败：" + e.getMessage());
                        } else {
                            // 第一次失败 → 尝试自定义解压
                            customUnzip();
                        }
                    }
                });
    }

    /**
     * 自定义方式解压
     * <p>
     * 成功保存 useSystemUnzip=false
     * 失败后根据重试次数切换：
     * - 第一次失败：尝试系统方式解压
     * - 第二次失败：抛出异常
     */
    public void customUnzip() {
        YiKeJSLog.INSTANCE.getLogDown().e(TAG, "========== 使用自定义方式解压 ==========");
        // Shares the counter with systemUnzip: start custom (1), fail, switch to system (2), and a
        // failure there throws instead of looping back.
        retryCount++;
        LoadMoreEvent.unzip(taskItem.getDownPath(), taskItem.getUnZipPath(), "",
                new LoadMoreEvent.UnzipCallback() {
                    @Override
                    public void unZipFail(Exception e) {
                        // 解压失败
                        if (retryCount >= 2) {
                            // 第二次失败 → 保存失败次数
                            Companion.saveFailCount(taskItem.getMd5());
                            throw new UnzipException("自定义解压失败：" + e.getMessage());
                        } else {
                            // 第一次失败 → 尝试系统方式解压
                            systemUnzip();
                        }
                    }

                    @Override
                    public void unZipSuccess() {
                        // Storing false sends later startUnzip calls for this md5 to customUnzip
                        // first.
                        saveUnzipMode(false);
                    }

                    @Override
                    public void unZipStart() {

                    }
                });
    }

    /**
     * 开始解压
     * <p>
     * 如果保存的解压方式为系统方式，使用系统方式解压
     * 否则使用自定义方式
     */
    public void startUnzip() {
        // 开始解压
        if (isUseSystemUnzip()) {
            // Runs only when the stored flag is true, that is, after an earlier system unzip of
            // this md5 succeeded.
            systemUnzip();
        } else {
            customUnzip();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        // 解压失败次数
        public int getFailCount(String md5) {
            // Reads the counter stored under md5 + UNZIP_COUNT; the callbacks increase it and
            // clearFailCount resets it.
            return DataStorage.getInt(md5 + UNZIP_COUNT);
        }

        /**
         * 保存失败次数
         * <p>
         * 每次失败 +1
         */
        private void saveFailCount(String md5) {
            // Read then write: a stored 2 becomes 3.
            int count = getFailCount(md5);
            DataStorage.putInt(md5 + UNZIP_COUNT, count + 1);
        }

        // 解压失败次数清零
        public void clearFailCount(String md5) {
            // Writes zero under the same key so the next failure counts from 1.
            DataStorage.putInt(md5 + UNZIP_COUNT, 0);
        }
    }

    /**
     * The static instance lets callers write UnzipTask.Companion.getFailCount(md5), which is also
     * how the callbacks reach saveFailCount.
     */
    public static final Companion Companion = new Companion();
}
