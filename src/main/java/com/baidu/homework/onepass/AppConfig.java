package com.baidu.homework.onepass;

import com.syronix.airclass.R;

/**
 * The rows of the settings screen, by the string that names each row, in the order they show:
 * the full list for a signed-in user (account rows first), the reduced one otherwise.
 */
public class AppConfig {

    public static final int[] settingItems = {
            R.string.account_safe_modify_phone,
            R.string.user_account_modify_password,
            R.string.user_account_pay_method,
            R.string.user_eye_protection,
            R.string.user_course_recommend,
            R.string.user_msg_push,
            R.string.user_check_version,
            R.string.user_evaluation,
            R.string.user_protocol,
            R.string.user_privacy_setting,
            R.string.user_info_gather,
            R.string.user_info_third_share,
            R.string.user_logcat_cache,
            R.string.user_repair_tools,
            R.string.user_cancel_user,
    };

    public static final int[] reducedSettingItems = {
            R.string.user_eye_protection,
            R.string.user_msg_push,
            R.string.user_check_version,
            R.string.user_evaluation,
            R.string.user_protocol,
            R.string.user_privacy_setting,
            R.string.user_logcat_cache,
            R.string.user_repair_tools,
    };

    private AppConfig() {
    }
}
