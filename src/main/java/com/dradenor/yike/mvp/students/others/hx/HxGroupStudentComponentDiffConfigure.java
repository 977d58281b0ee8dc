package com.dradenor.yike.mvp.students.others.hx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.player.stream.mode.PushStreamMode;
import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * 分组学生组件视图初始化的皮肤区分
 */
public interface HxGroupStudentComponentDiffConfigure extends IPluginVariantDiffConfigure {

    /**
     * 配置视频头像视图
     */
    <AvatarView extends BaseVideoAvatarView> AvatarView configStudentAvatarView(Context context);

    /**
     * 推流模式
     */
    PushStreamMode configPushStreamMode();

    /**
     * 分组学生数量
     */
    int configGroupStudentsSize();

    /**
     * 适配分组布局内子项的装饰视图
     *
     * @param firstGroupViewPosition 第一个分组的位置（前方可以是其他不相关的子项目）
     */
    View configGroupItemDivider(Context context, int firstGroupViewPosition);

    /**
     * 适配分组布局内的子项视图
     */
    View configLayoutGroupStudentItemView(ViewGroup parent, int viewType);

}
