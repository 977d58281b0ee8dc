/*
 * Holds the byte counts of one download and derives display values from them: sizes formatted by
 * DownloadUtils.formatSize, and a ratio from DownloadUtils.ratio that percentStr prints with a "%"
 * suffix. All three fields stay mutable through their setters.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.util.DownloadUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Progress {

    public static ChangeQuickRedirect changeQuickRedirect;
    private long downloadSize;
    private long totalSize;
    private boolean isChunked;

    public Progress(long downloadSize, long totalSize, boolean isChunked) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
        this.isChunked = isChunked;
    }

    public Progress(long downloadSize, long totalSize, boolean isChunked, int defaultsMask, DefaultConstructorMarker marker) {
        // Each set bit in defaultsMask swaps one argument for its default: 1 for downloadSize, 2
        // for totalSize, 4 for isChunked. For example, mask 2 with (500, 900, true) gives
        // Progress(500, 0, true), and mask 7 resets all three.
        this((defaultsMask & 1) != 0 ? 0L : downloadSize, (defaultsMask & 2) != 0 ? 0L : totalSize, (defaultsMask & 4) != 0 ? false : isChunked);
    }

    public final long getDownloadSize() {
        return this.downloadSize;
    }

    public final void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final boolean isChunked() {
        return this.isChunked;
    }

    public final void setChunked(boolean isChunked) {
        this.isChunked = isChunked;
    }

    public final String totalSizeStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58807, new Class[0], String.class);
        return proxyResult.isSupported ? (String)proxyResult.result : DownloadUtils.INSTANCE.formatSize(this.totalSize);
    }

    public final String downloadSizeStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58808, new Class[0], String.class);
        return proxyResult.isSupported ? (String)proxyResult.result : DownloadUtils.INSTANCE.formatSize(this.downloadSize);
    }

    public final double percent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58809, new Class[0], Double.TYPE);
        // When isChunked is set, the result is 0.0 whatever the sizes; otherwise
        // DownloadUtils.ratio computes it from downloadSize and totalSize.
        return proxyResult.isSupported ? (Double)proxyResult.result : (this.isChunked ? 0.0D : DownloadUtils.INSTANCE.ratio(this.downloadSize, this.totalSize));
    }

    public final String percentStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58810, new Class[0], String.class);
        // The double is printed as Java formats it, so a percent() of 50.0 gives "50.0%".
        return proxyResult.isSupported ? (String)proxyResult.result : this.percent() + "%";
    }

    public final boolean isComplete() {
        // A zero total never counts as complete, so a fresh Progress(0, 0, false) returns false
        // even though both sizes match, while 900 of 900 returns true.
        return this.totalSize > 0L && this.totalSize == this.downloadSize;
    }

    public Progress() {
        // Mask 7 replaces every argument with its default, giving 0, 0 and false.
        this(0L, 0L, false, 7, (DefaultConstructorMarker)null);
    }
}
