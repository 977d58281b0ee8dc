package com.syronix.export;

/** Rewrites a routed page url before the page gets it. */
public interface UrlRewriter {
    String rewrite(String url);
}
