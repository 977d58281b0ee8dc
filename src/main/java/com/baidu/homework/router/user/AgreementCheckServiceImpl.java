package com.baidu.homework.router.user;

import android.app.Activity;
import android.widget.CheckBox;

import com.baidu.homework.activity.user.livecommon.service.AgreementCheckService;

/**
 * Keeps whether the agreement was ticked while the app runs, so that the next login screen opens
 * with the box as the user left it.
 */
public class AgreementCheckServiceImpl implements AgreementCheckService {
    private boolean checked;

    @Override
    public void bindAgreementCheckBox(Activity activity, CheckBox checkBox) {
        if (checkBox == null) {
            return;
        }
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener((button, isChecked) -> checked = isChecked);
    }
}
