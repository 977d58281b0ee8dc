package com.dradenor.voice.audio_model;

import com.baidu.homework.common.utils.SharedPrefHelper;

/** The downloaded on-device models (ModelResRoot as JSON) and whether the on-device evaluator was used. */
public enum ModelPreference implements SharedPrefHelper.PreferenceKey {
    V1_VOICE_ZYB_ZH_RES(""),
    V1_VOICE_ZYB_EN_RES(""),
    V1_VOICE_NATIVE_USED(false);

    private final Object defaultValue;

    ModelPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }
}
