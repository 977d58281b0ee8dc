/*
 * Gives each subclass its own background HandlerThread and a Handler on that thread's looper, so
 * messages passed to sendMessage are handled in order on that thread by onMessage2. The handler
 * field is the shared state: disconnect quits the looper and sets the field to null, after which
 * sends are dropped with a log, and restart builds a new thread and handler.
 */
package com.baidu.homework.imsdk.lcs;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.imsdk.common.ImLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class LcsThreadDriver {

  public static ChangeQuickRedirect changeQuickRedirect;
  protected Handler handler;

  public LcsThreadDriver() {
    // getThreadName runs from this constructor, before subclass field initializers, so it must not
    // depend on subclass instance fields.
    initHandler();
  }

  private void initHandler() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11602, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    HandlerThread handler = new HandlerThread(getThreadName()) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11608, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        ImLogger.d("LcsThreadDriver", " 线程run >>] "
                + LcsThreadDriver.this.getClass().getSimpleName());
        super.run();
      }
    };
    // The thread must be started first, because getLooper waits until the started thread has
    // prepared its looper.
    handler.start();
    this.handler = new Handler(handler.getLooper()) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11609, new Class[]{Message.class}, Void.TYPE).isSupported) {
          return;
        }
        super.handleMessage(msg);
        // Every message reaches the subclass on the driver thread, after the base Handler's empty
        // handling.
        onMessage2(msg);
      }
    };
  }

  public abstract String getThreadName();

  // 重新启用
  public void restart() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11603, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    initHandler();
  }

  public final Message obtainMessage2() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11604, new Class[0], Message.class);
    if (result.isSupported) {
      return (Message) result.result;
    }
    if (handler == null) {
      ImLogger.i("LcsThreadDriver", "handler " +
              "已经释放或者未初始化[obtainMessage()] ");
    }
    // With no handler the message gets no target; sendMessage attaches one later if a handler
    // exists by then.
    return handler == null ? Message.obtain() : Message.obtain(handler);
  }

  public final void sendMessage(Message msg) {
    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11605, new Class[]{Message.class}, Void.TYPE).isSupported) {
      return;
    }
    // Reads the field once so the null check and the send use the same handler, even if disconnect
    // clears the field in between.
    Handler handler = this.handler;
    if (handler == null) {
      ImLogger.i("LcsThreadDriver", "handler " +
              "已经释放或者未初始化, " + msg.what);
      return;
    }
    if (msg.getTarget() == null) {
      msg.setTarget(handler);
    }
    msg.sendToTarget();
  }

  public abstract void onMessage2(Message msg);

  public void disconnect() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11607, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Pending messages are cleared, the looper is told to quit and its thread is interrupted;
    // setting the field to null makes later sends log and return.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      Looper looper = handler.getLooper();
      if (looper != null) {
        looper.quit();
        try {
          looper.getThread().interrupt();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      handler = null;
      ImLogger.d("LcsThreadDriver", "handler " +
              "已经释放[release()]");
    }
  }
}
