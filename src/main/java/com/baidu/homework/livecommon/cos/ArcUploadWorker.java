package com.baidu.homework.livecommon.cos;

import com.baidu.homework.base.AppContextHolder;
import com.syronix.arc.gate.Arc;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Takes Arc's log lines when a type is sent to the cloud and keeps them, one file per send, in
 * the app's "arc" folder, from where the storage service collects them.
 */
public class ArcUploadWorker implements Arc.Uploader {
    private static final ArcUploadWorker INSTANCE = new ArcUploadWorker();

    public static ArcUploadWorker getInstance() {
        return INSTANCE;
    }

    /** Makes the folder that the sent lines go to. */
    public File requestServiceSetup() {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "arc");
        dir.mkdirs();
        return dir;
    }

    @Override
    public synchronized void upload(String type, List<String> lines, boolean background) {
        File file = new File(requestServiceSetup(), type + "-" + System.currentTimeMillis() + (background ? "-bg" : "") + ".log");
        try (Writer out = new FileWriter(file)) {
            for (String line : lines) {
                out.write(line);
                out.write('\n');
            }
        } catch (IOException e) {
            file.delete();
        }
    }
}
