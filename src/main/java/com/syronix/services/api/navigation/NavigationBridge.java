/*
 * Navigation contract: open a page type from a source, optionally into a fragment, check back
 * navigation, and open the main screen.
 */
package com.syronix.services.api.navigation;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface NavigationBridge {
    boolean navigateFragment(Fragment fragment, String pageType, String from);
    boolean navigate(String pageType, String from);

    boolean canGoBack();

    void openMain(Activity from, boolean finish, boolean tasktop);
}
