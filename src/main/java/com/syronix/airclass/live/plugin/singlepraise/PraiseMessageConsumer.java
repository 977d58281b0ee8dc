/*
 * Signal consumer that turns praise messages into display updates. It registers for a single
 * message code, parses each matching payload into a StudentListParser and hands the result to the
 * PraiseController it was built with.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.live.plugin.singlepraise.model.StudentListParser;

import org.json.JSONObject;

public class PraiseMessageConsumer extends SignalConsumer {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * getRegisterCode returns this array, so only this code is routed here.
   */
  private int[] registerCodes = new int[]{ 31020 };
  
  private PraiseController controller;
  
  public PraiseMessageConsumer(PraiseController controller) {
    this.controller = controller;
  }
  
  @Override
  public boolean shouldDelay(int type) {
    // Delay is requested for every type, not just the registered one.
    return true;
  }
  
  @Override
  public void consumeMessage(int type, JSONObject data) {
      PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(type), data }, this,
              changeQuickRedirect, false, 21238, new Class[] { int.class, JSONObject.class }, void.class);
      if(result.isSupported) {
          return;
      }
    if(type == 31020) {
      // A null controller or payload drops the message; the JSON is turned back into a string
      // because the parser takes text.
      if(controller != null && data != null) {
        controller.update(StudentListParser.parse(data.toString()));
      }
    }
  }
  
  @Override
  public int[] getRegisterCode() {
    return registerCodes;
  }
  
}
