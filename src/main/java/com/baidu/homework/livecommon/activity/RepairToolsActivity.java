/*
 * Builds its screen in code: a status line and a button. A tap runs collectLogs, which hands the
 * packing to BackgroundTaskRunner.executeThen as two work tasks. The first task writes its outcome
 * into the result field and the second copies that field into the status line, so the field is the
 * only state the two share. zip is static and works only on the two files it is given, never on
 * the screen.
 */
package com.baidu.homework.livecommon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.task.WorkTask;
import com.syronix.common.logger.cache.LogCacheHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Collects the app's log files for support: the logs are packed into one zip in the app's
 * download folder, whose path the screen then shows.
 */
public class RepairToolsActivity extends LiveBaseActivity {
    /**
     * The name is fixed, so each packing that finds logs replaces the zip left by the one before.
     */
    static final String ZIP_NAME = "logs.zip";

    private TextView resultText;
    private String result = "";

    public static Intent createIntent(Context context) {
        return new Intent(context, RepairToolsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, truncated by the cast; at a density of 3.0 this is 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        resultText = new TextView(this);
        resultText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        resultText.setText("日志打包后交给客服，帮助我们定位问题");
        Button collect = new Button(this);
        collect.setText("打包日志");
        collect.setOnClickListener(v -> collectLogs());
        root.addView(resultText);
        root.addView(collect);
        setContentView(root);
        setTitleText("上传日志");
    }

    private void collectLogs() {
        resultText.setText("日志打包中...");
        final File logDir = LogCacheHelper.getLogDir(this);
        final File target = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.EXT_DOWNLOAD), ZIP_NAME);
        BackgroundTaskRunner.executeThen(new WorkTask() {
            @Override
            public void work() {
                try {
                    int count = zip(logDir, target);
                    // No files gives "暂无日志"; otherwise, for example, 3 files gives the count 3
                    // followed by the zip's absolute path.
                    result = count == 0 ? "暂无日志" : "已打包 " + count + " 个日志文件：" + target.getAbsolutePath();
                } catch (IOException e) {
                    // When the exception carries no message, string concatenation shows the word
                    // "null" after the colon.
                    result = "日志打包失败：" + e.getMessage();
                }
            }
        }, new WorkTask() {
            @Override
            public void work() {
                resultText.setText(result);
            }
        });
    }

    /** Packs the files of the folder (not its sub-folders) into the zip; the number packed. */
    static int zip(File dir, File target) throws IOException {
        // Only regular files pass the filter, so sub-folders are skipped. listFiles returns null
        // when the folder is not a directory or cannot be read.
        File[] files = dir.listFiles(File::isFile);
        if (files == null || files.length == 0) {
            // Returns before the target is opened, so an older logs.zip, if there is one, stays as
            // it was.
            return 0;
        }
        byte[] buffer = new byte[8192];
        // FileOutputStream truncates an existing zip. Closing the stream at the end of the try
        // block writes the zip's central directory.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            for (File file : files) {
                // Entries take bare file names, which are unique because they all come from one
                // folder.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    // read returns -1 at the end of the file, which ends the copy loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        // Any file that fails to pack throws, so reaching here means every listed file went in.
        return files.length;
    }
}
