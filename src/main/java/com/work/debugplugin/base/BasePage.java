/*
 * A base for panel pages whose root view is built lazily: getView and ensureCreated call
 * createView while rootView is null. createView must assign rootView, otherwise it runs again on
 * every access. refresh just forwards to onRefresh.
 */
package com.work.debugplugin.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePage {

    public Activity activity;

    public ViewGroup rootView;

    public BasePage(Activity context) {
        this.activity = context;
    }

    public abstract void createView();

    public View getView() {
        if (rootView == null) {
            createView();
        }
        return rootView;
    }

    public BasePage ensureCreated() {
        if (rootView == null) {
            createView();
        }
        return this;
    }

    /**
     * For example, an empty rect or a left and top of 0 gives false. A rect with left 0, top 200,
     * right 1080 on a 1080-wide view gives true. A page moved one screen aside, with left 1080 and
     * right 2160, gives false.
     */
    public boolean isVisibleOnScreen() {
        Rect rect = new Rect();
        getView().getGlobalVisibleRect(rect);
        if (rect.left == 0 && rect.right == 0 && rect.top == 0 && rect.bottom == 0) {
            return false;
        }

        if (rect.left == 0 && rect.top == 0) {
            return false;
        }

        if (rect.left >= 0 && rect.right <= getView().getWidth()) {
            return true;
        } else {
            return false;
        }
    }

    public void refresh() {
        onRefresh();
    }

    protected abstract void onRefresh();

}
