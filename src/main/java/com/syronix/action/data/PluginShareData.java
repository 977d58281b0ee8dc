/*
 * Serializable set of share parameters covering channels, style, text, links, images and a mini
 * program target. The title and url defaults are read through AppContextHolder when each instance
 * is built, so the application must already be available. Every other string starts out empty.
 */
package com.syronix.action.data;

import com.baidu.homework.base.AppContextHolder;
import com.syronix.plugin.R;

import java.io.Serializable;
import java.util.List;

public class PluginShareData implements Serializable {
    public List<Long> channelArray;
    public long style;
    public String title = AppContextHolder.getAppName();
    public String content = "";
    public String url = AppContextHolder.getApplication().getString(R.string.common_share_yingyongbao);
    public String imgUrl = "";
    public String origin = "";
    public String icon = "";
    public String imgBase64 = "";
    public String fileExtension = "";
    public long shotScreen;
    /**
     * Starts at -1 unless the caller sets it.
     */
    public long directChannel = -1;
    public String miniProgramId = "";
    public String miniProgramPath = "";
    public String contentWeiBo = "";
    public String contentWeibo = "";
}
