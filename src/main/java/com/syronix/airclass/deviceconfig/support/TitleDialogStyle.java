/*
 * Supplies an AlertDialogBuilder whose title area gets fixed padding through a view modifier.
 * Callers reach it as TitleDialogStyle.Companion.createDialog(), in the manner of a Kotlin
 * companion object.
 */
package com.syronix.airclass.deviceconfig.support;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.dradenor.airclass.lib_hardware_device.R;

public final class TitleDialogStyle {

    public static final class Companion {

        private Companion() {
        }

        /**
         * Each call returns a new builder. The modifier looks up the title container, title text
         * and right icon by id in the title content it receives and sets their padding through
         * dp2px, so spacing scales with density. For example, the text gets 23dp above it, and the
         * icon gets 12dp above and 5dp on its other sides.
         */
        public final AlertDialogBuilder createDialog() {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            // 调整标题栏各控件的内边距
            builder.setViewModifier((controller, titleContent) -> {
                ((RelativeLayout) titleContent.findViewById(R.id.iknow_alert_dialog_title_template)).setPadding(ScreenUtil.dp2px(11.0f),
                        ScreenUtil.dp2px(0.0f), ScreenUtil.dp2px(11.0f), ScreenUtil.dp2px(11.0f));
                ((TextView) titleContent.findViewById(R.id.iknow_alert_dialog_title_text)).setPadding(0,
                        ScreenUtil.dp2px(23.0f), 0, 0);
                ((ImageView) titleContent.findViewById(R.id.iknow_alert_dialog_title_right_icon)).setPadding(
                        ScreenUtil.dp2px(5.0f), ScreenUtil.dp2px(12.0f), ScreenUtil.dp2px(5.0f),
                        ScreenUtil.dp2px(5.0f));
            });
            return builder;
        }
    }

    public static final Companion Companion = new Companion();
}
