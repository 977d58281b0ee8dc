package com.baidu.homework.activity.live.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The base of the app's fragments (the home tabs among them). */
public class BaseFragment extends Fragment {

    /** A view of this fragment's layout by id; null before the layout exists. */
    public View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
