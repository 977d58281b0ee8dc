package com.dradenor.yike.mvp.plugin.chat2.func.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.plugin.chat2.func.DiffConfigure;

/**
 * The chat's bottom buttons in the room's layout: the input, the hot words and the switch that
 * shows only the teachers' messages. Clicks go to the plugin; the switch flips its own state first.
 */
public class MixChatBtnView {
    private static final float MUTED_ALPHA = 0.4f;

    private final ViewGroup container;
    private final View root;
    private final View onlyTeacherBtn;
    private final View inputBtn;
    private final View hotWordBtn;
    private boolean onlyTeacherTag;

    public MixChatBtnView(ViewGroup container, DiffConfigure diffConfigure, View.OnClickListener listener) {
        this.container = container;
        root = LayoutInflater.from(container.getContext()).inflate(diffConfigure.configLayout(), container, false);
        container.addView(root);
        onlyTeacherBtn = root.findViewById(R.id.imgOnlyTeacher);
        inputBtn = root.findViewById(diffConfigure.inputClickView());
        hotWordBtn = root.findViewById(diffConfigure.hotWordClickView());
        if (onlyTeacherBtn != null) {
            onlyTeacherBtn.setOnClickListener(v -> {
                updateOnlySeeTeacherCtlStatus(!onlyTeacherTag);
                listener.onClick(v);
            });
        }
        if (inputBtn != null) {
            inputBtn.setOnClickListener(listener);
        }
        if (hotWordBtn != null) {
            hotWordBtn.setOnClickListener(listener);
        }
    }

    public boolean getOnlyTeacherTag() {
        return onlyTeacherTag;
    }

    public void updateOnlySeeTeacherCtlStatus(boolean onlyTeacher) {
        onlyTeacherTag = onlyTeacher;
        if (onlyTeacherBtn != null) {
            onlyTeacherBtn.setSelected(onlyTeacher);
            if (onlyTeacherBtn instanceof TextView) {
                ((TextView) onlyTeacherBtn).setTextColor(onlyTeacher ? 0xFF3C8CFF : 0xFF666666);
            }
        }
    }

    /** While muted the input and hot-word buttons are greyed; their clicks still reach the plugin, which tells why. */
    public void updateShutUpStatus(boolean isShutUp) {
        float alpha = isShutUp ? MUTED_ALPHA : 1f;
        if (inputBtn != null) {
            inputBtn.setAlpha(alpha);
        }
        if (hotWordBtn != null) {
            hotWordBtn.setAlpha(alpha);
        }
    }

    public void release() {
        container.removeView(root);
    }
}
