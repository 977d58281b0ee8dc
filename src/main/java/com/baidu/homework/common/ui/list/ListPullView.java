package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syronix.airclass.R;

/**
 * A list with a state line in its place: after each load the caller says whether the list came
 * back empty or failed, and the line shows that; tapping it asks the update listener to load
 * again.
 */
public class ListPullView extends FrameLayout {

    /** Asked to load the list again; isOnDemand is true when the user asked for it. */
    public interface OnUpdateListener {
        void onUpdate(boolean isOnDemand);
    }

    private final ListView listView;
    private final TextView stateView;
    private OnUpdateListener onUpdateListener;

    public ListPullView(Context context) {
        this(context, null);
    }

    public ListPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(View.GONE);
        stateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUpdateListener != null) {
                    onUpdateListener.onUpdate(true);
                }
            }
        });
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        onUpdateListener = listener;
    }

    /** Shows the list, or the empty or error line in its place. */
    public void refresh(boolean isEmpty, boolean hasError) {
        if (hasError || isEmpty) {
            stateView.setText(hasError ? R.string.common_list_load_error : R.string.common_list_empty);
            stateView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
