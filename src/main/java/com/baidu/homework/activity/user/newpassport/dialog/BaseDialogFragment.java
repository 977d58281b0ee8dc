/*
 * Base dialog fragment that gives subclasses a fixed lifecycle. onCreate sets a no-title style,
 * onViewCreated adjusts the dialog window through applyWindowParams and then calls initViews and
 * onViewInitialized, and onActivityCreated makes the fragment its own dialog's show listener.
 * onAttach keeps a weak reference to the host activity, which both dismiss methods check before
 * closing. show replaces any fragment under the same tag, and each overridden method first
 * consults PatchProxy.
 */
package com.baidu.homework.activity.user.newpassport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.usercenter.R;

import java.lang.ref.WeakReference;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * Weak, so the fragment does not keep the activity reachable. It is assigned only in onAttach,
     * and both dismiss methods dereference it, so they expect attach to have run.
     */
    private WeakReference<Activity> activityRef;

    @Override
    public void onAttach(Activity activity) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns here and none of the body below runs; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4034, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        activityRef = new WeakReference<>(activity);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4035, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_Dialog_NoTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4036, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The window is changed only when both the dialog and its window exist. applyWindowParams
        // edits lp in place, and setAttributes pushes the edited copy back to the window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            if (lp != null) {
                applyWindowParams(lp);
                getDialog().getWindow().setAttributes(lp);
            }
        }

        // Runs after the window parameters are applied; onViewInitialized is an empty hook that
        // subclasses can use once their views are bound.
        initViews(view);
        onViewInitialized();
    }

    public abstract void initViews(View view);



    public void onViewInitialized() {
    }

    /**
     * Default placement is centered and wrap-content in both directions. Overrides can call this
     * first and then replace only the values they need.
     */
    public void applyWindowParams(WindowManager.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4037, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Without this registration, the onShow callback on this fragment would never be
            // invoked.
            dialog.setOnShowListener(this);
        }

    }

    public void onReleaseResources() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The subclass cleanup hook runs after the framework's own onDestroy.
        onReleaseResources();
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 4040, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or destroyed manager makes show a silent no-op, so nothing is added.
        if (manager == null) {
            return;
        }

        if (manager.isDestroyed()) {
            return;
        }

        // Replace any fragment already shown under the same tag
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();

        if (fragment != null) {
            transaction.remove(fragment);
        }

        transaction.add(this, tag);
        // The transaction is only scheduled, and state loss is allowed, so calling show after the
        // activity saved its state does not throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4041, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (getDialog() == null) {
            return;
        }
        if (activityRef.get() != null) {
            // Both dismiss paths end in dismissAllowingStateLoss. Nothing happens when there is no
            // dialog or the activity reference has been cleared.
            super.dismissAllowingStateLoss();
        }
    }


    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getDialog() == null) {
            return;
        }

        if (activityRef.get() != null) {
            super.dismissAllowingStateLoss();
        }
    }
}
