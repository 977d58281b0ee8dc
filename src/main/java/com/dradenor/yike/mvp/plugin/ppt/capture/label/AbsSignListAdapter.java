/*
 * Base RecyclerView adapter that holds a list of sign items, a key-label skin and two callbacks,
 * and leaves view creation and binding to subclasses. Replacing the list through setData redraws
 * every row and then fires the update callback, so a listener hears about each data change.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;

import java.util.ArrayList;
import java.util.List;

abstract public class AbsSignListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public InClassSkin.KeyLabelSkin skin;

    /**
     * The constructor is package-private, so only subclasses in this package can extend the
     * adapter.
     */
    AbsSignListAdapter() {}

    public void setSkin(InClassSkin.KeyLabelSkin skin) {
        this.skin = skin;
    }


    public List<Lessonvideosign.SignlistItem> mList = new ArrayList<>();
    public ResultCallback mCallback;
    public Activity mActivity;
    public ResultCallback<Lessonvideosign.SignlistItem> mSeekCallback;

    public String defaultColor = "#FFE052";

    public void setData(List<Lessonvideosign.SignlistItem> list){
        // The caller's list is kept by reference, so its later changes appear on the next redraw.
        mList = list;
        doUpdate();
    }

    public void setUpdateCallback(ResultCallback callback){
        mCallback = callback;
    }

    public void setOnViewItemClickListener(ResultCallback<Lessonvideosign.SignlistItem> listener){
        this.mSeekCallback = listener;
    }

    public void doUpdate(){
        notifyDataSetChanged();
        // The update callback is optional; passing null only signals that a refresh has happened.
        if(null != mCallback){
            mCallback.callback(null);
        }
    }
}
