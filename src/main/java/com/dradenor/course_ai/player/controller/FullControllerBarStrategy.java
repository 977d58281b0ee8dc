package com.dradenor.course_ai.player.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** The bar of a lesson without speech: the credits show in the bar and hide with it. */
public class FullControllerBarStrategy extends ControllerBarStrategy {

    public FullControllerBarStrategy(Context context) {
        super(context);
    }

    @Override
    public View inflateLayoutForceVisible(LayoutInflater inflater) {
        return null;
    }
}
