/*
 * Sits between the message consumer and the on-screen view. It owns one MathSinglePraiseView built
 * from the presenter's activity and type, forwards each parsed student list to it, and destroys it
 * on release. Release clears the view reference, so update is only meaningful before it.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.singlepraise.model.StudentListParser;
import com.syronix.airclass.live.plugin.singlepraise.presenter.SinglePraisePresenter;

public class PraiseController {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SinglePraiseBaseView display;
  private SinglePraisePresenter config;
  
  public PraiseController(SinglePraisePresenter _presenter) {
    this.config = _presenter;
    this.display = new MathSinglePraiseView(_presenter.mActivity, _presenter.mType);
  }

  public void update(StudentListParser data) {
      PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, this,
      changeQuickRedirect, false, 21242, new Class[] { StudentListParser.class }, void.class);
      if(result.isSupported) {
          return;
      }
      // A null list is ignored and never reaches the view.
      if(data == null){
          return;
      }
      // The list is stamped with the presenter's plugin type before the view sees it.
      data.plugin = config.mType;
      display.update(data);
  }

  public void release() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
              changeQuickRedirect, false, 21243, new Class[0], void.class);
      if(result.isSupported) {
          return;
      }
      // The null check and reset let release be called more than once without acting twice.
      if (display != null) {
      display.destroy();
      display = null;
    }
  }
}
