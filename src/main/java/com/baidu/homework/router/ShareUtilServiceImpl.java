/*
 * Runs a general share through ShareHelper. shareContent copies every argument into a
 * ShareBuilder, sets the SHARE_NG share type and an adapter listener, then calls share with
 * autoInsertSid. For each event, the adapter first lets ShareListenerAdapter handle it, then maps
 * the ShareHelper.SharePlatform to a ShareListener.ShareChannel through convertChannel and
 * forwards the event to the caller's listener if one was given.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.utils.ShareHelper;
import com.baidu.homework.livecommon.util.ShareListener;
import com.baidu.homework.router.service.ShareUtilService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@Deprecated
@Route(path = "/service/ShareUtilService")
public class ShareUtilServiceImpl implements ShareUtilService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void shareContent(Activity host, String title, String content, String link, String imageUrl, String iconUrl, int style, String source, String extra, boolean autoInsertSid, final ShareListener listener, List<Integer> channels) {
        if (PatchProxy.proxy(new Object[]{host, title, content, link, imageUrl, iconUrl, Integer.valueOf(style), source, extra, Byte.valueOf(autoInsertSid ? (byte) 1 : (byte) 0), listener, channels}, this, changeQuickRedirect, false, 15628, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Boolean.TYPE, ShareListener.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh ShareHelper and builder are created per call, so no share state is kept between
        // calls.
        ShareHelper shareHelper = new ShareHelper();
        ShareHelper.ShareBuilder shareBuilder = new ShareHelper.ShareBuilder();
        shareBuilder.setActivity(host).setTitle(title).setContent(content).setLink(link).setImageUrl(imageUrl).setIconUrl(iconUrl).setStyle(style).setSource(source).setExtra(extra).setChannels(channels).setShareType(ShareHelper.ShareType.SHARE_NG).setListener(new ShareHelper.ShareListenerAdapter() { // from class: com.baidu.homework.router.ShareUtilServiceImpl.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // com.baidu.homework.common.utils.ShareHelper.ShareListenerAdapter
            public void onShareSuccess(ShareHelper.SharePlatform sharePlatform) {
                if (PatchProxy.proxy(new Object[]{sharePlatform}, this, changeQuickRedirect, false, 15638, new Class[]{ShareHelper.SharePlatform.class}, Void.TYPE).isSupported) {
                    return;
                }
                // super runs first, so the adapter's own handling happens before the caller hears
                // of the event; the same order holds in the other three callbacks.
                super.onShareSuccess(sharePlatform);
                ShareListener shareListener = listener;
                if (shareListener != null) {
                    shareListener.onShareSuccess(ShareUtilServiceImpl.convertChannel(sharePlatform));
                }
            }

            @Override
            // com.baidu.homework.common.utils.ShareHelper.ShareListenerAdapter
            public void onShareChannelClick(ShareHelper.SharePlatform sharePlatform) {
                if (PatchProxy.proxy(new Object[]{sharePlatform}, this, changeQuickRedirect, false, 15639, new Class[]{ShareHelper.SharePlatform.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShareChannelClick(sharePlatform);
                ShareListener shareListener = listener;
                if (shareListener != null) {
                    shareListener.onShareChannelClick(ShareUtilServiceImpl.convertChannel(sharePlatform));
                }
            }

            @Override
            // com.baidu.homework.common.utils.ShareHelper.ShareListenerAdapter
            public void onShareCancel(ShareHelper.SharePlatform sharePlatform) {
                if (PatchProxy.proxy(new Object[]{sharePlatform}, this, changeQuickRedirect, false, 15640, new Class[]{ShareHelper.SharePlatform.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShareCancel(sharePlatform);
                ShareListener shareListener = listener;
                if (shareListener != null) {
                    shareListener.onShareCancel(ShareUtilServiceImpl.convertChannel(sharePlatform));
                }
            }

            @Override
            // com.baidu.homework.common.utils.ShareHelper.ShareListenerAdapter
            public void onShareFail(ShareHelper.SharePlatform sharePlatform, int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{sharePlatform, new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 15641, new Class[]{ShareHelper.SharePlatform.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShareFail(sharePlatform, errCode, errMsg);
                ShareListener shareListener = listener;
                if (shareListener != null) {
                    // errCode and errMsg pass through unchanged; only the platform is converted.
                    shareListener.onShareFail(ShareUtilServiceImpl.convertChannel(sharePlatform), errCode, errMsg);
                }
            }
        });
        // autoInsertSid goes to share rather than to the builder, and the listener set above is
        // the only path by which results come back.
        shareHelper.share(shareBuilder, autoInsertSid);
    }

    /**
     * Maps a ShareHelper platform to the ShareListener channel of the same name for QQ_CIRCLE,
     * WEIXIN_FRIEND, WEIXIN_CIRCLE, WEIBO and QRCODE. Example: WEIBO returns WEIBO at once, while
     * any platform without a case leaves shareChannel at its QQ_FRIEND default and returns that.
     */
    public static ShareListener.ShareChannel convertChannel(ShareHelper.SharePlatform sharePlatform) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sharePlatform}, null, changeQuickRedirect, true, 15629, new Class[]{ShareHelper.SharePlatform.class}, ShareListener.ShareChannel.class);
        if (proxy.isSupported) {
            return (ShareListener.ShareChannel) proxy.result;
        }
        // Default returned for any platform that has no case of its own in the switch.
        ShareListener.ShareChannel shareChannel = ShareListener.ShareChannel.QQ_FRIEND;
        switch (sharePlatform) {
            case QQ_CIRCLE:
                shareChannel = ShareListener.ShareChannel.QQ_CIRCLE;
                break;
            case WEIXIN_FRIEND:
                shareChannel = ShareListener.ShareChannel.WEIXIN_FRIEND;
                break;
            case WEIXIN_CIRCLE:
                return ShareListener.ShareChannel.WEIXIN_CIRCLE;
            case WEIBO:
                return ShareListener.ShareChannel.WEIBO;
            case QRCODE:
                return ShareListener.ShareChannel.QRCODE;
        }
        return shareChannel;
    }
}
