package com.syronix.page.provider;

import com.syronix.page.PageContext;

/**
 * Makes the parts of a hybrid page once each, on first use, and binds them to the page's web view:
 * a part first asked for after the page was bound is bound as it is made, so it can use what the
 * screen set up after binding. A screen chooses its own parts by overriding the create methods.
 */
public abstract class ProviderFactory {
    private LoadingProvider loadingProvider;
    private BackPressedProvider backPressedProvider;
    private NlogProvider nlogProvider;
    private PageContext pageContext;

    public abstract LoadingProvider createLoadingProvider();

    public abstract BackPressedProvider createBackPressedProvider();

    public abstract NlogProvider createNlogProvider();

    public LoadingProvider getLoadingProvider() {
        if (loadingProvider == null) {
            loadingProvider = createLoadingProvider();
            if (pageContext != null) {
                loadingProvider.bind(pageContext);
            }
        }
        return loadingProvider;
    }

    public BackPressedProvider getBackPressedProvider() {
        if (backPressedProvider == null) {
            backPressedProvider = createBackPressedProvider();
            if (pageContext != null) {
                backPressedProvider.bind(pageContext);
            }
        }
        return backPressedProvider;
    }

    public NlogProvider getNlogProvider() {
        if (nlogProvider == null) {
            nlogProvider = createNlogProvider();
            if (pageContext != null) {
                nlogProvider.bind(pageContext);
            }
        }
        return nlogProvider;
    }

    /** Binds the page's parts to its current web view; the log part is made at once. */
    public void bind(PageContext context) {
        pageContext = context;
        if (loadingProvider != null) {
            loadingProvider.bind(context);
        }
        if (backPressedProvider != null) {
            backPressedProvider.bind(context);
        }
        if (nlogProvider != null) {
            nlogProvider.bind(context);
        } else {
            getNlogProvider();
        }
    }

    public void unbind() {
        pageContext = null;
        if (loadingProvider != null) {
            loadingProvider.unbind();
        }
        if (backPressedProvider != null) {
            backPressedProvider.unbind();
        }
        if (nlogProvider != null) {
            nlogProvider.unbind();
        }
    }
}
