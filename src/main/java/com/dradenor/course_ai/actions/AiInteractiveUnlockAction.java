/*
 * Unlocks an interaction in the course directory by its interactId. AiDirectoryManager builds the
 * updated catalogue list, which is published to the activity's AiViewModel LiveData for its
 * observers. AISignalDirectoryManager then records the unlock too. A null activity makes the
 * request a no-op.
 */
package com.dradenor.course_ai.actions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.dradenor.annotation.FeAction;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.course_ai.signal.AiDirectoryManager;
import com.dradenor.course_ai.signal.AiViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@FeAction(name = "aiInteractiveUnlock")
public final class AiInteractiveUnlockAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Logger logger = new Logger("AiInteractiveUnlockAction", true);

    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (!PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 35107, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(params, "params");
            if (activity != null) {
                // optLong returns 0 when the key is missing or not a number, and 0 is still used
                // as the id.
                long interactId = params.optLong("interactId");
                this.logger.d("onAction", "aiInteractiveUnlockAction interactId:" + interactId);
                List<LiveAiRoomInfo.VideoDirectoryItem> catalogues = AiDirectoryManager.INSTANCE.unLockCatalogueList(interactId);
                // The cast requires the activity to be a FragmentActivity, or a ClassCastException
                // is thrown. LiveData.setValue must be called on the main thread.
                AiViewModel.Companion.get((FragmentActivity) activity).getDirectoryListLiveData().setValue(catalogues);
                // Runs after the directory list has been published, so observers see the new list
                // before this second manager is told.
                AISignalDirectoryManager.INSTANCE.unLockInteract(interactId);
            }
        }
    }
}
