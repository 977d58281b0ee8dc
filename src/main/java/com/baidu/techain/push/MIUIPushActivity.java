/*
 * Handles a tap on a Xiaomi push notification. It forwards the text after xiaomi_param in the
 * launching URI as an onNotificationClicked event with type 1, then finishes. Certificate
 * verification runs only when the first cert-info entry is non-empty, and a failed check finishes
 * the activity early without sending anything.
 */
package com.baidu.techain.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.techain.ac.TH;
import com.baidu.techain.common.CommonUtils;
import com.baidu.techain.logging.Logger;

public class MIUIPushActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String[] strs = CommonUtils.getPackageCertInfo(this);
            // An empty first entry skips verification entirely. A non-empty entry must verify
            // before the intent is read.
            if (!TextUtils.isEmpty(strs[0])) {
                if (!CommonUtils.verifyPackageCert(this, strs)) {
                    finish();
                    return;
                }
            }
            Intent in = getIntent();
            if (in != null) {
                Uri uri = in.getData();
                if (uri != null) {
                    String uriStr = uri.toString();
                    if (uriStr.contains("xiaomi_param")) {
                        int index = uriStr.indexOf("xiaomi_param");
                        // The +1 skips the separator after xiaomi_param, so a URI ending in
                        // ?xiaomi_param=abc gives abc. A URI that ends right at xiaomi_param makes
                        // substring throw, and the empty catch swallows it.
                        String miPushParam = uriStr.substring(index + "xiaomi_param".length() + 1);
                        if (!TextUtils.isEmpty(miPushParam)) {
                            if (TH.sDebug) {
                                Logger.debug("MIUIPushActivity onNotificationClicked");
                            }
                            Intent intent = new Intent();
                            //1表示小米
                            intent.putExtra("type", 1);
                            intent.putExtra("content", miPushParam);
                            CommonUtils.notifyPushEvent(getApplicationContext(),
                                    "onNotificationClicked",
                                    intent);
                        }
                    }
                }
            }

        } catch (Throwable e) {

        }
        // Reached after a normal run and after any swallowed exception, so the activity never
        // stays open.
        finish();
    }
}
