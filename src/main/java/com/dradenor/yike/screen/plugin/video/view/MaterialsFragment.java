package com.dradenor.yike.screen.plugin.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syronix.airclass.lib_teaching_ui.R;

/**
 * The live room's main picture: the teacher's stream (courseware and camera), a buffering sign
 * while the stream stalls, and the copyright line that shows while the video fills the screen.
 */
public class MaterialsFragment extends Fragment {
    private View copyRight;
    private View buffering;
    private boolean showCopyRight;

    public static MaterialsFragment newInstance() {
        return new MaterialsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_materials_fragment, container, false);
        copyRight = view.findViewById(R.id.live_materials_copyright);
        buffering = view.findViewById(R.id.live_materials_buffering);
        showCopyRight(showCopyRight);
        return view;
    }

    /** The view that the stream is drawn into, or null before the fragment has its views. */
    public FrameLayout getStreamContainer() {
        return getView() == null ? null : getView().findViewById(R.id.live_materials_stream);
    }

    public void showCopyRight(boolean show) {
        showCopyRight = show;
        if (copyRight != null) {
            copyRight.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showBuffering(boolean show) {
        if (buffering != null) {
            buffering.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
