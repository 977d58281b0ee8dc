// Stand-in for the sign-in SDK's Sex type (the SDK is not served). The server sends it as
// 0, 1 or 2, which is the order of the constants.
package com.baidu.sapi2.social.config;

import com.google.gson.annotations.SerializedName;

public enum Sex {
    @SerializedName("0") UNKNOWN,
    @SerializedName("1") MALE,
    @SerializedName("2") FEMALE;

    /** Its number on the profile screens' gender list and in the sex update request: male, female, unknown. */
    public int getSexType() {
        return this == MALE ? 0 : this == FEMALE ? 1 : 2;
    }

    /** The sex of a number of {@link #getSexType}; any other number is UNKNOWN. */
    public static Sex getSex(int sexType) {
        return sexType == 0 ? MALE : sexType == 1 ? FEMALE : UNKNOWN;
    }
}
