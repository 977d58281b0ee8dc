/*
 * Runs barcode decoding on its own looper thread. The constructor builds a hint table of formats,
 * an optional character set and a result-point callback. run() creates a DecodeHandler with those
 * hints on this thread. getHandler() waits on a one-shot latch until that handler exists, so the
 * thread must be started before getHandler() is called, or the call blocks.
 */
package com.syronix.yike.scan.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.scan.activity.ScanCodeActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScanCodeActivity activity;
    private Handler handler;
    private final CountDownLatch handlerInitLatch;
    private final Hashtable<DecodeHintType, Object> hints;

    DecodeThread(ScanCodeActivity scanCodeActivity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback) {
        this.activity = scanCodeActivity;
        this.handlerInitLatch = new CountDownLatch(1);
        this.hints = new Hashtable<>(3);
        // A null or empty list falls back to all eight 1D formats plus QR Code and Data Matrix,
        // ten formats in total.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
        }
        this.hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // Hashtable rejects null values, so the character set is stored only when one is given.
        if (characterSet != null) {
            this.hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        this.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /** Blocks until the decode handler has been created on this thread's looper. */
    Handler getHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30799, new Class[0], Handler.class);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        try {
            // An interrupt is swallowed, so after one this can return null if run() has not yet
            // assigned the handler.
            this.handlerInitLatch.await();
        } catch (InterruptedException unused) {
        }
        return this.handler;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30800, new Class[0], Void.TYPE).isSupported) {
            Looper.prepare();
            this.handler = new DecodeHandler(this.activity, this.hints);
            // The count-down comes after the handler is assigned, which guarantees a waiting
            // getHandler() sees it; loop() then keeps this thread processing decode messages until
            // its looper quits.
            this.handlerInitLatch.countDown();
            Looper.loop();
        }
    }
}
