/*
 * Generic callback passing the tapped view and its item of type S.
 */
package com.syronix.yike.study.coursehome.adapter;

import android.view.View;

public interface TeacherItemClickListener<S> {
    void onItemClick(View view, S item);
}
