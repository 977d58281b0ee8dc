/*
 * Keeps the state of the answer wall, applies each wall signal's action to it and redraws one page
 * of answers on the UI thread. requestConsumeSignals updates the answer map, page, page size and
 * selected uid, cuts the current page out of the map's insertion order and posts a draw with that
 * page and selection. draw rebuilds the wall's child views, coloring the selected answer and
 * rotating each one.
 */
package com.dradenor.yike.mvp.container.appimpl;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.plugin.onwall.AnswerOnWallData;
import com.dradenor.yike.mvp.plugin.onwall.AnswerOnWallItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The native answer wall: the students' answers that the teacher puts on the wall, one page of
 * them at a time, the selected one marked and each turned as the teacher turns it.
 */
public class NaAnswerOnWallContainer extends NaWallContainer {
    private static final int COLOR_ANSWER = Color.rgb(0xE3, 0xF2, 0xFD);
    private static final int COLOR_SELECTED = Color.rgb(0xFF, 0xB3, 0x00);
    private final LinearLayout wall;
    /**
     * Insertion order decides which answers fall on which page.
     */
    private LinkedHashMap<Long, AnswerOnWallItem> answers = new LinkedHashMap<>();
    private int page;
    private int pageSize;
    private long selectedUid;

    public NaAnswerOnWallContainer(ContainerManager containerManager, String containerId, ContainerLevel level) {
        super(containerManager, containerId, level, new LinearLayout(containerManager.getContent().getContext()));
        wall = (LinearLayout) view;
    }

    /** Applies one wall signal (its data is the signal's "Answer_on_wall" ext). */
    public void requestConsumeSignals(LcsModel model) {
        Object ext = model.getExt("Answer_on_wall", null);
        if (!(ext instanceof AnswerOnWallData)) {
            return;
        }
        AnswerOnWallData data = (AnswerOnWallData) ext;
        switch (data.getAction()) {
            case "Answer_on_wall_start":
                // A start replaces all answers and clears the selection; a missing map gives an
                // empty wall.
                answers = data.getAnswerMap() != null ? data.getAnswerMap() : new LinkedHashMap<>();
                page = data.getAnswer_current_page();
                pageSize = data.getAnswer_page_size();
                selectedUid = 0;
                break;
            case "Answer_page_change":
                page = data.getAnswer_current_page();
                break;
            case "Answer_selected":
                selectedUid = data.getStudentUid();
                break;
            case "Answer_unselected":
                selectedUid = 0;
                break;
            case "Answer_selected_rotate":
                // The rotation is stored on the kept item, so it stays when the page later
                // changes.
                AnswerOnWallItem item = answers.get(data.getStudentUid());
                if (item != null) {
                    item.setRotate(data.getRotate());
                }
                break;
            default:
                // Unknown actions return here, before any redraw.
                return;
        }
        List<AnswerOnWallItem> shown = new ArrayList<>(answers.values());
        // A page size of zero or less shows every answer. Example: 7 answers with page size 3 on
        // page 2 gives from = 6 and shows one answer; on page 3, from is capped at 7 and the page
        // is empty.
        if (pageSize > 0) {
            int from = Math.min(page * pageSize, shown.size());
            shown = shown.subList(from, Math.min(from + pageSize, shown.size()));
        }
        // Captured as locals so the posted draw uses this signal's values, even if a later signal
        // changes the fields first.
        final List<AnswerOnWallItem> onPage = shown;
        final long selected = selectedUid;
        ui.post(() -> draw(onPage, selected));
    }

    private void draw(List<AnswerOnWallItem> onPage, long selected) {
        // The wall is rebuilt from scratch on each signal.
        wall.removeAllViews();
        for (AnswerOnWallItem item : onPage) {
            View answer = new View(wall.getContext());
            answer.setTag(item.getStudentUid());
            answer.setBackgroundColor(item.getStudentUid() == selected ? COLOR_SELECTED : COLOR_ANSWER);
            answer.setRotation(parseRotate(item.getRotate()));
            // A width of zero with weight 1 shares the wall's width equally among the page's
            // answers.
            wall.addView(answer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * A null or non-numeric rotate throws a RuntimeException and is drawn upright, at 0 degrees.
     */
    private static float parseRotate(String rotate) {
        try {
            return Float.parseFloat(rotate);
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
