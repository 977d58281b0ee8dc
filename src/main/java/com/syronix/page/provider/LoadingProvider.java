package com.syronix.page.provider;

import com.syronix.page.PageContext;

/** The views that a hybrid page shows in the web view's place while it loads or after it failed. */
public interface LoadingProvider {
    void bind(PageContext pageContext);

    void unbind();

    void showLoadingView();

    void showMainView();

    void showNoNetworkView();

    void showLoadingErrorRetry();
}
