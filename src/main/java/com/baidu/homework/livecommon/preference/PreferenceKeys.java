package com.baidu.homework.livecommon.preference;

/** Keys of the eye-protection settings, stored in the app's common storage by name. */
public enum PreferenceKeys {
    IS_EYE_PROTECTION_MODE,
    IS_EYE_PROTECTION_MODE_AUTO_OPEN_NIGHTTIME,
    KEY_EYE_PROTECTION_MODE_NIGHT_AUTO,
    KEY_EYE_PROTECT_MODE_FIRST_ENTER
}
