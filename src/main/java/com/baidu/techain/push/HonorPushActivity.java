/*
 * Handles a tap on a Honor push notification. After a package certificate check, it takes the text
 * after honor_param in the launching URI and forwards it as an onNotificationClicked event with
 * type 5. The activity shows nothing and finishes on every path, including after any exception.
 */
package com.baidu.techain.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.techain.ac.TH;
import com.baidu.techain.common.CommonUtils;
import com.baidu.techain.diag.DebugFlags;
import com.baidu.techain.logging.Logger;

public class HonorPushActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String[] pkgCertInfo = CommonUtils.getPackageCertInfo(this);
            // Processing goes ahead when the first cert-info entry is empty, or when verification
            // passes. Otherwise control falls through to finish() without sending an event.
            if (TextUtils.isEmpty(pkgCertInfo[0]) || CommonUtils.verifyPackageCert(this, pkgCertInfo)) {
                Intent intent = getIntent();
                if (intent == null) {
                    finish();
                    return;
                }
                Uri uri = intent.getData();
                if (uri != null) {
                    String uriStr = uri.toString();
                    if (uriStr.contains("honor_param")) {
                        int index = uriStr.indexOf("honor_param");
                        String honorParam = uriStr.substring(index + "honor_param".length() + 1);
                        if (!TextUtils.isEmpty(honorParam)) {
                            if (TH.sDebug) {
                                Logger.debug("HonorPushActivity onNotificationClicked");
                            }
                            Intent eventIntent = new Intent();
                            eventIntent.putExtra("type", 5);
                            eventIntent.putExtra("content", honorParam);
                            CommonUtils.notifyPushEvent(getApplicationContext(),
                                    "onNotificationClicked",
                                    eventIntent);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            int unused = DebugFlags.level;
        }
        finish();
    }
}
