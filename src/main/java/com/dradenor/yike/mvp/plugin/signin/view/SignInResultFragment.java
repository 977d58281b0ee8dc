/*
 * Shows one button after a sign-in; tapping it asks the host sign-in activity to go on, passing no
 * result.
 */
package com.dradenor.yike.mvp.plugin.signin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.net.model.v1.Submitdata;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;

/** What the sign-in answered; a tap goes on to the next page. */
public class SignInResultFragment extends Fragment {
    private static final String KEY_RESULT = "result";

    /**
     * Puts the submit answer in the arguments under KEY_RESULT, so it stays with the fragment if
     * the fragment is recreated.
     */
    public static SignInResultFragment newInstance(Submitdata submitdata) {
        SignInResultFragment fragment = new SignInResultFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_RESULT, submitdata);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button next = new Button(inflater.getContext());
        next.setText("签到成功，进入教室");
        // The cast needs the fragment to sit in a SignInActivity; any other host throws
        // ClassCastException on tap.
        next.setOnClickListener(v -> ((SignInActivity) requireActivity()).showResult(null));
        return next;
    }
}
