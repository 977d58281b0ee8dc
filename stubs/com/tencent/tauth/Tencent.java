// Stand-in for the QQ sign-in/share SDK (com.tencent.tauth), which no registry serves. No sign-in
// service runs: no QQ request is ever started, so no activity result belongs to it.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
