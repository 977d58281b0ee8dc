/*
 * Picks theme resources by lesson plugin type. Math lessons get the math color and math drawables;
 * other lessons get the green color or the lesson dialog selector.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dradenor.lib_teaching_mvp_plugin.R;
import com.syronix.airclass.live.plugin.base.PluginType;

/**
 * 课节类型主题颜色、图片适配工具类
 */

public class ThemeColorUtil {

    /**
     * Any type other than the two math types gets the green color.
     */
    public static int getThemeColor(Context context, PluginType type){
        if(type == PluginType.MATH_LIVE || type == PluginType.MATH_PLAY_BACK){
            return context.getResources().getColor(R.color.live_common_maths_normal);
        }else{
            return context.getResources().getColor(R.color.live_common_green_normal);
        }
    }

    public static Drawable getThemeDrawable(Context context,PluginType type){
        Drawable mDrawable = null;
        switch (type){
            case LIVE_LESSON:
            case PLAY_BACK:
                mDrawable = context.getResources().getDrawable(R.drawable.live_lesson_dialog_selector);
                break;
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                mDrawable = context.getResources().getDrawable(R.drawable.live_math_dialog_selector);
                break;
            // Unlisted types return null, so callers must handle a missing drawable.
            default:
                break;
        }
        return mDrawable;
    }

    public static Drawable getLiveTestThemeDrawable(Context context, PluginType type){
        // The type parameter is unused, so every type gets the same test-paper entrance drawable.
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.mvp_plugin_math_test_paper_entrance);
        return mDrawable;
    }
}
