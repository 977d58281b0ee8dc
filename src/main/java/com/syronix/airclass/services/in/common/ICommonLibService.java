/*
 * Returns a map of the room's common values for the given activity, with values typed as Object.
 */
package com.syronix.airclass.services.in.common;

import android.app.Activity;
import java.util.HashMap;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ICommonLibService extends AbsServiceProvider {
    HashMap<String, Object> getRoomCommonInfo(Activity activity);
}
