/*
 * Turns an image URL into a Bitmap passed to a success callback, or calls an error callback. A
 * non-empty cache file is reused. Otherwise a zero-length leftover is removed and NetRequest
 * downloads the URL to that same path. Both routes end in showFile. showFile gives one
 * Ref.ObjectRef to two WorkTasks: DecodeImageTask fills it, and ShowCachedImageTask reads it to
 * pick the callback. The private logger reaches nested code through access$getLogger$cp and
 * Companion.getLogger. Each method first calls PatchProxy.proxy; when that reports isSupported,
 * the patch's result replaces the method body.
 */
package com.syronix.splash;

import android.graphics.Bitmap;

import com.android.i111111i.FileDownloadRequest;
import com.android.i111111i.RequestError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.task.WorkTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.File;

/**
 * Loads a splash image by URL. The file is cached in the data directory under a name built from
 * the URL's MD5, and decoding is handed to BackgroundTaskRunner.
 */
public final class SplashImageLoader {
    /**
     * Robust hook passed to every PatchProxy.proxy call in the outer class; each nested class
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger logger = new Logger("SplashAD", true);
    public static final Companion Companion = new Companion(null);

    /**
     * Static accessor so Companion.getLogger can read the private logger field.
     */
    public static final Logger access$getLogger$cp() {
        return logger;
    }

    /**
     * Static bridge that lets the anonymous download listener reach the private showFile; note
     * that here error comes before success, unlike in loadImage.
     */
    public static final void access$showFile(SplashImageLoader $this, File file, Function0 error, Function1 success) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{$this, file, error, success}, null, changeQuickRedirect, true, 29463, new Class[]{SplashImageLoader.class, File.class, Function0.class, Function1.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        $this.showFile(file, error, success);
    }

    /**
     * Returns nothing; the outcome arrives only through success or error. A null argument fails
     * checkNotNullParameter and throws before any file or network work.
     */
    public final void loadImage(String imageUrl, Function1<? super Bitmap, Unit> success, Function0<Unit> error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageUrl, success, error}, this, changeQuickRedirect, false, 29460, new Class[]{String.class, Function1.class, Function0.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(error, "error");
        final File cacheFile = getCacheFile(imageUrl);
        // Only an existing file with length above 0 counts as a hit; an empty file falls through,
        // is deleted and downloaded again.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            logger.d("DownloadUtil", "本地文件存在");
            showFile(cacheFile, error, success);
        } else {
            if (cacheFile.exists()) {
                // A failed delete is swallowed, and the download still targets the same path.
                try {
                    cacheFile.delete();
                } catch (Exception unused) {
                }
            }
            FileDownloadRequest.Listener listener = new FileDownloadRequest.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 29465, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Shows the file the listener receives, not cacheFile, so decoding reads
                    // whatever path the download reports.
                    SplashImageLoader.access$showFile(SplashImageLoader.this, file, error, success);
                }

                @Override
                public void onError(RequestError downloadError) {
                    if (PatchProxy.proxy(new Object[]{downloadError}, this, changeQuickRedirect, false, 29466, new Class[]{RequestError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Rejects a null error object with an exception before error is invoked.
                    Intrinsics.checkNotNullParameter(downloadError, "e");
                    error.invoke();
                }
            };
            // Downloading straight to the cache path means the next call for the same URL takes
            // the cached branch once the file is non-empty.
            NetRequest.getInstance().download(cacheFile.getPath(), imageUrl, listener);
        }
    }

    private final void showFile(File cachedImageFile, Function0<Unit> error, Function1<? super Bitmap, Unit> success) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cachedImageFile, error, success}, this, changeQuickRedirect, false, 29461, new Class[]{File.class, Function0.class, Function1.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null or missing file reports error at once, and no task is started.
        if (cachedImageFile == null || !cachedImageFile.exists()) {
            error.invoke();
            return;
        }
        // A fresh holder for each call, shared by the two tasks below; the second task reads what
        // the first wrote.
        final Ref.ObjectRef<Bitmap> bitmapRef = new Ref.ObjectRef<>();
        // Decode in the background, then report the result through the callbacks.
        BackgroundTaskRunner.executeThen(new DecodeImageTask(bitmapRef, cachedImageFile), new ShowCachedImageTask(bitmapRef, error, success));
    }

    /**
     * The file name is "splash_" plus the URL's MD5, inside the DATA directory. If hashing throws,
     * md5 becomes "", so every such URL maps to the same "splash_" file; an empty result is logged
     * with the URL.
     */
    private final File getCacheFile(String url) {
        String md5;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 29462, new Class[]{String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        try {
            md5 = StringUtils.md5(url);
        } catch (Exception unused) {
            md5 = "";
        }
        if (StringUtils.isEmpty(md5)) {
            SplashImageLoader.logger.e("DownloadUtil", "md5异常 url=" + url);
        }
        return new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), "splash_" + md5);
    }

    /**
     * Reads the bitmap left by DecodeImageTask. Null means decoding failed, so it calls error
     * instead of success.
     */
    public static final class ShowCachedImageTask extends WorkTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This is the same holder instance that DecodeImageTask writes into.
         */
        final Ref.ObjectRef<Bitmap> bitmapRef;
        final Function0<Unit> error;
        final Function1<? super Bitmap, Unit> success;

        ShowCachedImageTask(Ref.ObjectRef<Bitmap> bitmapRef, Function0<Unit> error, Function1<? super Bitmap, Unit> success) {
            super();
            this.bitmapRef = bitmapRef;
            this.error = error;
            this.success = success;
        }

        @Override
        public void work() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29468, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.bitmapRef.element == null) {
                this.error.invoke();
            } else {
                this.success.invoke(this.bitmapRef.element);
            }
        }
    }

    /**
     * Decodes the file into bitmapRef.element, passing the screen width and Integer.MAX_VALUE as
     * the two size arguments to BitmapUtil.decodeFile. Whatever decodeFile returns, null included,
     * is stored as is. ShowCachedImageTask treats null as a failure.
     */
    public static final class DecodeImageTask extends WorkTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Ref.ObjectRef<Bitmap> bitmapRef;
        final File file;

        DecodeImageTask(Ref.ObjectRef<Bitmap> bitmapRef, File file) {
            super();
            this.bitmapRef = bitmapRef;
            this.file = file;
        }

        @Override
        public void work() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29467, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.bitmapRef.element = BitmapUtil.decodeFile(this.file, com.baidu.homework.common.ui.util.ScreenUtil.getScreenWidth(), Integer.MAX_VALUE);
        }
    }

    /**
     * Static holder that exposes the logger to callers outside the class through getLogger.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final Logger getLogger() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29464, new Class[0], Logger.class);
            return proxy.isSupported ? (Logger) proxy.result : SplashImageLoader.access$getLogger$cp();
        }

        /**
         * The marker argument is ignored; this constructor exists so the static Companion field
         * can be built with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
