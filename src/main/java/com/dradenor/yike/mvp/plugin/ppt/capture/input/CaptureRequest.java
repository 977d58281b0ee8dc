/*
 * Declares one request method that takes a PPT id, an OperationCallback and an extension string.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.input;

import com.syronix.player.model.OperationCallback;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface CaptureRequest extends BaseRequester {
    void takeRemoteScreenShot(String pptId, OperationCallback addCallback, String ext);
}
