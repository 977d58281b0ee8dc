package com.baidu.homework.activity.user.livecommon.service;

import android.app.Activity;
import android.widget.CheckBox;

/** The user's answer to the agreement check box, shared by the login screens. */
public interface AgreementCheckService {
    /** Shows the answer given so far on the box and keeps each change of it. */
    void bindAgreementCheckBox(Activity activity, CheckBox checkBox);
}
