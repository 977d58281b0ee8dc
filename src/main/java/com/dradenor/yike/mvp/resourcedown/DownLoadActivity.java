package com.dradenor.yike.mvp.resourcedown;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.homework.utils.DownloadCallbacks;
import com.baidu.homework.utils.FileDownloader;
import com.syronix.airclass.R;
import com.syronix.airclass.resourcedown.ResourceDownManager;
import com.syronix.airclass.resourcedown.live.LiveIntents;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The page shown while a lesson's resources are fetched before its live room. It downloads each
 * resource of the lesson's download list that is not on the device yet, shows how far it is, and
 * then enters the live room, or only closes when it was opened for the download alone. After a
 * failed download a tap on the message tries again.
 */
public class DownLoadActivity extends LiveBaseActivity {
    public static Logger L = new Logger("DownLoadActivity", true);

    private LiveIntents intents;
    private final List<SourceListItem> waiting = new ArrayList<>();
    private int total;
    private ProgressBar progressBar;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_download_activity);
        progressBar = findViewById(R.id.live_download_progress);
        progressText = findViewById(R.id.live_download_text);
        intents = LiveIntents.fromIntent(getIntent());
        if (intents.downInfoList != null) {
            for (RoomDownInfoList.RoomDownInfo info : intents.downInfoList.getValidInfoList()) {
                addMissing(info.softwarePackageList);
                addMissing(info.resourcePackageList);
                addMissing(info.veinPackageList);
                addMissing(info.sourceList);
            }
        }
        total = waiting.size();
        downloadNext();
    }

    private void addMissing(List<SourceListItem> items) {
        if (items == null) {
            return;
        }
        for (SourceListItem item : items) {
            if (!TextUtils.isEmpty(item.url) && !targetFile(item).exists()) {
                waiting.add(item);
            }
        }
    }

    /** A resource lies in the download folder of its type, under its digest (or its file id). */
    private static File targetFile(SourceListItem item) {
        return new File(new PathConcatHelper().addParentPath(true).addResourceType(item.sourceType)
                .checkExist().addFile(TextUtils.isEmpty(item.digest) ? item.fileId : item.digest).getTotalPath());
    }

    private void downloadNext() {
        if (isFinishing()) {
            return;
        }
        if (waiting.isEmpty()) {
            showProgress(0);
            onDownloadFinished();
            return;
        }
        final SourceListItem item = waiting.get(0);
        showProgress(0);
        FileDownloader.downloadFile(targetFile(item), item.url, new DownloadCallbacks.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                showProgress(progress);
            }

            @Override
            public void onSuccess() {
                waiting.remove(item);
                downloadNext();
            }

            @Override
            public void onError() {
                L.e("download", "failed: " + item.url);
                progressText.setText("资源下载失败，点击重试");
                progressText.setOnClickListener(v -> {
                    progressText.setOnClickListener(null);
                    downloadNext();
                });
            }
        });
    }

    /** The whole page's progress: the finished resources and the share of the current one. */
    private void showProgress(int currentPercent) {
        int done = total - waiting.size();
        progressBar.setProgress(total == 0 ? 100 : (done * 100 + currentPercent) / total);
        progressText.setText("正在加载课程资源 " + done + "/" + total);
    }

    private void onDownloadFinished() {
        if (intents.enterLive) {
            ResourceDownManager.getInstance().enterLive(this, intents);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the page, whether into the room or back, lets the next download start.
        ResourceDownManager.getInstance().reset();
        super.onDestroy();
    }
}
