/*
 * Contract for an indexed list: title, count, per-index text and label with extra data, mode and
 * tag setters, page or URL opening, and view creation.
 */
package com.syronix.services.api.usercenter;

import android.app.Activity;
import android.content.Context;

public interface UserCenter {

    public String getTitle();

    public String getText(Context context, int index, Object data);

    public String getLabel(Context context, int index, Object data);

    public void setMode(int mode);

    public void setTag(String tag);

    public void openPage(Activity context, String from, int index);

    public void openUrl(String url);

    public int getCount();

    public Object createView(Context context, boolean mainMode);

}
