/*
 * Declares how a PageParams is loaded into a cached hybrid web view.
 */
package com.syronix.page;

import com.syronix.page.model.PageParams;
import com.syronix.widget.CacheHybridWebView;

public interface WebContentLoader {
    void loadContent(PageParams params, CacheHybridWebView cacheHybridWebView);
}
