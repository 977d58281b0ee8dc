package com.syronix.page.model;

import com.syronix.action.core.CoreShareWebAction;

import java.io.Serializable;

/**
 * What a hybrid page loads (a URL, posted or not, or inline HTML) and which share its title bar
 * offers.
 */
public class PageParams implements Serializable {
    public String sourceUrl;
    /** 1 posts postParam to sourceUrl instead of loading it. */
    public int postFunction;
    public String postParam;
    public String inputHtml;
    public boolean isShowShare;
    public boolean isShowNewShare;
    public CoreShareWebAction.CommonShareBean newShareBean;
    public ShareInfo shareInfo;

    /** A share that the page's parameters set up; the share callback reads it as it is. */
    public static class ShareInfo implements Serializable {
    }
}
