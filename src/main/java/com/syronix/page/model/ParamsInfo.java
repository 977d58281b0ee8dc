package com.syronix.page.model;

/**
 * The screen settings of a page: its orientation and whether its content reaches under the status
 * bar. HybridParamsInfo reads them from the intent that opens the page.
 */
public class ParamsInfo extends PageParams {
    /** 1 shows the page in landscape. */
    public int isLandscape;
    /** 1 turns the page to the right-hand landscape. */
    public int landscapeType;
    /** 1 lets the page's content reach under the status bar. */
    public int mStabarFull;
}
