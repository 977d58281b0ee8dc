/*
 * Plugin entry for single-student praise that wires incoming signals to a PraiseController, which
 * drives the on-screen display. createConsumer builds the controller from the stored presenter and
 * wraps it in a PraiseMessageConsumer. release tears the controller down, so release only has an
 * effect after createConsumer has run.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.live.plugin.singlepraise.presenter.SinglePraisePresenter;

public class SinglePraisePlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SinglePraisePresenter config;
    public PraiseController controller;
    
    public SinglePraisePlugin(SinglePraisePresenter _presenter) {
        super(_presenter.mActivity);
        this.config = _presenter;
    }
    
    public SignalConsumer createConsumer() {

        // If PatchProxy reports a patch for this method, the patched result is returned and the
        // normal body is skipped; the same guard opens every proxied method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
        changeQuickRedirect, false, 21239, new Class[0], SignalConsumer.class);
        if(result.isSupported) {
            return (SignalConsumer)result.result;
        }
        // The controller is kept in a field so release can later destroy its display; each call
        // replaces the stored one.
        controller = new PraiseController(config);
        return new PraiseMessageConsumer(controller);
    }

    @Override
    public void release() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
        changeQuickRedirect, false, 21240, new Class[0], void.class);
        if(result.isSupported) {
            return;
        }
        // Nulling the field makes a second release call do nothing.
        if(controller != null) {
            controller.release();
            controller = null;
        }
    }
}
