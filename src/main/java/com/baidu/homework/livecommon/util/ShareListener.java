package com.baidu.homework.livecommon.util;

/** Hears how a share goes, by the channel that the user picked. */
public interface ShareListener {
    enum ShareChannel {
        QQ_FRIEND, QQ_CIRCLE, WEIXIN_FRIEND, WEIXIN_CIRCLE, WEIBO, QRCODE
    }

    void onShareChannelClick(ShareChannel channel);

    void onShareSuccess(ShareChannel channel);

    void onShareCancel(ShareChannel channel);

    void onShareFail(ShareChannel channel, int errCode, String errMsg);
}
