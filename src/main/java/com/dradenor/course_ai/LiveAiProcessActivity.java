/*
 * Opens the AI lesson room as an activity under the aiLivePage feature flag and stops the live
 * process once the activity finishes for good. createIntent supplies the course and lesson ids as
 * long extras.
 */
package com.dradenor.course_ai;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.annotations.FeatureFlag;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;

@FeatureFlag(name = "aiLivePage", exclusive = true)
public class LiveAiProcessActivity extends LiveAiActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * courseId and lessonId are stored as longs, so readers must use getLongExtra.
     * INPUT_NEED_LANDSCAPE is always true.
     */
    public static Intent createIntent(Context context, long courseId, long lessonId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 35098, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, LiveAiProcessActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        return intent;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // isFinishing is false when the activity is destroyed only to be recreated, such as on a
        // configuration change. The live process therefore survives recreation and stops only on a
        // real finish.
        if (isFinishing()) {
            ServiceManager.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
        }
    }


}
