package com.syronix.page.model;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of a hybrid page, read from the intent that opens it: the url it was given
 * (inputUrl, which the page then loads), inline html, a POST body, the orientation, the title bar,
 * the back behaviour and the dialog that asks before the page is left. Subclasses read their own
 * extras and url parameters on top.
 */
public class HybridParamsInfo extends ParamsInfo {
    public String inputUrl;
    /** The zyb: route that the page was opened by, when it was opened by one. */
    public String mRouterScheme;
    public boolean stayApp;
    public int useHybridCoreActionSwitch;
    /** False when the intent asks to hide the title bar (hideNav 1). */
    public boolean isShowTitleBar = true;
    public boolean isHideStatus;
    public String staticTitle;
    public boolean forbidBack;
    /** Whether the page is closed instead of going back in its history. */
    public boolean isFinish;
    public boolean isX5Kit;
    /** Whether the page may call none of the native actions but those of whiteListBanAllAction. */
    public boolean isBanAllHybridActionFlag;
    public List<String> whiteListBanAllAction = new ArrayList<>();
    /** Whether the page was opened from a click on the home screen. */
    public boolean isHomeClick;
    public String dialogTitle;
    public String dialogSubTitle;
    public String dialogPositiveText;
    public String dialogNegativeText;
    /** Which button of the exit dialog leaves the page: 0 the positive one, 1 the negative one. */
    public int closeBtn;

    /** The parameters of a page that shows the given url. */
    public static HybridParamsInfo buildHybridParamsInfo(String url) {
        HybridParamsInfo info = new HybridParamsInfo();
        info.inputUrl = url;
        info.parseInputUrlParams();
        return info;
    }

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
        mStabarFull = intent.getIntExtra("staBarFull", mStabarFull);
        postFunction = intent.getIntExtra("postFunction", postFunction);
        if (intent.hasExtra("postParam")) {
            postParam = intent.getStringExtra("postParam");
        }
        if (intent.hasExtra("hideNav")) {
            // An intent builder gives hideNav as a number, a link's parameter as text.
            isShowTitleBar = intent.getIntExtra("hideNav", 0) != 1 && !"1".equals(intent.getStringExtra("hideNav"));
        }
        isHideStatus = intent.getIntExtra("hideStatus", isHideStatus ? 1 : 0) == 1;
        if (intent.hasExtra("staticTitle")) {
            staticTitle = intent.getStringExtra("staticTitle");
        }
        forbidBack = intent.getBooleanExtra("forbidBack", forbidBack);
        isFinish = intent.getBooleanExtra("isFinish", isFinish);
        isHomeClick = intent.getBooleanExtra("isHomeClick", isHomeClick);
        dialogTitle = intent.hasExtra("dialogTitle") ? intent.getStringExtra("dialogTitle") : dialogTitle;
        dialogSubTitle = intent.hasExtra("dialogSubTitle") ? intent.getStringExtra("dialogSubTitle") : dialogSubTitle;
        dialogPositiveText = intent.hasExtra("dialogPositiveText") ? intent.getStringExtra("dialogPositiveText") : dialogPositiveText;
        dialogNegativeText = intent.hasExtra("dialogNegativeText") ? intent.getStringExtra("dialogNegativeText") : dialogNegativeText;
        closeBtn = intent.getIntExtra("dialogCloseBtn", closeBtn);
        parseInputUrlParams();
    }

    /** The page loads the url it was given; a zyb: route is kept as the page's route. */
    public void parseInputUrlParams() {
        sourceUrl = inputUrl;
        if (!TextUtils.isEmpty(inputUrl) && inputUrl.startsWith("zyb:")) {
            mRouterScheme = inputUrl;
        }
    }
}
