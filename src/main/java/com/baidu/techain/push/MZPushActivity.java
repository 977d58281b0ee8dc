/*
 * Handles a tap on a Meizu push notification. It reads the action, msg_type, id and msg_id extras
 * from the launching intent, rebuilds them as one JSON object and forwards its text as an
 * onNotificationClicked event with type 2. The certificate check works as in the Xiaomi activity,
 * and the activity finishes on every path.
 */
package com.baidu.techain.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.techain.ac.TH;
import com.baidu.techain.common.CommonUtils;
import com.baidu.techain.logging.Logger;

import org.json.JSONObject;

public class MZPushActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String[] pkgCertInfo = CommonUtils.getPackageCertInfo(this);
            if (!TextUtils.isEmpty(pkgCertInfo[0])) {
                if (!CommonUtils.verifyPackageCert(this, pkgCertInfo)) {
                    finish();
                    return;
                }
            }
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getStringExtra("action");
                String msgType = intent.getStringExtra("msg_type");
                String pushId = intent.getStringExtra("id");
                String msgId = intent.getStringExtra("msg_id");
                JSONObject jo = new JSONObject();
                // The action extra must itself be JSON object text. If it is missing or malformed,
                // this throws, the catch swallows the error, and no event is sent.
                jo.put("action", new JSONObject(action));
                // JSONObject.put with a null value removes the key, so any absent msg_id, msg_type
                // or id extra is simply left out of the content.
                jo.put("msg_id", msgId);
                jo.put("msg_type", msgType);
                jo.put("id", pushId);
                String rel = jo.toString();
                if (!TextUtils.isEmpty(rel)) {
                    if (TH.sDebug) {
                        Logger.debug("MZPushActivity onNotificationClicked");
                    }
                    Intent eventIntent = new Intent();
                    //2 表示魅族
                    eventIntent.putExtra("type", 2);
                    eventIntent.putExtra("content", rel);
                    CommonUtils.notifyPushEvent(getApplicationContext(),
                            "onNotificationClicked",
                            eventIntent);
                }
            }
        } catch (Throwable e) {

        }
        finish();
    }
}
