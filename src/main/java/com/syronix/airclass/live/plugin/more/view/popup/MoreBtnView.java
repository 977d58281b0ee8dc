/*
 * Builds the more menu when attach is called. It inflates the layout, gives the four menu entries
 * one shared click listener, and at once shows a full-screen PopupWindow over the activity's decor
 * view. Every setter looks up its views in that inflated content, so all of them must come after
 * attach. Clarity rows are rebuilt for each new list and carry their index as a tag. close
 * dismisses the popup and drops it.
 */
package com.syronix.airclass.live.plugin.more.view.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.plugin.more.config.MoreConfig;

import java.util.List;

/**
 * The more menu of a live room's control bar: the classroom convention, eye protection, the
 * course recommendation and the stream's clarities. A tap beside the menu closes it.
 */
public class MoreBtnView {
    public PopupWindow popupWindow;
    private final View.OnClickListener itemListener;
    private final View.OnClickListener clarityListener;
    private View content;

    public MoreBtnView(View.OnClickListener itemListener, View.OnClickListener clarityListener) {
        this.itemListener = itemListener;
        this.clarityListener = clarityListener;
    }

    public void attach(Activity activity) {
        content = LayoutInflater.from(activity).inflate(R.layout.live_more_popup, null);
        // With one listener for all four entries, the listener has to tell them apart by the
        // clicked view's id.
        for (int id : new int[]{R.id.tv_civilization, R.id.tv_eyeprotect, R.id.tv_recommond, R.id.live_more_other_lay}) {
            content.findViewById(id).setOnClickListener(itemListener);
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is shown immediately at 0,0 and covers the whole window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public void setConfig(MoreConfig config) {
        content.findViewById(R.id.live_more_menu).setBackgroundColor(config.getBackgroundColor());
    }

    public void setRecommendVisible(boolean visible) {
        content.findViewById(R.id.tv_recommond).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEyeProtect(boolean on, Activity activity) {
        setEyeProtectChecked(on, activity);
    }

    public void setEyeProtectChecked(boolean checked, Activity activity) {
        content.findViewById(R.id.tv_eyeprotect).setSelected(checked);
    }

    /** One row per clarity of the stream, the chosen one marked. */
    public void setClarityList(List<Courselessoncontent.ClarityCdnListItem> list, Activity activity, int checkedIndex) {
        LinearLayout rows = content.findViewById(R.id.live_more_clarity_list);
        rows.removeAllViews();
        // A null list leaves the clarity area empty and marks no row.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TextView row = new TextView(activity);
            row.setText(activity.getString(R.string.live_more_clarity, list.get(i).clarity));
            row.setTextColor(0xFFFFFFFF);
            // Storing the index as a tag lets the single clarity listener serve every row.
            row.setTag(R.id.live_media_more_child_index, i);
            row.setOnClickListener(clarityListener);
            rows.addView(row);
        }
        // An index outside 0 to size-1, such as -1, marks no row.
        setClarity(checkedIndex);
    }

    public void setClarity(int index) {
        LinearLayout rows = content.findViewById(R.id.live_more_clarity_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).setSelected(i == index);
        }
    }

    public void close() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Dropping the reference makes a second close a no-op.
            popupWindow = null;
        }
    }
}
