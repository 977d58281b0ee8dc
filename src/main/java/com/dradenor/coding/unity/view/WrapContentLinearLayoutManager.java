/*
 * A LinearLayoutManager that catches and drops any exception thrown by the standard layout pass,
 * so an error ends that pass instead of reaching the RecyclerView and crashing.
 */
package com.dradenor.coding.unity.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // layout exceptions are ignored
        }
    }
}
