package com.dradenor.yike.screen.plugin.videoui.util;

import com.baidu.homework.livecommon.helper.SplitScreenHelper;
import com.baidu.homework.livecommon.util.ScreenUtil;

/**
 * Sizes the live room's video, its holder and the avatar column beside it, from the room's split
 * (SplitScreenHelper). A size of -1 fills the parent.
 */
public class LiveUiCalculateUtil {

    public static class VideoProperty {
        public float videoStreamWidth = -1f;
        public float videoStreamHeight = -1f;
        public float fullStreamWidth = -1f;
        public float fullStreamHeight = -1f;
        public float avatarViewWidth;
        public float avatarViewHeight;
    }

    public static VideoProperty getVideoAvatarProperty(boolean showChatroom, int videoWidth, int videoHeight, int iconWidth, int iconHeight) {
        SplitScreenHelper.AvatarLayout layout = SplitScreenHelper.computeSplitScreen(showChatroom, videoWidth, videoHeight, iconWidth, iconHeight);
        VideoProperty property = new VideoProperty();
        property.avatarViewWidth = showChatroom ? layout.teacherWidth : 0f;
        property.avatarViewHeight = layout.teacherHeight;
        if (layout.videoWidth > 0) {
            // a wide screen: the video fills the height, the avatar column stands at its right
            property.videoStreamWidth = layout.videoWidth;
            property.fullStreamWidth = layout.videoWidth + property.avatarViewWidth;
        } else if (layout.offsetTop > 0) {
            // a tall screen: the video fills the width beside the avatar column
            property.videoStreamWidth = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()) - property.avatarViewWidth;
            property.videoStreamHeight = layout.offsetTop;
            property.fullStreamHeight = layout.offsetTop;
        }
        return property;
    }
}
