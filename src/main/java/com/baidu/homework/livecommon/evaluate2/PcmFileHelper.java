/*
 * Creates empty .pcm files named by the current time under a recordV cache directory, and writes
 * audio bytes to a stream that the caller opens and closes.
 */
package com.baidu.homework.livecommon.evaluate2;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class PcmFileHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PcmFileHelper INSTANCE = new PcmFileHelper();

    private PcmFileHelper() {
    }

    public final File createPcmFile() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14799, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File cacheDir = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "recordV");
        // The mkdirs result is ignored; whether the directory exists afterwards decides the
        // fallback to the app's own cache directory.
        cacheDir.mkdirs();
        if (!cacheDir.exists()) {
            cacheDir = AppVersion.getContext().getCacheDir();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA);
        // Names carry the time to the millisecond; two calls in the same millisecond get the same
        // name, and createNewFile then leaves the existing file, which is returned.
        String savePath = sdf.format(Long.valueOf(System.currentTimeMillis()));
        String pcmFileName = savePath + ".pcm";
        File pcmFile = new File(cacheDir, pcmFileName);
        pcmFile.createNewFile();
        return pcmFile;
    }

    public final void writePcm(byte[] data, FileOutputStream fos) {
        if (PatchProxy.proxy(new Object[]{data, fos}, this, changeQuickRedirect, false, 14800, new Class[]{byte[].class, FileOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null stream makes the write a silent no-op.
        if (fos != null) {
            try {
                fos.write(data);
            } catch (IOException e) {
                // the method declares no checked exception, so the IOException is passed on unchecked
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * The cast to T is erased, so the original exception is thrown unchanged; the RuntimeException
     * return type only lets callers write throw, and it is never reached.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
