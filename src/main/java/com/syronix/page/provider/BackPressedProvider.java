package com.syronix.page.provider;

import com.syronix.page.PageContext;

/** What the back key does on a hybrid page. */
public interface BackPressedProvider {
    void bind(PageContext pageContext);

    void unbind();

    void onBackPressed();
}
