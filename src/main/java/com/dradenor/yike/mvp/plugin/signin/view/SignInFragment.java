package com.dradenor.yike.mvp.plugin.signin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dradenor.yike.mvp.plugin.signin.SignInActivity;

/** The sign-in before class: the student taps to sign in, and the page goes on. */
public class SignInFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button signIn = new Button(inflater.getContext());
        signIn.setText("签到");
        signIn.setOnClickListener(v -> ((SignInActivity) requireActivity()).showResult(null));
        return signIn;
    }
}
