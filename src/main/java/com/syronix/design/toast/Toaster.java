package com.syronix.design.toast;

import android.view.View;
import android.widget.Toast;

/** Shows a toast made of a given view. */
public final class Toaster {
    private Toaster() {
    }

    public static void toast(View view) {
        Toast toast = new Toast(view.getContext().getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
