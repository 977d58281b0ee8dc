package com.syronix.page.component;

import com.syronix.arc.gate.Arc;
import com.syronix.page.PageContext;
import com.syronix.page.provider.NlogProvider;

/** The logging part of a hybrid page: it logs the page's url when bound and when let go. */
public class HybridPage extends BasePage implements NlogProvider {
    @Override
    public void bind(PageContext pageContext) {
        super.bind(pageContext);
        log("page bind");
    }

    @Override
    public void unbind() {
        log("page unbind");
        super.unbind();
    }

    private void log(String what) {
        String url = hybridParamsInfo == null ? "" : hybridParamsInfo.sourceUrl;
        Arc.writeLogWithType("hall", 2, "zbapp_hybrid_page", what + " " + url, "nlog", getClass().getSimpleName(), "");
    }
}
