/*
 * Works out where a teacher avatar and the video go on a landscape screen. computeSplitScreen
 * compares the screen's aspect ratio, less the avatar width when isResetSplitScreen is set, with
 * the video's. It fills an AvatarLayout for one of three cases: matching, wider screen or taller
 * screen. computeTeacherWidth and computeTeacherHeight both scale a design size by screen width
 * over 1280. Fields a case does not use are set to -1.
 */
package com.baidu.homework.livecommon.helper;

import android.graphics.Point;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SplitScreenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Result of computeSplitScreen; -1 marks a field the chosen case leaves unused, and all fields
     * stay 0 when no case matched.
     */
    public static class AvatarLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float videoWidth;
        public float teacherWidth;
        public float teacherHeight;
        public float offsetTop;
        public float bottomEdge;
        public float rightEdge;

        /**
         * Exact float equality on all six fields.
         */
        public boolean isSameAs(AvatarLayout layout) {
            return videoWidth == layout.videoWidth
                    && offsetTop == layout.offsetTop
                    && teacherWidth == layout.teacherWidth
                    && teacherHeight == layout.teacherHeight
                    && rightEdge == layout.rightEdge
                    && bottomEdge == layout.bottomEdge;
        }
    }
    /**
     * 视频上左右两边加上老师的头像
     * @param isResetSplitScreen 是否重新设置屏幕分割
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     * @param serverWidth 设计图老师头像宽度
     * @param serverHeight 设计图老师头像高度
     */
    public static AvatarLayout computeSplitScreen(boolean isResetSplitScreen, int videoWidth, int videoHeight, int serverWidth, int serverHeight) {
        // When PatchProxy reports isSupported, its result is returned in place of the computed
        // layout.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isResetSplitScreen ? (byte)1 : (byte)0), new Integer(videoWidth), new Integer(videoHeight), new Integer(serverWidth), new Integer(serverHeight)}, (Object)null, changeQuickRedirect, true, 13378, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, AvatarLayout.class);
        if(result.isSupported) {
            return (AvatarLayout)result.result;
        } else {
            LiveLog.debug("setSplitScreen   getVideoAvatarProperty  videoWidth " + videoWidth + " videoHeight " + videoHeight + " isResetSplitScreen " + isResetSplitScreen);
            LiveLog.debug("setSplitScreen   getVideoAvatarProperty  serverWidth " + serverWidth + " serverHeight " + serverHeight);
            AvatarLayout avatarLayout = new AvatarLayout();
            int fullScreenW = ScreenUtil.getScreenWidth();
            int fullScreenH = ScreenUtil.getScreenHeight();
            double t = (double)fullScreenW * 0.9D;
            LiveLog.debug("setSplitScreen   getVideoAvatarProperty  fullScreenW " + fullScreenW + "fullScreenH " + fullScreenH + " fullScreenW *0.9 " + t);
            // When the height is at least 90% of the width (near-square or portrait),
            // LiveHelper.getPadSize supplies the size instead; a 2400x1080 screen keeps its own
            // size, since 1080 < 2160.
            if((double)fullScreenH >= t) {
                Point screenW = LiveHelper.getPadSize(AppVersion.getVersionName());
                fullScreenW = screenW.x;
                fullScreenH = screenW.y;
                LiveLog.debug("setSplitScreen   getVideoAvatarProperty : 适配个别pad  fullScreenW " + fullScreenW + "fullScreenH " + fullScreenH);
            }

            // Swaps so that width >= height from here on, so the layout is always computed as
            // landscape.
            if(fullScreenW < fullScreenH) {
                LiveLog.debug("setSplitScreen   getVideoAvatarProperty  : 竖屏的错误状态，按照横屏计算  fullScreenW " + fullScreenH + "fullScreenH " + fullScreenW);
                int temp = fullScreenW;
                fullScreenW = fullScreenH;
                fullScreenH = temp;
            }

            int screenWidth = fullScreenW;
            int screenHeight = fullScreenH;
            // Example: a 1920x1080 screen with serverWidth 320 gives an avatar 480 wide, leaving
            // 1440x1080 (ratio 1.333) for the video.
            if(isResetSplitScreen) {
                int screenAvatarWidth = (int)computeTeacherWidth(serverWidth, fullScreenW);
                screenWidth = fullScreenW - screenAvatarWidth;
            }

            LiveLog.debug("setSplitScreen   getVideoAvatarProperty   screenWidth " + screenWidth + "screenHeight " + screenHeight);
            double screenWH = (double)screenWidth * 1.0D / (double)screenHeight;
            double videoWH = (double)videoWidth * 1.0D / (double)videoHeight;
            // Ratios within 0.025 count as a match; if both video sizes are 0 the ratio is NaN, no
            // branch runs and the layout keeps all zeros.
            if(Math.abs(screenWH - videoWH) < 0.025D) {
                LiveLog.debug("setSplitScreen   getVideoAvatarProperty  :   全屏 ");
                avatarLayout.teacherWidth = computeTeacherWidth(serverWidth, fullScreenW);
                avatarLayout.teacherHeight = computeTeacherHeight(serverHeight, fullScreenW);
                avatarLayout.offsetTop = -1.0F;
                avatarLayout.videoWidth = -1.0F;
                avatarLayout.bottomEdge = -1.0F;
                avatarLayout.rightEdge = -1.0F;
            } else if(screenWH > videoWH) {
                LiveLog.debug("setSplitScreen   getVideoAvatarProperty   宽屏 ");
                avatarLayout.teacherWidth = computeTeacherWidth(serverWidth, fullScreenW);
                avatarLayout.teacherHeight = computeTeacherHeight(serverHeight, fullScreenW);
                avatarLayout.offsetTop = -1.0F;
                // Integer arithmetic truncates. Example: screen 2400x1080, video 1280x720 (1.778 <
                // 2.222) gives width 1280*1080/720 = 1920; with serverWidth 200 the avatar is 375
                // wide, so rightEdge is 2295.
                avatarLayout.videoWidth = (float)(videoWidth * screenHeight / videoHeight);
                avatarLayout.bottomEdge = -1.0F;
                avatarLayout.rightEdge = (float)(avatarLayout.teacherWidth + avatarLayout.videoWidth);
            } else if(screenWH < videoWH) {
                LiveLog.debug("setSplitScreen   getVideoAvatarProperty   高屏 ");
                avatarLayout.teacherWidth = computeTeacherWidth(serverWidth, fullScreenW);
                avatarLayout.teacherHeight = computeTeacherHeight(serverHeight, fullScreenW);
                // Video height when scaled to the width left beside the avatar, computed in float;
                // the 1440 example with a 1280x720 video gives 720*1440/1280 = 810, stored as
                // offsetTop.
                float realVideoHeight = (float)(videoHeight * (fullScreenW - avatarLayout.teacherWidth) / videoWidth);
                avatarLayout.videoWidth = -1.0F;
                avatarLayout.offsetTop = realVideoHeight;
                avatarLayout.bottomEdge = -1.0F;
                avatarLayout.rightEdge = -1.0F;
            }

            return avatarLayout;
        }
    }


    /**
     * 计算老师头像的宽度
     * @param serverWidth 设计图老师头像宽度
     * @param fullScreenW 全屏的宽度
     */
    private static float computeTeacherWidth(int serverWidth, int fullScreenW) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(serverWidth), new Integer(fullScreenW)}, (Object)null, changeQuickRedirect, true, 13379, new Class[]{Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if(result.isSupported) {
            return ((Float)result.result).floatValue();
        } else {
            LiveLog.debug("setSplitScreen   getVideoAvatarProperty 老师头像宽度 serverWidth " + serverWidth + " ScreenUtil.getScreenWidth() " + ScreenUtil.getScreenWidth());
            // Example: serverWidth 200 on a 2400-wide screen gives 2400*200/1280 = 375; on a
            // 1280-wide screen the design size is kept.
            float teacherWidth = (float)(fullScreenW * serverWidth)/1280.0f;
            LiveLog.debug("setSplitScreen   getVideoAvatarProperty 老师头像宽度  teacherWidth " + teacherWidth);
            return teacherWidth;
        }
    }

    /**
    * 计算老师头像的高度
     * @param serverHeight 设计图老师头像高度
     * @param fullScreenW 全屏的宽度
    * */
    private static float computeTeacherHeight(int serverHeight, int fullScreenW) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(serverHeight), new Integer(fullScreenW)}, (Object)null, changeQuickRedirect, true, 13380, new Class[]{Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if(result.isSupported) {
            return ((Float)result.result).floatValue();
        } else {
            LiveLog.debug("setSplitScreen   getVideoAvatarProperty 老师头像高度  serverHeight " + serverHeight + " ScreenUtil.getScreenWidth() " + ScreenUtil.getScreenWidth());
            // Scales by screen width like computeTeacherWidth, so the avatar keeps its design
            // aspect ratio; serverHeight 150 on a 2400-wide screen gives 281.25.
            float teacherHeight = (float)(fullScreenW * serverHeight)/1280.0f;
            LiveLog.debug("setSplitScreen   getVideoAvatarProperty 老师头像高度  teacherHeight " + teacherHeight);
            return teacherHeight;
        }
    }

}
