package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/**
 * Changes an alert dialog's view once it is built: onBind gets the controller and the dialog's
 * view. Subclasses override onBind; others hand in a ViewModifier.
 */
public class AlertDialogBuilder {
    private ViewModifier viewModifier;

    public interface ViewModifier {
        void modify(AlertController controller, View view);
    }

    public AlertDialogBuilder setViewModifier(ViewModifier viewModifier) {
        this.viewModifier = viewModifier;
        return this;
    }

    public void onBind(AlertController controller, View view) {
        if (viewModifier != null) {
            viewModifier.modify(controller, view);
        }
    }
}
