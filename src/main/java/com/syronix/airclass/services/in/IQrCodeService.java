package com.syronix.airclass.services.in;

import android.content.Context;
import android.content.Intent;
import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Hands out the intent of the QR-code scanning page. */
public interface IQrCodeService extends AbsServiceProvider {
    Intent getScanIntent(Context context);
}
