package com.syronix.page.provider;

import com.syronix.page.PageContext;

/** Logs a hybrid page's visit: the page is logged when it is bound and when it is let go. */
public interface NlogProvider {
    void bind(PageContext pageContext);

    void unbind();
}
