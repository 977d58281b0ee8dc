/*
 * Mutable holder of lesson and playback data with public fields and no logic. ScreenMoreBtnPlugin
 * reads its product type, lesson id, convention text and clarity list.
 */
package com.dradenor.yike.screen.plugin.bar.module;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.dradenor.DeleteAnno;

import java.util.List;

public class ControllerInfo {
    public long lessonId;
    public long courseId;
    public PluginType productType;
    public long roomType;
    public long start;
    public String lessonName;
    public int signSwitch;
    public String conventionTxt;
    public int splitScreenSwitch;
    /**
     * ScreenMoreBtnPlugin looks up clicked clarity indexes in this list, so its order must match
     * the popup's items.
     */
    public List<Courselessoncontent.ClarityCdnListItem> clarityCdnList;
    public String videoTotalLength;
    @DeleteAnno
    public int xengCourse = 0;
}
