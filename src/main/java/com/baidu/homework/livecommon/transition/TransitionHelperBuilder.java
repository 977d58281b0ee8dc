package com.baidu.homework.livecommon.transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** Builds the TransitionHelper of a page from the intent that opened it and the view it animates. */
public class TransitionHelperBuilder {
    private View view;

    private TransitionHelperBuilder() {
    }

    public static TransitionHelperBuilder forIntent(Intent intent) {
        return new TransitionHelperBuilder();
    }

    public TransitionHelperBuilder withView(View view) {
        this.view = view;
        return this;
    }

    public TransitionHelper build(Bundle savedInstanceState) {
        return new TransitionHelper(view);
    }
}
