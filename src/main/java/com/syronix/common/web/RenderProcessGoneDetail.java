package com.syronix.common.web;

/** Tells whether a page's render process crashed or was killed by the system. */
public interface RenderProcessGoneDetail {
    boolean didCrash();

    int rendererPriorityAtExit();
}
