package com.dradenor.yike.mvp.record.uiconfig;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.dradenor.yike.mvp.util.Size;

/** The sizes of the areas of a group room's class layout, from the screen. */
public class RcdInClassSizeUtils {
    private static final RcdInClassSizeUtils INSTANCE = new RcdInClassSizeUtils();
    /** The group title's band across the top of the room, 40dp high. */
    public Size groupTitleSize;
    /** The courseware's area: the screen's width at 16:9. */
    public Size pPtSize;
    /** The student's own avatar, 80dp square. */
    public Size myAvatarSize;

    private RcdInClassSizeUtils() {
    }

    public static RcdInClassSizeUtils getInstance() {
        int width = ScreenUtil.getScreenWidth();
        INSTANCE.groupTitleSize = new Size(width, ScreenUtil.dp2px(40));
        INSTANCE.pPtSize = new Size(width, width * 9 / 16);
        INSTANCE.myAvatarSize = new Size(ScreenUtil.dp2px(80), ScreenUtil.dp2px(80));
        return INSTANCE;
    }

    /** The video at full screen: the largest 16:9 area that the screen holds. */
    public Size getVideoFullScreenSize() {
        int width = ScreenUtil.getScreenWidth();
        int height = ScreenUtil.getScreenHeight();
        return width * 9 / 16 <= height ? new Size(width, width * 9 / 16) : new Size(height * 16 / 9, height);
    }
}
