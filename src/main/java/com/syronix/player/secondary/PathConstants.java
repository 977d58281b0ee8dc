package com.syronix.player.secondary;

import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;

/** Where the players keep the m3u8 files that they cache: one folder for AI teaching, one for the rest. */
public class PathConstants {
    public static final String DEFAULT_M3U8_DIR = new File(
            DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "m3u8").getAbsolutePath();
    public static final String AI_TEACHING_M3U8_DIR = new File(
            DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "m3u8_ai").getAbsolutePath();
}
