package com.syronix.page.provider;

import com.syronix.page.component.BasePage;
import com.syronix.page.component.HybridPage;
import com.syronix.page.component.SwitchViewBase;

/**
 * The parts of a plain hybrid page: loading and error views in the web view's place, back goes
 * back in the page's history, and the visit is logged.
 */
public class DefaultProviderFactory extends ProviderFactory {
    @Override
    public LoadingProvider createLoadingProvider() {
        return new SwitchViewBase();
    }

    @Override
    public BackPressedProvider createBackPressedProvider() {
        return new BasePage();
    }

    @Override
    public NlogProvider createNlogProvider() {
        return new HybridPage();
    }
}
