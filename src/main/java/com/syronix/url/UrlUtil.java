package com.syronix.url;

import com.syronix.export.ExportProvider;
import com.syronix.export.UrlRewriter;

/** Readies a page url for loading: the app's url rewriter, where one is set, has its say. */
public final class UrlUtil {
    private UrlUtil() {
    }

    public static String processUrl(String url) {
        UrlRewriter rewriter = ExportProvider.getInstance().getUrlRewriter();
        return rewriter == null ? url : rewriter.rewrite(url);
    }
}
