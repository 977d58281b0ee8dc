/*
 * Receives a clicked view together with the typed item it shows.
 */
package com.syronix.yike.study.write.adapter;

import android.view.View;

public interface ItemClickListener<S> {
    void onItemClick(View v, S item);
}
