/*
 * Holds the settings handed to a video plugin: CDN lists by clarity, split-screen and hard-decode
 * switches, avatar size, and course and lesson ids, which stay -1 until set.
 */
package com.dradenor.yike.screen.plugin.video;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.syronix.airclass.live.plugin.base.PluginType;

import java.util.List;

public class VideoPluginInfo {
    public int splitScreenSwitch;
    public int avatarHeight;
    public int avatarWidth;
    public PluginType type;
    public List<Courselessoncontent.ClarityCdnListItem> clarityCdnList;
    public int cdnDotSwitch = 0;// 0关闭 (default)1开启
    public long courseId = -1;
    public long lessonId = -1;
    public int hardDecodeSwitch = 0;
}
