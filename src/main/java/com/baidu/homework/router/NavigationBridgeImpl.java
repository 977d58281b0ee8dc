package com.baidu.homework.router;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.appupdate.dialog.AppUpdateManager;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.livecommon.AppVersion;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.api.page.PageIntentFactory;
import com.syronix.services.api.page.PageType;
import com.syronix.services.provider.ServiceProvider;

/**
 * Shows the update that the server last offered for a place of the app ("index", "new_index",
 * "enterClass"), after its upgrade info was requested, and opens the main page.
 */
public class NavigationBridgeImpl implements NavigationBridge {

    /** False, and nothing shown, when the fragment is no longer on screen. */
    @Override
    public boolean navigateFragment(Fragment fragment, String pageType, String from) {
        if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
            return false;
        }
        return navigate(pageType, from);
    }

    /** True when an update is offered for the place and its dialog is shown. */
    @Override
    public boolean navigate(String pageType, String from) {
        AppUpdateStoreItem item = AppUpdateStoreInfo.getInstance().getUpdateInfo(pageType);
        if (item == null || item.needUpdate == 0 || AppVersion.getTopActivity() == null) {
            return false;
        }
        AppUpdateManager.showUpdateDialog(item, from);
        return true;
    }

    /** Whether a page lies below the one on top. */
    @Override
    public boolean canGoBack() {
        Activity top = AppVersion.getTopActivity();
        return top != null && !top.isTaskRoot();
    }

    /**
     * Opens the main page over the pages above it; tasktop makes it the root of a fresh task.
     * finish closes the page that opens it.
     */
    @Override
    public void openMain(Activity from, boolean finish, boolean tasktop) {
        Intent intent = ServiceProvider.getService(PageIntentFactory.class).createIntent(PageType.INDEX_ACTIVITY, null);
        if (from == null || intent == null) {
            return;
        }
        if (tasktop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        from.startActivity(intent);
        if (finish) {
            from.finish();
        }
    }
}
