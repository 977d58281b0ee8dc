/*
 * Gathers a dialog's content through chained setters and hands all of it to its CommonDialog's
 * showAlert only when show() runs. Each setter stores one field and returns this, and the many
 * names for one field all end in the same setter, so the last call wins. No value is checked here:
 * nulls are stored and passed on as they are. Because nothing is built before show(), the setters
 * can be called in any order, and calling show() twice calls showAlert twice with the same values.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;

/**
 * Collects what a dialog of CommonDialog shows, for the screen it was asked for, and shows it on
 * show(): title, message, custom view, button texts, button listener, cancel settings and an
 * AlertDialogBuilder that changes the built view. The setters come in the forms the callers use.
 */
public class CommonDialog2 {
    /**
     * The CommonDialog whose showAlert builds and shows the dialog; this class keeps no dialog of
     * its own.
     */
    private final CommonDialog owner;
    /**
     * The screen passed to showAlert on every show(); it is fixed at construction.
     */
    private final Activity activity;
    private CharSequence title;
    private CharSequence message;
    private View view;
    /**
     * Both button texts stay null until set, and null is passed on as is.
     */
    private CharSequence leftText;
    private CharSequence rightText;
    private CommonDialog.ButtonClickListener listener;
    private AlertDialogBuilder builder;
    /**
     * Both cancel flags start as true, so a dialog can be cancelled by back and by an outside
     * touch unless a caller turns them off.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Package-private, so only code in this package, such as CommonDialog, can create one.
     */
    CommonDialog2(CommonDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public CommonDialog2 title(CharSequence title) {
        this.title = title;
        return this;
    }

    public CommonDialog2 setTitle(CharSequence title) {
        return title(title);
    }

    public CommonDialog2 message(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonDialog2 setMessage(CharSequence message) {
        return message(message);
    }

    /**
     * One of three other names that store into message, as setMessage and setSubTitle do.
     */
    public CommonDialog2 description(CharSequence message) {
        return message(message);
    }

    /** The line under the title: the dialog's message. */
    public CommonDialog2 setSubTitle(CharSequence subTitle) {
        return message(subTitle);
    }

    public CommonDialog2 setView(View view) {
        this.view = view;
        return this;
    }

    public CommonDialog2 leftButton(CharSequence text) {
        this.leftText = text;
        return this;
    }

    public CommonDialog2 setLeftText(CharSequence text) {
        return leftButton(text);
    }

    public CommonDialog2 leftText(CharSequence text) {
        return leftButton(text);
    }

    public CommonDialog2 rightButton(CharSequence text) {
        this.rightText = text;
        return this;
    }

    public CommonDialog2 setRightText(CharSequence text) {
        return rightButton(text);
    }

    public CommonDialog2 rightText(CharSequence text) {
        return rightButton(text);
    }

    /**
     * Stores the button listener; setListener, clickListener, setButtonClickListener and
     * setButtonListener all end here.
     */
    public CommonDialog2 listener(CommonDialog.ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonDialog2 setListener(CommonDialog.ButtonClickListener listener) {
        return listener(listener);
    }

    public CommonDialog2 clickListener(CommonDialog.ButtonClickListener listener) {
        return listener(listener);
    }

    public CommonDialog2 setButtonClickListener(CommonDialog.ButtonClickListener listener) {
        return listener(listener);
    }

    public CommonDialog2 setButtonListener(CommonDialog.ButtonClickListener listener) {
        return listener(listener);
    }

    public CommonDialog2 modifier(AlertDialogBuilder builder) {
        this.builder = builder;
        return this;
    }

    public CommonDialog2 setModifier(AlertDialogBuilder builder) {
        return modifier(builder);
    }

    /**
     * This overload of setListener stores the builder, not the button listener, so the argument's
     * static type decides which field is set.
     */
    public CommonDialog2 setListener(AlertDialogBuilder builder) {
        return modifier(builder);
    }

    public CommonDialog2 alertBuilder(AlertDialogBuilder builder) {
        return modifier(builder);
    }

    public CommonDialog2 setStyle(AlertDialogBuilder builder) {
        return modifier(builder);
    }

    public CommonDialog2 setCustomizer(AlertDialogBuilder builder) {
        return modifier(builder);
    }

    public CommonDialog2 cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CommonDialog2 setCancelable(boolean cancelable) {
        return cancelable(cancelable);
    }

    public CommonDialog2 canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public CommonDialog2 setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        return canceledOnTouchOutside(canceledOnTouchOutside);
    }

    public CommonDialog2 setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /** Shows the dialog, in place of the one that its CommonDialog showed before; null when the screen is gone. */
    public AlertDialog show() {
        // showAlert takes its arguments in a different order from the fields: the buttons and
        // listener come before message and view, and the builder comes last.
        return owner.showAlert(activity, title, leftText, rightText, listener, message, view, cancelable,
                canceledOnTouchOutside, cancelListener, builder);
    }
}
