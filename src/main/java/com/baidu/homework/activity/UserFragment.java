/*
 * Keeps the message count in a field so that it can be set before or after the view exists;
 * showCount copies it into the TextView whenever both are present.
 */
package com.baidu.homework.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.BaseFragment;

/** The user tab: it shows how many messages wait for the user. */
public class UserFragment extends BaseFragment {

    private int messageCount;
    private TextView countView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        countView = new TextView(inflater.getContext());
        countView.setGravity(Gravity.CENTER);
        // A count set before the view was created is shown here, because setMessageCount skipped
        // the text update while countView was null.
        showCount();
        return countView;
    }

    public void setMessageCount(int count) {
        messageCount = count;
        showCount();
    }

    private void showCount() {
        if (countView != null) {
            countView.setText(String.valueOf(messageCount));
        }
    }
}
