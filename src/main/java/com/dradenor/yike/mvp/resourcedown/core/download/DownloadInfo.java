package com.dradenor.yike.mvp.resourcedown.core.download;

/** One resource to download; version is the format of its unpacked files, part of their folder name. */
public class DownloadInfo {
    public int version;
}
