/*
 * Gathers the app's toast and dialog calls behind many aliases that funnel into a few methods.
 * Every toast form ends in showToast with a context, and every waiting form ends in the
 * six-argument showWaitingDialog. The message forms here end in the eleven-argument showAlert, and
 * the list forms end in the private showList. An instance holds two slots, waitingDialog and
 * dialog; message and list dialogs share the second, so showing either closes the one before. Each
 * show closes its slot's old dialog first and only then checks the activity, and dismiss closes
 * both slots.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.ListOptions;

import java.util.List;

/**
 * The app's dialog helper. Its static methods show toasts; an instance keeps at most one waiting
 * dialog and one message dialog of a screen open at a time, and closes them on request.
 * Dialogs are only shown on an activity that is still alive.
 */
public class CommonDialog {
    /**
     * The open waiting dialog, or null; each showWaitingDialog replaces it.
     */
    private Dialog waitingDialog;
    /**
     * The open message or list dialog, or null; both kinds share this slot.
     */
    private Dialog dialog;

    /** Clicks on the two buttons of a dialog: left is the negative one, right the positive. */
    public static abstract class ButtonClickListener {
        /**
         * Empty by default, so a listener overrides only the buttons it cares about.
         */
        public void OnLeftButtonClick() {
        }

        public void OnRightButtonClick() {
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ListItemClickListener {
        void onItemClick(int position);
    }

    public interface DialogItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Falls back to the application context when none is given, which is what the context-free
     * toast forms rely on by passing null.
     */
    private static Context appContext(Context context) {
        return context != null ? context : AppContextHolder.getContext();
    }

    /** A toast; a long one when longDuration is set. Empty text shows nothing. */
    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        // TextUtils.isEmpty also covers null, so a null text is dropped the same way.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(appContext(context), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textRes, boolean longDuration) {
        // The string is resolved on the same fallback context, so a null context still finds the
        // app's resources.
        showToast(context, appContext(context).getString(textRes), longDuration);
    }

    public static void showToast(CharSequence text) {
        showToast(null, text, false);
    }

    public static void showMessage(Context context, CharSequence text, boolean longDuration) {
        showToast(context, text, longDuration);
    }

    public static void showMessage(Context context, int textRes, boolean longDuration) {
        showToast(context, textRes, longDuration);
    }

    public static void showMessage(CharSequence text) {
        showToast(null, text, false);
    }

    public static void showTip(CharSequence text) {
        showToast(null, text, false);
    }

    public static void show(CharSequence text) {
        showToast(null, text, false);
    }

    public static void show(Context context, CharSequence text, boolean longDuration) {
        showToast(context, text, longDuration);
    }

    public static void show(Context context, int textRes, boolean longDuration) {
        showToast(context, textRes, longDuration);
    }

    private static boolean usable(Activity activity) {
        // Every show stops here for a null, finishing or destroyed activity.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // ---- waiting dialog

    public void showWaitingDialog(Activity activity, CharSequence title, CharSequence message, boolean cancelable,
                                  boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        // The old dialog closes before the activity check, so even a call on a closing screen
        // clears it.
        dismissWaitingDialog();
        if (!usable(activity)) {
            return;
        }
        ProgressDialog progress = new ProgressDialog(activity);
        if (!TextUtils.isEmpty(title)) {
            progress.setTitle(title);
        }
        // The title is set only when it is not empty, while the message is set as given.
        progress.setMessage(message);
        progress.setIndeterminate(true);
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progress.setOnCancelListener(cancelListener);
        // Kept before show so that dismissWaitingDialog can close it later.
        waitingDialog = progress;
        progress.show();
    }

    public void show(Activity activity, CharSequence title, CharSequence message, boolean cancelable,
                     boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        showWaitingDialog(activity, title, message, cancelable, canceledOnTouchOutside, cancelListener);
    }

    public void showWaitingDialog(Activity activity, CharSequence message, DialogInterface.OnCancelListener cancelListener) {
        showWaitingDialog(activity, null, message, true, false, cancelListener);
    }

    public void showWaitingDialog(Activity activity, CharSequence message) {
        showWaitingDialog(activity, null, message, true, false, null);
    }

    public void showWaitingDialog(Activity activity, int messageRes, boolean cancelable) {
        // With no activity nothing happens here, and an open waiting dialog stays open, since the
        // call that would close it is skipped.
        if (activity != null) {
            showWaitingDialog(activity, null, activity.getString(messageRes), cancelable, false, null);
        }
    }

    public void showWaitingDialog(Activity activity, CharSequence message, boolean cancelable) {
        showWaitingDialog(activity, null, message, cancelable, false, null);
    }

    public void show(Activity activity, CharSequence message) {
        // With only a message this opens a waiting dialog, while the six-text form of show opens a
        // message dialog.
        showWaitingDialog(activity, message);
    }

    public void showLoading(Activity activity, CharSequence message, boolean cancelable) {
        showWaitingDialog(activity, message, cancelable);
    }

    public void dismissWaitingDialog() {
        dismissQuietly(waitingDialog);
        waitingDialog = null;
    }

    /**
     * Both aliases close only the waiting slot.
     */
    public void dismissLoading() {
        dismissWaitingDialog();
    }

    public void hideLoading() {
        dismissWaitingDialog();
    }

    // ---- message dialog

    /**
     * A dialog with a title, a message or a view, and up to two buttons: left (negative) and right
     * (positive); see AlertController for how the parts show. The builder, when given, changes
     * the built view.
     */
    AlertDialog showAlert(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                          ButtonClickListener listener, CharSequence message, View view, boolean cancelable,
                          boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                          AlertDialogBuilder builder) {
        // Closes the slot's dialog first, so the new one always replaces it, even when the new one
        // then fails the activity check and null comes back.
        dismissDialog();
        if (!usable(activity)) {
            return null;
        }
        AlertDialog alert = new AlertDialog(activity);
        // Every part goes to the controller in one call; builder is null from every form except
        // the builder-taking showDialog and the show forms that call it.
        alert.getController().bind(title, message, view, leftText, rightText, listener, builder);
        alert.setCancelable(cancelable);
        alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
        alert.setOnCancelListener(cancelListener);
        dialog = alert;
        alert.show();
        return alert;
    }

    private void showAlert(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                           ButtonClickListener listener, CharSequence message, View view, boolean cancelable,
                           boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        // Shorter form for callers with no builder.
        showAlert(activity, title, leftText, rightText, listener, message, view, cancelable, canceledOnTouchOutside,
                cancelListener, null);
    }

    /** The builder of a dialog for the screen, shown by its show(). */
    public CommonDialog2 messageDialog(Activity activity) {
        // A new builder on each call, tied to this helper and the screen.
        return new CommonDialog2(this, activity);
    }

    public CommonDialog2 viewDialog(Activity activity) {
        return messageDialog(activity);
    }

    public CommonDialog2 with(Activity activity) {
        return messageDialog(activity);
    }

    public CommonDialog2 builder(Activity activity) {
        return messageDialog(activity);
    }

    public CommonDialog2 setActivity(Activity activity) {
        return messageDialog(activity);
    }

    public CommonDialog2 create(Activity activity) {
        return messageDialog(activity);
    }

    /** Shows a message dialog and hands it back, for the caller to set its cancel settings. */
    public AlertDialog createAlertDialog(Context context, CharSequence title, CharSequence leftText,
                                         CharSequence rightText, ButtonClickListener listener, CharSequence message) {
        // Any context that is not an activity becomes null, so nothing shows and null is returned;
        // the dialog shown is cancelable both ways and has no cancel listener.
        return showAlert(context instanceof Activity ? (Activity) context : null, title, leftText, rightText,
                listener, message, null, true, true, null, null);
    }

    public void showDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                           ButtonClickListener listener, CharSequence message, boolean cancelable,
                           boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                           AlertDialogBuilder builder) {
        showAlert(activity, title, leftText, rightText, listener, message, null, cancelable, canceledOnTouchOutside,
                cancelListener, builder);
    }

    public void show(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                     ButtonClickListener listener, CharSequence message, boolean cancelable,
                     boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                     AlertDialogBuilder builder) {
        showDialog(activity, title, leftText, rightText, listener, message, cancelable, canceledOnTouchOutside,
                cancelListener, builder);
    }

    /** As above; the two trailing flags of this form change nothing here, as a click always closes. */
    public void show(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                     ButtonClickListener listener, CharSequence message, boolean cancelable,
                     boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                     AlertDialogBuilder builder, boolean unused1, boolean unused2) {
        showDialog(activity, title, leftText, rightText, listener, message, cancelable, canceledOnTouchOutside,
                cancelListener, builder);
    }

    public void showDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                           ButtonClickListener listener, CharSequence message, boolean cancelable,
                           boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        showAlert(activity, title, leftText, rightText, listener, message, null, cancelable, canceledOnTouchOutside, cancelListener);
    }

    public void showDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                           ButtonClickListener listener, CharSequence message) {
        // Defaults: cancelable by back and by a touch outside, with no cancel listener.
        showAlert(activity, title, leftText, rightText, listener, message, null, true, true, null);
    }

    public void showDialog(Activity activity, CharSequence leftText, CharSequence rightText, ButtonClickListener listener, CharSequence message) {
        // The same defaults, with no title.
        showAlert(activity, null, leftText, rightText, listener, message, null, true, true, null);
    }

    public void show(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                     ButtonClickListener listener, CharSequence message) {
        showDialog(activity, title, leftText, rightText, listener, message);
    }

    public void show(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                     ButtonClickListener listener, CharSequence message, boolean cancelable,
                     boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        showDialog(activity, title, leftText, rightText, listener, message, cancelable, canceledOnTouchOutside, cancelListener);
    }

    public void showViewDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                               ButtonClickListener listener, View view) {
        // A view in place of the message, with the same defaults.
        showAlert(activity, title, leftText, rightText, listener, null, view, true, true, null);
    }

    private void showList(Activity activity, CharSequence title, List<? extends CharSequence> items, final OnItem onItem,
                          boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // A list takes the same slot as a message dialog, so any message dialog open before closes
        // here.
        dismissDialog();
        // A null item list shows nothing, after the old dialog has already closed.
        if (!usable(activity) || items == null) {
            return;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The platform builder takes an array; each click reports the item's index in the list.
        builder.setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                onItem.onItemClick(which);
            }
        });
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        // Stored in the shared slot, so dismissDialog and isDialogShowing cover list dialogs too.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Common shape for the three public listener types, so that showList needs only one form.
     */
    private interface OnItem {
        void onItemClick(int position);
    }

    public void showListDialog(Activity activity, CharSequence title, List<? extends CharSequence> items,
                               final ItemClickListener listener, DialogInterface.OnCancelListener cancelListener, ListOptions options) {
        showList(activity, title, items, new OnItem() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        }, options == null || options.isCancelable(), cancelListener);
    }

    /** A list dialog of any items, each shown as its text (a pair as its second part). */
    public void showList(Activity activity, CharSequence title, List<?> items, ItemClickListener listener,
                         DialogInterface.OnCancelListener cancelListener, ListOptions options) {
        List<String> texts = new java.util.ArrayList<>();
        for (Object item : items) {
            // String.valueOf gives each text, so a null item reads "null"; for example, Pair(3,
            // "Math") shows Math.
            texts.add(String.valueOf(item instanceof kotlin.Pair ? ((kotlin.Pair<?, ?>) item).getSecond() : item));
        }
        showListDialog(activity, title, texts, listener, cancelListener, options);
    }

    /** A list dialog; the three unused slots after the title are kept for the callers' form. */
    public void showListDialog(Activity activity, CharSequence title, Object unused1, Object unused2, Object unused3,
                               List<? extends CharSequence> items, final ListItemClickListener listener,
                               DialogInterface.OnCancelListener cancelListener) {
        // This form is always cancelable by back.
        showList(activity, title, items, new OnItem() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        }, true, cancelListener);
    }

    public void showListDialog(Activity activity, CharSequence title, Object unused1, Object unused2, Object unused3,
                               List<? extends CharSequence> items, ListItemClickListener listener) {
        // No cancel listener.
        showListDialog(activity, title, unused1, unused2, unused3, items, listener, null);
    }

    public void showListDialog(Activity activity, CharSequence title, Object unused1, Object unused2, Object unused3,
                               List<? extends CharSequence> items, final DialogItemClickListener listener,
                               DialogInterface.OnCancelListener cancelListener) {
        // Same as the form above, for the DialogItemClickListener type.
        showList(activity, title, items, new OnItem() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        }, true, cancelListener);
    }

    public boolean isShowing() {
        // True when either slot is showing, unlike isDialogShowing, which looks at the message
        // slot alone.
        return (dialog != null && dialog.isShowing()) || (waitingDialog != null && waitingDialog.isShowing());
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        dismissQuietly(dialog);
        // Cleared even when dismiss threw, so a later show starts from an empty slot.
        dialog = null;
    }

    private static void dismissQuietly(Dialog shown) {
        // A null dialog is skipped, so any dismiss call works with nothing open.
        if (shown != null) {
            try {
                shown.dismiss();
            } catch (RuntimeException e) {
                // The window is gone already with its activity.
            }
        }
    }

    /**
     * Like closeDialog, an alias of dismissDialog; neither touches the waiting dialog.
     */
    public void dismissViewDialog() {
        dismissDialog();
    }

    public void closeDialog() {
        dismissDialog();
    }

    /** Closes whatever this helper shows. */
    public void dismiss() {
        // Message slot first, then the waiting one; both end up null.
        dismissDialog();
        dismissWaitingDialog();
    }
}
