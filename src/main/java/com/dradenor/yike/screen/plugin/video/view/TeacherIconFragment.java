/*
 * Holds the teacher's avatar column and its visibility. showSurface records the wanted state in
 * surfaceShown and applies it when a view exists. onCreateView applies the recorded state, so a
 * call made before the view is created still takes effect.
 */
package com.dradenor.yike.screen.plugin.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syronix.airclass.lib_teaching_ui.R;

/** The teacher's avatar column of the split-screen room; it hides while the video fills the screen. */
public class TeacherIconFragment extends Fragment {
    /**
     * Shown until showSurface(false) is called; onCreateView reads this flag.
     */
    private boolean surfaceShown = true;

    public static TeacherIconFragment newInstance() {
        return new TeacherIconFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_teacher_icon_fragment, container, false);
        view.setVisibility(surfaceShown ? View.VISIBLE : View.GONE);
        return view;
    }

    public void showSurface(boolean show) {
        surfaceShown = show;
        if (getView() != null) {
            getView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
