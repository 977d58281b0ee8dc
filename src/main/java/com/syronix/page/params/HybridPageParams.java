package com.syronix.page.params;

import android.content.Intent;

import com.syronix.page.model.PageParams;

/**
 * The parameters of a hybrid page, read from the intent that opens it: the url it was given
 * (inputUrl, which the page then loads), inline html, a POST body and the orientation.
 * Subclasses read their own extras and url parameters on top.
 */
public class HybridPageParams extends PageParams {
    public String inputUrl;
    /** 1 shows the page in landscape. */
    public int isLandscape;
    public int landscapeType;
    public boolean stayApp;
    public int useHybridCoreActionSwitch;

    /** Reads the extras that the intent carries, keeping the values already set for those it lacks. */
    public void parseIntentData(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("url")) {
            inputUrl = intent.getStringExtra("url");
        }
        if (intent.hasExtra("inputHtml")) {
            inputHtml = intent.getStringExtra("inputHtml");
        }
        isLandscape = intent.getIntExtra("isLandscape", isLandscape);
        landscapeType = intent.getIntExtra("landscapeType", landscapeType);
        postFunction = intent.getIntExtra("postFunction", postFunction);
        if (intent.hasExtra("postParam")) {
            postParam = intent.getStringExtra("postParam");
        }
        parseInputUrlParams();
    }

    /** The page loads the url it was given. */
    public void parseInputUrlParams() {
        sourceUrl = inputUrl;
    }
}
