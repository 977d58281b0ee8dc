package com.work.debugplugin.config.business;

import android.view.View;

/**
 * The host's own switches for the debug panel's business tab: the view that the tab shows.
 */
public interface BusinessInfo {
    View getBusinessView();
}
