package com.baidu.homework.school;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.UserSchoolChooseActivity;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;
import com.syronix.airclass.R;

import java.util.List;

/**
 * The school chooser's list header for the schools near the device: it says that the location is
 * being found, then lists the nearby schools, each of which picks that school when tapped; it
 * hides when there is no location or no answer.
 */
public class NearbySchoolHeader {

    private final UserSchoolChooseActivity activity;
    private final LinearLayout view;
    private final TextView titleView;

    public NearbySchoolHeader(UserSchoolChooseActivity activity) {
        this.activity = activity;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setText(R.string.user_school_nearby_locating);
        view.addView(titleView);
    }

    public View getView() {
        return view;
    }

    /** The location may be used: shows that it is being found. */
    public void confirm() {
        view.setVisibility(View.VISIBLE);
        titleView.setText(R.string.user_school_nearby_locating);
    }

    public void dismiss() {
        view.removeViews(1, view.getChildCount() - 1);
        view.setVisibility(View.GONE);
    }

    /** Lists the nearby schools under the title; none hides the header. */
    public void showSchools(List<SchoolItem> schools) {
        if (schools == null || schools.isEmpty()) {
            dismiss();
            return;
        }
        view.removeViews(1, view.getChildCount() - 1);
        view.setVisibility(View.VISIBLE);
        titleView.setText(R.string.user_school_nearby_title);
        for (final SchoolItem item : schools) {
            TextView row = new TextView(activity);
            row.setText(item.name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onSchoolSelected(item);
                }
            });
            view.addView(row);
        }
    }
}
