/*
 * Runs offline lesson downloads on one worker thread, while pause, cancel and release act from
 * other threads. The task map, the queue and each task's state are changed under the manager's
 * lock. The worker only flips a task to running in next() and then checks stillRunning before each
 * step, so a pause or cancel stops it there and never mid-segment. startTask feeds the queue once
 * the lesson info arrives, and listeners hear start, per-segment progress, success or error on the
 * worker thread.
 */
package com.baidu.homework.download;

import com.baidu.homework.bean.DownloadTask;
import com.baidu.homework.bean.M3u8Content;
import com.baidu.homework.bean.M3u8Info;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.download.zip.DownloadLogger;
import com.baidu.homework.download.zip.offline.LessonTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads lessons for offline use. A started lesson's information names its video playlist;
 * the task waits in a DownloadQueue, and one worker saves the playlist's segments one after the
 * other in the task's folder, with a local playlist (index.m3u8) beside them once all are saved.
 * A paused or cancelled task stops before its next segment, and a task started again goes on
 * from the segments it has.
 */
public class LessonDownloadManager implements DownloadManager {
    public static final String PLAYLIST = "index.m3u8";
    private static final int DEFAULT_TIMEOUT_MS = 15000;

    /**
     * Each task without a save path gets a folder under this root named by its id.
     */
    private final File root;
    private final DownloadQueue queue = new DownloadQueue();
    /**
     * Insertion ordered, so getTasks lists tasks in the order their ids were first added; putting
     * an id again keeps its place.
     */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    /**
     * Copy-on-write, so the worker can loop over listeners while other threads add or clear them.
     */
    private final List<TaskListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One thread, so tasks and their segments are saved one at a time; each startTask call queues
     * its own runQueue, and a later one may find the queue already drained.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public LessonDownloadManager(File root) {
        this.root = root;
    }

    @Override
    public synchronized void addTask(DownloadTask task) {
        // A path already set is kept, so a task added again reuses its folder and the segments it
        // holds.
        if (task.savePath == null) {
            task.savePath = new File(root, task.id).getPath();
        }
        tasks.put(task.id, task);
        // A finished task is recorded for hasTask and isDownloaded but not queued again.
        if (task.state != DownloadTask.STATE_FINISHED) {
            task.state = DownloadTask.STATE_WAITING;
            queue.add(task);
        }
    }

    @Override
    public void addListener(TaskListener listener) {
        listeners.add(listener);
    }

    /** Asks for the lesson's information, then queues its video and lets the worker run the queue. */
    @Override
    public void startTask(final String moduleName, final int timeout, AbstractLessonTask lessonTask) {
        lessonTask.getRhLessonInfo(new AbstractLessonTask.LessonCallback() {
            @Override
            public void onSuccess(LessonTask lesson, String taskId, String lessonSign) {
                DownloadTask task;
                // A known task object is reused so its finishedCount survives and a restart goes
                // on from there; only its URL is refreshed.
                synchronized (LessonDownloadManager.this) {
                    task = tasks.get(taskId);
                    if (task == null) {
                        task = new DownloadTask(taskId, lesson.videoUrl, null);
                    }
                    task.url = lesson.videoUrl;
                    addTask(task);
                }
                DownloadLogger.INSTANCE.d(moduleName, "lesson " + lesson.lessonId + " queued as " + taskId);
                // A timeout of zero or less falls back to 15000 ms, which becomes both the connect
                // and the read timeout of each segment request.
                worker.execute(() -> runQueue(timeout > 0 ? timeout : DEFAULT_TIMEOUT_MS));
            }

            @Override
            public void onError(long errNo, String errMsg, Throwable e) {
                // Nothing is queued on failure, and a known task keeps its state.
                DownloadLogger.INSTANCE.e(moduleName, "lesson info failed " + errNo + " " + errMsg);
            }
        });
    }

    @Override
    public synchronized void pauseTask(String id) {
        DownloadTask task = tasks.get(id);
        // A running task sees PAUSED at its next stillRunning check and returns, keeping
        // finishedCount for a later start.
        if (task != null && task.state != DownloadTask.STATE_FINISHED) {
            task.state = DownloadTask.STATE_PAUSED;
            queue.remove(task);
        }
    }

    /** Drops the task and its files. */
    @Override
    public synchronized void cancelTask(String id) {
        // Removed from the map first, so stillRunning's identity test fails for the old object
        // even if a new task with the same id is added.
        DownloadTask task = tasks.remove(id);
        if (task != null) {
            task.state = DownloadTask.STATE_PAUSED;
            queue.remove(task);
            FileUtil2.deleteRecursively(new File(task.savePath));
        }
    }

    @Override
    public synchronized List<DownloadTask> getTasks() {
        return new ArrayList<>(tasks.values());
    }

    @Override
    public synchronized void clearAll() {
        // Keys are copied because cancelTask removes entries from the map while this loop runs.
        for (String id : new ArrayList<>(tasks.keySet())) {
            cancelTask(id);
        }
    }

    @Override
    public synchronized boolean hasTask(String id) {
        return tasks.containsKey(id);
    }

    @Override
    public synchronized boolean isDownloaded(String id) {
        DownloadTask task = tasks.get(id);
        return task != null && task.state == DownloadTask.STATE_FINISHED;
    }

    /** Pauses what runs or waits and lets go of the listeners. */
    @Override
    public synchronized void release() {
        for (DownloadTask task : tasks.values()) {
            // A running task set to PAUSED stops at the worker's next check; finished and errored
            // tasks keep their state.
            if (task.state == DownloadTask.STATE_DOWNLOADING || task.state == DownloadTask.STATE_WAITING) {
                task.state = DownloadTask.STATE_PAUSED;
            }
        }
        queue.clear();
        // Later events reach no one until a listener is added again.
        listeners.clear();
    }

    private void runQueue(int timeoutMs) {
        // Each task runs to its end, pause or failure before the next is taken; the loop ends when
        // the queue is empty.
        for (DownloadTask task = next(); task != null; task = next()) {
            try {
                download(task, timeoutMs);
            } catch (IOException | InterruptedException e) {
                synchronized (this) {
                    // A task paused or cancelled meanwhile keeps that state; only one still
                    // running becomes ERROR. Listeners hear the error either way.
                    if (task.state == DownloadTask.STATE_DOWNLOADING) {
                        task.state = DownloadTask.STATE_ERROR;
                    }
                }
                DownloadLogger.INSTANCE.e("download", task.id + " failed: " + e);
                for (TaskListener listener : listeners) {
                    listener.onError(task, e);
                }
            }
        }
    }

    private synchronized DownloadTask next() {
        DownloadTask task = queue.poll();
        if (task != null) {
            // Marked under the lock, so a pause that comes after this finds the task running and
            // stops it.
            task.state = DownloadTask.STATE_DOWNLOADING;
        }
        return task;
    }

    private boolean stillRunning(DownloadTask task) {
        synchronized (this) {
            // Identity test: a cancelled task, or one whose id now maps to another object, no
            // longer counts as running.
            return task.state == DownloadTask.STATE_DOWNLOADING && tasks.get(task.id) == task;
        }
    }

    private void download(DownloadTask task, int timeoutMs) throws IOException, InterruptedException {
        for (TaskListener listener : listeners) {
            listener.onStart(task);
        }
        M3u8Content content = fetchPlaylist(task);
        File folder = new File(task.savePath);
        synchronized (this) {
            // Checked again after the playlist wait, which can be long; the folder is made under
            // the same lock, so a cancel cannot delete it between the check and its creation.
            if (!stillRunning(task)) {
                return;
            }
            if (!FileUtil2.createDirectory(folder)) {
                throw new IOException("cannot make " + folder);
            }
        }
        // The total is taken from the fetched playlist on every run.
        task.totalCount = content.segmentUrls.size();
        List<String> names = new ArrayList<>();
        // Names depend only on the index, so a resumed run writes the same files, e.g. index 3 is
        // always segment3.ts.
        for (int i = 0; i < content.segmentUrls.size(); i++) {
            names.add("segment" + i + ".ts");
        }
        // Resumes at finishedCount: with 5 segments and a pause after 2, finishedCount is 2 and
        // the next run saves indexes 2 to 4.
        for (int i = task.finishedCount; i < task.totalCount; i++) {
            if (!stillRunning(task)) {
                return;
            }
            task.downloadSize += save(content.segmentUrls.get(i), new File(folder, names.get(i)), timeoutMs);
            // Advanced only after a whole segment is saved, so a segment cut off by an error is
            // fetched again from its start next time.
            task.finishedCount = i + 1;
            for (TaskListener listener : listeners) {
                listener.onProgress(task);
            }
        }
        // Written once every segment is saved, before the last check, so a task paused right at
        // the end has the playlist file but stays paused.
        try (OutputStream out = new FileOutputStream(new File(folder, PLAYLIST))) {
            out.write(content.toPlaylist(names).getBytes(StandardCharsets.UTF_8));
        }
        synchronized (this) {
            if (!stillRunning(task)) {
                return;
            }
            // Only a task still running is marked finished and reported; a paused or cancelled one
            // returns without onSuccess.
            task.state = DownloadTask.STATE_FINISHED;
        }
        for (TaskListener listener : listeners) {
            listener.onSuccess(task);
        }
    }

    /** Waits for M3u8Downloader to fetch and read the task's playlist. */
    private M3u8Content fetchPlaylist(DownloadTask task) throws IOException, InterruptedException {
        // A latch of one makes the worker wait for whichever of onSuccess or onError comes first;
        // the one-element arrays carry the result out of the anonymous listener.
        final CountDownLatch done = new CountDownLatch(1);
        final M3u8Info[] result = new M3u8Info[1];
        final Throwable[] error = new Throwable[1];
        M3u8Downloader.getInstance().download(new M3u8Info(task.id, task.url), new M3u8Listener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onSuccess(String id, M3u8Info info) {
                result[0] = info;
                done.countDown();
            }

            @Override
            public void onError(String id, Throwable e) {
                error[0] = e;
                done.countDown();
            }
        });
        // Waits with no time limit; interrupting the worker ends the wait with
        // InterruptedException.
        done.await();
        if (result[0] == null) {
            // The listener's error, when it gave one, becomes the cause.
            throw new IOException("no playlist at " + task.url, error[0]);
        }
        return result[0].getContent();
    }

    private static long save(String url, File file, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        try {
            // Any status but 200 fails the segment, including 206.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long size = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                // read gives -1 at the end of the stream; reads of 8192, 8192 and 100 bytes make
                // size 16484.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    size += n;
                }
            }
            return size;
        } finally {
            // Disconnected in finally, whether the segment was saved or failed.
            connection.disconnect();
        }
    }
}
