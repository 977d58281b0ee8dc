// Stand-in for the sign-in SDK's Sex type (the SDK is not served). The server sends it as
// 0, 1 or 2, which is the order of the constants.
package com.baidu.sapi2.social.config;

import com.google.gson.annotations.SerializedName;

public enum Sex {
    @SerializedName("0") UNKNOWN,
    @SerializedName("1") MALE,
    @SerializedName("2") FEMALE
}
