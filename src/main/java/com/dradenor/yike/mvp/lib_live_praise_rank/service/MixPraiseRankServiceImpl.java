/*
 * Routed service that parses a JSON string into an LcsModel and passes it, with the caller's
 * source, timing, turn count and screen width, to one CommonPraiseRankPlugin created lazily on the
 * first invokeService call; init does nothing.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.service;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMixPraiseRankService;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.lib_live_praise_rank.plugin.CommonPraiseRankPlugin;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IMixPraiseRankService")
public class MixPraiseRankServiceImpl implements IMixPraiseRankService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger L = new Logger("MixPraiseRankServiceImpl", true);
    /**
     * Held for the service's lifetime, so every later call feeds the same plugin.
     */
    CommonPraiseRankPlugin mRankPlugin;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity mActivity, int source, String data, long intervalMS, long delayTime, int turnsNum, int screenW) {
        // When the Robust patch proxy reports a replacement for this method, the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{mActivity, new Integer(source), data, new Long(intervalMS), new Long(delayTime), new Integer(turnsNum), new Integer(screenW)}, this, changeQuickRedirect, false, 46767, new Class[]{Activity.class, Integer.TYPE, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mRankPlugin == null) {
                // Built with the first call's activity; later calls passing another activity still
                // reuse this plugin.
                mRankPlugin = new CommonPraiseRankPlugin(mActivity);
            }
            LcsModel lcsModel = LcsModel.parseJsonToModel(data);
            // A payload that parses to null is dropped without touching the plugin.
            if (lcsModel != null) {
                mRankPlugin.setData(source, lcsModel, intervalMS, delayTime, turnsNum, screenW);
            }
        } catch (Exception e) {
            // Any exception, including one from plugin construction or setData, is logged and
            // swallowed.
            L.e("RLog", "exception" + e.getMessage());
        }
    }
}
