package com.dradenor.yike.mvp.record.uiconfig;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.dradenor.yike.mvp.util.Size;

/** The sizes of the areas of a group room's class layout, from the screen. */
public class RcdInClassSizeUtils {
    private static final RcdInClassSizeUtils INSTANCE = new RcdInClassSizeUtils();
    /** The group title's band across the top of the room, 40dp high. */
    public Size groupTitleSize;

    private RcdInClassSizeUtils() {
    }

    public static RcdInClassSizeUtils getInstance() {
        INSTANCE.groupTitleSize = new Size(ScreenUtil.getScreenWidth(), ScreenUtil.dp2px(40));
        return INSTANCE;
    }
}
