package com.dradenor.yike.mvp.plugin.groupappearance.state;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearInfo;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearLcsData;
import com.syronix.common.logger.Logger;

/**
 * The state of the group appearance over the room: start shows the group's panel with the gesture
 * to make, update lists its students and who has made it, stop takes the panel away.
 */
public class GroupStateManager {
    public static final Logger L = new Logger("GroupAppearance", true);
    private final ViewGroup container;
    private final GroupAppearInfo appearInfo;
    private LinearLayout panel;

    public GroupStateManager(ViewGroup container, GroupAppearInfo appearInfo) {
        this.container = container;
        this.appearInfo = appearInfo;
    }

    public GroupAppearInfo getAppearInfo() {
        return appearInfo;
    }

    public boolean isStarted() {
        return panel != null;
    }

    public void start(GroupAppearLcsData data) {
        stop();
        Context context = container.getContext();
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setId(R.id.mvp_group_appear_panel);
        TextView title = new TextView(context);
        title.setText(context.getString(R.string.mvp_group_appear_title, appearInfo.groupName, appearInfo.getAiType()));
        panel.addView(title);
        container.addView(panel);
        update(data);
    }

    /** Lists the students of the signal, those who made the gesture marked; nothing before start. */
    public void update(GroupAppearLcsData data) {
        if (panel == null) {
            return;
        }
        panel.removeViews(1, panel.getChildCount() - 1);
        for (GroupAppearLcsData.GroupStudentItem item : data.items) {
            TextView student = new TextView(container.getContext());
            student.setText(item.status == 1 ? container.getContext().getString(R.string.mvp_group_appear_done, item.uname) : item.uname);
            panel.addView(student);
        }
    }

    public void stop() {
        if (panel != null) {
            container.removeView(panel);
            panel = null;
        }
    }
}
